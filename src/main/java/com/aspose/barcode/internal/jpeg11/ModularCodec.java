/*
 * Quantizes prediction errors within a maximum delta and rebuilds samples modulo a value range, as
 * a BlockDecoder configured from a maximum sample value and that delta. The constructor derives
 * the level count and bit counts; decodeSymbol quantizes and folds an error, and combine scales a
 * quantized error back, wraps the sum and clamps it.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.support.Diagnostics;

public class ModularCodec extends BlockDecoder {
	public ModularCodec(int maxValue, int maxDelta) {
		this(maxValue, maxDelta, 64);
	}

	public ModularCodec(int maxValue, int maxDelta, int rowCount) {
		setWidth(maxValue);
		// Level count, e.g. maxValue 255 with maxDelta 2 gives (4 + 255) / 5 + 1 = 52, and with
		// maxDelta 0 gives 256.
		setHeight(((2 * maxDelta + maxValue) / (2 * maxDelta + 1)) + 1);
		setStride(maxDelta);

		setOffset(ceilLog2(getHeight()));

		setBitDepth(ceilLog2(maxValue));
		setChannels(2 * (getBitDepth() + MathUtil.max(8, getBitDepth())));
		setRowCount(rowCount);
	}

	@Override
	public int decodeSymbol(int value) {
		return encodeSymbol(blockIndex(value));
	}

	@Override
	public int combine(int context, int value) {
		return wrapIndex(context + scaleUp(value));
	}

	@Override
	public boolean isValid(int value, int reference) {
		return MathUtil.abs(value - reference) <= getStride();
	}

	@Override
	public int lookupValue(int value) {
		// Passes values whose set bits all lie within getWidth(); this equals a 0 to getWidth()
		// range test only when getWidth() is one less than a power of two.
		if ((value & getWidth()) == value)
			return value;

		// negative values clamp to 0, values above the maximum clamp to the maximum
		int mask = ~(value >> 31);
		return mask & getWidth();
	}

	@Override
	public int encodeSymbol(int errorValue) {
		Diagnostics.assertTrue(MathUtil.abs(errorValue) <= getHeight(),
				"Condition Abs(errorValue) <= RANGE is violated.");
		// With height 256, -3 becomes 253 and then folds back to -3, while 200 folds to -56.
		if (errorValue < 0)
			errorValue += getHeight();
		// Folds the error into the symmetric range -height/2 .. (height+1)/2 - 1 so it can be coded in
		// the fewest bits.
		if (errorValue >= (getHeight() + 1) / 2)
			errorValue -= getHeight();
		Diagnostics.assertTrue(-getHeight() / 2 <= errorValue && errorValue <= ((getHeight() + 1) / 2) - 1,
				"The error doesn't lie in the range relevant for coding");
		return errorValue;
	}

	private int blockIndex(int value) {
		// Rounds to the nearest bin of width 2 * stride + 1: with stride 2, 7 gives 1, 8 gives 2
		// and -7 gives -1; with stride 0 the value is unchanged.
		if (value > 0)
			return (value + getStride()) / (2 * getStride() + 1);

		else
			return -(getStride() - value) / (2 * getStride() + 1);
	}

	private int scaleUp(int context) {
		return context * (2 * getStride() + 1);
	}

	private int wrapIndex(int context) {
		// Moves an out-of-range sum back by one period of height * (2 * stride + 1), e.g. stride
		// 0, width 255, height 256 turn 260 into 4, before lookupValue clamps.
		if (context < -getStride())
			context += getHeight() * (2 * getStride() + 1);
		else if (context > getWidth() + getStride())
			context -= getHeight() * (2 * getStride() + 1);
		return lookupValue(context);
	}
}
