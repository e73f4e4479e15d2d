package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.chunkdata.ChunkData;
import com.aspose.barcode.internal.chunkdata.TextData;

class CompressedTextChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 2052348020;
	}

	/**
	 * The body is skipped by readChunk; keyword and text are left at TextData defaults.
	 */
	@Override
	protected ChunkData parseBody(BitmapStream bitmapStream)
	{
		// Compressed text is not decoded; an empty text entry is returned.
		return new TextData();
	}
}
