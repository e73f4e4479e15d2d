/*
 * Holds the Code16K aspect ratio and the left and right quiet zone coefficients. Each setter that
 * finds its value out of range throws IllegalArgumentException and keeps the old value. All three
 * fields start at 0, which the setters themselves would refuse, until they are set. toString and
 * getStateHash read the same three values.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

/**
  Code16K parameters.
*/

public class Code16KParameters
{
	private int quietZoneLeftCoef;
	private int quietZoneRightCoef;
	private float aspectRatio;

	Code16KParameters()
	{
	}

	/**
	 Gets or sets the Code16K aspect ratio. This parameter is used
	 to set desirable aspect ratio of output symbol.
	*/
	public float getAspectRatio()
	{
		return this.aspectRatio;
	}

	public void setAspectRatio(float value)
	{
		// Zero and negatives throw: 0.5 is stored, while 0 or -1 are refused.
		if (value <= 0)
		{
			throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
		}
		aspectRatio = value;
	}

	public int getQuietZoneLeftCoef()
	{
		return quietZoneLeftCoef;
	}

	public void setQuietZoneLeftCoef(int quietZoneLeftCoef)
	{
		// The minimum here is 10, while the right coefficient needs only 1: 10 is stored and 9
		// throws.
		if (quietZoneLeftCoef >= 10)
		{
			this.quietZoneLeftCoef = quietZoneLeftCoef;
		}
		else
		{
			throw new IllegalArgumentException("QuietZoneLeftCoef could not be less than 10.");
		}
	}

	public int getQuietZoneRightCoef()
	{
		return quietZoneRightCoef;
	}

	public void setQuietZoneRightCoef(int quietZoneRightCoef)
	{
		// Accepts 1 and above; 0 throws.
		if (quietZoneRightCoef >= 1)
		{
			this.quietZoneRightCoef = quietZoneRightCoef;
		}
		else
		{
			throw new IllegalArgumentException("QuietZoneRightCoef could not be less than 1.");
		}
	}

	@Override
	public String toString()
	{
		return StringUtil.format("{0}; {1}; {2}" , new Object[]{BitUtil.toText(this.getAspectRatio()), BitUtil.intToText(this.getQuietZoneLeftCoef()), BitUtil.intToText(this.getQuietZoneRightCoef())});

	}

	int getStateHash()
	{
		// Multiplies a seed by -1521134295 and adds each value's hash in turn, wrapping on
		// overflow, so equal settings always give equal hashes.
		return ((1940379177 * -1521134295 + FloatComparer.hashOf(this.getAspectRatio())) * -1521134295 + Int32Utils.asInt(this.getQuietZoneLeftCoef())) * -1521134295 + Int32Utils.asInt(this.getQuietZoneRightCoef()) ;
	}
}
