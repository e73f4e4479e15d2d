package com.aspose.barcode.internal.decoding;

import com.google.zxing.common.PerspectiveTransform;

/**
 * Projective mapping of one quadrilateral onto another, computed by the ZXing library.
 */
public final class PerspectiveMatrix extends PointTransform
{
	private final PerspectiveTransform transform;

	private PerspectiveMatrix(PerspectiveTransform transform)
	{
		this.transform = transform;
	}

	/**
	 * Maps the corners (x0,y0)..(x3,y3) onto (x0p,y0p)..(x3p,y3p), in the same order.
	 */
	public static PerspectiveMatrix compute(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
			float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p, float y3p)
	{
		return new PerspectiveMatrix(PerspectiveTransform.quadrilateralToQuadrilateral(x0, y0, x1, y1, x2, y2, x3, y3,
				x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p));
	}

	@Override
	public void transform(float[] points)
	{
		// Maps the array in place as x,y pairs, so its length must be even; each pair is
		// overwritten by its image under the quadrilateral mapping.
		transform.transformPoints(points);
	}
}
