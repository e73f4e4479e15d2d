/*
 * Holds glyph metrics and rendering parameters as plain properties on a Configurable, so each
 * instance also gets its own PackedKey settings from the base constructor. Setters store values
 * without range checks, and the Spline is kept by reference.
 */
package com.aspose.barcode.internal.drawing6;

public class Glyph extends Configurable {
    /**
     * A signed 16-bit value: a code above 32767 must be cast to short and reads back negative, for
     * example 0xFFFF becomes -1.
     */
    private short code;

    public final short getCode() {
        return code;
    }

    public final void setCode(short value) {
        code = value;
    }

    private int advance;

    public final int getAdvance() {
        return advance;
    }

    public final void setAdvance(int value) {
        advance = value;
    }

    /**
     * Stored separately from ratio; nothing here derives one from the other.
     */
    private float ratioScale;

    public final float getRatioScale() {
        return ratioScale;
    }

    public final void setRatioScale(float value) {
        ratioScale = value;
    }

    private int stride;

    public final int getStride() {
        return stride;
    }

    public final void setStride(int value) {
        stride = value;
    }

    /**
     * Also signed 16-bit, so a flag value with the top bit set, such as 0x8000, reads back as
     * -32768.
     */
    private short flags;

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short value) {
        flags = value;
    }

    private float ratio;

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    private int height;

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    private int depth;

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    /**
     * Held by reference and may be null, so callers of getCurve must check before reading its
     * points or weights.
     */
    private Spline curve;

    public final Spline getCurve() {
        return curve;
    }

    public final void setCurve(Spline value) {
        curve = value;
    }

    /**
     * The only 64-bit integer in this class, so values beyond the int range are kept.
     */
    private long stamp;

    public final long getStamp() {
        return stamp;
    }

    public final void setStamp(long value) {
        stamp = value;
    }

    private int limit;

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int value) {
        limit = value;
    }

    /**
     * No clamping is applied, so values outside 0 to 1 are stored as given.
     */
    private float opacity;

    public final float getOpacity() {
        return opacity;
    }

    public final void setOpacity(float value) {
        opacity = value;
    }

    private float tilt;

    public final float getTilt() {
        return tilt;
    }

    public final void setTilt(float value) {
        tilt = value;
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

}
