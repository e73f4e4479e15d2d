/*
 * Expands little-endian 16-bit pixels in 5-5-5 or 5-6-5 layout into 4-byte BGRA pixels with full
 * alpha, one method per layout. Source rows start sourceLineSize apart and destination rows
 * preferredStride apart.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;

public class Rgb16ToBgraConverter extends Rgb16ConverterBase
{
	@Override
	protected void convert555(byte[] sourceData, int scan0, int i, int width, int count, byte[] destinationData, int destStart, int preferredStride)
	{
		for (int row = 0; row < count; row++)
		{
			int sourceOffset = sourceLineSize * row + scan0;
			int destOffset = destStart + row * preferredStride;

			for (int col = 0; col < width; col++)
			{
				// The low byte comes first, so bytes 0x1F 0x7C give 0x7C1F; red is bits 14 to 10,
				// green bits 9 to 5 and blue bits 4 to 0.
				int rgb = sourceData[sourceOffset + col * 2] & 0xFF | (sourceData[sourceOffset + col * 2 + 1] & 0xFF) << 8;
				// 8.2258... is 255/31, which stretches a 5-bit value to 0..255, and adding 0.5
				// before the cast rounds: 16 gives 131.6 plus 0.5, so 132.
				byte r = BitUtil.castToByte(8.225806451612904 * ((rgb & 0x7C00) >> 10) + 0.5D, 14);
				byte g = BitUtil.castToByte(8.225806451612904 * ((rgb & 0x3E0) >> 5) + 0.5D, 14);
				byte b = BitUtil.castToByte(8.225806451612904 * (rgb & 31) + 0.5D, 14);
				destinationData[destOffset++] = b;
				destinationData[destOffset++] = g;
				destinationData[destOffset++] = r;
				// -1 is 0xFF, fully opaque alpha.
				destinationData[destOffset++] = -1;
			}
		}
	}

	@Override
	protected void convert565(byte[] sourceData, int scan0, int i, int width, int count, byte[] destinationData, int destStart, int preferredStride)
	{
		for (int row = 0; row < count; row++)
		{
			int sourceOffset = sourceLineSize * row + scan0;
			int destOffset = destStart + row * preferredStride;

			for (int col = 0; col < width; col++)
			{
				int pixel = sourceData[sourceOffset + col * 2] & 0xFF | (sourceData[sourceOffset + col * 2 + 1] & 0xFF) << 8;
				// In 5-6-5 red sits in bits 15 to 11, one place higher than in 5-5-5.
				byte r = BitUtil.castToByte(8.225806451612904 * ((pixel & 0xF800) >> 11) + 0.5D, 14);
				int greenBits = (pixel & 0x7E0) >> 5;
				// Green has 6 bits here, so the factor is 255/63, mapping 0..63 onto 0..255.
				byte g = BitUtil.castToByte(4.0476190476190474 * greenBits + 0.5D, 14);
				byte b = BitUtil.castToByte(8.225806451612904 * (pixel & 31) + 0.5D, 14);
				destinationData[destOffset++] = b;
				destinationData[destOffset++] = g;
				destinationData[destOffset++] = r;
				destinationData[destOffset++] = -1;
			}
		}
	}
}
