package com.aspose.barcode.internal.pixelconvert4;

/**
 * Copies the rows unchanged, for source and destination of the same pixel format.
 */
public class DirectColorConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset, int firstBitOffset, int width, int height,
			byte[] dest, int destOffset, int destLineSize)
	{
		// Row bytes include the leading bit offset, rounded up. Example: offset 3, width 10, 1 bit
		// per pixel gives (3 + 10 + 7) / 8 = 2.
		int rowBytes = ((firstBitOffset % 8) + width * sourceBitsPerPixel + 7) / 8;
		for (int row = 0; row < height; row++)
		{
			// Capped at destLineSize so a short destination row is not overrun.
			System.arraycopy(source, sourceOffset + row * sourceLineSize, dest, destOffset + row * destLineSize,
					Math.min(rowBytes, destLineSize));
		}
	}
}
