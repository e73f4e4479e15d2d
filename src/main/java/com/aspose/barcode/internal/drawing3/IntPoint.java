/*
 * Mutable integer point backed by a java.awt.Point. Static helpers build points from PointF by
 * ceiling, rounding or truncation, add or subtract a Dimension2, and convert to and from AWT and
 * PointF. fromAwt and toAwtPoint share the backing Point rather than copying it, so changes
 * through either side show in both. copy, clone and Clone return an independent point.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.asyncops.Awaitable;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.arrays.AnnotationMarker;

@AnnotationMarker
public class IntPoint extends BaseRecord {

    private java.awt.Point point = new java.awt.Point(0, 0);
    /**
     * A single shared instance at the origin; setters or offset on it change it for every user.
     */
    public static IntPoint empty = new IntPoint();

    public IntPoint() {
    }

    private IntPoint(java.awt.Point point) {
        this.point = point;
    }

    /**
     * Rounds each coordinate up, e.g. (1.2, -1.8) becomes (2, -1).
     */
    public static IntPoint ceilFrom(PointF value) {
        int x = (int) java.lang.Math.ceil(value.getX());
        int y = (int) java.lang.Math.ceil(value.getY());
        return new IntPoint(x, y);
    }

    public static IntPoint roundFrom(PointF value) {
        int x = MathUtil.round(value.getX());
        int y = MathUtil.round(value.getY());
        return new IntPoint(x, y);
    }

    /**
     * Casting truncates toward zero, e.g. (1.8, -1.8) becomes (1, -1).
     */
    public static IntPoint truncFrom(PointF value) {
        int x = (int) value.getX();
        int y = (int) value.getY();
        return new IntPoint(x, y);
    }

    /**
     * Gives the same result as sum; both arguments must be non-null.
     */
    public static IntPoint add(IntPoint point, Dimension2 size) {
        return new IntPoint(point.getX() + size.getWidth(), point.getY() + size.getHeight());
    }

    public static boolean isEqual(IntPoint left, IntPoint right) {
        return left.getX() == right.getX() && left.getY() == right.getY();
    }

    public static boolean isNotEqual(IntPoint left, IntPoint right) {
        return left.getX() != right.getX() || left.getY() != right.getY();
    }

    public static IntPoint subtract(IntPoint point, Dimension2 size) {
        return new IntPoint(point.getX() - size.getWidth(), point.getY() - size.getHeight());
    }

    public static Dimension2 toSize(IntPoint point) {
        return new Dimension2(point.getX(), point.getY());
    }

    public static PointF toPointF(IntPoint intPoint) {
        return new PointF(intPoint.getX(), intPoint.getY());
    }

    public static PointF pointFromAwt(java.awt.Point point) {
        return new PointF(point.x, point.y);
    }

    // Unpacks x from the high 16 bits and y from the low 16 bits.
    public IntPoint(int dw) {
        // The arithmetic shift keeps x signed while y is masked as unsigned. For example,
        // 0xFFFF0005 gives x -1 and y 5, and 0x0001FFFF gives x 1 and y 65535.
        int x = dw >> 16;
        int y = dw & 0x0000FFFF;
        point = new java.awt.Point(x, y);
    }

    public IntPoint(Dimension2 size) {
        point = new java.awt.Point(size.getWidth(), size.getHeight());
    }

    public IntPoint(int x, int y) {
        point = new java.awt.Point(x, y);
    }

    @Awaitable(enabled = false)
    public boolean isEmpty() {
        return getX() == 0 && getY() == 0;
    }

    public int getX() {
        return point.x;
    }

    public void setX(int x) {
        point.x = x;
    }

    public int getY() {
        return point.y;
    }

    public void setY(int y) {
        point.y = y;
    }

    @Override
    public int hashCode() {
        // Equal points hash alike, but (1, 2) and (2, 1) both give 3.
        return getX() ^ getY();
    }

    /**
     * Changes this point in place, and also any AWT Point shared through fromAwt or toAwtPoint.
     */
    public void offset(int dx, int dy) {
        point.x = point.x + dx;
        point.y = point.y + dy;
    }

    @Override
    public String toString() {
        return StringUtil.format("{{X={0},Y={1}}}", Int32Utils.formatInt(getX(), FormatProvider.getCurrent()),
                Int32Utils.formatInt(getY(), FormatProvider.getCurrent()));
    }

    public static IntPoint sum(IntPoint pt, Dimension2 sz) {
        return new IntPoint(pt.getX() + sz.getWidth(), pt.getY() + sz.getHeight());
    }

    /**
     * Moves this point by pv's coordinates; pv itself is unchanged.
     */
    public void addTo(IntPoint pv) {
        offset(pv.getX(), pv.getY());
    }

    public static IntPoint difference(IntPoint pt, Dimension2 sz) {
        return new IntPoint(pt.getX() - sz.getWidth(), pt.getY() - sz.getHeight());
    }

    /**
     * Overwrites the target's coordinates; the target must be non-null.
     */
    public void copyTo(IntPoint cv) {
        cv.setX(getX());
        cv.setY(getY());
    }

    public IntPoint copy() {
        IntPoint result = new IntPoint();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameAs(IntPoint point) {
        return point.getX() == this.getX() && point.getY() == this.getY();
    }

    @Override
    public boolean equals(Object other) {
        // The assertion only runs when assertions are enabled; otherwise a null argument reaches
        // the next check and gives false.
        assert other != null;

        if (TypeUtils.isSameReference(null, other)) {
            return false;
        }

        if (TypeUtils.isSameReference(this, other)) {
            return true;
        }

        if (!(other instanceof IntPoint)) {
            return false;
        }

        return sameAs((IntPoint) other);
    }

    public static boolean areEqual(IntPoint lhs, IntPoint rhs) {
        return lhs.equals(rhs);
    }

    public static IntPoint fromAwt(java.awt.Point point) {
        // A null AWT point becomes a new origin point rather than null.
        if (point == null) {
            return new IntPoint(0, 0);
        }

        return new IntPoint(point);
    }

    public static java.awt.Point toAwtPoint(IntPoint point) {
        if (point == null) {
            return null;
        }

        // Returns the backing Point itself, so writes to it change this IntPoint.
        return point.point;
    }

    public PointF asPointF() {
        return PointF.fromIntPoint(this);
    }

    public static IntPoint fromPointF(PointF point) {
        return point.toIntPoint();
    }

    public static IntPoint fromPointFRound(PointF point) {
        return point.toRoundedIntPoint();
    }

    public static IntPoint[] fromPointFArray(PointF[] point) {
        // Null input gives null and an empty array gives an empty array; each element otherwise
        // converts through toIntPoint.
        if (point == null)
            return null;
        if (point.length == 0)
            return new IntPoint[]{};
        IntPoint[] result = new IntPoint[point.length];
        for (int i = 0; i < point.length; i++) {
            result[i] = point[i].toIntPoint();
        }
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object cv) {
        copyTo((IntPoint) cv);
    }
}
