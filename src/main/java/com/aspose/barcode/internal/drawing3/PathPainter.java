/*
 * A region of the plane held as a java.awt.geom.Area. Constructors start from the fixed INFINITE
 * square, a rectangle or a path, and union, intersect, exclude and xor change the area in place
 * through the Area set operations. Bounds, hit tests and transforms delegate to the Area. copy
 * clones the area, while toShape returns the live one.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * A region: an area of the plane built from rectangles and paths. A new region is infinite.
 */
public class PathPainter {

    /**
     * A square from -4194304 to 4194304 on both axes. isInfinite compares against exactly this
     * area, so after a transform or an intersection with anything smaller the region no longer
     * counts as infinite.
     */
    private static final Rectangle2D INFINITE = new Rectangle2D.Float(-4194304, -4194304, 8388608, 8388608);

    private Area area;

    public PathPainter() {
        area = new Area(INFINITE);
    }

    public PathPainter(RectF rect) {
        area = new Area(RectF.toRectangle2D(rect));
    }

    public PathPainter(Bounds rect) {
        area = new Area(rect.toRectangle());
    }

    public PathPainter(GraphicsPath path) {
        area = new Area(path.getPath().asShape());
    }

    private PathPainter(Area area) {
        this.area = area;
    }

    public static boolean equalRegions(PathPainter left, PathPainter right) {
        // Area.equals compares the enclosed geometry, so regions built differently that cover the
        // same set are equal.
        return left.area.equals(right.area);
    }

    public Area toShape() {
        return area;
    }

    public Path2D getPath() {
        return new Path2D.Float(area);
    }

    public Rectangle getBounds() {
        return area.getBounds();
    }

    public Rectangle2D getBounds2D() {
        return area.getBounds2D();
    }

    /**
     * The canvas argument is not read here or in isInfinite and isEmptyFor; results are in the
     * region's own coordinates.
     */
    public RectF measure(GraphicsCanvas g) {
        return RectF.fromRectangle2D(area.getBounds2D());
    }

    public boolean isInfinite(GraphicsCanvas g) {
        return area.equals(new Area(INFINITE));
    }

    public boolean isEmptyFor(GraphicsCanvas g) {
        return area.isEmpty();
    }

    public void makeInfinite() {
        area = new Area(INFINITE);
    }

    public void setEmpty() {
        area = new Area();
    }

    public boolean isVisible(float x, float y) {
        return area.contains(x, y);
    }

    public boolean contains(Rectangle2D rect) {
        return area.contains(rect);
    }

    public void transform(Matrix matrix) {
        area.transform(matrix.getTransform());
    }

    public void union(PathPainter region) {
        area.add(region.area);
    }

    public void intersect(PathPainter region) {
        area.intersect(region.area);
    }

    public void concat(PathPainter region) {
        // Concatenation here is intersection, the same as intersect.
        intersect(region);
    }

    public void exclude(PathPainter region) {
        area.subtract(region.area);
    }

    public void xor(PathPainter region) {
        area.exclusiveOr(region.area);
    }

    public PathPainter copy() {
        return new PathPainter((Area) area.clone());
    }

    public void dispose() {
        // Leaves an empty area rather than null, so later calls still work and see an empty
        // region.
        area = new Area();
    }
}
