package com.aspose.barcode.internal.text;

import com.aspose.barcode.internal.arrays.Decimal;

/**
 * Culture-invariant text forms of the XML schema numeric types.
 */
public final class TextConvert
{
    private TextConvert()
    {
    }

    /**
     * Optional sign, digits and decimal point, with surrounding white space allowed.
     */
    public static Decimal parseDecimal(String s)
    {
        return Decimal.parseWithStyle(s, 39);
    }

    /**
     * Optional sign and digits only, with surrounding white space allowed.
     */
    public static Decimal parseInteger(String s)
    {
        return Decimal.parseWithStyle(s, 7);
    }

    public static int parseInt(String s)
    {
        // trim drops leading and trailing chars up to space. A leading + or - is accepted, and
        // text outside the type's range throws NumberFormatException.
        return Integer.parseInt(s.trim());
    }

    public static long parseLong(String s)
    {
        // Same rules as parseInt, with the long range.
        return Long.parseLong(s.trim());
    }

    public static String format(Decimal value)
    {
        return value.toString();
    }

    public static String format(int value)
    {
        return Integer.toString(value);
    }

    public static String format(long value)
    {
        return Long.toString(value);
    }
}
