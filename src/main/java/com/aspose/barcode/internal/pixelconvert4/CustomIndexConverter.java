package com.aspose.barcode.internal.pixelconvert4;

/**
 * Hands every block to the caller's transform (mapping) instead of a built-in conversion.
 */
public class CustomIndexConverter extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		// The transform receives the source stride. The output row layout is left to it, with only
		// the target model and start offset.
		mapping.transform(sourceModel, data, dataOffset, sourceLineSize, width, height, targetModel, outputData, outputDataOffset);
	}
}
