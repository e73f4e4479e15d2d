/*
 * Abstract base for block decoders. It keeps image geometry and sample layout (width, height,
 * stride, offset, bit depth, channels, row count) as plain settable properties. Symbol validation,
 * encoding, decoding, combining and value lookup are left to subclasses, which also get the shared
 * ceilLog2 helper.
 */
package com.aspose.barcode.internal.jpeg11;

public abstract class BlockDecoder {
    public final static int DEFAULT_LIMIT = 64;

    private int widthField;

    public final int getWidth() {
        return widthField;
    }

    public final void setWidth(int value) {
        widthField = value;
    }

    private int heightField;

    public final int getHeight() {
        return heightField;
    }

    public final void setHeight(int value) {
        heightField = value;
    }

    private int strideField;

    public final int getStride() {
        return strideField;
    }

    public final void setStride(int value) {
        strideField = value;
    }

    private int offsetField;

    public final int getOffset() {
        return offsetField;
    }

    public final void setOffset(int value) {
        offsetField = value;
    }

    private int bitDepthField;

    public final int getBitDepth() {
        return bitDepthField;
    }

    public final void setBitDepth(int value) {
        bitDepthField = value;
    }

    private int channelsField;

    public final int getChannels() {
        return channelsField;
    }

    public final void setChannels(int value) {
        channelsField = value;
    }

    private int rowCount;

    public final int getRowCount() {
        return rowCount;
    }

    public final void setRowCount(int value) {
        rowCount = value;
    }

    public abstract boolean isValid(int comp, int c);

    public abstract int encodeSymbol(int value);

    public abstract int decodeSymbol(int c);

    public abstract int combine(int a, int b);

    public abstract int lookupValue(int a);

    /**
     * Returns the smallest lg with 2^lg >= a by raising the bound one power at a time. For
     * example, a = 5 gives 3, a = 8 gives 3, and any a <= 1 gives 0.
     */
    protected static int ceilLog2(int a) {
        int lg = 0;
        while (a > (1 << lg))
            lg++;
        return lg;
    }

}
