/*
 * Combines an enabled flag at bit 0 of the inherited word with a separate flags2 int whose bit 0
 * is the padded flag, plus width, height and a PackedKey bounds. isValid compares inherited values
 * and the bounds tag against fixed constants to decide whether the header has its expected form.
 */
package com.aspose.barcode.internal.bitfield;

public class ValidatedHeader extends AbstractRecord2 {

    private int flags2;
    private int width;
    private int height;
    private com.aspose.barcode.internal.drawing6.PackedKey bounds;

    public ValidatedHeader(BitWord stream) {
        super(stream);
    }

    public final boolean isEnabled() {
        return readBit(0);
    }

    public final void setEnabled(boolean value) {
        writeBit(0, value);
    }

    public final boolean isPadded() {
        // Uses flags2, not the word, so isEnabled and isPadded are independent even though both
        // use bit 0.
        return (getFlags3() & 1) > 0;
    }

    public final void setPadded(boolean value) {
        // Clearing bit 0 first is what makes setPadded(false) work; for example, flags 7 becomes
        // 6, and setPadded(true) then sets it back to 7 while the other bits stay.
        setFlags(getFlags3() & ~1);
        if (value) {
            setFlags(getFlags3() | 1);
        }
    }

    public final int getFlags3() {
        return flags2;
    }

    public final void setFlags(int value) {
        flags2 = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final com.aspose.barcode.internal.drawing6.PackedKey getBounds() {
        return bounds;
    }

    public final void setBounds(com.aspose.barcode.internal.drawing6.PackedKey value) {
        bounds = value;
    }

    // True only when every fixed header value has its expected constant.
    public final boolean isValid() {
        // getFlags2 is inherited and is not the getFlags3 accessor of this class's flags2 field;
        // the null check on getBounds comes before getTag, so && short-circuits instead of
        // throwing NullPointerException.
        return getFlags2() == 16385 && getSize() == 28 && getOffset() == 16 && getBounds() != null
                && getBounds().getTag() == 900097;
    }
}
