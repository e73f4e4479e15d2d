/*
 * Base for curve tags: subclasses supply evaluate, isIdentity and a parameter or sample table.
 * inverse finds the input that yields a given output by bisecting evaluate.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.arrays.MathUtil;

public abstract class ToneCurve extends TagBase
{
	protected float[] table = null;


	public void reset()
	{
	}


	public abstract float evaluate(float value);


	// inverts the curve by bisection over [0, 1]
	public final float inverse(float value)
	{
		return bisect(value, 0.0F, evaluate(0.0F), 1.0F, evaluate(1.0F));
	}

	public abstract boolean isIdentity();


	private float bisect(float target, float low, float lowValue, float high, float highValue)
	{
		// Each step picks a half by comparing the target with the middle value, which finds the
		// right input only for a non-decreasing curve. Targets outside the range from f(0) to f(1)
		// return 0 or 1.
		if (target <= lowValue)
		{
			return low;
		}
		else if (target >= highValue)
		{
			return high;
		}
		else if (high - low <= 1.0E-5D)
		{
			// The search stops once the width is at most 1e-5, which takes 17 halvings from [0,
			// 1], and returns whichever end's value is nearer the target.
			return MathUtil.abs(target - lowValue) < MathUtil.abs(highValue - target) ? low : high;
		}
		else
		{
			float middle = (low + high) / 2.0F;
			float middleValue = evaluate(middle);
			return target <= middleValue ? bisect(target, low, lowValue, middle, middleValue) : bisect(target, middle, middleValue, high, highValue);
		}
	}


	public final float[] getTable()
	{
		return table;
	}

	public final void setTable(float[] table)
	{
		this.table = table;
	}
}
