package com.aspose.barcode.internal.detection7;

import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.drawing3.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The MaxiCode orientation template: 18 module centres around the finder, each moving from its
 * start to its end point over the template steps, in the space of templateQuad, and the bit each
 * module must show. The module data is not in the tree yet; while the lists are empty no angle is
 * found.
 */
final class OrientationPattern
{
	static final Quadrilateral templateQuad = new Quadrilateral();
	static final List<PointF> startPoints = new ArrayList<PointF>();
	static final List<PointF> endPoints = new ArrayList<PointF>();
	/**
	 * Indexed like startPoints and endPoints, one entry per module; the array is fixed at 18 while
	 * the lists start empty.
	 */
	static final byte[] expectedBits = new byte[18];

	private OrientationPattern()
	{
	}
}
