/*
 * Holds foreground and background RectangleD values and an index as fields, and reads a data
 * length from the high byte of the inherited word through BitUtil.castToInt. The rectangles pass
 * through copy() both when stored and when returned.
 */
package com.aspose.barcode.internal.bitfield;

public class DualPalette extends AbstractCounterBase {
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD foreground = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD();
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD background = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD();
    private int index;

    public DualPalette(BitWord stream) {
        super(stream);
    }

    public final int getDataLength() {
        // Read-only: nothing in this class writes the high byte, so the length comes from whatever
        // set the word.
        return com.aspose.barcode.internal.util.BitUtil.castToInt(readHighByte(), 6);
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD getForeground() {
        return foreground.copy();
    }

    public final void setForeground(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD value) {
        // The field is reassigned to value.copy() rather than filled in place; a null value throws
        // NullPointerException before the field changes.
        foreground = value.copy();
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD getBackground() {
        return background.copy();
    }

    public final void setBackground(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD value) {
        background = value.copy();
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
