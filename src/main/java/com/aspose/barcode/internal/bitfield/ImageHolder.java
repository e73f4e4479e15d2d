/*
 * Reads the mode through readByte and a compact flag at bit 14 of the inherited word, and holds a
 * RectangleD image outside the word.
 */
package com.aspose.barcode.internal.bitfield;

public class ImageHolder extends AbstractRecord {
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD image = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD();

    public ImageHolder(BitWord stream) {
        super(stream);
    }

    public final byte getMode() {
        return readByte();
    }

    public final void setMode(byte value) {
        writeByte(value);
    }

    public final boolean isCompact() {
        return readBit(14);
    }

    public final void setCompact(boolean value) {
        writeBit(14, value);
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD getImage() {
        return image;
    }

    public final void setImage(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD value) {
        // Copies into the existing image through cloneTo, so the field is not reassigned and
        // getImage keeps returning the same object; a null value throws NullPointerException.
        value.cloneTo(image);
    }
}
