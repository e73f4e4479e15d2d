package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.util.BitUtil;

public class Rational2 
    {
        /**
         * Tolerance used by fromDouble and fromFloat.
         */
        public static final double DEFAULT_EPSILON = 0.000001;

        private int denominator;
        private int numerator;

        /**
         * The rational format consists of 2 numbers. N/M. The upper number - numerator and the lower - denominator.
         */
        public Rational2() {
        }

        /**
         * Initializes the Rational2 class.
         *
         * @param numerator The numerator.
         */
        public Rational2(int numerator) {
            this.numerator = numerator;
            denominator = 1;
        }

        /**
         * Initializes the Rational2 class.
         *
         * @param numerator The numerator.
         * @param denominator The denominator.
         */
        public Rational2(int numerator, int denominator) {
            this.numerator = numerator;
            this.denominator = denominator;
        }

        /**
         * The lower number.
         */
        public final int getDenominator() {
            return denominator;
        }

        /**
         * The upper number.
         */
        public final int getNumerator() {
            return numerator;
        }

        /**
         * Converts rational to float.
         *
         * @return Converted rational.
         */
        public final float toFloat() {
            return (float)numerator/ denominator;
        }

        /**
         * Converts rational to double.
         *
         * @return Converted rational.
         */
        public final double toDouble() {
            return (double)numerator/ denominator;
        }

        /**
         * Creates rational from double.
         *
         * @param value The value.
         * @param epsilon The epsilon.
         * @return The result rational.
         */
        public static Rational2 fromDoubleWithTolerance(double value, double epsilon) {
            int numerator = 1, denominator = 1;
            // Searches upward from 1/1: the numerator grows while below the value, otherwise the
            // denominator grows and the numerator is rounded. For 0.5: 1/1 is too big, giving 1/2,
            // which matches. The search never ends for zero or negative values, and tiny epsilons
            // can run for a long time.
            while (MathUtil.abs((double)numerator/denominator - value) > epsilon) {
                if ((double)numerator/denominator < value)
                    numerator++;
                else
                    numerator = BitUtil.castToInt(MathUtil.round(value * (++denominator)), 14);
            }
            return new Rational2(numerator, denominator);
        }

        /**
         * Creates rational from double with 0.000001 as default epsilon value.
         *
         * @param value The value.
         * @return The result rational2 value.
         */
        public static Rational2 fromDouble(double value) {
            return fromDoubleWithTolerance(value, DEFAULT_EPSILON);
        }

        /**
         * Creates rational from float.
         *
         * @param value The value.
         * @param epsilon The epsilon.
         * @return The result rational2.
         */
        public static Rational2 fromFloatWithTolerance(float value, double epsilon) {
            int numerator = 1, denominator = 1;
            // Same search as fromDoubleWithTolerance, using the float widened to double.
            while (MathUtil.abs((double)numerator/denominator - value) > epsilon) {
                if ((double)numerator/denominator < value)
                    numerator++;
                else
                    numerator = BitUtil.castToInt(MathUtil.round(value * (++denominator)), 14);
            }
            return new Rational2(numerator, denominator);
        }

        /**
         * Creates rational from float with 0.000001 as default epsilon value.
         *
         * @param value The value.
         * @return The result rational2 value.
         */
        public static Rational2 fromFloat(float value) {
            return fromFloatWithTolerance(value, DEFAULT_EPSILON);
        }

        /**
         * Returns string info about current rational and its double value.
         *
         * @return Info string.
         */
        @Override
        public String toString() {
            return StringUtil.concat(new Object[]{DoubleHelper.formatDouble(toDouble(), "F2"), " (", Int32Utils.formatInt(numerator), "/", Int32Utils.formatInt(denominator), Character.valueOf(')')});
        }

        /**
         * Compares two Rational2 values.
         *
         * @param x The x.
         * @param y The y.
         * @return <strong>true</strong> if same numerators and denominators or both are null; otherwise, <strong>false</strong>.
         */
        public static boolean isEqual(Rational2 x, Rational2 y) {
            // Two nulls are equal, and a null is never equal to a non-null. Fractions are compared
            // field by field, so 1/2 does not equal 2/4.
            return (!TypeUtils.isSameReference(x, null) && !TypeUtils.isSameReference(y, null)) ? x.numerator == y.numerator && x.denominator == y.denominator : ((TypeUtils.isSameReference(x, null) && TypeUtils.isSameReference(y, null)) ? true : false);
        }

        /**
         * Compares two Rational2 values for inequality.
         *
         * @param x The x.
         * @param y The y.
         */
        public static boolean isNotEqual(Rational2 x, Rational2 y) {
            return !isEqual(x, y);
        }

        /**
         * Determines whether the specified object is a Rational2 equal to this instance.
         *
         * @param obj The object to compare with the current instance.
         */
        @Override
        public boolean equals(Object obj) {
            // A non-Rational2 argument becomes null here, so it is unequal to this instance.
            return isEqual(this, BitUtil.asType(obj, Rational2.class));
        }

        /**
         * Returns a hash code for this instance.
         *
         * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table. 
         *
         */
        @Override
        public int hashCode() {
            // Consistent with equals, since equal fields give equal hashes; 1/2 and 2/1 collide.
            return numerator ^ denominator;
        }
    }
