/*
 * Ties its reported offset and size to the compact flag at bit 14 of the inherited word rather
 * than to stored values: compact gives 28, otherwise 36. The matching setters accept only that one
 * value and throw InvalidDataException for anything else, so setCompact must be called before
 * setSize or setOffset. Mode, a RectangleD buffer and two float offsets are carried alongside.
 */
package com.aspose.barcode.internal.bitfield;

public class SizedSettings extends AbstractRecord {
    private static final int LONG_LENGTH = 36;
    private static final int SHORT_LENGTH = 28;
    private static final int LONG_SIZE = 36;
    private static final int SHORT_SIZE = 28;

    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD buffer = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD();
    private float offsetX;
    private float offsetY;

    public SizedSettings(BitWord stream) {
        super(stream);
    }

    // The compact form is shorter, so the value follows the compact flag.
    @Override
    public int getOffset() {
        int length = 0;
        if (isCompact()) {
            length = SHORT_LENGTH;
        } else {
            length = LONG_LENGTH;
        }

        return length;
    }

    @Override
    public void setOffset(int value) {
        // Example: with compact set, setOffset(28) is accepted and setOffset(36) throws; the
        // accepted value is forwarded to the superclass setSize.
        if (isCompact() && value == SHORT_LENGTH) {
            super.setSize(value);
        } else if (!isCompact() && value == LONG_LENGTH) {
            super.setSize(value);
        } else {
            throw new com.aspose.barcode.internal.exceptions3.InvalidDataException("Invalid value");
        }
    }

    public final boolean isCompact() {
        return readBit(14);
    }

    public final void setCompact(boolean value) {
        writeBit(14, value);
    }

    public final byte getMode() {
        return readByte();
    }

    public final void setMode(byte value) {
        writeByte(value);
    }

    @Override
    public int getSize() {
        int size = 0;
        // Flipping the compact flag changes this result at once, with no setSize call; a record
        // that reported 36 reports 28 after setCompact(true).
        if (isCompact()) {
            size = SHORT_SIZE;
        } else {
            size = LONG_SIZE;
        }

        return size;
    }

    @Override
    public void setSize(int value) {
        // Validation reads the current flag, so setSize(36) throws while compact is still set,
        // even if setCompact(false) was meant to come next.
        if (isCompact() && value == SHORT_SIZE) {
            super.setSize(value);
        } else if (!isCompact() && value == LONG_SIZE) {
            super.setSize(value);
        } else {
            throw new com.aspose.barcode.internal.exceptions3.InvalidDataException("Invalid value");
        }
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(float value) {
        offsetX = value;
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(float value) {
        offsetY = value;
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD getBuffer() {
        return buffer;
    }

    public final void setBuffer(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD value) {
        // Writes into the existing buffer through cloneTo; a null value throws
        // NullPointerException.
        value.cloneTo(buffer);
    }
}
