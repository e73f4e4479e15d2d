/*
 * Computes an Adler-32 running checksum over a byte range, resuming from a previous value so data
 * can be summed in pieces. ZlibInflater starts from INITIAL_VALUE and compares the result with a
 * stream's four trailer bytes.
 */
package com.aspose.barcode.internal.compression;

public final class Adler32Checksum
{
	public static final long INITIAL_VALUE = 1L;

	private static final long MODULUS = 65521;
	/**
	 * Bytes summed per chunk before both sums are reduced modulo 65521.
	 */
	private static final int NMAX = 5552;

	public static long update(long startValue, byte[] data, int offset, int length)
	{
		// A null array returns INITIAL_VALUE and discards startValue.
		if (data == null)
		{
			return INITIAL_VALUE;
		}

		// The low 16 bits hold the byte sum s1 and the high 16 bits hold the sum of sums s2.
		long s1 = startValue & 0xFFFF;
		long s2 = (startValue >> 16) & 0xFFFF;

		while (length > 0)
		{
			int n = length < NMAX ? length : NMAX;

			length -= n;

			for (; n >= 16; n -= 16)
			{
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;

				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
				s1 += data[offset++] & 0xFF;
				s2 += s1;
			}

			if (n != 0)
			{
				do
				{
					s1 += data[offset++] & 0xFF;
					s2 += s1;
				}
				while (--n != 0);
			}

			s1 %= MODULUS;
			s2 %= MODULUS;
		}

		// Example: one byte 0x61 from 1 gives s1 = 98 and s2 = 98, so the result is 0x00620062.
		return ((s2 << 16) | s1) & 0xFFFFFFFFL;
	}
}
