package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

/**
 * Command holding left, top and right edges, a point, samples, a block and a transform.
 */
public class Frame extends Command2 {
    private int a;

    public final int getLeft() {
        return a;
    }

    public final void setLeft(int value) {
        a = value;
    }

    private int b;

    public final int getTop() {
        return b;
    }

    public final void setTop(int value) {
        b = value;
    }

    private int c;

    public final int getRight() {
        return c;
    }

    public final void setRight(int value) {
        c = value;
    }

    /**
     * Always non-null; the setter copies into this instance instead of replacing it.
     */
    private PointD d = new PointD();

    public final PointD getBuffer() {
        return d;
    }

    /**
     * Copies the value's fields into the held point, so later changes to the argument do not reach
     * this frame; null throws.
     */
    public final void setBuffer(PointD value) {
        value.cloneTo(d);
    }

    private int e;

    public final int getLength() {
        return e;
    }

    public final void setLength(int value) {
        e = value;
    }

    private int[] f;

    public final int[] getSamples() {
        return f;
    }

    /**
     * Also sets the length to the array's length, overwriting any earlier setLength; a null array
     * throws.
     */
    public final void setSamples(int[] value) {
        f = value;
        e = value.length;
    }

    private Block g;

    public final Block getBlock() {
        return g;
    }

    public final void setBlock(Block value) {
        g = value;
    }

    private Transform h;

    public final Transform getTarget() {
        return h;
    }

    public final void setTarget(Transform value) {
        h = value;
    }

}
