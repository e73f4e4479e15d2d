/*
 * Keeps adaptive statistics for one coding context. update folds each coded value into
 * accumulatorA, accumulatorB and count, and moves state by one step when accumulatorB leaves its
 * range. getGolombParameter and getErrorMask then read the result.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.support.Diagnostics;

public class DecodeContext
{
	public static final int MIN_EXPONENT = -128;
	public static final int MAX_EXPONENT = 127;
	
	private int accumulatorA;
	private int accumulatorB;
	private int state;
	private int count;

	public DecodeContext()
	{
		this(0);
	}
	
	public DecodeContext(int initialQuantizerIndex)
	{
		accumulatorA = initialQuantizerIndex;
		accumulatorB = 0;
		state = 0;
		// count starts at 1, and each update ends by adding 1 after any halving, so it stays at
		// least 1 and the getGolombParameter loop can end.
		count = 1;
	}

	public final int getCorrection()
	{
		return state;
	}

	public final int getErrorMask(int ictx)
	{
		if (ictx != 0)
			return 0;
		
		return BitMath.signMask(2 * accumulatorB + count - 1);
	}

	// Accumulates the coded value and halves the statistics once the count reaches nmps.
	public final void update(int sign, int st, int nmps)
	{
		Diagnostics.assertTrue(count != 0, "Condition N[Q] != 0 is violated.");
		accumulatorA += MathUtil.abs(sign);
		accumulatorB += sign * (2 * st + 1);
		Diagnostics.assertTrue(accumulatorA < 65536 * 256, "Condition A[Q] < 65536 * 256 is violated.");
		Diagnostics.assertTrue(MathUtil.abs(accumulatorB) < 65536 * 256, "Condition Abs(B[Q]) < 65536 * 256 is violated.");

		if (count == nmps)
		{
			accumulatorA >>= 1;
			accumulatorB >>= 1;
			count >>= 1;
		}

		count += 1;

		// Keeps accumulatorB in (-count, 0]: with count 2 and B = -5, B becomes -3, state drops by
		// one, and the second check clamps B to -1.
		if (accumulatorB <= -count)
		{
			accumulatorB += count;

			if (state > MIN_EXPONENT)
				state -= 1;

			if (accumulatorB <= -count)
				accumulatorB = -count + 1;
		}
		else if (accumulatorB > 0)
		{
			accumulatorB -= count;

			if (state < MAX_EXPONENT)
				state += 1;

			if (accumulatorB > 0)
				accumulatorB = 0;
		}

		Diagnostics.assertTrue(count != 0, "Condition N[Q] != 0 is violated.");
	}

	// Smallest shift for which count << shift is not less than accumulatorA.
	public final int getGolombParameter()
	{
		int shift;

		for (shift = 0; (count << shift) < accumulatorA; shift++)
		{
			Diagnostics.assertTrue(shift <= 32, "Condition k <= 32 is violated.");
		}

		return shift;
	}

}
