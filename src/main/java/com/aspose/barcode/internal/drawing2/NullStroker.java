package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.stroking.StrokeSink;
import com.aspose.barcode.internal.stroking.StrokeState;

/**
 * Stroker that adds nothing at joins; usable wherever a stroker is required but no join geometry
 * is wanted.
 */
public class NullStroker implements Stroker {
	@Override
	public void strokeSegment(StrokeSink sink, StrokeState state, PointF currPt, Box box, boolean isFlipped) {
	}
}
