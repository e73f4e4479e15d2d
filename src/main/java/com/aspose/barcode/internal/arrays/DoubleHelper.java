/*
 * Static helpers for double values: constants for the extreme and special values, a three-way
 * comparison and an equality test that treat NaN as equal to itself, hashing, and thin wrappers
 * that pass parsing to DoubleParser and formatting to NumberFormatter. Comparison and equality
 * check the special values through isNaN and the infinity tests before falling back to the
 * ordinary relational operators. The tryParse overloads wrap parse so that a failure comes back as
 * false plus a zero in the output slot instead of an exception.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.numbers.DoubleParser;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.runtime.HelperClass;

@HelperClass
public final class DoubleHelper
{
    /**
     * Equal to Double.MIN_VALUE, the smallest positive subnormal double, and not a tolerance for
     * approximate comparison.
     */
    public static final double Epsilon = 5E-324;
    public static final double MaxValue = Double.MAX_VALUE;
    public static final double NegativeMaxValue = -Double.MAX_VALUE;
    /**
     * Floating-point division by zero yields NaN and the infinities rather than throwing, so these
     * constants hold the exact special values.
     */
    public static final double NaN = 0.0d / 0.0;
    public static final double NegativeInfinity = -1.0d / 0.0;
    public static final double PositiveInfinity = 1.0d / 0.0;

    /**
     * Orders NaN below every other value, including negative infinity, and equal to another NaN;
     * for example compare(1.0, NaN) returns 1 and compare(NaN, -Infinity) returns -1.
     */
    public static int compare(double number, double other)
    {
        if (DoubleHelper.isPositiveInfinity(number) && DoubleHelper.isPositiveInfinity(other))
        {
            return 0;
        }

        if (DoubleHelper.isNegativeInfinity(number) && DoubleHelper.isNegativeInfinity(other))
        {
            return 0;
        }

        // NaN has to be handled here because every relational operator is false for NaN, and the
        // checks below would otherwise fall through to 0.
        if (DoubleHelper.isNaN(other))
        {
            if (DoubleHelper.isNaN(number))
            {
                return 0;
            }

            return 1;
        }
        else if (DoubleHelper.isNaN(number) && !DoubleHelper.isNaN(other))
        {
            return -1;
        }
        else if (number > other)
        {
            return 1;
        }
        else if (number < other)
        {
            return -1;
        }

        // Reached for equal finite values, and also for 0.0 against -0.0, since the operators
        // above treat those two as equal.
        return 0;
    }

    /**
     * Null sorts below any double, so a null argument yields 1; a non-null argument whose runtime
     * class is not exactly Double throws instead of being converted.
     */
    public static int compare(double number, Object value)
    {
        if (value == null)
        {
            return 1;
        }
        else if (value.getClass() != Double.class)
        {
            throw new ArgumentException("Value is not a System.Double");
        }

        double other = ObjectConverter.toDouble(value);

        if (DoubleHelper.isPositiveInfinity(number) && DoubleHelper.isPositiveInfinity(other))
        {
            return 0;
        }

        if (DoubleHelper.isNegativeInfinity(number) && DoubleHelper.isNegativeInfinity(other))
        {
            return 0;
        }

        if (DoubleHelper.isNaN(other))
        {
            return DoubleHelper.isNaN(number) ? 0 : 1;
        }
        else if (DoubleHelper.isNaN(number) && !DoubleHelper.isNaN(other))
        {
            return -1;
        }
        else if (number > other)
        {
            return 1;
        }
        else if (number < other)
        {
            return -1;
        }

        return 0;
    }

    /**
     * Unlike ==, this reports two NaNs as equal; 0.0 and -0.0 are also equal here because == is
     * tried first.
     */
    public static boolean areEqual(double number, double other)
    {
        return other == number || DoubleHelper.isNaN(other) && DoubleHelper.isNaN(number);
    }

    /**
     * Returns false rather than throwing for null or a non-Double argument, unlike the Object
     * overload of compare.
     */
    public static boolean areEqual(double number, Object value)
    {
        if (value == null || value.getClass() != Double.class)
        {
            return false;
        }

        return areEqual(number, ObjectConverter.toDouble(value));
    }

    /**
     * Delegates to Double.hashCode, which hashes the raw bit pattern, so 0.0 and -0.0 give
     * different codes.
     */
    public static int hashCodeOf(double number)
    {
        return new Double(number).hashCode();
    }

    public static int getMaxStringLength()
    {
        return 14;
    }

    public static boolean isInfinity(double number)
    {
        return number == DoubleHelper.PositiveInfinity || number == DoubleHelper.NegativeInfinity;
    }

    public static boolean isNaN(double number)
    {
        return Double.isNaN(number);
    }

    public static boolean isNegativeInfinity(double number)
    {
        return number == DoubleHelper.NegativeInfinity;
    }

    public static boolean isPositiveInfinity(double number)
    {
        return number == DoubleHelper.PositiveInfinity;
    }

    public static double parse(String text)
    {
        return DoubleParser.parse(text);
    }

    public static double parse(String text, int styles)
    {
        return DoubleParser.parse(text, styles);
    }

    public static double parse(String text, FormatProvider provider)
    {
        return DoubleParser.parse(text, provider);
    }

    public static double parse(String text, int styles, FormatProvider provider)
    {
        return DoubleParser.parse(text, styles, provider);
    }

    public static String formatDouble(double number)
    {
        return NumberFormatter.formatDouble("G", number, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatDouble(double number, FormatProvider provider)
    {
        return NumberFormatter.formatDouble(null, number, NumberFormatInfo.getInstance(provider));
    }

    public static String formatDouble(double number, String format)
    {
        return NumberFormatter.formatDouble(format, number, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatDouble(double number, String format, FormatProvider provider)
    {
        return NumberFormatter.formatDouble(format, number, NumberFormatInfo.getInstance(provider));
    }

    /**
     * Only index 0 of result is written: the parsed value on success, or 0.0 when parsing throws
     * any exception.
     */
    public static boolean tryParse(String text, int styles, FormatProvider provider, double[] result)
    {
        try
        {
            result[0] = DoubleHelper.parse(text, styles, provider);
            return true;
        }
        catch (Exception e)
        {
            result[0] = 0.0;
            return false;
        }
    }

    /**
     * Parses with the fixed style value 231 under the current read-only number format.
     */
    public static boolean tryParse(String text, double[] result)
    {
        return tryParse(text, 231, NumberFormatInfo.getCurrentReadOnly(), result);
    }
}
