/*
 * Holds a mutable float width and height that mirrors Size. copy, copyTo and the clone methods
 * give separate instances, and add, subtract, plus and minus work field by field. toPointF
 * converts to PointD, and toSize converts to a truncated Size. getEmpty returns one shared zero
 * instance.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.runtime.BaseRecord;

@AnnotationMarker
public class SizeF extends BaseRecord {
    public static SizeF getEmpty() {
        return empty;
    }

    /**
     * This uses exact float comparison, so 0.0f or -0.0f counts as zero, while a width of 0.0001f
     * makes the size non-empty.
     */
    public boolean isEmpty() {
        return width == 0.0f && height == 0.0f;
    }

    private static final SizeF empty = new SizeF();
    private float width;
    private float height;

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public PointD toPointF() {
        return toPointF(this);
    }

    /**
     * Truncates toward zero through Size.fromSizeFTruncated, so 3.9 by -1.5 becomes 3 by -1.
     */
    public Size toSize() {
        return Size.fromSizeFTruncated(this.copy());
    }

    public static PointD toPointF(SizeF sz) {
        return new PointD(sz.getWidth(), sz.getHeight());
    }

    public SizeF() {
        width = height = 0.0f;
    }

    /**
     * Copies both fields from size, which must not be null.
     */
    public SizeF(SizeF size) {
        width = size.width;
        height = size.height;
    }

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public SizeF(PointD pt) {
        width = pt.getX();
        height = pt.getY();
    }

    public static SizeF add(SizeF sz1, SizeF sz2) {
        return new SizeF(
                sz1.getWidth() + sz2.getWidth(),
                sz1.getHeight() + sz2.getHeight());
    }

    public static SizeF plus(SizeF sz1, SizeF sz2) {
        return add(sz1.copy(), sz2.copy());
    }

    public static SizeF subtract(SizeF sz1, SizeF sz2) {
        return new SizeF(
                sz1.getWidth() - sz2.getWidth(),
                sz1.getHeight() - sz2.getHeight());
    }

    public static SizeF minus(SizeF sz1, SizeF sz2) {
        return subtract(sz1.copy(), sz2.copy());
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared with ==, so NaN never equals itself and 0.0f equals -0.0f. The types
        // that TypeUtils reports for both objects must also match, which isEqual does not check.
        if (!(obj instanceof SizeF))
            return false;
        SizeF comp = ((SizeF) obj).copy();
        return comp.getWidth() == this.getWidth() &&
                comp.getHeight() == this.getHeight() &&
                TypeUtils.getTypeOf(comp).isSameType(TypeUtils.getTypeOf(this));
    }

    @Override
    public int hashCode() {
        // Each field is cast to int before the XOR, dropping fractions: 2.2x5.0 and 2.9x5.9 both
        // hash to 7. This stays consistent with equals, because equal fields give equal casts.
        return (int) width ^ (int) height;
    }

    @Override
    public String toString() {
        // Formats each float through FloatComparer.format with the invariant provider and joins
        // the parts as {Width=..., Height=...}.
        return StringUtil.concat(new String[] { "{Width=", FloatComparer.format(width, FormatProvider.getInvariant()), ", Height=", FloatComparer.format(height, FormatProvider.getInvariant()), "}" });
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object dst) {
        this.copyTo((SizeF) dst);
    }

    public void copyTo(SizeF dst) {
        dst.width = width;
        dst.height = height;
    }

    public SizeF copy() {
        SizeF dst = new SizeF();
        copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public static boolean equalObjects(SizeF xo, SizeF yo) {
        return xo.equals(yo);
    }

    /**
     * Compares only the two fields with ==, ignoring the type check in equals; a null argument
     * throws NullPointerException.
     */
    public static boolean isEqual(SizeF left, SizeF right) {
        return left.getWidth() == right.getWidth() && left.getHeight() == right.getHeight();
    }

    public static boolean isNotEqual(SizeF left, SizeF right) {
        return !isEqual(left, right);
    }
}
