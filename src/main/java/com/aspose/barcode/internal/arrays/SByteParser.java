package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.numbers.NumberParser;

/**
 * The members of the C# sbyte type for a value kept in a Java byte, -128 to 127.
 */
public final class SByteParser
{
    private SByteParser() { }

    public static int toInt(byte value) { return value; }

    public static String format(byte value, FormatProvider provider) { return NumberFormatter.format(null, value, provider); }

    /** Hexadecimal formats show the 8 bits of the value, as .NET does for sbyte. */
    public static String format(byte value, String format, FormatProvider provider)
    {
        boolean hex = format != null && format.length() > 0 && Character.toUpperCase(format.charAt(0)) == 'X';
        // -1 is passed as 255, so a hex format shows only its 8 bits.
        return NumberFormatter.format(format, hex ? value & 0xFF : value, provider);
    }

    public static byte parse(String s, int styles, FormatProvider provider)
    {
        // The bounds passed are the sbyte range, -128 to 127.
        return (byte) NumberParser.parse(s, styles, provider, Byte.MIN_VALUE, Byte.MAX_VALUE);
    }
}
