/*
 * Declares the outline contract: build turns a path into gradient segments around a center, and
 * hitTest finds the segment at a point.
 */
package com.aspose.barcode.internal.nnu;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.PathData;
import com.aspose.barcode.internal.gradientargs.GradientArgs;

public interface Outline {

	GradientArgs hitTest(float x, float y);

	void build(PathData path, PointF center, PointF radii, boolean stroked, boolean curved, ArgbColor[] colors);
}
