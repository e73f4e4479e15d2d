/*
 * Converts packed indexed pixels, several to a byte, through a 256-entry table that maps every
 * possible source byte to its converted byte. onInitialize builds the table once from the palette
 * buffers, and convertPixels only reads it, so initialization has to run before any conversion.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;

public final class BitPackedLookupConverter extends ColorConverter
{
	private static final int LOOKUP_SIZE = 256;

	private byte[] lookupTable;

	@Override
	protected void onInitialize()
	{
		if (primaryBuffer == null)
			throw new ArgumentNullException("SourcePalette");

		if (secondaryBuffer == null)
			throw new ArgumentNullException("DestinationColorPalette");

		lookupTable = new byte[LOOKUP_SIZE];
		// totalColors is 2 to the power sourceBitsPerPixel; with 2 bits that is 4 colors, so
		// pixelsPerByte is 4 and pixelMask is 3.
		int totalColors = BitUtil.castToInt(MathUtil.pow(2.0D, sourceBitsPerPixel), 14);
		Object uniqueIndices = null;
		int pixelsPerByte = 8 / sourceBitsPerPixel;
		int pixelMask = totalColors - 1;
		int maxConverted = pixelMask;

		// When flags is 2 each index is remapped through a map built from sourceModel; otherwise
		// it goes through the source palette indices and then the cached destination palette.
		if (flags == 2)
		{
			byte[] sourceIndices = buildIndexMap(indexedConverter, sourceModel, sourceModel, totalColors, totalColors);

			for (int byteValue = 0; byteValue < LOOKUP_SIZE; byteValue++)
			{
				// Pixels are read from the high bits down: for 2 bits the shifts are 6, 4, 2, 0,
				// so byte 0xB4 (10 11 01 00) yields indices 2, 3, 1, 0.
				int shift = 8 - sourceBitsPerPixel;
				byte packedValue = 0;

				for (int pixelIndex = 0; pixelIndex < pixelsPerByte; pixelIndex++)
				{
					int pixelValue = sourceIndices[(byteValue >> shift) & pixelMask];
					packedValue |= (byte) ((pixelValue << shift) & 0xFF);
					shift -= sourceBitsPerPixel;
				}

				lookupTable[byteValue] = packedValue;
			}
		}
		else
		{
			int[] indices = expandTable(primaryBuffer, sourceBitsPerPixel).getIndices();
			CachedPaletteImage cachedDestPalette = new CachedPaletteImage(secondaryBuffer);

			for (int byteValue = 0; byteValue < LOOKUP_SIZE; byteValue++)
			{
				int shift = 8 - sourceBitsPerPixel;
				byte packedValue = 0;

				for (int pixelIndex = 0; pixelIndex < pixelsPerByte; pixelIndex++)
				{
					int pixelValue = indices[(byteValue >> shift) & pixelMask];
					int convertedValue = cachedDestPalette.getCachedValue(pixelValue);

					// A value above pixelMask cannot fit in sourceBitsPerPixel bits, so options is
					// packed in its place.
					if (convertedValue > maxConverted)
						convertedValue = options;

					packedValue |= (byte) ((convertedValue << shift) & 0xFF);
					shift -= sourceBitsPerPixel;
				}

				lookupTable[byteValue] = packedValue;
			}
		}
	}

	@Override
	protected void convertPixels(byte[] sourceData, int scan0, int i, int width, int count, byte[] destinationData, int destStart, int preferredStride)
	{
		// Counts the bytes touched by width pixels starting at bit i: with i 6, width 3 and 2 bits
		// per pixel, bits 6 to 11 span 2 bytes.
		int bytesPerLine = ((i + width * sourceBitsPerPixel - 1) / 8) - (i / 8) + 1;

		for (int row = 0; row < count; row++)
		{
			int sourceOffset = scan0 + sourceLineSize * row;
			int destOffset = destStart + row * preferredStride;

			for (int col = 0; col < bytesPerLine; col++)
			{
				// Whole bytes are replaced, so every pixel sharing a byte is converted together.
				destinationData[destOffset + col] = lookupTable[sourceData[sourceOffset + col] & 0xFF];
			}
		}
	}
}
