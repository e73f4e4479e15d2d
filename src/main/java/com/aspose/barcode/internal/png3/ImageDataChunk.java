package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.chunkdata.ChunkData;
import com.aspose.barcode.internal.chunkdata.ImageData;

class ImageDataChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		// Parses no pixels; it records where the data starts so it can be read from the base
		// stream later.
		return 1229209940;
	}

	@Override
	protected ChunkData parseBody(BitmapStream bitmapStream)
	{
		ImageData chunkData = new ImageData();

		// Position is taken from the base stream, not the reader, so the recorded offset refers to
		// the underlying data.
		chunkData.setStartPosition(bitmapStream.getBaseStream().getPosition());

		chunkData.setStream(bitmapStream.getBaseStream());

		// Store the chunk length.
		chunkData.setLength(this.length);

		return chunkData;
	}
}
