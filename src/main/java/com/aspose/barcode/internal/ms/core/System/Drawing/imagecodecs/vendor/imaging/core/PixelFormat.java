/*
 * Describes a pixel layout as immutable data: per-channel bit depths, total bits per pixel, a
 * color model id and a descriptive name. Formats are obtained only through the static factories,
 * which pass their values to the private constructor. The constructor builds the name from the
 * label plus the channel depths. Equality and hashing look at that name alone, so two formats
 * match when their labels and depth lists match.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.util.BitUtil;

public class PixelFormat
{
	private final int[] channelDepths;
	private final int bitsPerPixel;
	private String name;
	private final int colorModelId;
	
	/**
	 * The stored name is the label, then ", used channels: ", then the depths, so it encodes both
	 * the format label and its channel layout.
	 */
	private PixelFormat(int []channelDepths, int bitsPerPixel, int colorModelId, String name)
	{
		super();
		this.colorModelId = colorModelId;
		this.channelDepths = channelDepths;
		this.bitsPerPixel = bitsPerPixel;
		this.name = StringUtil.concat(PixelFormat.this.name, StringUtil.concat(new String[] {name, ", used channels: "}));

		// Appends each depth with a comma between depths but not after the last one, so depths
		// {5,5,5,1} add "5,5,5,1".
		for(int i = 0; i < this.channelDepths.length; i++)
		{
			this.name = StringUtil.concat(PixelFormat.this.name, BitUtil.intToString(this.channelDepths[i]));

			if(i < this.channelDepths.length - 1)
			{
				this.name = StringUtil.concat(PixelFormat.this.name, BitUtil.charToString(','));
			}
		}
	}
	
	/**
	 * Every factory call builds a new instance, so compare formats with equals or areEqual rather
	 * than with ==.
	 */
	public static PixelFormat rgb32Bpp()
	{
		return new PixelFormat(new int[] {8, 8, 8, 8}, 32, 1, "Rgb32Bpp");
	}
	
	public static PixelFormat cmyk()
	{
		return new PixelFormat(new int[] {8, 8, 8, 8}, 32, 4, "CMYK");
	}
	
	public static PixelFormat rgb24Bpp()
	{
		return new PixelFormat(new int[] {8, 8, 8}, 24, 1, "Rgb24Bpp");
	}
	
	public static PixelFormat rgb16Bpp555()
	{
		// The 16 bits are split as three 5-bit channels plus one 1-bit channel, which sums to
		// bitsPerPixel.
		return new PixelFormat(new int[] {5, 5, 5, 1}, 16, 1, "Rgb16Bpp555");
	}
	
	public static PixelFormat rgbIndexed8Bpp()
	{
		return new PixelFormat(new int[] {8}, 8, 1, "RgbIndexed8Bpp");
	}
	
	public static PixelFormat rgbIndexed4Bpp()
	{
		return new PixelFormat(new int[] {4}, 4, 1, "RgbIndexed4Bpp");
	}
	
	public static PixelFormat rgbIndexed2Bpp()
	{
		return new PixelFormat(new int[] {2}, 2, 1, "RgbIndexed2Bpp");
	}
	
	public static PixelFormat rgbIndexed1Bpp()
	{
		return new PixelFormat(new int[] {1}, 1, 1, "RgbIndexed1Bpp");
	}
	
	public int getColorModelId()
	{
		return this.colorModelId;
	}
	
	public int getBitsPerPixel()
	{
		return this.bitsPerPixel;
	}
	
	public int getChannelCount()
	{
		return this.channelDepths.length;
	}
	
	public int[] getChannelDepths()
	{
		// Returns a copy, so callers cannot change the depths held by this shared format.
		int[] depths = new int[this.channelDepths.length];
		System.arraycopy(this.channelDepths, 0, depths, 0, this.channelDepths.length);
		return depths;
	}
	
	public static PixelFormat yCbCr()
	{
		return new PixelFormat(new int[] {8, 8, 8}, 24, 3, "YCbCr");
	}
	
	public static PixelFormat grayscale()
	{
		return new PixelFormat(new int[] {8}, 8, 0, "Grayscale");
	}
	
	public static PixelFormat yccK()
	{
		return new PixelFormat(new int[] {8, 8, 8, 8}, 32, 5, "YCCK");
	}
	
	public static PixelFormat rgba32Bpp()
	{
		return new PixelFormat(new int[] {8, 8, 8, 8}, 32, 2, "RGBA32Bpp");
	}
	
	public static PixelFormat rgb24BppAlt()
	{
		return new PixelFormat(new int[] {8, 8, 8}, 24, 2, "RGB24Bpp");
	}
	
	public static PixelFormat grayscaleAlpha16Bpp()
	{
		return new PixelFormat(new int[] {8, 8}, 16, 0, "GrayscaleAlpha16Bpp");
	}
	
	public static boolean areNotEqual(PixelFormat pxFormat1, PixelFormat pxFormat2)
	{
		return !(PixelFormat.areEqual(pxFormat1, pxFormat2));
	}
	
	public static boolean areEqual(PixelFormat pxFormat1, PixelFormat pxFormat2)
	{
		boolean equals = false;

		// Two non-null formats are compared by name. Two nulls count as equal, and exactly one
		// null gives false.
		if(!(TypeUtils.isSameReference(pxFormat1, null)) && !(TypeUtils.isSameReference(pxFormat2, null)))
		{
			equals = (StringUtil.areEqual(pxFormat1.name, pxFormat2.name));
		}
		else if((TypeUtils.isSameReference(pxFormat1, null)) && (TypeUtils.isSameReference(pxFormat2, null)))
		{
			equals = true;
		}

		return equals;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;

		if(BitUtil.isInstanceOf(obj, PixelFormat.class))
		{
			result = (StringUtil.areEqual(((PixelFormat)obj).name, this.name));
		}

		return result;
	}
	
	@Override
	public int hashCode()
	{
		// Hashes the same name that equals compares, so equal formats get equal hash codes.
		return this.name.hashCode();
	}
	
	@Override
	public String toString()
	{
		return PixelFormat.this.name;
	}
}
