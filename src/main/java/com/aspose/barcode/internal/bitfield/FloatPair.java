/*
 * Adds width and height floats, held outside the word, to the nibble access of
 * AbstractNibbleRegister.
 */
package com.aspose.barcode.internal.bitfield;

public class FloatPair extends AbstractNibbleRegister {
    private float width;
    private float height;

    public FloatPair(BitWord stream) {
        super(stream);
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
}
