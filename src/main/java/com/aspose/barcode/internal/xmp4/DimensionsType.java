package com.aspose.barcode.internal.xmp4;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.xmlns.XmlNamespace;
import com.aspose.barcode.internal.values.FloatValue;

/**
 Dimension struct.
 
*/
public final class DimensionsType extends XmlNamespace
{
	/**
	 * Never negative once set through setWidth or the two-argument constructor; defaults to 0.
	 */
	private float width;
	/**
	 Get the value of width field
	 @return {@linkplain #width}.
	*/
	public final float getWidth()
	{
		return width;
	}
	/**
	 Set the value of width field
	 @param value {@linkplain #width}.
	*/
	public final void setWidth(float value)
	{
		// Zero is accepted; only negative values are rejected, and the field keeps its old value
		// then.
		if (value < 0)
		{
			throw new ArgumentOutOfRangeException("value", "Width could not be less than zero");
		}
		width = value;
	}


	private float height;
	/**
	 Get the value of height field
	 @return {@linkplain #height}.
	*/
	public final float getHeight()
	{
		return height;
	}
	/**
	 Set the value of height field
	 @param value {@linkplain #height}.
	*/
	public final void setHeight(float value)
	{
		// Same rule as width: zero allowed, negative throws before the field changes.
		if (value < 0)
		{
			throw new ArgumentOutOfRangeException("value", "Height could not be less than zero");
		}
		height = value;
	}

	/**
	 The unit.
	*/
	private String unit;
	/**
	 Get the value of unit field
	 @return {@linkplain #unit}.
	*/
	public final String getUnit()
	{
		return unit;
	}
	/**
	 Set the value of unit field
	 @param value {@linkplain #unit}.
	*/
	public final void setUnit(String value)
	{
		// No validation; null is stored and will print as the unit element text in getLabel.
		unit = value;
	}


	/**
	 Creates the namespace "stDim".

	 
	*/
	public DimensionsType()
	{
		super("stDim", "http://ns.adobe.com/xap/1.0/sType/Dimensions#");

	}
	/**
	 Creates the namespace "stDim".

	 @param width The width.
	 @param height The height.
	 
	*/
	public DimensionsType(float width, float height) 
	{
		// Registers the "stDim" prefix and namespace URI before the dimensions are checked.
		this();
		// Both checks run before any field is set, so a bad height leaves width unchanged too.
		if (width < 0)
		{
			throw new ArgumentOutOfRangeException("width", "Width could not be less than zero");
		}
		if (height < 0)
		{
			throw new ArgumentOutOfRangeException("height", "Height could not be less than zero");
		}
		setWidth(width);
		setHeight(height);
	}

	/**
	 The label.

	 
	*/
	@Override
	public String getLabel()
	{
		// Emits three elements, width, height and unit, each followed by a newline, e.g.
		// "<stDim:w>10</stDim:w>".
		StringBuilder result = new StringBuilder();
		FloatValue w = new FloatValue(getWidth());
		FloatValue h = new FloatValue(getHeight());
                result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionTags.WIDTH_KEY, w.getLabel(), '\n'});
                result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionTags.HEIGHT_KEY, h.getLabel(), '\n'});
                result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DimensionTags.UNIT_KEY, getUnit(), '\n'});
		return result.toString();
	}


}
