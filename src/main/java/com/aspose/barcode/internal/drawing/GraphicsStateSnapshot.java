/*
 * Captures the Graphics2D transform, paint, clip, stroke and a clone of its rendering hints, along
 * with the canvas transform and the brush matrix. restore writes them back to the same objects, so
 * a caller can change state while drawing and undo it afterwards, as PathRenderer does from a
 * finally block.
 */
package com.aspose.barcode.internal.drawing;

import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public class GraphicsStateSnapshot
{
	private final AffineTransform savedTransform;
	private final Paint savedPaint;
	private final Shape savedClip;
	private final Stroke savedStroke;
	private final RenderingHints savedHints;

	private final Matrix contextTransform;
	private final Matrix pathTransform;

	public GraphicsStateSnapshot(GraphicsCanvas context, Graphics2D g, Brush brush)
	{
		savedTransform = g.getTransform();
		savedPaint = g.getPaint();
		savedClip = g.getClip();
		savedStroke = g.getStroke();
		savedHints = (RenderingHints)g.getRenderingHints().clone();
		contextTransform = context.getTransform();
		pathTransform = brush.getTransformMatrix();
	}

	public void restore(GraphicsCanvas context, Graphics2D g, Brush brush)
	{
		g.setTransform(savedTransform);
		g.setPaint(savedPaint);
		g.setClip(savedClip);
		g.setStroke(savedStroke);
		g.setRenderingHints(savedHints);

		// A singular saved matrix is not written back, so the canvas or brush keeps whatever
		// transform it holds at that moment.
		if (contextTransform.isNonSingular())
		{
			context.setTransform(contextTransform);
		}

		if (pathTransform.isNonSingular())
		{
			brush.setTransformMatrix(pathTransform);
		}
	}

}
