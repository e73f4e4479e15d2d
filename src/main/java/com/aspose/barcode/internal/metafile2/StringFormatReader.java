/*
 * Reads only the optional format fields whose bit is set in the flags word, in rising bit order
 * from 1 to 4096. Bits that are not set leave their fields unset and use no bytes.
 */
package com.aspose.barcode.internal.metafile2;

class StringFormatReader {
    private final int flags;

    public StringFormatReader(int flags) {
        this.flags = flags;
    }

    /**
     * E.g. flags 18 (2 + 16) reads the left int and then the spacing float, and nothing else. The
     * order of these checks is the stream order, so reordering them would misalign every later
     * field.
     */
    public final com.aspose.barcode.internal.drawing6.Pen readStringFormat(com.aspose.barcode.internal.nnt.ContextReader contextReader) {
        com.aspose.barcode.internal.drawing6.Pen stringFormat = new com.aspose.barcode.internal.drawing6.Pen();
        if ((flags & 1) > 0) {
            stringFormat.setFont(com.aspose.barcode.internal.metafile2.ColorMatrixReader.readColorMatrix(contextReader));
        }
        if ((flags & 2) > 0) {
            stringFormat.setLeft(contextReader.readInt());
        }
        if ((flags & 4) > 0) {
            stringFormat.setTop(contextReader.readInt());
        }
        if ((flags & 8) > 0) {
            stringFormat.setWidth(contextReader.readInt());
        }
        if ((flags & 16) > 0) {
            stringFormat.setSpacing(contextReader.readFloat());
        }
        if ((flags & 32) > 0) {
            stringFormat.setHeight(contextReader.readInt());
        }
        if ((flags & 64) > 0) {
            stringFormat.setLineCount(contextReader.readInt());
        }
        if ((flags & 128) > 0) {
            stringFormat.setRatio(contextReader.readFloat());
        }
        if ((flags & 256) > 0) {
            stringFormat.setPath(com.aspose.barcode.internal.metafile2.BrushTransformReader.readBrushTransform(contextReader));
        }
        if ((flags & 512) > 0) {
            stringFormat.setIndex(contextReader.readInt());
        }
        if ((flags & 1024) > 0) {
            stringFormat.setFormat(com.aspose.barcode.internal.metafile2.PenTransformReader.readPenTransform(contextReader));
        }
        if ((flags & 2048) > 0) {
            stringFormat.setBorder(com.aspose.barcode.internal.metafile2.ImageBrushReader.readImageBrush(contextReader));
        }
        // Bit 4096 reads a size-prefixed bitmap image, which throws if its brush uses a different
        // byte count than its prefix declares.
        if ((flags & 4096) > 0) {
            com.aspose.barcode.internal.drawing6.Pointer bitmapData = com.aspose.barcode.internal.metafile2.BitmapImageReader.readBitmapImage(contextReader);
            stringFormat.setFill(bitmapData);
        }
        return stringFormat;
    }
}
