/*
 * Static helpers for 64-bit integers: range constants, a three-way comparison, equality, hashing,
 * and wrappers that pass parsing to Int64Parser and formatting to NumberFormatter. The Object
 * overloads accept only a boxed Long and unwrap it through ObjectConverter before comparing.
 * tryParse turns a parse failure into a false return and uses a one-element array as the output
 * slot.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.numbers.Int64Parser;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.runtime.HelperClass;

@HelperClass
public final class Int64Helper
{
    public static final long MaxValue = 9223372036854775807L;
    public static final long MinValue = -9223372036854775808L;

    /**
     * Returns exactly -1, 0 or 1 instead of a difference, so the result cannot overflow for
     * operands such as MinValue and MaxValue.
     */
    public static int compare(long number, long other)
    {
        if (number < other)
        {
            return -1;
        }

        if (number > other)
        {
            return 1;
        }

        return 0;
    }

    /**
     * Null counts as smaller than any number; a boxed value of any other class, even Integer,
     * throws instead of being widened.
     */
    public static int compare(long number, Object value)
    {
        if (value == null)
        {
            return 1;
        }

        if (value.getClass() != Long.class)
        {
            throw new ArgumentException("Object must be of type Int64");
        }

        long other = ObjectConverter.toInt64(value);

        if (number < other)
        {
            return -1;
        }

        if (number > other)
        {
            return 1;
        }

        return 0;
    }

    public static boolean areEqual(long number, long other)
    {
        return number == other;
    }

    /**
     * Returns false for null and for any boxed type other than Long.
     */
    public static boolean areEqual(long number, Object value)
    {
        if (value != null && value.getClass() == Long.class)
        {
            return ObjectConverter.toInt64(value) == number;
        }

        return false;
    }

    /**
     * Folds the high 32 bits onto the low 32 with XOR, the same scheme as Long.hashCode; for
     * example 4294967297 (high word 1, low word 1) hashes to 0.
     */
    public static int hashCodeOf(long number)
    {
        return (int)number ^ (int)(number >> 32);
    }

    public static int getMaxStringLength()
    {
        return 11;
    }

    /**
     * Only RuntimeSystemException is caught; on that failure result[0] keeps whatever it held
     * before and false is returned, while other exceptions propagate.
     */
    public static boolean tryParse(String text, int styles, FormatProvider provider, long[] result)
    {
        try
        {
            result[0] = Int64Helper.parse(text, styles, provider);
            return true;
        }
        catch (RuntimeSystemException e)
        {
            return false;
        }
    }

    /**
     * Parses with the fixed style value 7 under the current read-only number format.
     */
    public static boolean tryParse(String text, long[] result)
    {
        return tryParse(text, 7, NumberFormatInfo.getCurrentReadOnly(), result);
    }

    public static long parse(String text)
    {
        return Int64Parser.parse(text);
    }

    public static long parse(String text, FormatProvider provider)
    {
        return Int64Parser.parse(text);
    }

    public static long parse(String text, int styles)
    {
        return Int64Parser.parse(text, styles);
    }

    public static long parse(String text, int styles, FormatProvider provider)
    {
        return Int64Parser.parse(text, styles, provider);
    }

    public static String formatInt64(long number)
    {
        return NumberFormatter.formatInt64(null, number, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatInt64(long number, FormatProvider provider)
    {
        return NumberFormatter.formatInt64(null, number, provider);
    }

    public static String formatInt64(long number, String format)
    {
        return NumberFormatter.formatInt64(format, number, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatInt64(long number, String format, FormatProvider provider)
    {
        return NumberFormatter.formatInt64(format, number, provider);
    }
}
