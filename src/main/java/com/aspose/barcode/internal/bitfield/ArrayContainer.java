package com.aspose.barcode.internal.bitfield;

/**
 * Segment holding an item array next to two views of the word.
 */
public class ArrayContainer extends AbstractSegment {
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2[] items;

    public ArrayContainer(BitWord stream) {
        super(stream);
    }

    /**
     * The flag test uses mask 0x8000 and the code uses mask 0x7fff, so the two do not overlap.
     */
    public final boolean isFlagged() {
        return (getWord() & 0x8000) != 0;
    }

    public final short getCode() {
        return (short) (getWord() & 0x7fff);
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2[] getItems() {
        return items;
    }

    public final void setItems(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2[] value) {
        items = value;
    }
}
