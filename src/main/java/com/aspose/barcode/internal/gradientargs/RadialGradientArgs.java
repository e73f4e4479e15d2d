package com.aspose.barcode.internal.gradientargs;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.RayCaster;

/**
 * Wedge measured along rays from the center: the outer boundary is the path edge, the inner one
 * the same edge scaled towards the center by the focus scales (radii). Inside the inner triangle
 * the center color is solid; with zero scales the rays start at the center itself.
 */
public class RadialGradientArgs extends GradientArgs {
	public final boolean fromCenter;
	public final RayCaster innerBoundary;
	public final RayCaster outerBoundary;
	private final PointF innerA;
	private final PointF innerB;

	public RadialGradientArgs(PointF center, PointF a, PointF b, PointF radii) {
		super(center, a, b);
		// Only both scales exactly zero count; a single zero scale flattens the inner triangle
		// onto a line instead.
		fromCenter = radii.getX() == 0 && radii.getY() == 0;
		// Each axis is scaled on its own, e.g. center (0, 0), a (10, 4) and radii (0.5, 0.5) give
		// (5, 2).
		innerA = scale(a, radii);
		innerB = scale(b, radii);
		innerBoundary = new RayCaster(innerA, innerB);
		// Built from the stored a and b, the same points the fill test uses.
		outerBoundary = new RayCaster(this.a, this.b);
	}

	private PointF scale(PointF p, PointF radii) {
		return new PointF(center.getX() + (p.getX() - center.getX()) * radii.getX(),
				center.getY() + (p.getY() - center.getY()) * radii.getY());
	}

	/**
	 * True inside the inner (focus) triangle, where the center color is solid.
	 */
	public boolean isInCenter(float x, float y) {
		if (fromCenter)
			return x == center.getX() && y == center.getY();
		double d1 = side(center, innerA, x, y), d2 = side(innerA, innerB, x, y), d3 = side(innerB, center, x, y);
		return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
	}
}
