/*
 * Immutable pair of int coordinates, fixed at construction and only read back through the two
 * getters.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

/**
 * A point of whole coordinates.
 */
public class Point
{
	private final int x;
	private final int y;

	public Point( int x, int y )
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
