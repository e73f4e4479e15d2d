/*
 * Records where an image data chunk body lies instead of reading it: the base stream, its position
 * and the body length go into a png5 DataChunk.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;

class ImageDataChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1229209940;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.DataChunk chunkData = new com.aspose.barcode.internal.png5.DataChunk();

		// The offset is the base stream's position on entry to parseBody, taken before any body
		// byte is read here.
		chunkData.setOffset(bitmapStream.getBaseStream().getPosition());

		chunkData.setEncoder(bitmapStream.getBaseStream());

		// Store the chunk length.
		chunkData.setSize(this.length);

		return chunkData;
	}
}
