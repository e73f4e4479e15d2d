/*
 * Reads a transparency chunk body as raw bytes and stores them unchanged in a png5
 * TransparencyChunk.
 */
package com.aspose.barcode.internal.png3;

import java.io.ByteArrayOutputStream;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;

class TransparencyChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1951551059;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.TransparencyChunk chunkData = new com.aspose.barcode.internal.png5.TransparencyChunk();

		// The array holds only the bytes the stream supplied, so its size can be below length when
		// the stream ends early.
		chunkData.setTransparency(readAvailable(bitmapStream, this.length));

		return chunkData;
	}

	/**
	 * Makes reads of at most 8192 bytes, never more than the remaining count, and stops at a read
	 * that returns zero or less. A zero length gives an empty array.
	 */
	private static byte[] readAvailable(BitmapStream bitmapStream, int length)
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] block = new byte[8192];
		int remaining = length;
		while (remaining > 0)
		{
			int read = bitmapStream.read(block, 0, Math.min(block.length, remaining));
			if (read <= 0)
			{
				break;
			}
			buffer.write(block, 0, read);
			remaining -= read;
		}
		return buffer.toByteArray();
	}
}
