/*
 * Mutable integer point with conversions to and from Size and PointD, arithmetic against a Size,
 * and field-by-field copy, equality and hashing. The arithmetic methods and the of* factories
 * build new points, while setX, setY, setLocation and offset change the point itself.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * Stores a set of X and Y coordinates that define a location in a two-dimensional plane.
 */
@AnnotationMarker
public class Point2 extends BaseRecord {
    static final String TO_STRING_FORMAT = "{{X={0}, Y={1}}}";
    /**
     * Shared zero point; getEmpty hands out copies of it.
     */
    private static final Point2 EMPTY = new Point2();
    private int coordX;
    private int coordY;

    public Point2() {
    }

    public Point2(int x, int y) {
        this.coordX = x;
        this.coordY = y;
    }

    public Point2(Size size) {
        this.coordX = size.getWidth();
        this.coordY = size.getHeight();
    }

    /**
     * Unpacks a 32-bit value: the low 16 bits become X and the high 16 bits become Y, each
     * sign-extended through short. So 0xFFFF0002 gives X=2 and Y=-1.
     */
    public Point2(int dw) {
        this.coordX = (int) (short) lowWord(dw);
        this.coordY = (int) (short) highWord(dw);
    }

    public static Point2 getEmpty() {
        // Returning a copy stops setter calls on the result from altering the shared EMPTY.
        return EMPTY.copy();
    }

    public boolean isEmpty() {
        return this.coordX == 0 && this.coordY == 0;
    }

    public int getX() {
        return this.coordX;
    }

    public void setX(int value) {
        this.coordX = value;
    }

    public int getY() {
        return this.coordY;
    }

    public void setY(int value) {
        this.coordY = value;
    }

    public static Point2 add(Point2 pt, Size sz) {
        return new Point2(pt.getX() + sz.getWidth(), pt.getY() + sz.getHeight());
    }

    public static Point2 subtract(Point2 pt, Size sz) {
        return new Point2(pt.getX() - sz.getWidth(), pt.getY() - sz.getHeight());
    }

    public static Point2 ofRounded(PointD pt) {
        return new Point2(
                (int) MathUtil.round((double) pt.getX()),
                (int) MathUtil.round((double) pt.getY()));
    }

    public static Point2 ofCeiling(PointD pt) {
        return new Point2(
                (int) MathUtil.ceiling(pt.getX()),
                (int) MathUtil.ceiling(pt.getY()));
    }

    /**
     * Casting truncates toward zero, so 1.7 and -1.7 become 1 and -1, whereas ofCeiling gives 2
     * and -1.
     */
    public static Point2 ofTruncated(PointD pt) {
        return new Point2(
                (int) pt.getX(),
                (int) pt.getY());
    }

    public static Point2 addCopies(Point2 pt, Size sz) {
        return Point2.add(pt.copy(), sz.copy());
    }

    public static Point2 subtractCopies(Point2 pt, Size sz) {
        return Point2.subtract(pt.copy(), sz.copy());
    }

    /**
     * Compares fields directly, so unlike equals a null argument throws NullPointerException.
     */
    public static boolean equalsCoords(Point2 left, Point2 right) {
        return left.coordX == right.coordX && left.coordY == right.coordY;
    }

    public static boolean notEqualsCoords(Point2 left, Point2 right) {
        return !Point2.equalsCoords(left, right);
    }

    public static Size toSize(Point2 p) {
        return new Size(p.getX(), p.getY());
    }

    public static PointD toPointD(Point2 p) {
        return new PointD(p.getX(), p.getY());
    }

    /**
     * This replaces the current coordinates with the given ones.
     */
    public void setLocation(Point2 value) {
        this.setX(value.getX());
        this.setY(value.getY());
    }

    public void offset(int dx, int dy) {
        this.setX(this.getX() + dx);
        this.setY(this.getY() + dy);
    }

    public boolean equals(Object obj) {
        // instanceof is false for null, so null and other types compare unequal.
        if (!(obj instanceof Point2)) {
            return false;
        }
        Point2 p = ((Point2) obj).copy();
        return p.getX() == this.getX() && p.getY() == this.getY();
    }

    public int hashCode() {
        // XOR makes every point with X equal to Y hash to 0, for example (1,1) and (2,2); equals
        // still tells them apart.
        return this.coordX ^ this.coordY;
    }

    /**
     * Formats through StringUtil with the default format provider, filling {0} with X and {1} with
     * Y.
     */
    public String toString() {
        return StringUtil.format(FormatProvider.getDefault(), TO_STRING_FORMAT,
                new Object[]{
                        Integer.valueOf(this.coordX),
                        Integer.valueOf(this.coordY)
                });
    }

    private static int lowWord(int value) {
        return (value & 0xFFFF);
    }

    /**
     * Masking after the shift keeps only bits 16..31, so sign bits spread by >> never reach the
     * result; the int constructor then restores the sign by casting to short.
     */
    private static int highWord(int value) {
        return ((value >> 16) & 0xFFFF);
    }


    /**
     * Writes into an existing point. CloneTo reaches it through a cast that throws
     * ClassCastException for other types.
     */
    public void copyTo(Point2 copy) {
        copy.coordX = coordX;
        copy.coordY = coordY;
    }

    public Point2 copy() {
        Point2 copy = new Point2();
        copyTo(copy);
        return copy;
    }

    public Object clone() {
        return copy();
    }

    public static boolean equalObjects(Point2 objA, Point2 objB) {
        return objA.equals(objB);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((Point2) dst);
    }
}
