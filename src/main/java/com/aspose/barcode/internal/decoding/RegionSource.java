/*
 * Describes a region by its origin and size, and exposes indexed sub-region lists with their
 * count.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.collections.ObjectList;

public interface RegionSource {
	ObjectList getRegionAt(int i);

	int getRegionCount();

	IntPoint getOrigin();

	IntPoint getSize();
}
