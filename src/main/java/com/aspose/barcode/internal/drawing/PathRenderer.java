/*
 * Base for renderers that paint a FillRequest on an AWT-backed canvas. renderItem snapshots
 * graphics and brush state, folds the canvas base transform and the Graphics2D transform into one
 * matrix, resets the Graphics2D to identity, moves that matrix onto the brush, and calls the
 * subclass's drawItem. The snapshot is restored in a finally block even if drawing throws.
 */
package com.aspose.barcode.internal.drawing;

import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.DecodeContext;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

abstract class PathRenderer
{
	protected final AwtGraphicsCanvas context;


	PathRenderer(AwtGraphicsCanvas context)
	{
		this.context = context;
	}

	protected void renderItem(FillRequest request)
	{
		Graphics2D g2d = context.getGraphics3();
		Brush brush = request.brush;
		Matrix originalMatrix = brush.getTransformMatrix();
		GraphicsStateSnapshot originalState = new GraphicsStateSnapshot(context, g2d, brush);

		try
		{
			Matrix state = beginTransform(g2d);

			applyTransform(brush, state);

			if (brush instanceof TextureBrush)
			{
				((TextureBrush)brush).setHint(context.getPixelOffsetMode());
			}

			drawItem(request, state, originalMatrix);

		}
		finally
		{
			originalState.restore(context, g2d, brush);
		}

	}

	protected abstract void drawItem(FillRequest request, Matrix transform, Matrix originalTransform);

	private Matrix beginTransform(Graphics2D g)
	{
		context.getNormalizedMatrix();
		Matrix state = Matrix.wrap(context.getBaseTransform());
		// The Graphics2D is reset to identity right after, so drawItem must map geometry through
		// the returned matrix itself.
		state.multiply(Matrix.wrap(g.getTransform()), 1);
		g.setTransform(Matrix.unwrap(Matrix.identity));
		return state;
	}

	private void applyTransform(Brush brush, Matrix state)
	{
		clampInfiniteScale(brush);

		// DecodeContext brushes keep their matrix. Others take brush matrix combined with state;
		// if that product is singular, state alone is used, and if both are singular the brush is
		// left as is.
		if (brush instanceof DecodeContext == false)
		{
			Matrix newMatrix = brush.getTransformMatrix();
			newMatrix.multiply(state, 1);

			if (newMatrix.isNonSingular())
			{
				brush.setTransformMatrix(newMatrix);
			}
			else if (state.isNonSingular())
			{
				brush.setTransformMatrix(state);
			}

		}
	}

	private void clampInfiniteScale(Brush brush)
	{
		Matrix matrix = brush.getTransformMatrix();
		float scaleX = (float)matrix.getTransform().getScaleX();
		float scaleY = (float)matrix.getTransform().getScaleY();

		// Only when both scales are infinite are they replaced by 1 with the sign kept, e.g.
		// -Infinity becomes -1; shear and translation are copied unchanged.
		if (Float.isInfinite(scaleX) && Float.isInfinite(scaleY))
		{
			if (scaleX < 0) scaleX = -1;
			else scaleX = 1;
			if (scaleY < 0) scaleY = -1;
			else scaleY = 1;

			AffineTransform t = matrix.getTransform();
			brush.setTransformMatrix(Matrix.wrap(new AffineTransform(
				scaleX, t.getShearY(),
				t.getShearX(), scaleY,
				t.getTranslateX(), t.getTranslateY()
			)));
		}
	}
}
