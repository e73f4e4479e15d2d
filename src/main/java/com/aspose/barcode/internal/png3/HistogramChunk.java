/*
 * Decodes a histogram chunk body into an array of 16-bit counts in a png5 HistogramChunk. The
 * array is sized by how many body bytes the stream can actually supply.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;

class HistogramChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1749635924;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.HistogramChunk chunkData = new com.aspose.barcode.internal.png5.HistogramChunk();

		// Determine how much of the chunk data is actually present.
		long start = bitmapStream.getPosition();
		byte[] block = new byte[8192];
		int available = 0;
		// Reads up to length bytes in 8192-byte blocks only to count them, stopping early at end
		// of stream. The position is then restored so the values can be read again.
		while (available < this.length)
		{
			int read = bitmapStream.read(block, 0, Math.min(block.length, this.length - available));
			if (read <= 0)
			{
				break;
			}
			available += read;
		}
		bitmapStream.setPosition(start);

		// A trailing odd byte is dropped: 7 available bytes give 3 entries.
		int count = available / 2;
		chunkData.setHistogram(new int[count]);
		for (int i = 0; i < count; i++)
		{
			chunkData.getHistogram()[i] = bitmapStream.readUInt16();
		}

		return chunkData;
	}
}
