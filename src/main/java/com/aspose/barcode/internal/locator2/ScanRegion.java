/*
 * Describes a lattice by an origin and two directions with their step lengths, kept so angle1 ≤
 * angle2 with each length staying paired with its angle. A region can be compared with another,
 * mapped through a warp, and turned into a module-size estimate.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

class ScanRegion {
	public ScanRegion(double angle1, double angle2, double length1, double length2, IntPoint origin) {
		origin.copyTo(this.origin);
		// E.g. angles 0.5 and 0.2 with lengths 10 and 6 are stored as angle1 0.2 with length1 6.
		if (angle1 > angle2) {
			this.angle2 = angle1;
			this.angle1 = angle2;
			this.length2 = length1;
			this.length1 = length2;
		} else {
			this.angle1 = angle1;
			this.angle2 = angle2;
			this.length1 = length1;
			this.length2 = length2;
		}
	}

	public double angle1;

	public double angle2;

	public double length1;

	public double length2;

	public IntPoint origin = new IntPoint();

	/**
	 * Similar means every length within 0.5 and every angle within 0.01745 rad (1°).
	 */
	public boolean isSimilar(ScanRegion other) {
		if (other == null) {
			return false;
		}
		if (MathUtil.abs(length1 - other.length1) > 0.5) {
			return false;
		}
		if (MathUtil.abs(length2 - other.length2) > 0.5) {
			return false;
		}
		if (MathUtil.abs(angle1 - other.angle1) > 0.017453292519943295) {
			return false;
		}
		if (MathUtil.abs(angle2 - other.angle2) > 0.017453292519943295) {
			return false;
		}
		return true;
	}

	/**
	 * Maps the origin and one endpoint of each side through warp and rebuilds angles and lengths
	 * from the mapped points; the constructor may swap the axes afterward.
	 */
	public ScanRegion transform(Warper.Matrix warp) {
		PointF end1 = GeometryUtils.pointsOnLine(length1, angle1, GeometryUtils.toFloatPoint(origin)).start;
		PointF end2 = GeometryUtils.pointsOnLine(length2, angle2, GeometryUtils.toFloatPoint(origin)).start;

		PointF origin2 = warp.apply(GeometryUtils.toFloatPoint(origin));
		end1 = warp.apply(end1);
		end2 = warp.apply(end2);

		LineFit line1 = new LineFit(origin2, end1);
		LineFit line2 = new LineFit(origin2, end2);
		float dist1 = GeometryUtils.distanceF(origin2, end1);
		float dist2 = GeometryUtils.distanceF(origin2, end2);

		return new ScanRegion(line1.getAngle(), line2.getAngle(), dist1, dist2, GeometryUtils.toIntPoint(origin2));
	}

	/**
	 * Averages half of the two diagonals of a parallelogram with sides length1 and length2, from
	 * the law of cosines; sides 10 and 10 at 90° give diagonals of 14.14 and an estimate of 7.07.
	 */
	public double estimateModuleSize() {
		double angle = GeometryUtils.angleDifference(this.angle1, this.angle2);
		return (MathUtil.sqrt(this.length2 * this.length2 + this.length1 * this.length1
				- 2 * this.length1 * this.length2 * MathUtil.cos(angle)) / 2
				+ MathUtil.sqrt(this.length2 * this.length2 + this.length1 * this.length1
						+ 2 * this.length1 * this.length2 * MathUtil.cos(angle)) / 2)
				/ 2;
	}
}
