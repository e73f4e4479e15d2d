/*
 * Mutable X, Y, Z float triple with component-wise equality, formatted text output and copy
 * helpers.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;

class XyzValue extends BaseRecord {
    public float xComponent;
    public float yComponent;
    public float zComponent;

    public XyzValue() {
    }

    /**
     * Compares with float ==, so a NaN component makes a value unequal even to itself while 0.0
     * and -0.0 count as equal; neither argument may be null.
     */
    public static boolean componentsEqual(XyzValue lhs, XyzValue rhs) {
        return (lhs.xComponent == rhs.xComponent) &&
                (lhs.yComponent == rhs.yComponent) &&
                (lhs.zComponent == rhs.zComponent);
    }

    public static boolean componentsNotEqual(XyzValue lhs, XyzValue rhs) {
        return !componentsEqual(lhs, rhs);
    }

    public boolean equals(Object obj) {
        // Anything that isn't an XyzValue gives false.
        if (BitUtil.isInstance(obj, XyzValue.class)) {
            XyzValue opt = BitUtil.castTo(obj, XyzValue.class);
            return componentsEqual(opt, this);
        }

        return false;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // {0:F4} writes four decimals, so an X of 0.96420 prints as X=0.9642.
        builder.appendFormat("[X={0:F4};", new Object[] { BitUtil.boxFloat(this.xComponent) });
        builder.appendFormat(" Y={0:F4};", new Object[] { BitUtil.boxFloat(this.yComponent) });
        builder.appendFormat(" Z={0:F4}]", new Object[] { BitUtil.boxFloat(this.zComponent) });
        return builder.toString();
    }

    /**
     * Overwrites the three components of the given value in place.
     */
    public void copyTo(XyzValue copyTo) {
        if (copyTo == null) {
            copyTo = new XyzValue();
        }

        copyTo.xComponent = this.xComponent;
        copyTo.yComponent = this.yComponent;
        copyTo.zComponent = this.zComponent;
    }

    /**
     * Returns a new, independent XyzValue, so changing the copy leaves this one unchanged.
     */
    public XyzValue copy() {
        XyzValue obj = new XyzValue();
        copyTo(obj);
        return obj;
    }

    public Object clone() {
        return copy();
    }

    /**
     * Delegates to left.equals, so left must not be null.
     */
    public static boolean valuesEqual(XyzValue left, XyzValue right) {
        return left.equals(right);
    }

    public Object Clone() {
        return this.copy();
    }

    public void CloneTo(Object arg) {
        this.copyTo((XyzValue) arg);
    }
}
