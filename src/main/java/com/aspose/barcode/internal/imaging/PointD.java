/*
 * A mutable pair of double coordinates; the no-argument constructor leaves both at 0.0, and the
 * setters change the point in place.
 */
package com.aspose.barcode.internal.imaging;

public class PointD
{
	private double x;
	private double y;

	public PointD()
	{
	}

	public PointD(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public final double getX()
	{
		return this.x;
	}

	public final void setX(double value)
	{
		this.x = value;
	}

	public final double getY()
	{
		return this.y;
	}

	public final void setY(double value)
	{
		this.y = value;
	}
}
