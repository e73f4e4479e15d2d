/*
 * Helpers shared by join strokers: matching a side to the flip state, and intersecting offset
 * lines.
 */
package com.aspose.barcode.internal.drawing2;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.stroking.StrokeMath;

abstract class StrokerBase implements Stroker {
	/**
	 * RIGHT matches when not flipped and LEFT when flipped; any other value never matches.
	 */
	protected boolean isSideMatch(RenderOptions side, boolean isFlipped) {
		return isFlipped && side == RenderOptions.LEFT
				|| !isFlipped && side == RenderOptions.RIGHT;
	}

	/**
	 * Intersects the line along the previous direction through the first offset with the line
	 * along the next direction through the second offset.
	 */
	protected PointF computeOffsetPoint(float currX, float currY, float prevX, float prevY, float nextX, float nextY, float edgeX, float edgeY, float tx, float ty) {
		float[] res = new float[2];
		StrokeMath.intersect(
				currX - prevX + edgeX,
				currY - prevY + edgeY,
				currX + edgeX,
				currY + edgeY,
				currX + tx,
				currY + ty,
				currX + nextX + tx,
				currY + nextY + ty,
				res,
				0,
				100000.0F);

		return new PointF(res[0], res[1]);
	}
}
