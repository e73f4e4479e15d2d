/*
 * Holds a fraction as two long fields and offers the same conversions, stepwise search from 1/1,
 * null-aware equality and text form as the int-based fraction type. Values go through BitUtil
 * conversions before division, comparison and hashing. Nothing reduces the fraction, so equality
 * compares the stored parts as they are.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.UInt32;
import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

public class RationalLong {
    public static final double DEFAULT_TOLERANCE = 1.0E-6;
    private long denominator;
    private long numerator;

    /**
     * Both fields stay zero and there are no setters, so such an instance remains 0/0.
     */
    public RationalLong() {
    }

    public RationalLong(long numerator) {
        this.numerator = numerator;
        this.denominator = 1;
    }

    public RationalLong(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getDenominator() {
        return this.denominator;
    }

    public long getNumerator() {
        return this.numerator;
    }

    /**
     * Both parts are converted to float before dividing, so the result is coarser than doubleValue
     * for large values.
     */
    public float floatValue() {
        return BitUtil.toFloat(this.numerator, 10) / BitUtil.toFloat(this.denominator, 10);
    }

    public double doubleValue() {
        return BitUtil.toDouble(this.numerator, 10) / BitUtil.toDouble(this.denominator, 10);
    }

    /**
     * Example for 0.75: 1/1 is high, so the denominator becomes 2 with numerator round(1.5) = 2,
     * still 1.0. Denominator 3 gives round(2.25) = 2, which is 0.667 and low. Numerator 3 gives
     * 1.0, which is high. Denominator 4 gives round(3.0) = 3, and 3/4 ends the loop.
     */
    public static RationalLong fromDouble(double doubleValue, double delta) {
        long num = 1;
        long den = 1;
        // Step the numerator up, or the denominator with a rescaled numerator, until within delta
        double testValue = BitUtil.toDouble(BitUtil.toLong(num, 10) / BitUtil.toLong(den, 10), 10);
        while (MathUtil.abs(testValue - doubleValue) > delta) {
            if (testValue < doubleValue) {
                num++;
            } else {
                den++;
                num = BitUtil.toLong(MathUtil.round(doubleValue * BitUtil.toDouble(Long.valueOf(den), 10)), 14);
            }
            testValue =  BitUtil.toDouble(num ,10)/ BitUtil.toDouble(den ,10);
        }
        return new RationalLong(num, den);
    }

    public static RationalLong fromDouble(double doubleValue) {
        return fromDouble(doubleValue, DEFAULT_TOLERANCE);
    }

    /**
     * Same search as fromDouble, but here the rescaled numerator is rounded from a float product
     * of the target and the denominator.
     */
    public static RationalLong fromFloat(float floatValue, double delta) {
        long num = 1;
        long den = 1;
        // Step the numerator up, or the denominator with a rescaled numerator, until within delta
        double testValue = BitUtil.toDouble(BitUtil.toLong(num, 10) / BitUtil.toLong(den, 10), 10);
        while (MathUtil.abs(testValue - floatValue) > delta) {
            if (testValue < floatValue) {
                num++;
            } else {
                den++;
                num = BitUtil.toLong(MathUtil.round(floatValue * BitUtil.toFloat(Long.valueOf(den), 10)), 14);
            }
            testValue =  BitUtil.toDouble(num ,10)/ BitUtil.toDouble(den ,10);
        }
        return new RationalLong(num, den);
    }

    public static RationalLong fromFloat(float floatValue) {
        return fromFloat(floatValue, DEFAULT_TOLERANCE);
    }

    public String toString() {
        // The value comes from the F2 pattern, then numerator and denominator go through
        // UInt32.toString in parentheses.
        return StringUtil.concat(new Object[]{DoubleHelper.formatDouble(doubleValue(), "F2"), " (", UInt32.toString(this.numerator), "/", UInt32.toString(this.denominator),  BitUtil.box(')')});
    }

    /**
     * Two nulls are equal and a single null is unequal; otherwise both converted parts must match.
     */
    public static boolean areEqual(RationalLong r1, RationalLong r2) {
        if (TypeUtils.isSameReference(r1, null) || TypeUtils.isSameReference(r2, null)) {
            return TypeUtils.isSameReference(r1, null) && TypeUtils.isSameReference(r2, null);
        }
        return BitUtil.toLong(Long.valueOf(r1.numerator), 10) == BitUtil.toLong(Long.valueOf(r2.numerator), 10) && BitUtil.toLong(Long.valueOf(r1.denominator), 10) == BitUtil.toLong(Long.valueOf(r2.denominator), 10);
    }

    public static boolean notEqual(RationalLong r1, RationalLong r2) {
        return !areEqual(r1, r2);
    }

    public boolean equals(Object o) {
        return areEqual(this,  BitUtil.safeCast(o, RationalLong.class));
    }

    public int hashCode() {
        // XOR of the two converted longs, then converted to int, so equal fractions always hash
        // alike.
        return BitUtil.toInt(BitUtil.toLong(this.numerator, 10) ^ BitUtil.toLong(this.denominator, 10), 10);
    }
}
