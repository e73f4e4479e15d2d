/*
 * Reads a physical dimensions body in stream order: two 32-bit pixels-per-unit values for X and
 * then Y, followed by one unit specifier byte.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;

class PhysicalDimensionsChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1883789683;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.PhysicalDimensionsChunk chunkData = new com.aspose.barcode.internal.png5.PhysicalDimensionsChunk();
		chunkData.setPixelsPerUnitX(bitmapStream.readInt32());
		chunkData.setPixelsPerUnitY(bitmapStream.readInt32());
		// Nine bytes are read in all; readChunk afterwards seeks to the body start plus length.
		chunkData.setUnitSpecifier(bitmapStream.readByte());

		return chunkData;
	}
}
