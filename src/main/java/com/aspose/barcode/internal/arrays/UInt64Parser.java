/*
 * Static helpers that treat a signed Java long as a .NET ulong, using unsigned comparison,
 * formatting and parsing with a 64-bit width.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.numbers.NumberParser;

/**
 * The members of the C# ulong type for a value kept in a long.
 */
public final class UInt64Parser
{
    private UInt64Parser() { }

    /**
     * Keeps only the low 32 bits, so 0x1_0000_0005L gives 5.
     */
    public static int toInt(long value) { return (int) value; }

    /**
     * Unsigned order: -1L is the largest ulong, so compareUnsigned(-1L, 1L) is positive.
     */
    public static int compareUnsigned(long a, long b) { return Long.compareUnsigned(a, b); }

    public static String format(long value, String format, FormatProvider provider) { return NumberFormatter.formatUInt64(format, value, provider); }

    /**
     * parse and parseCulture pass the same fixed style value and differ only in the provider. The
     * styled overloads take the caller's styles, and those without a provider pass null.
     */
    public static long parse(String s) { return NumberParser.parseUnsigned(s, 7, null, 64); }
    public static long parseCulture(String s, FormatProvider provider) { return NumberParser.parseUnsigned(s, 7, provider, 64); }
    public static long parseStyled(String s, int styles) { return NumberParser.parseUnsigned(s, styles, null, 64); }
    public static long parseWithStyle(String s, int styles, FormatProvider provider) { return NumberParser.parseUnsigned(s, styles, provider, 64); }
}
