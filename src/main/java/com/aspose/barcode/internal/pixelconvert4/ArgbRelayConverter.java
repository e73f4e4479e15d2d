package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.imaging.CachedPaletteImage;

/**
 * Converts between any two pixel formats through one ARGB value per pixel: each source pixel is
 * read by its colour type and channel depths and written in the target's. Indexed sources are
 * looked up in the source palette and indexed targets in the destination palette, where an index
 * that does not fit the target depth is replaced by the fallback index (options).
 */
public abstract class ArgbRelayConverter extends ColorConverter
{
	private int[] sourceColors;
	private CachedPaletteImage targetPalette;

	@Override
	protected void onInitialize()
	{
		// Only indexed sources of up to 8 bits get a colour table, and read uses it for exactly
		// those.
		if (sourceModel.getColorType() == 1 && sourceBitsPerPixel <= 8)
		{
			sourceColors = expandTable(primaryBuffer, sourceBitsPerPixel).getIndices();
		}
		if (targetModel.getColorType() == 1 && destBitsPerPixel <= 8)
		{
			// For targets that are not indexed, targetPalette stays null and every index is 0,
			// unused by write.
			targetPalette = new CachedPaletteImage(secondaryBuffer);
		}
	}

	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		int firstPixel = firstBitOffset / sourceBitsPerPixel;
		for (int y = 0; y < height; y++)
		{
			// firstBitOffset is in bits. Each row starts at dataOffset plus y * sourceLineSize
			// bytes.
			int readBit = (dataOffset + y * sourceLineSize) * 8 + firstBitOffset % 8;
			int writeBit = (outputDataOffset + y * lineStride) * 8 + firstPixel * destBitsPerPixel % 8;
			for (int x = 0; x < width; x++, readBit += sourceBitsPerPixel, writeBit += destBitsPerPixel)
			{
				int argb = ArgbPixelCodec.read(data, readBit, sourceModel.getColorType(), sourceBitsPerPixel, sourceModel.getChannelBits(), sourceColors);
				int index = targetPalette == null ? 0 : targetPalette.getCachedValue(argb);
				// An index past the target depth, such as 20 at 4 bits where the maximum is 15, is
				// written as options.
				ArgbPixelCodec.write(outputData, writeBit, targetModel.getColorType(), destBitsPerPixel, targetModel.getChannelBits(), argb,
						index > (1 << destBitsPerPixel) - 1 ? options : index);
			}
		}
	}
}
