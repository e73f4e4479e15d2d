/*
 * Rotates integer points by an angle given as a cosine and sine pair and rounds the results; when
 * built as mirrored it leaves points unchanged.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.arrays.MathUtil;

public class PointRotation {
	private boolean mirrored;
	private float cos;
	private float sin;

	public PointRotation(float cos, float sin, boolean mirror) {
		this.mirrored = mirror;
		// The pair is scaled to unit length, so (3,4) becomes (0.6,0.8) and only its direction
		// matters.
		float mod = (float) MathUtil.sqrt((cos * cos + sin * sin));
		this.cos = cos / mod;
		this.sin = sin / mod;
	}

	public IntPoint rotate(IntPoint point) {
		// A mirrored rotation hands back the very same point object, not a new one.
		if (this.mirrored) {
			return point;
		}
		IntPoint result = new IntPoint();
		result.setX((int) (this.cos * point.getX() - this.sin * point.getY() + 0.5f));
		result.setY((int) (this.sin * point.getX() + this.cos * point.getY() + 0.5f));
		return result;
	}

	/**
	 * Applies the opposite angle: with cos 0 and sin 1, rotate maps (2,0) to (0,2), and this
	 * method maps it back to (2,0).
	 */
	public IntPoint rotateInverse(IntPoint point) {
		if (this.mirrored) {
			return point;
		}
		IntPoint result = new IntPoint();
		result.setX((int) (this.cos * point.getX() + this.sin * point.getY() + 0.5f));
		result.setY((int) (-this.sin * point.getX() + this.cos * point.getY() + 0.5f));
		return result;
	}
}
