/*
 * Mutable pair of an int count and a double ratio, both zero until set, exposed through plain
 * getters and setters.
 */
package com.aspose.barcode.internal.imaging;

class ScaledCount
{
	private int count;
	private double ratio;

	/** 
	 Gets the count.
	*/
	public final int getCount()
	{
		return count;
	}

	public final void setCount(int value)
	{
		count = value;
	}

	/** 
	 Gets the ratio.
	*/
	public final double getRatio()
	{
		return ratio;
	}

	public final void setRatio(double value)
	{
		ratio = value;
	}
}
