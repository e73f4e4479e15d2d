package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions2.NotSupportedException;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;

/**
 * Base of the CMYK converters. CMYK values in 0..1 go to RGB through the ICC profiles set by
 * process, or through the plain formula while no profiles are set.
 */
public abstract class ColorModelConverter extends ColorConverter
{
	/**
	 * Null until process runs; while null, cmykToRgb uses the plain formula.
	 */
	private ColorTransform transform;

	/**
	 * Sets the CMYK source and RGB target profiles. A profile that cannot be used is replaced by
	 * the built-in SWOP or sRGB profile when its fallback flag is set, and throws otherwise.
	 */
	public final void process(OffsetStream cmykProfile, OffsetStream rgbProfile, boolean cmykFallback, boolean rgbFallback)
	{
		// Assigned to the field only after both profiles load, so a throw leaves the previous
		// transform in place.
		ColorTransform result = new ColorTransform();
		try
		{
			result.addProfile(cmykProfile.getBaseStream());
		}
		catch (NotSupportedException e)
		{
			if (!cmykFallback)
				throw e;
			// The built-in profile replaces only a profile that raised NotSupportedException.
			result.addProfile(IccProfiles.loadSwopProfile().getStream());
		}
		try
		{
			result.addProfile(rgbProfile.getBaseStream());
		}
		catch (NotSupportedException e)
		{
			if (!rgbFallback)
				throw e;
			result.addProfile(IccProfiles.loadSrgbProfile().getStream());
		}
		transform = result;
	}

	protected final void cmykToRgb(double[] cmyk, double[] rgb)
	{
		if (transform != null)
		{
			transform.transform(cmyk, rgb);
			return;
		}
		// Black scales all channels. Example: C=M=Y=0, K=0.5 gives RGB 0.5; C=1 gives R=0.
		double white = 1.0 - cmyk[3];
		rgb[0] = (1.0 - cmyk[0]) * white;
		rgb[1] = (1.0 - cmyk[1]) * white;
		rgb[2] = (1.0 - cmyk[2]) * white;
	}

	/**
	 * Splits interleaved rows into planes and converts them through gatherPlanes.
	 */
	@Override
	protected void convertPixels(byte[] source, int sourceOffset, int firstBitOffset, int width, int height,
			byte[] dest, int destOffset, int destLineSize)
	{
		int channels = sourceModel.getChannelCount();
		// One plane per channel, each holding the whole block of width * height samples.
		byte[][] planes = new byte[channels][width * height];
		for (int y = 0; y < height; y++)
		{
			int index = sourceOffset + y * sourceLineSize;
			for (int x = 0; x < width; x++)
			{
				for (int c = 0; c < channels; c++)
				{
					planes[c][y * width + x] = source[index++];
				}
			}
		}
		// Planes are tightly packed, so their row length is width.
		gatherPlanes(new Bounds(0, 0, width, height), planes, 0, 0, width, height, dest, destOffset, destLineSize, width);
	}
}
