/*
 * Describes a four-sided region by its named corner points, with axis-based side lengths,
 * conversions to and from Bounds, corner arrays, and a perspective transform built from the
 * corners. Constructors take corners in top-left, top-right, bottom-left, bottom-right order.
 * getCorners returns them in top-left, top-right, bottom-right, bottom-left order. Larger y values
 * are treated as lower, since bottom minus top gives the vertical lengths.
 */
package com.aspose.barcode.internal.common;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding.PerspectiveMatrix;
import com.aspose.barcode.internal.decoding.PointClipper;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.SystemArray;

public class Quadrangle {
    public IntPoint topLeft;
    public IntPoint topRight;
    public IntPoint bottomLeft;
    public IntPoint bottomRight;

    public boolean isValid() {
        // Returns false only when all four corners are empty, as IntPoint.isEmpty defines it.
        return !(this.topLeft.isEmpty() && this.topRight.isEmpty() && this.bottomLeft.isEmpty() && this.bottomRight.isEmpty());
    }

    /**
     * Each side length uses one axis only: the left side is the y difference, with x ignored. For
     * a tilted shape this is the vertical extent, and it goes negative when the corners are
     * swapped.
     */
    public int getLeftSideLength() {
        return this.bottomLeft.getY() - this.topLeft.getY();
    }

    public int getRightSideLength() {
        return this.bottomRight.getY() - this.topRight.getY();
    }

    public int getTopSideLength() {
        return this.topRight.getX() - this.topLeft.getX();
    }

    public int getBottomSideLength() {
        return this.bottomRight.getX() - this.bottomLeft.getX();
    }

    public Quadrangle() {
        this.topLeft = new IntPoint();
        this.topRight = new IntPoint();
        this.bottomLeft = new IntPoint();
        this.bottomRight = new IntPoint();
    }

    public Quadrangle(final Quadrangle quad) {
        this(quad.topLeft, quad.topRight, quad.bottomLeft, quad.bottomRight);
    }

    public Quadrangle(final IntPoint tl, final IntPoint tr, final IntPoint bl, final IntPoint br) {
        this.topLeft = new IntPoint();
        this.topRight = new IntPoint();
        this.bottomLeft = new IntPoint();
        this.bottomRight = new IntPoint();
        this.topLeft = tl.copy();
        this.topRight = tr.copy();
        this.bottomLeft = bl.copy();
        this.bottomRight = br.copy();
    }

    /**
     * The right and bottom corners land at x + width and y + height. Bounds (10, 5, 11, 11) gives
     * corners from (10, 5) to (21, 16).
     */
    public Quadrangle(final Bounds rect) {
        this(new IntPoint(rect.getX(), rect.getY()), new IntPoint(rect.getX() + rect.getWidth(), rect.getY()), new IntPoint(rect.getX(), rect.getY() + rect.getHeight()), new IntPoint(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()));
    }

    /**
     * The order is top-left, top-right, bottom-right, bottom-left, which walks the outline rather
     * than following the constructor's parameter order.
     */
    public IntPoint[] getCorners() {
        final IntPoint[] pts = new IntPoint[4];
        pts[0] = this.topLeft.copy();
        pts[1] = this.topRight.copy();
        pts[2] = this.bottomRight.copy();
        pts[3] = this.bottomLeft.copy();
        return pts;
    }

    public ObjectList<IntPoint> getCornerList() {
        final IntPoint[] pts = this.getCorners();
        return new ObjectList<>(SystemArray.asList(pts));
    }

    /**
     * Uses only topLeft, topRight.x and bottomLeft.y: width comes from the top edge, height from
     * the left edge, and bottomRight is ignored.
     */
    public Bounds toRectangle() {
        return new Bounds(this.topLeft.getX(), this.topLeft.getY(), this.topRight.getX() - this.topLeft.getX(), this.bottomLeft.getY() - this.topLeft.getY());
    }

    /**
     * Width and height add 1, so the box counts the pixel extents inclusively. Corners with x in
     * {10, 20} and y in {5, 15} give Bounds (10, 5, 11, 11).
     */
    public Bounds getBoundingBox() {
        int maxX = 0;
        int maxY = 0;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        final IntPoint[] pts = this.getCorners();
        for (final IntPoint pt : pts) {
            if (pt.getX() > maxX) {
                maxX = pt.getX();
            }
            if (pt.getY() > maxY) {
                maxY = pt.getY();
            }
            if (pt.getX() < minX) {
                minX = pt.getX();
            }
            if (pt.getY() < minY) {
                minY = pt.getY();
            }
        }
        return new Bounds(minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    /**
     * Because getBoundingBox adds 1 and the Bounds constructor adds the full width, the corners of
     * x from 10 to 20 become 10 and 21 here.
     */
    public Quadrangle getBoundingQuadrangle() {
        final Bounds bbox = this.getBoundingBox();
        return new Quadrangle(bbox);
    }

    /**
     * Pairs the rectangle corners (0, 0), (width, 0), (width, height) and (0, height) with
     * topLeft, topRight, bottomRight and bottomLeft, in that order. The clipper is then bounded by
     * the bitmap's width and height.
     */
    public PointClipper toTransform(final ByteBitmap2 bitmap, final float width, final float height) {
        final PerspectiveMatrix matrix2 = PerspectiveMatrix.compute(0.0f, 0.0f, width, 0.0f, width, height, 0.0f, height, (float)this.topLeft.getX(), (float)this.topLeft.getY(), (float)this.topRight.getX(), (float)this.topRight.getY(), (float)this.bottomRight.getX(), (float)this.bottomRight.getY(), (float)this.bottomLeft.getX(), (float)this.bottomLeft.getY());
        final PointClipper transform = new PointClipper(matrix2);
        transform.setBounds(bitmap.width, bitmap.height);
        return transform;
    }
}
