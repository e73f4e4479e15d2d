/*
 * Reads a size-prefixed object whose body is a brush, and rejects it when the brush consumes a
 * different number of bytes than the prefix declares.
 */
package com.aspose.barcode.internal.metafile2;

class BitmapImageReader {
    public static com.aspose.barcode.internal.drawing6.Pointer readBitmapImage(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Pointer result = new com.aspose.barcode.internal.drawing6.Pointer();
        result.setIndex(contextReader.readInt());
        long offset = contextReader.getStream().getPosition();
        result.setLink(com.aspose.barcode.internal.metafile2.BrushReader.readBrush(contextReader));
        // Counts only the bytes read by readBrush, not the prefix int; e.g. a prefix of 40 with
        // the stream moving from 104 to 144 passes, while moving to 140 throws.
        int length = (int) (contextReader.getStream().getPosition() - offset);
        if (result.getIndex() != length) {
            throw new com.aspose.barcode.internal.unsupported.UnsupportedOperation("Readed more bytes than the object size.");
        }
        return result;
    }
}
