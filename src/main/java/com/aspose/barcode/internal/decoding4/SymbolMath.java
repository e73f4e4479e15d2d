/*
 * Provides two independent integer helpers. One forms a checksum weight as the dot product of a
 * bit vector with one row of an IntBitmap. The other counts width combinations using binomial
 * coefficients.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.bitmap3.IntBitmap;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

class SymbolMath {
	/**
	 * Uses row checkDigitIndex − 1, so it throws for index 0, for an index above the bitmap
	 * height, or for a bit vector whose length differs from the width. Bytes are read unsigned.
	 * Bits {1,0,1} against row {2,5,7} give 2 + 7 = 9.
	 */
	public static int calculateChecksumWeight(byte[] targetBits, IntBitmap binary, int checkDigitIndex) {
		int weight = 0;
		{
			int i = checkDigitIndex - 1;
			if (i >= 0 && binary.getHeight() > i) {
				if (binary.getWidth() != targetBits.length) {
					throw new ArgumentException("CalculateSymbolChecksumWeight incorrect data width");
				}
				int[] matr = binary.getData();
				int width = binary.getWidth();

				for (int j = 0; j < targetBits.length; j++) {
					weight += (targetBits[j] & 0xFF) * matr[i * width + j];
				}
			} else {
				throw new ArgumentException("CalculateSymbolChecksumWeight incorrect index");
			}
		}
		return weight;
	}

	/// <summary>
	/// Computes the combinatorial value of a sequence of element widths, where
	/// <c>index</c> limits the widest element and <c>manyModules</c> relaxes the
	/// narrow-element restriction.
	/// </summary>
	public static int countPatterns(int[] modulesWeight, int index, boolean manyModules) {
		int waysToDoThings = 0;
		int manyBits = 0;
		int modulesSum = 0;

		for (int i = 0; i < modulesWeight.length; i++) {
			modulesSum += i < modulesWeight.length ? modulesWeight[i] : 0;
		}

		// The last element is never iterated; its width is whatever remains of modulesSum. For
		// weights {2,1} with index 2, the single step adds binomial(1,0) = 1. With index 1 it also
		// subtracts 1, giving 0.
		for (int element = 0; element < modulesWeight.length - 1; element++) {
			int width = 1;
			// The bit is cleared after the element's first width step, so the correction below is
			// skipped on that first step. An element of weight 1 never enters the loop, so its bit
			// stays set for all later elements.
			manyBits |= 1 << element;

			while (width < modulesWeight[element]) {
				int combins = binomial(modulesSum - width - 1, modulesWeight.length - element - 2);

				if (!manyModules && manyBits == 0
						&& modulesSum - width - (modulesWeight.length - element - 1) >= modulesWeight.length - element - 1) {
					combins -= binomial(modulesSum - width - (modulesWeight.length - element), modulesWeight.length - element - 2);
				}

				if (modulesWeight.length - element - 1 > 1) {
					int sum1 = 0;

					for (int k = modulesSum - width - (modulesWeight.length - element - 2); k > index; k--) {
						sum1 += binomial(modulesSum - width - k - 1, modulesWeight.length - element - 3);
					}

					combins -= sum1 * (modulesWeight.length - element - 1);
				} 
				else if (modulesSum - width > index) {
					combins -= 1;
				}

				waysToDoThings += combins;

				width++;

				manyBits &= ~(1 << element);
			}

			modulesSum -= width;
		}

		return waysToDoThings;
	}

	/// <summary>
	/// Computes the binomial coefficient of choosing <c>selected</c> out of <c>all</c>.
	/// </summary>
	protected static int binomial(int all, int selected) {
		int max, min;

		if (all - selected > selected) {
			max = all - selected;
			min = selected;
		} else {
			max = selected;
			min = all - selected;
		}

		int value = 1;
		int divider = 1;

		for (int i = all; i > max; i--) {
			value *= i;

			if (divider <= min) {
				value /= divider;
				divider += 1;
			}
		}

		for (int i = divider; i <= min; i++) {
			value /= i;
			divider += 1;
		}

		return value;
	}
}
