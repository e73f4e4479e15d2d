/*
 * Represents the text in the character range beginIndex to endIndex as a run that can be drawn,
 * outlined or measured. Drawing and outlining use a java.awt.font.TextLayout, which is taken from
 * the TextMeasurer once and then cached. The advance uses the TextMeasure font instead when no
 * measurer was given.
 */
package com.aspose.barcode.internal.glyphs;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.textmetrics.TextMeasure;

import java.awt.font.TextMeasurer;

public class TextLayoutRun implements TextRun
{
	public TextLayoutRun(TextMeasure font, TextMeasurer measurer, int beginIndex, int endIndex)
	{
		this.font = font;
		this.measurer = measurer;
		this.beginIndex = beginIndex;
		this.endIndex = endIndex;
	}

	@Override
	public void draw2(GraphicsCanvas canvas, float x, float y) 
	{
		createLayout().draw(canvas.getGraphics3(), x, y);
	}

	@Override
	public java.awt.Shape getOutline2(Matrix matrix) 
	{
		return createLayout().getOutline(matrix.getTransform());
	}
	@Override
	public float getAdvance() 
	{
		// With a measurer, the visible advance leaves out the layout's trailing whitespace;
		// without one, the font measures the same index range.
		if(measurer != null)
			return createLayout().getVisibleAdvance();
		else
			return font.getAdvance(beginIndex, endIndex);
	}

	private final TextMeasure font;

	private final TextMeasurer measurer;

	/**
	 * Built on first use by createLayout, then shared by draw2, getOutline2 and getAdvance.
	 */
	private java.awt.font.TextLayout layout;

	private final int beginIndex;

	private final int endIndex;

	// Lazily builds the layout for the run's character range
	private java.awt.font.TextLayout createLayout()
	{
		if (layout == null)
		{
			layout = measurer.getLayout(beginIndex, endIndex);
		}

		return layout;
	}
}
