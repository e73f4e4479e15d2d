/*
 * A Command2 that carries edge positions, a PointD, an integer sample array with its count, a
 * Block and a Transform.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

public class Frame extends Command2 {
    private int left;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int value) {
        left = value;
    }

    private int top;

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }

    private int right;

    public final int getRight() {
        return right;
    }

    public final void setRight(int value) {
        right = value;
    }

    /**
     * The frame owns this instance for its whole life; setBuffer writes into it instead of
     * replacing it.
     */
    private PointD buffer = new PointD();

    public final PointD getBuffer() {
        return buffer;
    }

    public final void setBuffer(PointD value) {
        // Copies the argument into the owned PointD with cloneTo, so the caller's object is not
        // kept; a null argument throws NullPointerException.
        value.cloneTo(buffer);
    }

    /**
     * setSamples sets this to the array length, but setLength writes it alone, so after that call
     * it need not match samples.length.
     */
    private int sampleCount;

    public final int getLength() {
        return sampleCount;
    }

    public final void setLength(int value) {
        sampleCount = value;
    }

    private int[] samples;

    public final int[] getSamples() {
        return samples;
    }

    public final void setSamples(int[] value) {
        samples = value;
        // Keeps the count in step with the array; a null array throws NullPointerException at
        // value.length after samples has been set.
        sampleCount = value.length;
    }

    private Block block;

    public final Block getBlock() {
        return block;
    }

    public final void setBlock(Block value) {
        block = value;
    }

    private Transform target;

    public final Transform getTarget() {
        return target;
    }

    public final void setTarget(Transform value) {
        target = value;
    }

}
