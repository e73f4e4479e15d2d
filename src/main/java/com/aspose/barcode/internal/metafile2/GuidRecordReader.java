package com.aspose.barcode.internal.metafile2;

/**
 * Reads the blur effect: the radius, then whether the bitmap is expanded by it.
 */
public class GuidRecordReader {
    public static com.aspose.barcode.internal.drawing6.Tolerance readGuidRecord(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Tolerance res = new com.aspose.barcode.internal.drawing6.Tolerance();
        res.setThreshold(contextReader.readSingle());
        // Any nonzero 32-bit value counts as enabled, not only 1.
        res.setEnabled(contextReader.readInt32() != 0);
        return res;
    }
}
