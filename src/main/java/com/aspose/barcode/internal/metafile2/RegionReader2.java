/*
 * Reads three consecutive Int32 values into a Color2 as red, green and blue, in stream order,
 * consuming 12 bytes.
 */
package com.aspose.barcode.internal.metafile2;

public class RegionReader2 {
    public static com.aspose.barcode.internal.drawing6.Color2 readRegion(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Color2 res = new com.aspose.barcode.internal.drawing6.Color2();
        res.setRed(contextReader.readInt32());
        res.setGreen(contextReader.readInt32());
        res.setBlue(contextReader.readInt32());
        return res;
    }
}
