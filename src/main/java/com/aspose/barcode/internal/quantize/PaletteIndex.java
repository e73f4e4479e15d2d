/*
 * Mutable slot for the color a pixel value maps to, starting as the pixel itself.
 */
package com.aspose.barcode.internal.quantize;

class PaletteIndex {
	private int index;

	public PaletteIndex(int index) {
		setIndex(index);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}
}
