package com.aspose.barcode.internal.numerics;

import java.math.BigInteger;

/**
 * The C# BigInteger members: Parse of a decimal string, and ToByteArray, which is little-endian.
 */
public final class BigIntegerUtils
{
    private BigIntegerUtils() { }

    public static BigInteger parse(String s) { return new BigInteger(s.trim()); }

    public static byte[] toByteArray(BigInteger value)
    {
        byte[] b = value.toByteArray();
        // Java's bytes are big-endian two's complement, so reversing them in place turns 256 from
        // 01 00 into 00 01.
        for (int i = 0, j = b.length - 1; i < j; i++, j--)
        {
            byte t = b[i];
            b[i] = b[j];
            b[j] = t;
        }
        return b;
    }
}
