/*
 * Reads three consecutive Int32 values into a Triple as first, second and third, in stream order,
 * consuming 12 bytes.
 */
package com.aspose.barcode.internal.metafile2;

public class ThreeIntReader {
    public static com.aspose.barcode.internal.drawing6.Triple readTriple(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Triple res = new com.aspose.barcode.internal.drawing6.Triple();
        res.setFirst(contextReader.readInt32());
        res.setSecond(contextReader.readInt32());
        res.setThird(contextReader.readInt32());
        return res;
    }
}
