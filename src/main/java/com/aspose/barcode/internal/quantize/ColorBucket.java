/*
 * Accumulates channel sums and a count for the pixels that fall under one histogram key, and
 * reports their average color. Equality, hashing and ordering compare only the count. The hash is
 * the negated count, so an ascending sort puts the fullest buckets first.
 */
package com.aspose.barcode.internal.quantize;

import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.util.BitUtil;

class ColorBucket implements Equatable<ColorBucket>, Comparable {
	private int count;
	private int alphaSum;
	private int redSum;
	private int greenSum;
	private int blueSum;

	public ColorBucket(ArgbColor color) {
		addColor(color.copy());
	}

	public ColorBucket(int aValue, int rValue, int gValue, int bValue) {
		addColor(aValue, rValue, gValue, bValue);
	}

	/**
	 * Division truncates, so red sums of 31 over 2 colors give 15. Count is at least 1 because
	 * each constructor adds one color. Alpha is dropped, and the result is opaque.
	 */
	public final ArgbColor getAverageColor() {
		int r = redSum / count;
		int g = greenSum / count;
		int b = blueSum / count;

		if (r < 0) {
			r = 0;
		}
		if (r > 255) {
			r = 255;
		}
		if (g < 0) {
			g = 0;
		}
		if (g > 255) {
			g = 255;
		}
		if (b < 0) {
			b = 0;
		}
		if (b > 255) {
			b = 255;
		}
		return ArgbColor.fromArgb(255, r, g, b);
	}

	// Packs the upper six bits of each channel into one key.
	public static int getKey(int r, int g, int b) {
		// For r = 255, g = 0, b = 7 the key is (63 << 12) + 0 + 1 = 258049. Colors that differ
		// only in the low two bits of each channel share a key.
		return ((r >> 2) << 12) + ((g >> 2) << 6) + (b >> 2);
	}

	public final void addColor(ArgbColor color) {
		redSum += (color.getR() & 0xFF);
		blueSum += (color.getB() & 0xFF);
		greenSum += (color.getG() & 0xFF);

		count += 1;
	}

	public final void addColor(int aValue, int rValue, int gValue, int bValue) {
		alphaSum += aValue;
		redSum += rValue;
		greenSum += gValue;
		blueSum += bValue;

		count += 1;
	}

        @Override
	public int hashCode() {
		return -count;
	}

        @Override
	public boolean equals(Object obj) {
		return isEqual(BitUtil.as(obj, ColorBucket.class));
	}

	public final boolean isEqual(ColorBucket other) {
		if (TypeUtils.isSameReference(other, null)) {
			return false;
		}

		if (TypeUtils.isSameReference(this, other)) {
			return true;
		}

		if (TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(other)) {
			return false;
		}

		return hashCode() == other.hashCode();
	}

	public final int compare(ColorBucket other) {
		return hashCode() - other.hashCode();
	}

	@Override
	public int compareTo(Object other) {
		return compare((ColorBucket) other);
	}
}
