/*
 * Reads two ints into X and Y, in that order.
 */
package com.aspose.barcode.internal.metafile2;

class SizeReader {
    public static com.aspose.barcode.internal.drawing6.Point2 readSize(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Point2 size = new com.aspose.barcode.internal.drawing6.Point2();
        size.setX(contextReader.readInt());
        size.setY(contextReader.readInt());
        return size;
    }
}
