/*
 * Mutable integer rectangle kept in a java.awt.Rectangle, with left, top, right and bottom derived
 * from x, y, width and height. Setters and offset change the backing rectangle in place.
 * duplicate, copyTo and intersect produce values that have their own backing rectangle. Equality,
 * containment and emptiness compare the four integer values. Conversion to and from AWT shares the
 * backing object rather than copying it.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.System.ObjectEquality;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.lang.Struct;

public class Rectangle extends Struct {

    /**
     * Constructors that take no AWT rectangle allocate their own; the AWT constructor stores the
     * one passed in.
     */
    private java.awt.Rectangle bounds = new java.awt.Rectangle();

    public static Rectangle empty = new Rectangle();

    public Rectangle() {
    }

    /**
     * Returns the backing object itself, so changes made through it change this Rectangle.
     */
    public java.awt.Rectangle toAwtRectangle() {
        return bounds;
    }

    public Rectangle(java.awt.Rectangle bounds) {
        this.bounds = bounds;
    }

    /**
     * Turns edges into a size: (2, 3, 10, 7) gives x=2, y=3, width=8, height=4. A right edge left
     * of the left edge gives a negative width.
     */
    public static Rectangle fromLTRB(int left, int top, int right, int bottom) {
        return new Rectangle(left, top, right - left, bottom - top);
    }

    public static Rectangle intersect(Rectangle a, Rectangle b) {
        // overlaps counts touching edges, so (0,0,10,10) and (10,0,5,5) pass this check and
        // produce the zero-width rectangle (10,0,0,5) rather than the empty one.
        if (!a.overlaps(b.duplicate())) {
            // Returns a new empty rectangle, so changing the result leaves Rectangle.empty as it is.
            return new Rectangle();
        }
        return fromLTRB(Math.max(a.getLeft(), b.getLeft()), Math.max(a.getTop(), b.getTop()), Math.min(a.getRight(),
                b.getRight()), Math.min(a.getBottom(), b.getBottom()));
    }

    /**
     * Overwrites this rectangle's values with the intersection and keeps its backing object.
     */
    public void intersectWith(Rectangle rect) {
        Rectangle c = intersect(duplicate(), rect.duplicate());
        c.copyTo(this);
    }

    public static Rectangle roundFromRectangleF(RectangleF value) {
        int x = MathUtil.round(value.getX());
        int y = MathUtil.round(value.getY());
        int width = MathUtil.round(value.getWidth());
        int height = MathUtil.round(value.getHeight());
        return new Rectangle(x, y, width, height);
    }

    public static Rectangle truncateFromRectangleF(RectangleF value) {
        // Casts truncate toward zero, so 1.7 gives 1 and -1.7 gives -1; each component is
        // truncated independently.
        int x = (int) value.getX();
        int y = (int) value.getY();
        int width = (int) value.getWidth();
        int height = (int) value.getHeight();
        return new Rectangle(x, y, width, height);
    }

    public static boolean equalsRect(Rectangle l, Rectangle r) {
        return l.valueEquals(r);
    }

    public Rectangle(int x, int y, int w, int h) {
        bounds = new java.awt.Rectangle(x, y, w, h);
    }

    public int getBottom() {
        return getY() + getHeight();
    }

    public int getHeight() {
        return bounds.height;
    }

    public void setHeight(int value) {
        bounds.height = value;
    }

    /**
     * True only when all four values are zero; a zero-sized rectangle at any other position is not
     * empty.
     */
    public boolean isEmpty() {
        return getX() == 0 && getY() == 0 && getWidth() == 0 && getHeight() == 0;
    }

    public int getLeft() {
        return getX();
    }

    public Point getLocation() {
        return new Point(getX(), getY());
    }

    public int getRight() {
        return getX() + getWidth();
    }

    public Size getSize() {
        return new Size(getWidth(), getHeight());
    }

    public int getTop() {
        return getY();
    }

    public int getWidth() {
        return bounds.width;
    }

    public void setWidth(int value) {
        bounds.width = value;
    }

    public int getX() {
        return bounds.x;
    }

    public void setX(int value) {
        bounds.x = value;
    }

    public int getY() {
        return bounds.y;
    }

    public void setY(int value) {
        bounds.y = value;
    }

    /**
     * Half-open: the left and top edges are inside and the right and bottom edges are not, so (10,
     * 0) lies outside (0,0,10,10).
     */
    public boolean contains(int x, int y) {
        return (x >= getLeft()) && (x < getRight()) && (y >= getTop()) && (y < getBottom());
    }

    public boolean contains(Point point) {
        return contains(point.getX(), point.getY());
    }

    public boolean containsRectangle(Rectangle rect) {
        // True when intersecting with rect leaves rect unchanged. This includes a zero-width rect
        // lying on this rectangle's edge, such as (10,0,0,5) against (0,0,10,10).
        return areEqual(rect, intersect(duplicate(), rect.duplicate()));
    }

    @Override
    public int hashCode() {
        // Java operator precedence makes this (height + width) ^ (x + y).
        return getHeight() + getWidth() ^ getX() + getY();
    }

    /**
     * Uses strict comparisons, unlike overlaps, so rectangles that only share an edge do not
     * intersect.
     */
    public boolean intersectsWith(Rectangle rect) {
        return (getLeft() < rect.getRight()) && (getRight() > rect.getLeft()) && (getTop() < rect.getBottom())
                && (getBottom() > rect.getTop());
    }

    private boolean overlaps(Rectangle rect) {
        return (getLeft() <= rect.getRight()) && (getRight() >= rect.getLeft()) && (getTop() <= rect.getBottom())
                && (getBottom() >= rect.getTop());
    }

    public void offset(int dx, int dy) {
        bounds.x += dx;
        bounds.y += dy;
    }

    @Override
    public String toString() {
        return StringUtil.format("{{X={0},Y={1},Width={2},Height={3}}}", new Object[]{Integer.valueOf(getX()), Integer.valueOf(getY()),
                Integer.valueOf(getWidth()), Integer.valueOf(getHeight())});
    }

    public void copyTo(Rectangle target) {
        // Writes through the target's setters into its own backing rectangle, so the two share no
        // state afterwards.
        target.setX(getX());
        target.setY(getY());
        target.setWidth(getWidth());
        target.setHeight(getHeight());

    }

    public Rectangle duplicate() {
        Rectangle target = new Rectangle();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    private boolean valueEquals(Rectangle another) {
        return another.getX() == getX() && another.getY() == getY() && another.getWidth() == getWidth()
                && another.getHeight() == getHeight();
    }

    @Override
    public boolean equals(Object another) {

        assert another != null;

        if (ObjectEquality.referenceEquals(null, another)) {
            return false;
        }

        if (ObjectEquality.referenceEquals(this, another)) {
            return true;
        }

        if (!(another instanceof Rectangle)) {
            return false;
        }

        Rectangle typedAnother = (Rectangle) another;
        return valueEquals(typedAnother);

    }

    public static boolean areEqual(Rectangle r1, Rectangle r2) {
        // Calls r1.equals, so r1 must not be null.
        return r1.equals(r2);
    }

    public static Rectangle fromAwtRectangle(java.awt.Rectangle bounds) {
        // A null AWT rectangle maps to a new all-zero Rectangle; otherwise the given object
        // becomes the backing rectangle without being copied.
        return bounds == null ? new Rectangle() : new Rectangle(bounds);
    }

    public static java.awt.Rectangle toAwtRectangle(Rectangle bounds) {
        return bounds == null ? null : bounds.bounds;
    }

    public Object Clone() {
        return duplicate();
    }

    public void CloneTo(Object dest) {
        // Throws ClassCastException when dest is not a Rectangle.
        Rectangle target = (Rectangle) dest;
        copyTo(target);
    }
}
