/*
 * Adds a mutable int width and height, zero until set and never validated, to the inherited count
 * and ratio.
 */
package com.aspose.barcode.internal.imaging;

class SizedScaledCount extends ScaledCount
{
	private int width;
	private int height;

	/** 
	 Gets the width.
	*/
	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int value)
	{
		width = value;
	}

	/** 
	 Gets the height.
	*/
	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int value)
	{
		height = value;
	}
}
