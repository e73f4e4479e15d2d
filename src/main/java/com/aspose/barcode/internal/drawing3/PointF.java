/*
 * Mutable float point record with conversions to and from IntPoint. equals compares the raw
 * coordinates through isEqual, and copy, clone and Clone each build a new point through copyTo.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.runtime.BaseRecord;

public class PointF extends BaseRecord {

    private float x;
    private float y;

    /**
     * EMPTY, empty and Empty are one shared instance at the origin, so setting X or Y on any of
     * them changes all three for every caller.
     */
    public static final PointF EMPTY = new PointF();
    public static final PointF empty = EMPTY;
    public static final PointF Empty = EMPTY;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * The origin counts as empty; since -0f == 0f, (-0, 0) is empty too.
     */
    public boolean isEmpty() {
        return x == 0f && y == 0f;
    }

    public static PointF fromIntPoint(IntPoint point) {
        return new PointF(point.getX(), point.getY());
    }

    public static PointF[] fromIntPoints(IntPoint[] points) {
        // A null array gives null, but a null element makes fromIntPoint fail.
        if (points == null)
            return null;
        PointF[] result = new PointF[points.length];
        for (int i = 0; i < points.length; i++)
            result[i] = fromIntPoint(points[i]);
        return result;
    }

    public IntPoint toIntPoint() {
        // The cast truncates toward zero: (2.7, -2.7) becomes (2, -2), while toRoundedIntPoint
        // gives (3, -3).
        return new IntPoint((int) x, (int) y);
    }

    public IntPoint toRoundedIntPoint() {
        return new IntPoint(Math.round(x), Math.round(y));
    }

    public static boolean isEqual(PointF left, PointF right) {
        // Compares with ==, so a NaN coordinate never matches and 0 matches -0.
        return left.x == right.x && left.y == right.y;
    }

    public static boolean areEqual(PointF left, PointF right) {
        // Throws NullPointerException when left is null.
        return left.equals(right);
    }

    public void copyTo(PointF target) {
        target.x = x;
        target.y = y;
    }

    public PointF copy() {
        PointF result = new PointF();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PointF))
            return false;
        return isEqual(this, (PointF) other);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "{X=" + x + ", Y=" + y + "}";
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((PointF) target);
    }
}
