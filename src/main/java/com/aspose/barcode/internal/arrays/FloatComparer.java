/*
 * Static helpers that give a Java float the .NET Single behaviour for hashing, ordering, NaN and
 * infinity tests, text formatting and parsing. Formatting goes through
 * NumberFormatter.formatSingle and parsing through DoubleParser, whose double result is narrowed
 * to float. The class keeps no state, and its many aliases forward to a few core methods.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.FormatException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.numbers.DoubleParser;
import com.aspose.barcode.internal.numbers.NumberFormatter;

/**
 * The members of the C# float type: hash code, comparison, text and parsing as .NET has them.
 */
public final class FloatComparer
{
    private FloatComparer() { }

    /** Single.GetHashCode: the bits of the value, and 0 for both zeros. */
    public static int getHashCode(float value) { return value == 0 ? 0 : Float.floatToRawIntBits(value); }
    public static int hashOf(float value) { return getHashCode(value); }
    public static int hash(float value) { return getHashCode(value); }
    public static int toBits(float value) { return getHashCode(value); }

    /** Single.CompareTo: NaN is below every number and equal to itself; the two zeros are equal. */
    public static int compare(float a, float b)
    {
        // Falls through the three comparisons only when at least one side is NaN. Traced:
        // compare(NaN, 1f) gives -1, compare(1f, NaN) gives 1, compare(NaN, NaN) gives 0, and
        // compare(-0f, 0f) gives 0 because == is true.
        if (a < b) return -1;
        if (a > b) return 1;
        if (a == b) return 0;
        return Float.isNaN(a) ? (Float.isNaN(b) ? 0 : -1) : 1;
    }

    public static boolean isNaN(float value) { return Float.isNaN(value); }
    public static boolean isUndefined(float value) { return Float.isNaN(value); }
    public static boolean isUnbounded(float value) { return Float.isInfinite(value); }
    public static boolean isNegativeInfinity(float value) { return value == Float.NEGATIVE_INFINITY; }
    public static boolean isPositiveInfinity(float value) { return value == Float.POSITIVE_INFINITY; }

    /**
     * These overloads pass null for the format string, and the first also passes null for the
     * provider; toInvariantString supplies the invariant provider instead.
     */
    public static String format(float value) { return NumberFormatter.formatSingle(null, value, null); }
    public static String format(float value, FormatProvider provider) { return NumberFormatter.formatSingle(null, value, provider); }
    public static String format(float value, String format, FormatProvider provider) { return NumberFormatter.formatSingle(format, value, provider); }
    public static String formatFloat(float value) { return format(value); }
    public static String formatFloat(float value, FormatProvider provider) { return format(value, provider); }
    public static String toText(float value) { return format(value); }
    public static String toInvariantString(float value) { return format(value, FormatProvider.getInvariant()); }

    /**
     * The cast narrows by Java rules, so a parsed double too large for float becomes infinity here
     * and is not rejected.
     */
    public static float parse(String s) { return (float) DoubleParser.parse(s); }
    public static float parseFloat(String s) { return parse(s); }
    public static float parse(String s, int styles, FormatProvider provider) { return (float) DoubleParser.parse(s, styles, provider); }

    /** Single.TryParse: false and 0 in result[0] when s is not a number. */
    public static boolean matchesFloatsWith(String s, int styles, FormatProvider provider, float[] result)
    {
        try
        {
            // A null string does not throw: it stores 0 and returns false. Only FormatException
            // and OverflowException are caught, so any other exception from parsing propagates to
            // the caller.
            result[0] = s == null ? 0 : parse(s, styles, provider);
            return s != null;
        }
        catch (FormatException | OverflowException ex)
        {
            result[0] = 0;
            return false;
        }
    }
}
