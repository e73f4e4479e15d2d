/*
 * Mutable integer width and height record. copy, clone and Clone each return a new instance filled
 * through copyTo, and CloneTo fills a given one.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.runtime.BaseRecord;

public class Dimension2 extends BaseRecord {

    private int width;
    private int height;

    /**
     * One shared 0 by 0 instance; the setters mutate in place, so changing it changes it for every
     * user of EMPTY.
     */
    public static final Dimension2 EMPTY = new Dimension2();

    public Dimension2() {
    }

    public Dimension2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Empty only when both sides are zero; 0 by 5 is not empty.
     */
    public boolean isEmpty() {
        return width == 0 && height == 0;
    }

    public void copyTo(Dimension2 target) {
        target.width = width;
        target.height = height;
    }

    public Dimension2 copy() {
        Dimension2 result = new Dimension2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Dimension2))
            return false;
        Dimension2 d = (Dimension2) other;
        return d.width == width && d.height == height;
    }

    @Override
    public int hashCode() {
        // XOR of the sides, so a size and its transpose collide: 3 by 5 and 5 by 3 both hash to 6.
        return width ^ height;
    }

    @Override
    public String toString() {
        return "{Width=" + width + ", Height=" + height + "}";
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when the target is not a Dimension2.
        copyTo((Dimension2) target);
    }
}
