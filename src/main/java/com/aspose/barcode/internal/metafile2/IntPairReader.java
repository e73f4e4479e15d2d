/*
 * Reads two consecutive Int32 values as a Range, the first as start and the second as end,
 * consuming 8 bytes.
 */
package com.aspose.barcode.internal.metafile2;

public class IntPairReader {
    public static com.aspose.barcode.internal.drawing6.Range readIntPair(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Range res = new com.aspose.barcode.internal.drawing6.Range();
        res.setStart(contextReader.readInt32());
        res.setEnd(contextReader.readInt32());
        return res;
    }
}
