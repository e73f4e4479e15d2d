/*
 * Represents a fraction as a pair of int fields and converts it to float or double by plain
 * division. fromDouble and fromFloat build one from a floating-point number with a stepwise search
 * that starts at 1/1 and adjusts the numerator and denominator until the quotient lies within a
 * tolerance. Equality, hashing and the text form all work on the stored parts as they are, with no
 * reduction, so 1/2 and 2/4 are distinct values.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

public class RationalInt {
    /**
     * Gap used by the one-argument overloads; a smaller gap forces larger denominators and more
     * loop passes.
     */
    public static final double DEFAULT_TOLERANCE = 1.0E-6;
    private int denominator;
    private int numerator;

    /**
     * Both fields stay zero and there are no setters, so such an instance remains 0/0.
     */
    public RationalInt() {
    }

    public RationalInt(int numerator) {
        this.numerator = numerator;
        this.denominator = 1;
    }

    public RationalInt(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public int getDenominator() {
        return this.denominator;
    }

    public int getNumerator() {
        return this.numerator;
    }

    public float floatValue() {
        return BitUtil.toFloat(this.numerator, 9) / this.denominator;
    }

    public double doubleValue() {
        return BitUtil.toDouble(this.numerator, 9) / this.denominator;
    }

    /**
     * The numerator grows while the guess is low; on overshoot the denominator grows by one and
     * the numerator is recomputed as the rounded product. For 2.5 the guesses run 1/1, 2/1, 3/1
     * (too high), then denominator 2 with numerator round(5.0) = 5, ending at 5/2.
     */
    public static RationalInt fromDouble(double doubleValue, double delta) {
        int num = 1;
        int den = 1;
        // Step the numerator up, or the denominator with a rescaled numerator, until within delta
        double testValue = num / den;
        while (MathUtil.abs(testValue - doubleValue) > delta) {
            if (testValue < doubleValue) {
                num++;
            } else {
                den++;
                num = BitUtil.toInt(MathUtil.round(doubleValue * den), 14);
            }
            // The numerator is cast to double so the quotient keeps its fraction; integer division
            // could never land between whole numbers.
            testValue = ((double) num) / BitUtil.toDouble(den, 9);
        }
        return new RationalInt(num, den);
    }

    public static RationalInt fromDouble(double doubleValue) {
        return fromDouble(doubleValue, DEFAULT_TOLERANCE);
    }

    /**
     * Same search as fromDouble, but the target is the float widened to double, so the result
     * approximates the float's stored value.
     */
    public static RationalInt fromFloat(float floatValue, double delta) {
        int num = 1;
        int den = 1;
        // Step the numerator up, or the denominator with a rescaled numerator, until within delta
        double testValue = num / den;
        while (MathUtil.abs(testValue - ((double) floatValue)) > delta) {
            if (testValue < ((double) floatValue)) {
                num++;
            } else {
                den++;
                num = BitUtil.toInt(MathUtil.round(floatValue * den), 14);
            }
            testValue = ((double) num) / BitUtil.toDouble(den, 9);
        }
        return new RationalInt(num, den);
    }

    public static RationalInt fromFloat(float floatValue) {
        return fromFloat(floatValue, DEFAULT_TOLERANCE);
    }

    public String toString() {
        return StringUtil.concat(new Object[]{DoubleHelper.formatDouble(doubleValue(), "F2"), " (", Int32Utils.formatInt(this.numerator), "/", Int32Utils.formatInt(this.denominator),  BitUtil.box(')')});
    }

    /**
     * Two nulls are equal and a single null is unequal; otherwise both fields must match exactly.
     */
    public static boolean areEqual(RationalInt r1, RationalInt r2) {
        if (TypeUtils.isSameReference(r1, null) || TypeUtils.isSameReference(r2, null)) {
            return TypeUtils.isSameReference(r1, null) && TypeUtils.isSameReference(r2, null);
        }
        return r1.numerator == r2.numerator && r1.denominator == r2.denominator;
    }

    public static boolean notEqual(RationalInt r1, RationalInt r2) {
        return !areEqual(r1, r2);
    }

    public boolean equals(Object o) {
        // The safeCast result goes through areEqual, so whenever safeCast yields null the answer
        // is false.
        return areEqual(this,  BitUtil.safeCast(o, RationalInt.class));
    }

    public int hashCode() {
        // Equal fields give equal hashes, as equals requires, but distinct fractions can collide:
        // 1/2 and 2/1 both give 3.
        return this.numerator ^ this.denominator;
    }
}
