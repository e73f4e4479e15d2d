/*
 * A mutable integer rectangle stored as x, y, width and height, with right and bottom derived as x
 * + width and y + height. Static helpers build, intersect and union rectangles; instance methods
 * mutate in place, and copy backs the clone-style methods. Point containment is half-open, while
 * Bounds containment includes edges. Many methods are plain aliases.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.runtime.BaseRecord;

public class Bounds extends BaseRecord {

    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * All fields are zero; intersect returns a copy of it for disjoint inputs.
     */
    public static final Bounds EMPTY = new Bounds();
    /**
     * Same instance as EMPTY.
     */
    public static final Bounds empty = EMPTY;

    public Bounds() {
    }

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bounds(IntPoint location, Dimension2 size) {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public static Bounds fromLTRB(int left, int top, int right, int bottom) {
        // No ordering check: fromLTRB(10, 20, 30, 50) gives width 20 and height 30, while swapped
        // edges give negative sizes that normalize can flip.
        return new Bounds(left, top, right - left, bottom - top);
    }

    public static Bounds fromEdges(int left, int top, int right, int bottom) {
        return fromLTRB(left, top, right, bottom);
    }

    public static Bounds fromCorners(int x1, int y1, int x2, int y2) {
        return fromLTRB(x1, y1, x2, y2);
    }

    public static Bounds of(int x, int y, int width, int height) {
        return new Bounds(x, y, width, height);
    }

    public static Bounds fromRect(RectF rect) {
        // Each field is truncated by the int cast. roundFrom rounds instead, so x 1.6 becomes 1
        // here and 2 there.
        return new Bounds((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
    }

    public static Bounds fromRectF(RectF rect) {
        return fromRect(rect);
    }

    public static Bounds roundFrom(RectF rect) {
        return new Bounds(Math.round(rect.getX()), Math.round(rect.getY()), Math.round(rect.getWidth()), Math.round(rect.getHeight()));
    }

    public static Bounds fromRectangle(java.awt.Rectangle rect) {
        return new Bounds(rect.x, rect.y, rect.width, rect.height);
    }

    public java.awt.Rectangle toRectangle() {
        return new java.awt.Rectangle(x, y, width, height);
    }

    public static boolean exceeds(Bounds bounds, int maxSize) {
        // Multiplies in long, so 50000 by 50000 (2.5 billion) does not overflow int before the
        // comparison.
        return (long) bounds.width * bounds.height > maxSize;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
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

    public int getLeft() {
        return x;
    }

    public void setLeft(int value) {
        // Moves the left edge while keeping the right one: with x 10 and width 20, setLeft(15)
        // gives x 15 and width 15, so right is still 30.
        width -= value - x;
        x = value;
    }

    public int getTop() {
        return y;
    }

    public void setTop(int value) {
        // Works the same way for the top edge; bottom stays put.
        height -= value - y;
        y = value;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public int left() {
        return getLeft();
    }

    public int top() {
        return getTop();
    }

    public int right() {
        return getRight();
    }

    public int bottom() {
        return getBottom();
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public IntPoint getLocation() {
        return new IntPoint(x, y);
    }

    public IntPoint getOrigin() {
        return getLocation();
    }

    public void setLocation(IntPoint value) {
        x = value.getX();
        y = value.getY();
    }

    public Dimension2 getSize() {
        return new Dimension2(width, height);
    }

    public void setSize(Dimension2 value) {
        width = value.getWidth();
        height = value.getHeight();
    }

    public Bounds getArea() {
        return copy();
    }

    public boolean isEmpty() {
        // All four fields must be zero; a zero-size rectangle at (5, 5) is not empty.
        return height == 0 && width == 0 && x == 0 && y == 0;
    }

    public boolean contains(int px, int py) {
        // Half-open: Bounds(0, 0, 10, 10) contains (9, 9) but not (10, 10).
        return x <= px && px < x + width && y <= py && py < y + height;
    }

    public boolean contains(IntPoint pt) {
        return contains(pt.getX(), pt.getY());
    }

    public boolean containsPoint(IntPoint pt) {
        return contains(pt);
    }

    public boolean contains(Bounds rect) {
        // Edges may coincide, so a rectangle contains itself.
        return x <= rect.x && rect.x + rect.width <= x + width && y <= rect.y && rect.y + rect.height <= y + height;
    }

    public static Bounds intersect(Bounds a, Bounds b) {
        int left = Math.max(a.x, b.x);
        int right = Math.min(a.x + a.width, b.x + b.width);
        int top = Math.max(a.y, b.y);
        int bottom = Math.min(a.y + a.height, b.y + b.height);
        // Touching rectangles pass with >=: (0, 0, 10, 10) and (10, 0, 5, 5) yield
        // {X=10,Y=0,Width=0,Height=5}, not EMPTY.
        if (right >= left && bottom >= top)
            return new Bounds(left, top, right - left, bottom - top);
        return EMPTY.copy();
    }

    public void intersect(Bounds rect) {
        // Overwrites this rectangle with the result.
        intersect(this, rect).copyTo(this);
    }

    public static Bounds union(Bounds a, Bounds b) {
        // The result covers any gap between the inputs. An EMPTY input still counts as a point at
        // the origin and stretches the result to (0, 0).
        return fromLTRB(Math.min(a.x, b.x), Math.min(a.y, b.y),
                Math.max(a.x + a.width, b.x + b.width), Math.max(a.y + a.height, b.y + b.height));
    }

    public boolean intersectsWith(Bounds rect) {
        // Uses strict comparisons, so touching edges do not count, although intersect returns a
        // zero-size box for them.
        return rect.x < x + width && x < rect.x + rect.width && rect.y < y + height && y < rect.y + rect.height;
    }

    public boolean intersects(Bounds rect) {
        return intersectsWith(rect);
    }

    public void offset(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public void offset(IntPoint pos) {
        offset(pos.getX(), pos.getY());
    }

    public void inflate(int dw, int dh) {
        // Grows every side by dw or dh, so width gains 2 * dw; negative values shrink the
        // rectangle.
        x -= dw;
        y -= dh;
        width += 2 * dw;
        height += 2 * dh;
    }

    public Bounds normalize() {
        // Mutates in place: width -5 at x 10 becomes x 5, width 5.
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }
        return this;
    }

    public static boolean isEqual(Bounds a, Bounds b) {
        return a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height;
    }

    public static boolean areEqual(Bounds a, Bounds b) {
        // Goes through equals, giving the same answer as isEqual for two Bounds.
        return a.equals(b);
    }

    public void copyTo(Bounds target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }

    public void copyFrom(Bounds source) {
        source.copyTo(this);
    }

    public Bounds copy() {
        Bounds result = new Bounds();
        copyTo(result);
        return result;
    }

    public Bounds duplicate() {
        return copy();
    }

    public Bounds cloneValue() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Bounds && isEqual(this, (Bounds) other);
    }

    @Override
    public int hashCode() {
        // Rotates y, width and height by 13, 26 and 7 bits before XOR-ing them with x.
        return x ^ ((y << 13) | (y >>> 19)) ^ ((width << 26) | (width >>> 6)) ^ ((height << 7) | (height >>> 25));
    }

    @Override
    public String toString() {
        return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The target must be a Bounds, or the cast throws ClassCastException.
        copyTo((Bounds) target);
    }
}
