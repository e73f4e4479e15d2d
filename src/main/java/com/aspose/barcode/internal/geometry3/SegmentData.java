/*
 * Stores four arrays of doubles, one for each side of a rectangle, plus an orientation field, and
 * lets callers pick a side by a numeric direction code. The arrays are stored and returned by
 * reference, so changes made through a getter's result show up in the stored data.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.internal.detection3.OrientationField;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

class SegmentData {
    /**
     * The parameters come in the order top, right, left, bottom, which differs from the direction
     * order of getByDirection; the orientation field is stored as the font property.
     */
    public SegmentData(double[] top, double[] right, double[] left, double[] bottom, OrientationField font) {
        this.setTop(top);
        this.setRight(right);
        this.setBottom(bottom);
        this.setLeft(left);
        this.setFont(font);
    }

    private double[] top;

    public double[] getTop() {
        return top;
    }

    public void setTop(double[] value) {
        top = value;
    }

    private double[] right;

    public double[] getRight() {
        return right;
    }

    public void setRight(double[] value) {
        right = value;
    }

    private double[] bottom;

    public double[] getBottom() {
        return bottom;
    }

    public void setBottom(double[] value) {
        bottom = value;
    }

    private double[] left;

    public double[] getLeft() {
        return left;
    }

    public void setLeft(double[] value) {
        left = value;
    }

    private OrientationField font;

    public OrientationField getFont() {
        return font;
    }

    public void setFont(OrientationField value) {
        font = value;
    }

    // Directions: 0 top, 1 right, 2 bottom, 3 left
    public double[] getByDirection(int direction) {
        switch (direction) {
            case 0:
                return getTop();
            case 1:
                return getRight();
            case 2:
                return getBottom();
            case 3:
                return getLeft();
            // Any direction outside 0 to 3 throws rather than returning null.
            default:
                throw new ArgumentException("Wrong direction");
        }
    }
}
