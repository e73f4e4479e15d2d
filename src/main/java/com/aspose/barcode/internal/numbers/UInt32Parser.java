/*
 * Parses text into an unsigned 32-bit value held in a long by passing each overload to
 * NumberParser with a bit width of 32.
 */
package com.aspose.barcode.internal.numbers;

import com.aspose.barcode.internal.datetime.FormatProvider;

/** Parses a C# uint, returned in a long. */
public final class UInt32Parser
{
    private UInt32Parser() { }

    public static long parse(String s) { return parse(s, NumberParser.INTEGER, null); }
    public static long parse(String s, FormatProvider provider) { return parse(s, NumberParser.INTEGER, provider); }
    public static long parse(String s, int styles) { return parse(s, styles, null); }
    /**
     * NumberParser.unsigned rejects negative, fractional and wider values, so "4294967295" parses
     * but "4294967296", which needs 33 bits, throws OverflowException.
     */
    public static long parse(String s, int styles, FormatProvider provider) { return NumberParser.parseUnsigned(s, styles, provider, 32); }
}
