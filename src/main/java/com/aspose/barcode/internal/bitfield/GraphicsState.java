/*
 * Reads filled (bit 0) and stroked (bit 1) flags from the inherited word. The drawing attributes
 * are independent fields: ARGB channels, left, top and right coordinates, style, weight, brush and
 * font. The flags are read-only here, while every attribute setter stores its argument unchecked.
 */
package com.aspose.barcode.internal.bitfield;

public class GraphicsState extends AbstractSegment {
    /**
     * Channels are Java bytes and therefore signed, so a channel of 255 reads back as -1; mask
     * with 0xff to get 0-255.
     */
    private byte alpha;
    private byte red;
    private byte green;
    private byte blue;
    /**
     * Coordinates are shorts, so the caller must narrow any value outside -32768 to 32767 before
     * passing it in.
     */
    private short left;
    private short top;
    private short right;
    private byte style;
    private byte weight;
    /**
     * Brush and font are kept by reference and stay null until set.
     */
    private com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix brush;
    private com.aspose.barcode.internal.drawing6.Grid font;

    public GraphicsState(BitWord stream) {
        super(stream);
    }

    public final boolean isStroked() {
        return readBit(1);
    }

    public final boolean isFilled() {
        return readBit(0);
    }

    public final byte getAlpha() {
        return alpha;
    }

    public final void setAlpha(byte value) {
        alpha = value;
    }

    public final byte getRed() {
        return red;
    }

    public final void setRed(byte value) {
        red = value;
    }

    public final byte getGreen() {
        return green;
    }

    public final void setGreen(byte value) {
        green = value;
    }

    public final byte getBlue() {
        return blue;
    }

    public final void setBlue(byte value) {
        blue = value;
    }

    public final short getLeft() {
        return left;
    }

    public final void setLeft(short value) {
        left = value;
    }

    public final short getTop() {
        return top;
    }

    public final void setTop(short value) {
        top = value;
    }

    public final short getRight() {
        return right;
    }

    public final void setRight(short value) {
        right = value;
    }

    public final byte getStyle() {
        return style;
    }

    public final void setStyle(byte value) {
        style = value;
    }

    public final byte getWeight() {
        return weight;
    }

    public final void setWeight(byte value) {
        weight = value;
    }

    public final com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix getBrush() {
        return brush;
    }

    public final void setBrush(com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix value) {
        brush = value;
    }

    public final com.aspose.barcode.internal.drawing6.Grid getFont() {
        return font;
    }

    public final void setFont(com.aspose.barcode.internal.drawing6.Grid value) {
        font = value;
    }
}
