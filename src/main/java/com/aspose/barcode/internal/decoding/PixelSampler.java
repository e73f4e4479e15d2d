/*
 * A region cursor that also returns an integer sample at a given point.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.drawing3.IntPoint;

interface PixelSampler extends RegionCursor {
	int getSampleValue(IntPoint point);
}
