/*
 * Holds the four side paddings of a barcode area as Unit values, which callers read and replace
 * one side at a time. getStateHash folds the sides into one int in the fixed order top, bottom,
 * right, left, and updateResolution passes a new resolution to each side's Unit.
 */
package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.Unit;

/**
 * Padding between barcode and area.
 */
public class BarcodePadding {
    private Unit top;
    private Unit bottom;
    private Unit right;
    private Unit left;

    /**
     * Gets top padding.
     */
    public Unit getTop() {
        return top;
    }

    /**
     * Sets top padding.
     */
    public void setTop(Unit value) {
        top = value;
    }

    /**
     * Gets bottom padding.
     */
    public Unit getBottom() {
        return bottom;
    }

    /**
     * Sets bottom padding.
     */
    public void setBottom(Unit value) {
        bottom = value;
    }

    /**
     * Gets right padding.
     */
    public Unit getRight() {
        return right;
    }

    /**
     * Sets right padding.
     */
    public void setRight(Unit value) {
        right = value;
    }

    /**
     * Gets left padding.
     */
    public Unit getLeft() {
        return left;
    }

    /**
     * Sets left padding.
     */
    public void setLeft(Unit value) {
        left = value;
    }

    /**
     * Starts from a fixed seed and, for each side in turn, multiplies by -1521134295 and adds that
     * side's hash, with int overflow wrapping. A null side throws NullPointerException.
     */
    public int getStateHash() {
        int hashCode = 1251186371;
        hashCode = hashCode * -1521134295 + getTop().hashCode();
        hashCode = hashCode * -1521134295 + getBottom().hashCode();
        hashCode = hashCode * -1521134295 + getRight().hashCode();
        hashCode = hashCode * -1521134295 + getLeft().hashCode();
        return hashCode;
    }

    /**
     * Every side must be set first, because a null side throws NullPointerException and the sides
     * after it are then not updated.
     */
    void updateResolution(final float resolution) {
        getTop().updateResolution(resolution);
        getBottom().updateResolution(resolution);
        getRight().updateResolution(resolution);
        getLeft().updateResolution(resolution);
    }
}
