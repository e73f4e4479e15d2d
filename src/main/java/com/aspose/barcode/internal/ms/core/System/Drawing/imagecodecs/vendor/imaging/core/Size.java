/*
 * Holds a mutable integer width and height with value semantics: copy, copyTo and both clone
 * methods fill or make separate instances. equals, isEqual and hashCode work on the two fields.
 * Static helpers add or subtract field by field, convert to Point2 or SizeF, and build a Size from
 * a SizeF by rounding, truncating or taking the ceiling. getEmpty hands out one shared zero
 * instance held in a static field.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.runtime.BaseRecord;

@AnnotationMarker
public class Size extends BaseRecord {
    public static Size getEmpty() {
        return empty;
    }

    /**
     * This is true only when both fields are 0; a 0x5 size is not empty.
     */
    public boolean isEmpty() {
        return width == 0 && height == 0;
    }

    private static final Size empty = new Size();
    static final String formatString = "{{Width={0}, Height={1}}}";
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public static Point2 toPoint(Size sz) {
        return new Point2(sz.getWidth(), sz.getHeight());
    }

    public static SizeF toSizeF(Size sz) {
        return new SizeF((sz.getWidth()), (sz.getHeight()));
    }

    public Size() {
        height = width = 0;
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size(Point2 pt) {
        width = pt.getX();
        height = pt.getY();
    }

    public static Size add(Size sz1, Size sz2) {
        return new Size(sz1.getWidth() + sz2.getWidth(), sz1.getHeight() + sz2.getHeight());
    }

    /**
     * Copies both operands before adding; the result is a new Size from add.
     */
    public static Size plus(Size sz1, Size sz2) {
        return add(sz1.copy(), sz2.copy());
    }

    public static Size subtract(Size sz1, Size sz2) {
        return new Size(sz1.getWidth() - sz2.getWidth(), sz1.getHeight() - sz2.getHeight());
    }

    public static Size minus(Size sz1, Size sz2) {
        return subtract(sz1.copy(), sz2.copy());
    }

    /**
     * fromSizeF rounds with MathUtil.round, fromSizeFTruncated casts toward zero, and
     * fromSizeFCeiling rounds up. For 2.7 they give 3, 2 and 3, and -2.7 truncates to -2.
     */
    public static Size fromSizeF(SizeF sz) {
        return new Size((int) MathUtil.round((double) sz.getWidth()), (int) MathUtil.round((double) sz.getHeight()));
    }

    public static Size fromSizeFTruncated(SizeF sz) {
        return new Size((int) (sz.getWidth()), (int) (sz.getHeight()));
    }

    public static Size fromSizeFCeiling(SizeF sz) {
        return new Size((int) MathUtil.ceiling((sz.getWidth())), (int) MathUtil.ceiling((sz.getHeight())));
    }

    public static boolean equalObjects(Size xo, Size yo) {
        return xo.equals(yo);
    }

    @Override
    public boolean equals(Object obj) {
        // Null or any non-Size is unequal; otherwise both fields must match.
        if (!(obj instanceof Size))
            return false;
        Size comp = ((Size) obj).copy();

        return comp.width == this.width && comp.height == this.height;
    }

    @Override
    public int hashCode() {
        // Equal sizes hash alike, but any size with equal width and height hashes to 0, the same
        // as the empty size.
        return width ^ height;
    }

    @Override
    public String toString() {
        return StringUtil.format(FormatProvider.getInvariant(), formatString, new Object[]{width, height});
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object dst) {
        this.copyTo((Size) dst);
    }

    /**
     * dst must not be null. CloneTo casts its argument to Size first, so any other type throws
     * ClassCastException.
     */
    public void copyTo(Size dst) {
        dst.width = width;
        dst.height = height;
    }

    public Size copy() {
        Size dst = new Size();
        copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Compares the same fields as equals without the type check; a null argument throws
     * NullPointerException.
     */
    public static boolean isEqual(Size left, Size right) {
        return left.getWidth() == right.getWidth() && left.getHeight() == right.getHeight();
    }

    public static boolean isNotEqual(Size left, Size right) {
        return !isEqual(left, right);
    }
}
