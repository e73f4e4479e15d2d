/*
 * Packs each four-byte source pixel into a two-byte 5-5-5 value: the first byte fills bits 10-14,
 * the second bits 5-9, the third bits 0-4, and the fourth is ignored.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class BgrToRgb555 extends ColorConverter
{
	private static final int channelMask = 0x1f;
	private static final int bytesPerPixel = 4;

	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int i = 0; i < height; i++)
		{
			int srcIndex = sourceOffset + sourceLineSize * i;
			int dstIndex = i * destLineSize + destOffset;

			for (int j = 0; j < width; j++)
			{
				int p = srcIndex + j * bytesPerPixel;
				byte r = source[p++];
				byte g = source[p++];
				int src;
				// A byte of 255 gives 255 / 8.2258… + 0.5 = 31.5 before BitUtil.toInt, and
				// channelMask then keeps five bits so no field spills into its neighbour.
				src = channelMask &
					BitUtil.toInt((source[p] & 0xff) / 8.225806451612904 + 0.5, 14);
				src = src | (channelMask &
					BitUtil.toInt((g & 0xff) / 8.225806451612904 + 0.5, 14)) << 5;
				src = src | (channelMask &
					BitUtil.toInt((r & 0xff) / 8.225806451612904 + 0.5, 14)) << (5 + 5);

				// Written low byte first; bit 15 is always zero because no field reaches it.
				dest[dstIndex++] = (byte)(src & 0xff);
				dest[dstIndex++] = (byte)((src & 0xff00) >> 8);
			}
		}
	}
}
