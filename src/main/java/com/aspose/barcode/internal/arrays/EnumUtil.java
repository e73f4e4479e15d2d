/*
 * Static helpers that turn an enum's long value into text by a one-letter format specifier,
 * convert values of several integer widths to int through per-type helper classes, and test
 * whether two enum values are equal.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.StaticClass;

@StaticClass
public final class EnumUtil
{
    public static String format(Class<?> type, long value)
    {
        return EnumBase.toString(type, value);
    }

    public static String format(Class<?> type, long value, String format)
    {
        // A null or empty specifier falls back to "G", so format(type, value, null) gives the same
        // text as the two-argument overload.
        if (format == null || format.length() == 0)
        {
            format = "G";
        }

        // 5: case-insensitive ordinal comparison
        if (StringUtil.compareComparison(format, "G", (short)5) == 0)
        {
            return format(type, value);
        }
        else if (StringUtil.compareComparison(format, "D", (short)5) == 0)
        {
            // "D" ignores the enum type and writes the raw long as a number.
            return Int64Helper.formatInt64(value);
        }
        else if (StringUtil.compareComparison(format, "X", (short)5) == 0)
        {
            // The caller's specifier is passed on as given, so a lowercase "x" that matched
            // case-insensitively reaches Int64Helper unchanged.
            return Int64Helper.formatInt64(value, format);
        }
        else if (StringUtil.compareComparison(format, "F", (short)5) == 0)
        {
            // "F" takes the same path as "G" here and yields identical text.
            return format(type, value);
        }
        else
        {
            // Any other specifier ends here, including longer strings such as "G2", because each
            // check compares the whole string.
            throw new InvalidItemFormatException("Invalid Enum Format Specification");
        }
    }

    @Deprecated
    public String format(Class<?> type, long value, FormatProvider provider)
    {
        return format(type, value);
    }

    @Deprecated
    public String format(Class<?> type, long value, String format, FormatProvider provider)
    {
        return format(type, value, format);
    }

    public static int toInt(byte value)
    {
        return SByteParser.toInt(value);
    }

    public static int toInt2(byte value)
    {
        return ByteConverter2.toInt(value);
    }

    public static int toInt(short value)
    {
        return Int16Utils.hashOf(value);
    }

    public static int toInt(int value)
    {
        // Goes through UInt16Utils.validate, so a value outside 0..65535 throws OverflowException
        // instead of being returned.
        return UInt16Utils.validate(value);
    }

    public static int toInt2(int value)
    {
        return Int32Utils.asInt(value);
    }

    public static int toInt(long value)
    {
        return UInt32.toInt(value);
    }

    public static int toInt2(long value)
    {
        return Int64Helper.hashCodeOf(value);
    }

    public static int toInt3(long value)
    {
        return UInt64Parser.toInt(value);
    }

    public static boolean areEqualValues(
            Class<?> type1, long value1,
            Class<?> type2, long value2)
    {
        // Values of two different enum types are never equal, even when the numbers match; both
        // types must be non-null, equal, and reported as an enum by BitUtil.
        return type1 != null
                && type2 != null
                && type1.equals(type2)
                && BitUtil.getTypeInfo(type1).isEnum()
                && value1 == value2;
    }
}
