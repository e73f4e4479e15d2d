/*
 * Passes each block of 16-bit RGB pixels to one of two abstract routines, chosen by the source
 * pixel format. Subclasses implement both routines and write the result to the target buffer.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.imaging.PixelFormat;

/**
 * Base of the 16-bit RGB converters: sends 5-6-5 sources to convert565 and 5-5-5 sources to
 * convert555.
 */
public abstract class Rgb16ConverterBase extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride)
	{
		// Only an exact 5-6-5 source goes to convert565. This check runs again on every call,
		// using the source model set on the converter.
		if (PixelFormat.getRgb16Bpp565().equals(this.sourceModel))
		{
			convert565(data, dataOffset, firstBitOffset, width, height, outputData, outputDataOffset, lineStride);
		}
		else
		{
			// Every source that is not 5-6-5 ends up here, whatever its format, so convert555 must
			// accept it.
			convert555(data, dataOffset, firstBitOffset, width, height, outputData, outputDataOffset, lineStride);
		}
	}

	protected abstract void convert555(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride);

	protected abstract void convert565(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride);
}
