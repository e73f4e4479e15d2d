/*
 * Reads an offset as an int32 order followed by single-precision x and y, in that order.
 */
package com.aspose.barcode.internal.metafile2;

class OffsetReader {
    public static com.aspose.barcode.internal.drawing6.Offset readOffset(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Offset offset = new com.aspose.barcode.internal.drawing6.Offset();
        offset.setOrder(contextReader.readInt32());
        offset.setX(contextReader.readSingle());
        offset.setY(contextReader.readSingle());
        return offset;
    }
}
