package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.chunkdata.ChunkData;
import com.aspose.barcode.internal.chunkdata.PhysicalDimensionsData;

class PhysicalDimensionsChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1883789683;
	}

	@Override
	protected ChunkData parseBody(BitmapStream bitmapStream)
	{
		PhysicalDimensionsData chunkData = new PhysicalDimensionsData();
		// Reads 9 bytes: two 32-bit pixel counts, then one unit byte. The unit value is stored as
		// read.
		chunkData.setPixelsPerUnitX(bitmapStream.readInt32());
		chunkData.setPixelsPerUnitY(bitmapStream.readInt32());
		chunkData.setUnit(bitmapStream.readByte());

		return chunkData;
	}
}
