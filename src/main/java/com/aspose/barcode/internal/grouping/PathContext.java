/*
 * Supplies the operations PathBuilder relies on: scanning segments into elements, refining and
 * decoding them, tuning parameters and a cancellation tracker. fork gives each parallel worker its
 * own context.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

public interface PathContext {
	java.util.List<ScanElement> scanSegments(ByteBitmap2 bitmap, java.util.List<Segment2> segments,
			ColorMode colorMode);

	PathParams getParams();

	java.util.List<ScanElement> refineElements(java.util.List<ScanElement> elements, ScanSymbol symbol);

	ScanSymbol decodeSymbol(java.util.List<ScanElement> elements, ByteBitmap2 bitmap);

	Cancelable getTracker();

	PathContext fork();
}
