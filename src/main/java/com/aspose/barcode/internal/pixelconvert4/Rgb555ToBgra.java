/*
 * Unpacks two-byte little-endian 5-5-5 pixels into four bytes each, scaling every five-bit field
 * toward 0..255 and appending 0xff.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * Converts 15 bits per pixel RGB555 data to 32 bits per pixel BGRA
 */
public class Rgb555ToBgra extends ColorConverter
{
	private static final int bytesPerPixel = 2;

	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest,
			int destOffset, int destLineSize)
	{
		for (int i = 0; i < height; i++)
		{
			int srcIndex = sourceOffset + sourceLineSize * i;
			int dstIndex = i * destLineSize + destOffset;
			for (int j = 0, k = 0; j < width; j++, k += bytesPerPixel)
			{
				// The low byte comes first, and the masks below discard bit 15.
				int src = ((source[srcIndex + k] & 0xff))
					| ((source[srcIndex + k + 1] & 0xff) << 8);

				// Red, green and blue each get 5 bits
				byte r = BitUtil.toByte(Double.valueOf(8.225806451612904 *
					((src & 0x7c00) >> 10) + 0.5), 14);
				// A field of 31 scales to 31 * 8.2258… + 0.5 = 255.5 and a field of 0 to 0.5
				// before BitUtil.toByte.
				byte g = BitUtil.toByte(Double.valueOf(8.225806451612904 *
					((src & 0x03e0) >> 5) + 0.5), 14);
				byte b = BitUtil.toByte(Double.valueOf(8.225806451612904 *
					(src & 0x001f) + 0.5), 14);
				// Bits 10-14 land in the first output byte and bits 0-4 in the third.
				dest[dstIndex++] = r;
				dest[dstIndex++] = g;
				dest[dstIndex++] = b;
				// -1 is 0xff, the same fourth byte for every pixel.
				dest[dstIndex++] = -1;
			}
		}
	}
}
