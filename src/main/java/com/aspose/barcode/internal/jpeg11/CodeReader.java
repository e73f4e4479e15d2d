/*
 * Adaptive statistics for decoding signed values from unsigned codes: accumulator, count and
 * negativeCount grow through update and are halved together when count reaches resetLimit.
 * computeK derives a shift from the averages, and mapToError turns a code into a signed value
 * using the negative-to-count ratio.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.support.Diagnostics;

public class CodeReader
{
	private int accumulator;
	private int scale;
	private int resetLimit;
	private int count;
	private int negativeCount;
	
	public CodeReader()
	{
	}
	
	public CodeReader(int count, int scale, int resetLimit)
	{
		accumulator = count;
		this.scale = scale;
		// Only the low 8 bits of the limit are kept, giving a range of 0 to 255.
		this.resetLimit = (byte) resetLimit & 0xFF;
		this.count = 1;
		negativeCount = 0;
	}
	
	public final int getScale()
	{
		return scale;
	}
	
	public final int computeK()
	{
		// k is the smallest shift with count << k >= accumulator + (count / 2) * scale; e.g. count
		// 1, accumulator 4, scale 0 gives 1, 2, 4 and k = 2.
		int sum = accumulator + (count >> 1) * scale;
		int current = count;
		int k = 0;
		while (current < sum)
		{
			current <<= 1;
			Diagnostics.assertTrue(k <= 32, "Condition k <= 32 is violated.");
			++k;
		}
		return k;
	}
	
	public final void update(int value, int range)
	{
		if (value < 0)
		{
			++negativeCount;
		}
		// The shift binds after the subtraction, so this adds (range + 1 - scale) / 2, rounded
		// down.
		accumulator += range + 1 - scale >> 1;
		if (count == resetLimit)
		{
			accumulator >>= 1;
			count >>= 1;
			negativeCount >>= 1;
		}
		++count;
	}
	
	public final int mapToError(int code, int context)
	{
		int bias = code & 1;
		int magnitude = (code + bias) / 2;
		int parity = bias == 1 ? 1 : 0;
		boolean sign = context == 0 && 2 * negativeCount < count;
		// Odd codes give negative values unless sign is set, when even ones do; e.g. context 1,
		// code 3 gives -2 and code 4 gives +2.
		if ((sign ? 0 : 1) == parity)
		{
			Diagnostics.assertTrue(bias == computeMap(-magnitude, context), "Condition map == ComputeMap(-errValAbs, k) is violated.");
			return -magnitude;
		}
		else
		{
			Diagnostics.assertTrue(bias == computeMap(magnitude, context), "Condition map == ComputeMap(errValAbs, k) is violated.");
			return magnitude;
		}
	}
	
	public final int computeMap(int delta, int context)
	{
		if (context == 0 && delta > 0 && 2 * negativeCount < count)
		{
			return 1;
		}
		if (delta < 0 && 2 * negativeCount >= count)
		{
			return 1;
		}
		if (delta < 0 && context != 0)
		{
			return 1;
		}
		return 0;
	}
}
