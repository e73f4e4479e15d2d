/*
 * Mutable holder pairing a PointSource with float x and y coordinates; the constructor sets all
 * three, and the getters and setters expose each one separately.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.sources.PointSource;

class ColorPoint
{
	
	private PointSource source;
    public PointSource getSource()
    {
        return source;
    }
    public void setSource(PointSource value)
    {
        source = value;
    }

	private float x;
	public float getX()
	{
		return x;
	}
	public void setX(float value)
	{
		x = value;
	}
	private float y;
	public float getY()
	{
		return y;
	}
	public void setY(float value)
	{
		y = value;
	}
	
    public ColorPoint(PointSource src, float i, float j)
    {
        source = src;
        x = i;
        y = j;
    }
}
