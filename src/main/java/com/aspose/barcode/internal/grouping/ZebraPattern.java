package com.aspose.barcode.internal.grouping;

/**
 * One bar/space pattern in module widths, with the code value it stands for.
 */
public class ZebraPattern {
	public byte[] pattern;
	public int width;
	public int value;
	public boolean startsWithBar;

	public ZebraPattern(byte[] pattern, int value, boolean startsWithBar) {
		this.pattern = pattern;
		this.value = value;
		this.startsWithBar = startsWithBar;
		for (int i = 0; i < pattern.length; i++) {
			// Total width in modules, e.g. pattern {3, 2, 1, 1} gives width 7.
			this.width += pattern[i];
		}
	}
}
