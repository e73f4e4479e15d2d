/*
 * Static helpers that treat an int as an unsigned 16-bit value in 0..65535 for comparison,
 * equality, range validation, parsing and formatting. The compare, areEqual, validate and format
 * methods first call checkRange, which throws OverflowException for an out-of-range int. Parsing
 * goes to NumberParser and formatting to NumberFormatter, which uses the current culture when no
 * provider is given.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.numbers.NumberParser;
import com.aspose.barcode.internal.runtime.StaticClass;

@StaticClass
public final class UInt16Utils
{
    /**
     * Inclusive bounds used by checkRange: 65535 passes, while 65536 and -1 throw.
     */
    public static final int MaxValue = 65535;
    public static final int MinValue = 0;

    public static int compare(int value1, int value2)
    {
        // Both arguments are range-checked before they are compared, so compare(70000, 1) throws
        // instead of returning 1.
        UInt16Utils.checkRange(value1);
        UInt16Utils.checkRange(value2);
        if (value1 < value2)
            return -1;
        else if (value1 > value2)
            return 1;
        else
            return 0;
    }

    public static int compare(int value1, Object value2)
    {
        UInt16Utils.checkRange(value1);
        // A null object ranks below any valid value; only Integer or Short objects are accepted,
        // and any other boxed type, Long included, throws ArgumentException.
        if (value2 == null)
            return 1;
        if (value2.getClass() != Integer.class && value2.getClass() != Short.class)
            throw new ArgumentException("Object must be of type Int16");

        // The boxed value is converted by ObjectConverter.toUInt16 before it is compared with
        // value1.
        int value2c = ObjectConverter.toUInt16(value2);
        if (value1 < value2c)
            return -1;
        else if (value1 > value2c)
            return 1;
        else
            return 0;
    }

    public static boolean areEqual(int value1, int value2)
    {
        UInt16Utils.checkRange(value1);
        UInt16Utils.checkRange(value2);
        return value1 == value2;
    }

    public static boolean areEqual(int value1, Object value2)
    {
        UInt16Utils.checkRange(value1);
        // Unlike compare, a null or wrongly typed object gives false instead of an exception.
        if (value2 == null || (value2.getClass() != Integer.class && value2.getClass() != Short.class))
            return false;
        else
            return ObjectConverter.toUInt16(value2) == value1;
    }

    /**
     * Checks that the value lies within unsigned short bounds and returns it unchanged.
     */
    public static int validate(int value)
    {
        // Returns its input unchanged, so it works as an inline guard: validate(500) returns 500,
        // and validate(-1) throws.
        checkRange(value);
        return value;
    }

    public static int getBitSize()
    {
        // This returns Short.SIZE (16), the width of the unsigned short range.
        return Short.SIZE;
    }

    public static int parse(String s) {
        return NumberParser.parse(s);
    }

    public static int parse(String s, int hint) {
        return NumberParser.parse(s, hint);
    }

    public static int parse(String s, FormatProvider provider) {
        return NumberParser.parse(s, provider);
    }

    public static int parse(String s, int hint, FormatProvider provider) {
        return NumberParser.parse(s, hint, provider);
    }

    /**
     * Any exception from parsing is caught, 0 is stored and false is returned; result must be
     * non-null with at least one element, because both paths write result[0].
     */
    public static boolean tryParse(String s, int hint, FormatProvider provider, int[] result) {
        try {
            result[0] = parse(s, hint, provider);
            return true;
        } catch (Exception e) {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParse(String s, int[] result) {
        // Passes the fixed hint 7 and the current culture to the four-argument overload.
        return tryParse(s, 7, CultureInfo.getCurrentCulture(), result);
    }

    public static String format(int value) {
        checkRange(value);
        // A null format string is handed to NumberFormatter, which then chooses the format.
        return NumberFormatter.format(null, value, CultureInfo.getCurrentCulture());
    }

    public static String format(int value, FormatProvider provider) {
        checkRange(value);
        return NumberFormatter.format(null, value, provider);
    }

    public static String format(int value, String format) {
        checkRange(value);
        return NumberFormatter.format(format, value, CultureInfo.getCurrentCulture());
    }

    public static String format(int value, String format, FormatProvider provider) {
        checkRange(value);
        return NumberFormatter.format(format, value, provider);
    }

    private static void checkRange(int value) {
        // Both bounds are inclusive, so 0 and 65535 pass the check.
        if (value > MaxValue || value < MinValue)
            throw new OverflowException();
    }
}
