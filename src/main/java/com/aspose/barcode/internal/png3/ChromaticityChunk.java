/*
 * Reads a chromaticity chunk body as four pairs of 32-bit integers: the white point, then the red,
 * green and blue primaries, each pair built into a Point2 and passed to a png5 ChromaticityChunk.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;

class ChromaticityChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1665684045;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.ChromaticityChunk chunkData = new com.aspose.barcode.internal.png5.ChromaticityChunk();
		// Java evaluates arguments left to right, so each pair's first read becomes the first
		// coordinate. These four lines follow the stream order and must not be reordered.
		chunkData.copyWhitePointTo(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));
		chunkData.copyRedPrimaryTo(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));
		chunkData.copyGreenPrimaryTo(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));
		chunkData.copyBluePrimaryTo(new Point2(bitmapStream.readInt32(), bitmapStream.readInt32()));

		return chunkData;
	}
}
