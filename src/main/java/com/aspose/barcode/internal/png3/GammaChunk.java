package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.chunkdata.ChunkData;
import com.aspose.barcode.internal.chunkdata.GammaData;

class GammaChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1732332865;
	}

	@Override
	protected ChunkData parseBody(BitmapStream bitmapStream)
	{
		GammaData chunkData = new GammaData();
		// Stored as the raw 32-bit integer; no scaling is applied.
		chunkData.setGamma(bitmapStream.readInt32());

		return chunkData;
	}
}
