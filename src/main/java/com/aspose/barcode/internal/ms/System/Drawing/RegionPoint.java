/*
 * Wraps the package's Point with short x() and y() accessors and a conversion that copies both
 * coordinates into a new java.awt.Point.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

/**
 * A point of whole coordinates: x() is x, y() is y.
 */
public class RegionPoint extends Point
{
	public RegionPoint( int x, int y )
	{
		super(x, y);
	}

	public int x()
	{
		return getX();
	}

	public int y()
	{
		return getY();
	}

	public static java.awt.Point toAwtPoint( RegionPoint point )
	{
		return new java.awt.Point(point.getX(), point.getY());
	}
}
