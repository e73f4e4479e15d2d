/*
 * Tests floats and PointF values for approximate equality, using a default tolerance or one the
 * caller supplies. Points compare each coordinate through the float check, and point arrays first
 * match their lengths and then compare element by element.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.PointF;

class ApproxEquality {
    /// The float tolerance for approx equality
    private static final float FLOATTOLERANCE = 0.00001f;

    /// Does two floats have the same value? (+- FLOATTOLERANCE)
    public static boolean approxEquals(float x, float y) {
        return approxEquals(x, y, FLOATTOLERANCE);
    }

    /// Does two floats have the same value? (+- tolerance)
    public static boolean approxEquals(float x, float y, float tolerance) {
        // The comparison is strict, so a difference exactly equal to tolerance counts as unequal;
        // e.g. with the default tolerance, 1.0f and 1.00002f differ by about 0.00002 and are not
        // equal.
        if (MathUtil.abs(x - y) < tolerance)
            return true;
        else
            return false;
    }

    public static boolean pointsEqual(PointF a, PointF b) {
        // Each axis is checked on its own, so the allowed region is a square, not a circle: (0,0)
        // and (0.000009,0.000009) are equal although their distance is about 0.0000127.
        return approxEquals(a.getX(), b.getX()) && approxEquals(a.getY(), b.getY());
    }

    public static boolean pointsEqual(PointF a, PointF b, float tolerance) {
        return approxEquals(a.getX(), b.getX(), tolerance) && approxEquals(a.getY(), b.getY(), tolerance);
    }

    public static boolean pointArraysEqual(PointF[] a, PointF[] b) {
        // A null array throws ArgumentNullException, while a length mismatch returns false before
        // any element is compared.
        if (a == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("a");
        }

        if (b == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("b");
        }

        if (a.length != b.length) {
            return false;
        }

        for (int i = 0; i < a.length; i++) {
            // Returns at the first differing pair, and each point is copied before it is compared.
            if (!pointsEqual(a[i].copy(), b[i].copy())) {
                return false;
            }
        }

        return true;
    }

    public static boolean pointArraysEqual(PointF[] a, PointF[] b, float tolerance) {
        if (a == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("a");
        }

        if (b == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("b");
        }

        if (a.length != b.length) {
            return false;
        }

        for (int i = 0; i < a.length; i++) {
            if (!pointsEqual(a[i].copy(), b[i].copy(), tolerance)) {
                return false;
            }
        }

        return true;
    }
}
