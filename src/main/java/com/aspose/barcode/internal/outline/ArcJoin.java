/*
 * Cap tracer that walks a path against a custom stroked shape and decides, point by point, whether
 * to add line items, snap to the first point, or rotate the shape's stroke path. The quadTo and
 * drawSegment callbacks both go to applyJoin, isEnabled goes to canContinue, and both context
 * factories return the JoinState from buildJoinState, so the closed flag set there steers every
 * later step. The current point is advanced after each segment whichever branch ran.
 */
package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.graphicspath.PathItem;
import com.aspose.barcode.internal.path.StrokeParams;

public class ArcJoin
		extends
		ContourTracer
{
	public ArcJoin(final StrokeParams params, final StrokedPath pen)
	{
		super(params, pen);
	}

	@Override
	protected GraphicsPath sourcePath()
	{
		return shape.getStrokePath();
	}

	protected JoinState createJoinState()
	{
		return new JoinState();
	}

	protected JoinState buildJoinState()
	{
		// The cast holds only when super.buildContext returns a JoinState; allocContext is
		// overridden here to create one.
		final JoinState result = (JoinState) super.buildContext();
		// Example: a step of 1.5 doubled is 3, below a minimum width of 4, so the state starts
		// closed.
		if (computeStep() * 2.0f < source.getMinWidth())
			result.closed = true;
		return result;
	}

	@Override
	protected float shapeSize()
	{
		// When an original width is set (zero or more), the size is halved if the scaled width
		// falls under the minimum; e.g. size 4, width 0.5, minimum 3 gives 2 < 3, so 2 is
		// returned.
		float size = super.shapeSize();
		if (source.getOriginalWidth() >= 0.0f)
		{
			final float w = size * source.getOriginalWidth();
			if (w < source.getMinWidth())
				size /= 2;
		}
		return size;
	}

	protected boolean canContinue(final JoinState state)
	{
		// Stops the trace only for a closed state with a non-negative original width; a negative
		// original width always lets it continue.
		return !(state.closed && source.getOriginalWidth() >= 0.0f);
	}

	/**
	 * Takes the segment's end point from coords[0..1] and its distance from the start point, then
	 * picks one branch: closed states add a line, segments shorter than scale times transform
	 * width add nothing, and longer ones either snap to the start or extend the path and may
	 * rotate the stroke shape.
	 */
	protected void applyJoin(final JoinState state)
	{
		final float coordX = state.coords[0];
		final float coordY = state.coords[1];
		final float endX = state.endX;
		final float endY = state.endY;
		final double dist0 = PointDistance.distance(state.startX, state.startY, coordX,
				coordY);
		if (state.closed)
		{
			// In a closed state the line is skipped only when the original width is negative and
			// the point is still within the limit.
			if (!(source.getOriginalWidth() < 0.0f
					&& dist0 < state.limit))
			{
				state.path.addLast(PathItem.line(coordX, coordY));
				state.changed = true;
			}
		}
		else if (dist0 < shape.getScale() * transform.getWidth())
		{
		}
		else if (dist0 == state.limit)
		{
			// Exactly at the limit, a snapping state drops everything collected and keeps a single
			// line to this point; without snapping nothing is added.
			if (state.snapToStart)
			{
				state.path.clear();
				state.path.addLast(PathItem.line(coordX, coordY));
				state.changed = true;
			}
		}
		else if (dist0 > state.limit)
			if (state.snapToStart)
			{
				// Beyond the limit with snapping, the path is rebuilt: a point from rotatePoint
				// applied to (0, offset) gets a line unless it lies within 0.01 of the end point,
				// followed by a line to this point.
				final PointF center = rotatePoint(state, coordX,
						coordY, new PointF(0.0f, state.offset));
				state.path.clear();
				if (!PointDistance.nearlyEquals(center, new PointF(endX, endY),
						0.01f))
					state.path.addLast(PathItem.line(center.getX(),
							center.getY()));
				state.path.addLast(PathItem.line(coordX, coordY));
				state.changed = true;
			}
			else
			{
				// Without snapping the line is appended, and if start and end differ the stroke
				// path is rotated by the turn angle, converted from radians to degrees for
				// rotate2, after which bounds is set to the shape.
				state.path.addLast(PathItem.line(coordX, coordY));
				state.changed = true;
				if (state.startX != endX || state.startY != endY)
				{
					final float a = computeTurnAngle(state,
							endX, endY, coordX, coordY);
					if (a != 0)
					{
						final Matrix m = new Matrix();
						m.rotate2((float) Math.toDegrees(a));
						shape.getStrokePath().transform(m);
						state.bounds = shape;
					}
				}
			}
		// Runs after every branch, including those that add nothing.
		setCurrent(state, coordX, coordY);
	}

	@Override
	protected void quadTo(final PathContext context)
	{
		applyJoin((JoinState) context);
	}

	@Override
	protected boolean isEnabled(final ArcContext context)
	{
		return canContinue((JoinState) context);
	}

	@Override
	protected ArcContext buildContext()
	{
		return buildJoinState();
	}

	@Override
	protected ArcContext allocContext()
	{
		return createJoinState();
	}

	@Override
	protected void drawSegment(final ArcContext context)
	{
		applyJoin((JoinState) context);
	}

	@Override
	protected PathContext initContext()
	{
		return buildJoinState(); 
	}

	@Override
	public Tracer.Result trace(final com.aspose.barcode.internal.graphicspath.GraphicsPath path)
	{
		return super.trace(path);
	}
}
