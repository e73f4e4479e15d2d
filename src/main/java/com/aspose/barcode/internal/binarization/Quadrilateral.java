/*
 * Stores the four float corners of a quadrangle, built from a Quadrangle, another quadrilateral,
 * four int or float points, or a rectangle's edges. Corners can also be read and written by index
 * 0 to 3, in the order top-left, top-right, bottom-right, bottom-left, so callers can loop up to
 * size().
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;

public class Quadrilateral {
    public PointF topLeft = new PointF();
    public PointF topRight = new PointF();
    public PointF bottomRight = new PointF();
    public PointF bottomLeft = new PointF();

    public Quadrilateral() {
    }

    public Quadrilateral(Quadrangle quad) {
        this.topLeft = new PointF(quad.topLeft.getX(), quad.topLeft.getY());
        this.topRight = new PointF(quad.topRight.getX(), quad.topRight.getY());
        this.bottomRight = new PointF(quad.bottomRight.getX(), quad.bottomRight.getY());
        this.bottomLeft = new PointF(quad.bottomLeft.getX(), quad.bottomLeft.getY());
    }

    /**
     * Coordinates are copied into this object's own corner points, so the new quadrilateral shares
     * no point objects with the source.
     */
    public Quadrilateral(Quadrilateral quad) {
        quad.topLeft.copyTo(this.topLeft);
        quad.topRight.copyTo(this.topRight);
        quad.bottomRight.copyTo(this.bottomRight);
        quad.bottomLeft.copyTo(this.bottomLeft);
    }

    public Quadrilateral(IntPoint topLeft, IntPoint topRight, IntPoint bottomRight, IntPoint bottomLeft) {
        this.topLeft = new PointF(topLeft.getX(), topLeft.getY());
        this.topRight = new PointF(topRight.getX(), topRight.getY());
        this.bottomRight = new PointF(bottomRight.getX(), bottomRight.getY());
        this.bottomLeft = new PointF(bottomLeft.getX(), bottomLeft.getY());
    }

    /**
     * The arguments are copied rather than stored, so later changes to them do not move this
     * quadrilateral.
     */
    public Quadrilateral(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        topLeft.copyTo(this.topLeft);
        topRight.copyTo(this.topRight);
        bottomRight.copyTo(this.bottomRight);
        bottomLeft.copyTo(this.bottomLeft);
    }

    /**
     * Builds the axis-aligned corners as left/top, right/top, right/bottom and left/bottom.
     */
    public Quadrilateral(RectF rect) {
        this.topLeft = new PointF(rect.getLeft(), rect.getTop());
        this.topRight = new PointF(rect.getRight(), rect.getTop());
        this.bottomRight = new PointF(rect.getRight(), rect.getBottom());
        this.bottomLeft = new PointF(rect.getLeft(), rect.getBottom());
    }

    /**
     * Indices 0 to 3 return the live corner object, so changing it changes this quadrilateral. Any
     * other index returns a new zero point, and changes to that point are lost.
     */
    public final PointF getPoint(int i) {
        switch (i) {
            case 0:
                return this.topLeft;
            case 1:
                return this.topRight;
            case 2:
                return this.bottomRight;
            case 3:
                return this.bottomLeft;
            default:
                return new PointF(0.0f, 0.0f);
        }
    }

    // Copies the given value into the existing corner point.
    public final void setPoint(int i, PointF value) {
        // Indices outside 0 to 3 leave all corners unchanged.
        switch (i) {
            case 0:
                value.copyTo(this.topLeft);
                break;
            case 1:
                value.copyTo(this.topRight);
                break;
            case 2:
                value.copyTo(this.bottomRight);
                break;
            case 3:
                value.copyTo(this.bottomLeft);
                break;
        }
    }

    public final int size() {
        return 4;
    }
}
