/*
 * Holds a float scale as a field, and reads a data length from the low byte of the inherited word
 * through BitUtil.castToInt.
 */
package com.aspose.barcode.internal.bitfield;

public class ScaleHolder extends AbstractSegment {
    private float scale;

    public ScaleHolder(BitWord stream) {
        super(stream);
    }

    public final int getDataLength() {
        return com.aspose.barcode.internal.util.BitUtil.castToInt(readLowByte(), 6);
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float value) {
        scale = value;
    }
}
