/*
 * Holds a barcode border's visibility, width, dash style and colour. Width gets a non-negative
 * validator when set, and colour is copied both in and out, so callers never share the stored
 * Color object.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.generation.BorderDashStyle;
import com.aspose.barcode.internal.generationhelpers.NonNegativeValidator;
import com.aspose.barcode.internal.drawing3.ArgbColor;

import java.awt.Color;

/**
 * Border settings of a barcode image.
 */
public class BorderProperties
{
	/**
	 * Gets/Sets the visibility of the border.
	 */
	private boolean visible;

	public boolean getVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 * Gets/Sets the width of the border.
	 */
	private Unit width;

	public Unit getWidth()
	{
		return width;
	}

	public void setWidth(Unit value)
	{
		// A null width is ignored and the previous width stays.
		if (value != null)
		{
			width = value;
			// The validator is attached to the caller's own Unit object, so later changes made
			// through that object are checked too.
			width.setValidator(new NonNegativeValidator("Width"));
		}
	}

	private BorderDashStyle dashStyle;

	public BorderDashStyle getDashStyle()
	{
		return dashStyle;
	}
	public void setDashStyle(BorderDashStyle value)
	{
		dashStyle = value;
	}	
	@Deprecated
	public void setDashStyle(int value)
	{
		// The int is used as the enum ordinal, so a value outside the constants' range throws
		// ArrayIndexOutOfBoundsException.
		setDashStyle(BorderDashStyle.values()[value]);
	}	
	
	private Color color = new Color(new ArgbColor().toArgb());

	public Color getColor()
	{
		// new Color(int) ignores the alpha bits, so the returned colour is always opaque.
		return new Color(color.getRGB());
	}
	public void setColor(Color value)
	{
		this.color = new Color(value.getRGB());
	}
}
