/*
 * Pairs a region's bounds, copied into a Bounds owned by this object, with its pixel values, whose
 * array is kept as passed.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;

class RegionData {
	private final Bounds settings = new Bounds();

	public RegionData(Bounds region, int[] values) {
		region.copyTo(this.settings);
		this.values = values;
	}

	public final Bounds getSettings() {
		return settings;
	}

	private final int[] values;

	public final int[] getValues() {
		return values;
	}
}
