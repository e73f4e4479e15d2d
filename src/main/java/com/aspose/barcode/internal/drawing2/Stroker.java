/*
 * Join strategy: implementations add join geometry to the dispatcher or record offset points in
 * the segment state.
 */
package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.contour.PathDispatcher;
import com.aspose.barcode.internal.contour.PathSegment;

public interface Stroker {
	void strokeSegment(PathDispatcher sink, PathSegment state, PointF currPt, Box nextBox, boolean isFlipped);
}
