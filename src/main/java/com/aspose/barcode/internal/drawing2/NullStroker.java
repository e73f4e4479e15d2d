/*
 * Join strategy that does nothing: strokeSegment leaves both the dispatcher and the segment state
 * unchanged.
 */
package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.contour.PathDispatcher;
import com.aspose.barcode.internal.contour.PathSegment;

public class NullStroker implements Stroker {
	@Override
	public void strokeSegment(PathDispatcher sink, PathSegment state, PointF currPt, Box box, boolean isFlipped) {
	}
}
