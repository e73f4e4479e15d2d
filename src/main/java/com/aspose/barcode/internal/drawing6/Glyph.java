package com.aspose.barcode.internal.drawing6;

/**
 * Configurable with many independent glyph settings; none of the setters validates its value.
 */
public class Glyph extends Configurable {
    private short a;

    public final short getCode() {
        return a;
    }

    public final void setCode(short value) {
        a = value;
    }

    private int b;

    public final int getAdvance() {
        return b;
    }

    public final void setAdvance(int value) {
        b = value;
    }

    private float c;

    public final float getRatioScale() {
        return c;
    }

    public final void setRatioScale(float value) {
        c = value;
    }

    private int d;

    public final int getStride() {
        return d;
    }

    public final void setStride(int value) {
        d = value;
    }

    private short e;

    public final short getFlags() {
        return e;
    }

    public final void setFlags(short value) {
        e = value;
    }

    private float f;

    public final float getRatio() {
        return f;
    }

    public final void setRatio(float value) {
        f = value;
    }

    private int g;

    public final int getWidth() {
        return g;
    }

    public final void setWidth(int value) {
        g = value;
    }

    private int h;

    public final int getHeight() {
        return h;
    }

    public final void setHeight(int value) {
        h = value;
    }

    private int i;

    public final int getDepth() {
        return i;
    }

    public final void setDepth(int value) {
        i = value;
    }

    /**
     * The curve is held by reference and may be null.
     */
    private Spline j;

    public final Spline getCurve() {
        return j;
    }

    public final void setCurve(Spline value) {
        j = value;
    }

    /**
     * The stamp is the only 64-bit field here.
     */
    private long k;

    public final long getStamp() {
        return k;
    }

    public final void setStamp(long value) {
        k = value;
    }

    private int l;

    public final int getLimit() {
        return l;
    }

    public final void setLimit(int value) {
        l = value;
    }

    private float m;

    public final float getOpacity() {
        return m;
    }

    public final void setOpacity(float value) {
        m = value;
    }

    private float n;

    public final float getTilt() {
        return n;
    }

    public final void setTilt(float value) {
        n = value;
    }

    private int o;

    public final int getCount() {
        return o;
    }

    public final void setCount(int value) {
        o = value;
    }

}
