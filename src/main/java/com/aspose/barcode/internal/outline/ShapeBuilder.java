/*
 * Builds both caps of a stroked line by tracing the start cap over the input path and then the end
 * cap over the path that comes back, and packs both results into one PathSegments. The end side
 * must run second because it takes the start side's output, flattened to a polyline, as its input.
 * Codes without a matching tracer, or a custom cap that cannot be fetched, leave the path
 * unchanged.
 */
package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.graphicspath.PathSegments;
import com.aspose.barcode.internal.path.StrokeParams;

public class ShapeBuilder
{
	public PathSegments buildShape(final StrokeParams params, final GraphicsPath shape)
	{
		final PathSegments result = new PathSegments();
		Tracer.Result start = buildStart(params, shape);
		result.setLeftTangent(start.bounds);
		// Chained: the end cap is traced on the path the start cap produced, not on the original
		// shape.
		final Tracer.Result end = buildEnd(params, start.path);
		result.setRightTangent(end.bounds);
		result.setPath(end.path);
		result.setStartPoint(start.startPoint); 
		result.setControlPoint(start.nearestPoint); 
		result.setEndPoint(end.startPoint); 
		result.setClosePoint(end.nearestPoint); 
		return result;
	}

	private Tracer.Result buildStart(final StrokeParams params, final GraphicsPath shape)
	{
		StrokedPath pen = null;
		// Code 255 means a custom cap; if fetching it throws ArgumentException the pen stays null,
		// createTracer returns null, and the shape passes through untouched.
		if (params.getPen().getStartCap() == 255)
			try
			{
				pen = params.getPen().getCustomStartCap();
			}
			catch (final ArgumentException ignore)
			{
			}
		return buildSide(params, params.getPen().getStartCap(), pen, shape);
	}

	private Tracer.Result buildEnd(final StrokeParams params, final GraphicsPath centerLine)
	{
		final GraphicsPath tmp = centerLine.toPolyline();
		StrokedPath pen = null;
		if (params.getPen().getEndCap() == 255)
			try
			{
				pen = params.getPen().getCustomEndCap();
			}
			catch (final ArgumentException ignore)
			{
			}
		final Tracer.Result endSide = buildSide(params, params.getPen().getEndCap(),
				pen, tmp);
		// The end-side output is flattened again and its nearestPoint vector is negated, e.g.
		// (0.6, -0.8) becomes (-0.6, 0.8), pointing the opposite way.
		endSide.path = endSide.path.toPolyline();
		if (endSide.nearestPoint != null)
		{
			endSide.nearestPoint.setX(-endSide.nearestPoint.getX());
			endSide.nearestPoint.setY(-endSide.nearestPoint.getY());
		}
		return endSide;
	}

	private Tracer.Result buildSide(final StrokeParams params, final int pathType, final StrokedPath pen,
			final GraphicsPath shape)
	{
		final Tracer arc = createTracer(params, pathType, pen);
		if (arc == null)
		{
			// No tracer: a result carrying only the given path.
			final Tracer.Result rawResult = new Tracer.Result();
			rawResult.path = shape;
			return rawResult;
		}
		return arc.trace(shape);
	}

	private Tracer createTracer(final StrokeParams params, final int pathType, final StrokedPath pen)
	{
		// Codes 17 to 20 use ArcSegment; 255 with a pen uses ArcJoin when the pen reports a
		// stroke, otherwise ArcTracer; every other code, and 255 without a pen, gets null.
		if (pathType == 20 || pathType == 19 || pathType == 18
				|| pathType == 17)
			return new ArcSegment(params, pathType);
		else if (pathType == 255 && pen != null)
			if (pen.hasStroke())
				return new ArcJoin(params, pen);
			else
				return new ArcTracer(params, pen);
		else
			return null;
	}
}
