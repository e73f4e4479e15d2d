/*
 * Cap tracer for built-in cap codes 17 to 20: each segment is compared with a radius chosen from
 * the code and the transform width. Segments that stay inside that radius only update nearestPoint
 * with a tangent; longer ones are cut at a point from intersectLine or a parameter search, emit a
 * move, a line to that cut point and the rest of the segment, set changed, and record the tangent
 * toward the cut. The radius goes into the context limit once in initContext and each segment
 * method compares against it.
 */
package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.RayCaster;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.StrokeParams;

public class ArcSegment
		extends
		BaseTracer<PathContext>
{
	/**
	 * Cap code given by the caller; it selects both the radius and the offset below.
	 */
	private int segmentType;

	public ArcSegment(final StrokeParams params, final int pathType)
	{
		super(params);
		this.segmentType = pathType;
	}

	/**
	 * Scales the transform width by a per-code factor; e.g. width 2 gives about 3.464 for code 20,
	 * 2 for codes 19 and 18, 1.45 for code 17, and 0 for any other code.
	 */
	protected float computeRadius()
	{
		switch (segmentType)
		{
		case 20:
			return transform.getWidth() * (float) Math.sqrt(3);
		case 19:
			return transform.getWidth();
		case 18:
			return transform.getWidth();
		case 17:
			return transform.getWidth() * 0.725f;
		default:
			return 0.0f;
		}
	}

	/**
	 * Only code 20 has a nonzero offset, half its radius, so with width 2 it is about 1.732; it
	 * shifts the emitted start point.
	 */
	protected float computeOffset()
	{
		switch (segmentType)
		{
		case 20:
			return computeRadius() / 2.0f;
		case 19:
			return 0.0f;
		case 18:
			return 0.0f;
		case 17:
			return 0.0f;
		default:
			return 0.0f;
		}
	}

	@Override
	protected PathContext initContext()
	{
		final PathContext context = new PathContext();
		// Storing the radius as limit gives lineTo, quadTo and curveTo one shared threshold; with
		// limit 0 the inside test can never pass.
		context.limit = computeRadius();
		return context;
	}

	@Override
	protected void lineTo(final PathContext context)
	{
		final float coordX = context.coords[0];
		final float coordY = context.coords[1];
		final float endX = context.endX;
		final float endY = context.endY;
		final double dist0 = PointDistance.distance(context.startX, context.startY, coordX, coordY);
		final float offset = computeOffset();

		// The inside test needs both a short segment and an offset smaller than the limit; for
		// code 20 the offset is half a positive limit, so only distance decides, and with limit 0
		// the else branch always runs.
		if (dist0 < context.limit && Math.abs(offset) < context.limit)
		{
			final float[] vec = geometry.lineTangent(context.startX, context.startY, coordX, coordY);
			context.nearestPoint = new PointF(vec[0], vec[1]);
		}
		else
		{
			final PointF ip0 = new PointF(context.startX, context.startY);
			final PointF ip1 = intersectLine(context.limit, context.startX, context.startY, endX, endY, coordX, coordY);
			PointF start = ip0;

			// With an offset, the emitted start is computed by offsetPoint from the line through
			// ip0 and ip1 instead of being ip0 itself.
			if (offset != 0)
			{
				final RayCaster line = new RayCaster(ip0, ip1);
				start = PointDistance.offsetPoint(line, ip0, ip1, offset);
			}

			// When the start and end points differ, a move plus a line to ip1 is emitted; when
			// they coincide only the move is added, and the final line to the coordinate follows
			// either way.
			if (context.startX != endX || context.startY != endY)
			{
				context.path.addLast(PathItem.move(start.getX(), start.getY()));
				context.path.addLast(PathItem.line(ip1.getX(), ip1.getY()));
			}
			else
			{
				context.path.addLast(PathItem.move(start.getX(), start.getY()));
			}
			context.path.addLast(PathItem.line(coordX, coordY));

			// The recorded tangent points toward ip1, not toward the segment's final coordinate.
			final float[] vec = geometry.lineTangent(context.startX, context.startY, ip1.getX(), ip1.getY());
			context.nearestPoint = new PointF(vec[0], vec[1]);
			context.changed = true;
		}
		setCurrent(context, coordX, coordY);
	}

	@Override
	protected void quadTo(final PathContext context)
	{
		float offsetX;
		float offsetY;
		final float coordX1 = context.coords[0];
		final float coordY1 = context.coords[1];
		final float coordX2 = context.coords[2];
		final float coordY2 = context.coords[3];
		// For a quadratic the distance is measured to the curve's final point in coords[2..3].
		final double dist0 = PointDistance.distance(context.startX, context.startY, coordX2, coordY2);
		final float offset = computeOffset();

		if (dist0 < context.limit && Math.abs(offset) < context.limit)
		{
			final float[] vec = geometry.lineTangent(context.startX, context.startY, coordX2, coordY2);
			context.nearestPoint = new PointF(vec[0], vec[1]);
			offsetX = coordX2;
			offsetY = coordY2;
		}
		else
		{
			// t is the parameter at which the curve, starting at (endX, endY) with control point
			// coords[0..1], is cut; ip1 is the curve evaluated at t.
			final float t = searchParameter(context.limit, context.startX, context.startY, context.endX, context.endY,
					coordX1, coordY1, coordX2, coordY2);
			final PointF ip1 = PointDistance.quadPoint(t, context.endX, context.endY, coordX1, coordY1, coordX2, coordY2);
			final PointF ip0 = new PointF(context.startX, context.startY);
			PointF start = ip0;

			if (offset != 0)
			{
				final RayCaster line = new RayCaster(ip0, ip1);
				start = PointDistance.offsetPoint(line, ip0, ip1, offset);
			}

			context.path.addLast(PathItem.move(start.getX(), start.getY()));
			context.path.addLast(PathItem.line(ip1.getX(), ip1.getY()));

			final float[] dst0 = new float[8];
			final float[] dst1 = new float[8];
			final float[] pts = new float[6];
			pts[0] = context.endX;
			pts[1] = context.endY;
			pts[2] = coordX1;
			pts[3] = coordY1;
			pts[4] = coordX2;
			pts[5] = coordY2;

			// The code reads dst1 as the piece after t: dst1[2..3] is its control and dst1[4..5]
			// its end, appended below as one quad; 6 is the count of coordinate values.
			com.aspose.barcode.internal.geometry.CurveMath.subdivideAt(t, pts, 0, dst0, 0, dst1, 0, 6);

			offsetX = dst1[2];
			offsetY = dst1[3];
			float coordX3 = dst1[4];
			float coordY3 = dst1[5];

			context.path.addLast(PathItem.quad(offsetX, offsetY, coordX3, coordY3));
			offsetX = coordX3;
			offsetY = coordY3;

			final float[] vec = geometry.lineTangent(context.startX, context.startY, ip1.getX(), ip1.getY());
			context.nearestPoint = new PointF(vec[0], vec[1]);
			context.changed = true;
		}
		// The current point becomes the curve's end in both branches.
		setCurrent(context, offsetX, offsetY);
	}

	@Override
	protected void curveTo(final PathContext context)
	{
		float offsetX;
		float offsetY;
		final float coordX1 = context.coords[0];
		final float coordY1 = context.coords[1];
		final float coordX2 = context.coords[2];
		final float coordY2 = context.coords[3];
		final float coordX3 = context.coords[4];
		final float coordY3 = context.coords[5];
		// Cubic segments measure to the last point, coords[4..5].
		final double dist0 = PointDistance.distance(context.startX, context.startY, coordX3, coordY3);
		final float offset = computeOffset();

		if (dist0 < context.limit && Math.abs(offset) < context.limit)
		{
			final float[] vec = geometry.lineTangent(context.startX, context.startY, coordX3, coordY3);
			context.nearestPoint = new PointF(vec[0], vec[1]);
			offsetX = coordX3;
			offsetY = coordY3;
		}
		else
		{
			// The ranged search gives t for the cubic from (endX, endY) through both control
			// points; the piece after t, read from dst1[2..7], is emitted as one cubic.
			final float t = searchParameterRanged(context.limit, context.startX, context.startY, context.endX,
					context.endY, coordX1, coordY1, coordX2, coordY2, coordX3, coordY3);
			final PointF ip1 = PointDistance.cubicPoint(t, context.endX, context.endY, coordX1, coordY1, coordX2, coordY2,
					coordX3, coordY3);
			final PointF ip0 = new PointF(context.startX, context.startY);
			PointF start = ip0;

			if (offset != 0)
			{
				final RayCaster line = new RayCaster(ip0, ip1);
				start = PointDistance.offsetPoint(line, ip0, ip1, offset);
			}

			context.path.addLast(PathItem.move(start.getX(), start.getY()));
			context.path.addLast(PathItem.line(ip1.getX(), ip1.getY()));

			final float[] dst0 = new float[8];
			final float[] dst1 = new float[8];
			final float[] pts = new float[8];
			pts[0] = context.endX;
			pts[1] = context.endY;
			pts[2] = coordX1;
			pts[3] = coordY1;
			pts[4] = coordX2;
			pts[5] = coordY2;
			pts[6] = coordX3;
			pts[7] = coordY3;

			com.aspose.barcode.internal.geometry.CurveMath.subdivideAt(t, pts, 0, dst0, 0, dst1, 0, 8);

			offsetX = dst1[2];
			offsetY = dst1[3];
			float midX2 = dst1[4]; 
			float midY2 = dst1[5]; 
			float midX3 = dst1[6]; 
			float midY3 = dst1[7]; 
			context.path.addLast(PathItem.cubic(offsetX, offsetY, midX2, midY2, midX3, midY3));
			offsetX = midX3;
			offsetY = midY3;

			final float[] pt = geometry.lineTangent(context.startX, context.startY, ip1.getX(), ip1.getY());
			context.nearestPoint = new PointF(pt[0], pt[1]);
			context.changed = true;
		}
		// The reached curve end is stored in endX and endY.
		context.endX = offsetX;
		context.endY = offsetY;
	}
}
