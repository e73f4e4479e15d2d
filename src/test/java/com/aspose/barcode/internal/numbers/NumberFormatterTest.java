/*
 * Checks .NET-style number formatting and parsing with the invariant provider. Formatting covers
 * general, fixed, custom, hexadecimal and zero-padded formats plus unsigned 64-bit output. Parsing
 * covers whitespace, hex and grouping input, and an int parse that overflows.
 */
package com.aspose.barcode.internal.numbers;

import com.aspose.barcode.internal.datetime.FormatProvider;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberFormatterTest
{
    private static final FormatProvider INV = FormatProvider.getInvariant();

    @Test
    public void standardAndCustomFormats()
    {
        assertEquals("2", NumberFormatter.formatDouble(null, 2.0, INV));
        // With no format, large and small values switch to exponent form with at least two
        // exponent digits.
        assertEquals("1E+15", NumberFormatter.formatDouble(null, 1e15, INV));
        assertEquals("1E-05", NumberFormatter.formatDouble(null, 0.00001, INV));
        // The nearest double to 2.345 lies slightly below it, yet F2 still gives 2.35.
        assertEquals("2.35", NumberFormatter.formatDouble("F2", 2.345, INV));
        assertEquals("1.235", NumberFormatter.formatDouble("0.###", 1.23456, INV));
        assertEquals("1,234,567.89", NumberFormatter.formatDouble("#,##0.00", 1234567.891, INV));
        assertEquals("FF", NumberFormatter.format("X2", 255, INV));
        // Lowercase x on -1 prints the full 32-bit two's-complement pattern.
        assertEquals("ffffffff", NumberFormatter.format("x", -1, INV));
        assertEquals("-005", NumberFormatter.format("D3", -5, INV));
        // -1L read as an unsigned 64-bit value is 2^64 - 1.
        assertEquals("18446744073709551615", NumberFormatter.formatUInt64(null, -1L, INV));
    }

    @Test
    public void parsing()
    {
        assertEquals(-12, NumberParser.parse(" -12 "));
        // The eight hex digits come back as -1, the signed reading of that 32-bit pattern.
        assertEquals(-1, NumberParser.parse("FFFFFFFF", 515));
        assertEquals(1234.5, DoubleParser.parse("1,234.5", INV), 0.0);
        // 2^32 - 1 does not fit an int, hence the long result.
        assertEquals(4294967295L, UInt32Parser.parse("4294967295"));
    }

    @Test(expected = com.aspose.barcode.internal.exceptions3.OverflowException.class)
    public void intOverflowThrows()
    {
        // 3000000000 exceeds Integer.MAX_VALUE, 2147483647.
        NumberParser.parse("3000000000");
    }
}
