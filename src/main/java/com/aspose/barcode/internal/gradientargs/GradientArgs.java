package com.aspose.barcode.internal.gradientargs;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;

/**
 * One wedge of a path gradient: the triangle from the center to one edge (a, b) of the path.
 */
public abstract class GradientArgs {
	public final PointF center;
	protected final PointF a;
	protected final PointF b;

	protected GradientArgs(PointF center, PointF a, PointF b) {
		this.center = center.copy();
		this.a = a.copy();
		this.b = b.copy();
	}

	/**
	 * True when the point lies inside the triangle or on its border.
	 */
	public boolean hitTestFill(float x, float y) {
		// Signs of the point against each edge in turn.
		double d1 = side(center, a, x, y), d2 = side(a, b, x, y), d3 = side(b, center, x, y);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		// Inside when no two signs disagree, which works for either winding; a zero sign counts as
		// on the border.
		return !(negative && positive);
	}

	/**
	 * True when the point lies within one unit of the path edge.
	 */
	public boolean hitTestStroke(float x, float y) {
		// Measured in the same units as the coordinates; a distance of exactly 1 still hits.
		return PointDistance.distance(new PointF(x, y), a, b) <= 1.0d;
	}

	protected static double side(PointF p1, PointF p2, float x, float y) {
		return (p2.getX() - p1.getX()) * (y - p1.getY()) - (p2.getY() - p1.getY()) * (x - p1.getX());
	}
}
