package com.aspose.barcode.internal.ms.System.Drawing;

/**
 * A width and height in whole units.
 */
public class Size
{
	/**
	 * Immutable. Negative sizes are stored as given.
	 */
	private final int width;
	private final int height;

	public Size( int width, int height )
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
