/*
 * Keeps the two endpoints of a segment and stretches it to cover new points. adjust projects a
 * point onto the line through both ends and moves whichever end the projection lies beyond.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.drawing3.IntPoint;

public class PointPairTracker {
	public IntPoint first;
	public IntPoint second;

	public PointPairTracker(IntPoint first, IntPoint second) {
		this.first = new IntPoint();
		this.second = new IntPoint();
		// Copies are stored, so later changes to the caller's points do not move the tracked ends.
		first.copyTo(this.first);
		second.copyTo(this.second);
	}

	public void adjust(IntPoint point) {
		IntPoint projected = project(point.copy()).copy();
		double cd = PointTracer.distance(projected, first);
		double rd = PointTracer.distance(projected, second);
		double pd = PointTracer.distance(first, second);

		// Example with first (0,0) and second (10,0): point (15,4) projects to (15,0). Its
		// distance to first, 15, exceeds both the length 10 and its distance 5 to second, so
		// second becomes (15,0). A projection between the ends changes nothing.
		if (cd > pd && cd > rd) {
			second.setX(projected.getX());
			second.setY(projected.getY());
		}

		else if (rd > pd && rd > cd) {
			first.setX(projected.getX());
			first.setY(projected.getY());
		}
	}

	/**
	 * Computes the foot of the perpendicular in integer arithmetic, truncated by the divisions.
	 * The two ends must differ, since equal ends make the divisor zero and the division throws.
	 */
	public IntPoint project(IntPoint point) {
		int dx = first.getX() - second.getX();
		int dy = first.getY() - second.getY();
		int dx2 = dx * dx;
		int dy2 = dy * dy;
		int px = (dy2 * first.getX() + dx2 * point.getX() + dx * dy * (point.getY() - first.getY()))
																		/ (dx2 + dy2);

		int py = (dx2 * first.getY() + dy2 * point.getY() + dx * dy * (point.getX() - first.getX()))
																		/ (dx2 + dy2);

		return new IntPoint(px, py);
	}
}
