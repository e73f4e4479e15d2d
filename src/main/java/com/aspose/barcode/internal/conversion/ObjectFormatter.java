/*
 * Chooses a NumberFormatter routine from the runtime class of the boxed value. Classes are tested
 * in a fixed order and the first match wins; any class not listed is formatted as an int.
 */
package com.aspose.barcode.internal.conversion;

import com.aspose.barcode.internal.arrays.Decimal;
import com.aspose.barcode.internal.arrays.DecimalType;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.numbers.NumberFormatter;

/**
 * Formats a boxed number as .NET formats a value of its type; a Byte is a C# byte, 0 to 255.
 */
public final class ObjectFormatter
{
    private ObjectFormatter() { }

    public static String format(Object value, String format, FormatProvider provider)
    {
        if (value instanceof Double) return NumberFormatter.formatDouble(format, (Double) value, provider);
        if (value instanceof Float) return NumberFormatter.formatSingle(format, (Float) value, provider);
        if (value instanceof Decimal) return NumberFormatter.format(format, (Decimal) value, provider);
        // Masking reads the byte as unsigned, so (byte) -1 is formatted as 255.
        if (value instanceof Byte) return NumberFormatter.format(format, ((Byte) value) & 0xFF, provider);
        // Only hexadecimal formats, in either letter case, read a Short as unsigned: (short) -1
        // with "X" is passed as 65535, while with any other format it falls to the last line as
        // -1.
        if (value instanceof Short && format != null && format.toUpperCase().startsWith("X"))
            return NumberFormatter.format(format, ((Short) value) & 0xFFFF, provider);
        if (value instanceof DecimalType) return format(format, (DecimalType) value, provider);
        if (value instanceof Long) return NumberFormatter.formatInt64(format, (Long) value, provider);
        // A value that is not a Number throws ClassCastException here, and a null value throws
        // NullPointerException.
        return NumberFormatter.format(format, ((Number) value).intValue(), provider);
    }

    public static String format(String format, DecimalType value, FormatProvider provider)
    {
        // The DecimalType's long is handed to the unsigned 64-bit formatter.
        return NumberFormatter.formatUInt64(format, value.longValue(), provider);
    }

    public static DecimalType toDecimalType(long value) { return new DecimalType(value); }
}
