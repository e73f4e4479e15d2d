package com.aspose.barcode;

/**
 Resolution of the barcode image: horizontal and vertical dots per inch and a ResolutionMode.
 */
public class Resolution
{
	private final float dpiX;
	private final float dpiY;
	private final int mode;

	public Resolution(float dpiX, float dpiY, int mode)
	{
		this.dpiX = dpiX;
		this.dpiY = dpiY;
		this.mode = mode;
	}

	public float getDpiX()
	{
		return dpiX;
	}

	public float getDpiY()
	{
		return dpiY;
	}

	public int getMode()
	{
		return mode;
	}
}
