/*
 * Keeps two flags in the inherited word, compact at bit 14 and wide at bit 15. Index, width,
 * height and a RectangleD buffer are ordinary fields that never touch the word.
 */
package com.aspose.barcode.internal.bitfield;

public class ColorSettings extends AbstractRecord {

    private int index;
    private float width;
    private float height;
    /**
     * Created once here; setBuffer writes into this instance rather than replacing it, so every
     * getBuffer call returns the same object.
     */
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD buffer = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD();

    public ColorSettings(BitWord stream) {
        super(stream);
    }

    public final boolean isCompact() {
        return readBit(14);
    }

    public final void setCompact(boolean value) {
        writeBit(14, value);
    }

    public final boolean isWide() {
        return readBit(15);
    }

    public final void setWide(boolean value) {
        writeBit(15, value);
    }

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD getBuffer() {
        return buffer;
    }

    public final void setBuffer(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD value) {
        // A null value throws NullPointerException at this call.
        value.cloneTo(buffer);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
