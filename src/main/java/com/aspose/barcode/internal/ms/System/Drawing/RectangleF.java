/*
 * Immutable float rectangle whose location and size are set once in the constructor without
 * checks, so negative width or height values are kept as given.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

/**
 * A rectangle of float location and size.
 */
public class RectangleF
{
	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public RectangleF( float x, float y, float width, float height )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}
}
