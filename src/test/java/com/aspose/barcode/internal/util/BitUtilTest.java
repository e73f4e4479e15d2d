/*
 * Checks the C#-style conversions in BitUtil, chosen by a numeric type code, and MathUtil
 * rounding. Conversions cover wrap-around narrowing, unsigned readings and truncation of floating
 * values toward zero. Rounding is banker's rounding, and the boxing helpers handle casts and type
 * tests.
 */
package com.aspose.barcode.internal.util;

import com.aspose.barcode.internal.arrays.MathUtil;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BitUtilTest
{
    @Test
    public void castsFollowCSharpUncheckedRules()
    {
        // a C# byte held in a Java byte is unsigned (type code 6)
        assertEquals(200, BitUtil.toInt((byte) 200, 6));
        // Read as signed, the same bits give 200 - 256 = -56.
        assertEquals(-56, BitUtil.toInt((byte) 200, 5));
        // narrowing wraps around
        assertEquals((byte) 0x34, BitUtil.toByte(0x1234, 9));
        // -1 read as 16 or 32 unsigned bits is all ones.
        assertEquals(0xFFFF, BitUtil.toUInt16(-1, 9));
        assertEquals(0xFFFFFFFFL, BitUtil.toUInt32(-1, 9));
        assertEquals(-1, BitUtil.toInt(0xFFFFFFFFL, 10));
        // floating values are truncated toward zero
        assertEquals(2, BitUtil.toInt(2.9, 14));
        assertEquals(-2, BitUtil.toInt(-2.9, 14));
        // The sum is exactly 127.5, which truncates to 127 instead of rounding up.
        assertEquals(127, BitUtil.toInt(127.5 + 0.5 - 0.5, 14));
        // 255.7 truncates to 255, whose byte bit pattern is (byte) -1.
        assertEquals((byte) 255, BitUtil.toByte(255.7, 14));
        assertEquals(3, BitUtil.toInt(Float.valueOf(3.99f), 13));
        // UInt64 source converted to double is unsigned
        assertEquals(18446744073709551615.0, BitUtil.toDouble(-1L, 12), 0.0);
    }

    @Test
    public void roundUsesBankersRounding()
    {
        assertEquals(2.0, MathUtil.round(2.5), 0.0);
        assertEquals(4.0, MathUtil.round(3.5), 0.0);
        assertEquals(-2.0, MathUtil.round(-2.5), 0.0);
        assertEquals(2, MathUtil.round(2.5f));
        // 0.125 is exact in binary, so this is a true tie and goes to the even digit, 2.
        assertEquals(0.12, MathUtil.round(0.125, 2), 1e-12);
        assertEquals(3.0, MathUtil.ceiling(2.1), 0.0);
        assertEquals(2.0, MathUtil.floor(2.9), 0.0);
    }

    @Test
    public void typeTestsAndCasts()
    {
        // cast returns the boxed Integer for the primitive class.
        assertEquals(Integer.valueOf(5), BitUtil.cast(5, int.class));
        assertEquals(null, BitUtil.as("x", Integer.class));
        // A boxed value counts as an instance of its primitive class.
        assertEquals(Boolean.TRUE, BitUtil.isInstance(5, int.class));
        assertEquals(0L, BitUtil.defaultValueOf(long.class));
    }
}
