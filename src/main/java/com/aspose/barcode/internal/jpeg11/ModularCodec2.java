/*
 * Does sample arithmetic modulo 2^bitDepth. combine adds and masks, encodeSymbol sign-extends the
 * low bitDepth bits (at 8 bits, 200 gives -56), and lookupValue clamps into 0 to the mask.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.MathUtil;

public class ModularCodec2 extends BlockDecoder {
    /**
     * For bitDepth 8: height 256, width (the mask) 255, channels 2 * (8 + 8) = 32, offset 8.
     */
    public ModularCodec2(int bitDepth) {

        setStride(0);
        setBitDepth(bitDepth);
        setOffset(bitDepth);
        setHeight(1 << getBitDepth());
        setWidth(getHeight() - 1);
        setChannels(2 * (bitDepth + MathUtil.max(8, bitDepth)));
        setRowCount(64);
    }

    @Override
    public int decodeSymbol(int offset) {
        return encodeSymbol(offset);
    }

    @Override
    public boolean isValid(int sample, int maxValue) {
        return sample == maxValue;
    }

    @Override
    public int encodeSymbol(int offset) {
        return offset << 32 - getBitDepth() >> 32 - getBitDepth();
    }

    @Override
    public int combine(int p, int context) {
        return getWidth() & p + context;
    }

    @Override
    public int lookupValue(int value) {
        if ((value & getWidth()) == value) {
            return value;
        }
        // Values out of range clamp by sign: at 8 bits, -5 gives 0 and 300 gives 255.
        return ~(value >> 31) & getWidth();
    }
}
