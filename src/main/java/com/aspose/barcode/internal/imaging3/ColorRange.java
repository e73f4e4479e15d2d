/*
 * Holds a minimum and a maximum ArgbColor; getMin and getMax return min.copy() and max.copy(), and
 * each copy...To method calls the argument's copyTo with the stored field.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public final class ColorRange {

	private ArgbColor min = new ArgbColor();

	private ArgbColor max = new ArgbColor();

	public ArgbColor getMin() {
		return min.copy();
	}

	public void copyMinTo(ArgbColor otherColor) {
		otherColor.copyTo(min);
	}

	public ArgbColor getMax() {
		return max.copy();
	}

	public void copyMaxTo(ArgbColor otherColor) {
		otherColor.copyTo(max);
	}
}
