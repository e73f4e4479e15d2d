/*
 * Reads a gamma chunk body as one 32-bit integer and stores it in a png5 GammaChunk.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;

class GammaChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1732332865;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.GammaChunk chunkData = new com.aspose.barcode.internal.png5.GammaChunk();
		// Only four bytes are read here; readChunk then seeks past the rest of the body by the
		// stored length.
		chunkData.setGamma(bitmapStream.readInt32());

		return chunkData;
	}
}
