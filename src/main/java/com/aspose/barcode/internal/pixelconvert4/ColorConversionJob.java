package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts pixels of any channel count to three-byte RGB through the source and target ICC
 * profiles given to attachStreams; a target of colour type 1 is written in B, G, R order.
 */
public class ColorConversionJob extends ColorModelConverter
{
	/**
	 * The source profile is the one read as input and the target profile is the RGB one; the
	 * fallback flags work as in process.
	 */
	public final void attachStreams(OffsetStream source, OffsetStream target, boolean sourceFallback, boolean targetFallback)
	{
		process(source, target, sourceFallback, targetFallback);
	}

	@Override
	protected void convertPixels(byte[] source, int sourceOffset, int firstBitOffset, int width, int height,
			byte[] dest, int destOffset, int destLineSize)
	{
		int channels = sourceModel.getChannelCount();
		double[] input = new double[channels];
		double[] rgb = new double[3];
		boolean bgr = targetModel.getColorType() == 1;
		for (int y = 0; y < height; y++)
		{
			int index = sourceOffset + y * sourceLineSize;
			int destIndex = destOffset + y * destLineSize;
			for (int x = 0; x < width; x++)
			{
				for (int c = 0; c < channels; c++)
				{
					// Each byte becomes a value in 0..1, e.g. 255 gives 1.0 and 128 gives about
					// 0.502.
					input[c] = (source[index++] & 0xFF) / 255.0;
				}
				cmykToRgb(input, rgb);
				for (int c = 0; c < 3; c++)
				{
					// Adding 0.5 rounds to nearest, e.g. 0.5 * 255 + 0.5 = 128.0.
					double value = rgb[bgr ? 2 - c : c] * 255 + 0.5;
					// Clamped to 0..255 before narrowing to a byte.
					dest[destIndex++] = BitUtil.toByte(value < 0 ? 0 : (value > 255 ? 255 : value), 14);
				}
			}
		}
	}
}
