package com.aspose.barcode.internal.gradientargs;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.RayCaster;

/**
 * Wedge whose three corners carry their own colors: A is the center, B and C the edge points.
 * For each corner the line from its guide point through a pixel meets the corner's edge; the
 * distance of that hit from the corner over the edge's span is 0 at the corner and 1 on the
 * opposite side of the triangle.
 */
public class ThreeStopGradientArgs extends GradientArgs {
	public final PointF vertexA, vertexB, vertexC;
	public final PointF guideA, guideB, guideC;
	public final RayCaster edgeA, edgeB, edgeC;
	public final double spanA, spanB, spanC;
	public final ArgbColor colorB, colorC;

	public ThreeStopGradientArgs(PointF center, PointF a, PointF b, ArgbColor colorA, ArgbColor colorB) {
		super(center, a, b);
		// The vertices are the same objects as center, a and b.
		vertexA = this.center;
		vertexB = this.a;
		vertexC = this.b;
		// Guides rotate one vertex on: A uses B, B uses C, C uses A.
		guideA = vertexB;
		guideB = vertexC;
		guideC = vertexA;
		// Each edge starts at its own vertex, so hit distances are measured from that vertex.
		edgeA = new RayCaster(vertexA, vertexC);
		edgeB = new RayCaster(vertexB, vertexA);
		edgeC = new RayCaster(vertexC, vertexB);
		spanA = PointDistance.between(vertexA, vertexC);
		spanB = PointDistance.between(vertexB, vertexA);
		spanC = PointDistance.between(vertexC, vertexB);
		// The first color belongs to vertex B and the second to vertex C.
		this.colorB = colorA;
		this.colorC = colorB;
	}
}
