package com.aspose.barcode.internal.ms.System.Drawing;

/**
 * A point of whole coordinates: b() is x, c() is y.
 */
public class k extends Point
{
	public k( int x, int y )
	{
		super(x, y);
	}

	public int b()
	{
		return getX();
	}

	public int c()
	{
		return getY();
	}

	/**
	 * Each call makes a new AWT point. A null argument throws NullPointerException.
	 */
	public static java.awt.Point c( k point )
	{
		return new java.awt.Point(point.getX(), point.getY());
	}
}
