/*
 * Reads three consecutive Int32 values into a Metrics object as width, height and depth, in that
 * order, consuming 12 bytes.
 */
package com.aspose.barcode.internal.metafile2;

public class ColorReader2 {
    public static com.aspose.barcode.internal.drawing6.Metrics readColor(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Metrics result = new com.aspose.barcode.internal.drawing6.Metrics();
        result.setWidth(contextReader.readInt32());
        result.setHeight(contextReader.readInt32());
        result.setDepth(contextReader.readInt32());
        return result;
    }
}
