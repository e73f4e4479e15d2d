package com.aspose.barcode.internal.printing2;

/**
 * Horizontal and vertical scale applied to printed pages.
 */
public class PrintScale
{
	/**
	 * 1 means no scaling on that axis; PrintDocument compares against 1 exactly.
	 */
	private final float scaleX;
	private final float scaleY;

	public PrintScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}
}
