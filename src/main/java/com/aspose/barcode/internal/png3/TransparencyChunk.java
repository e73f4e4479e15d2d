package com.aspose.barcode.internal.png3;

import java.io.ByteArrayOutputStream;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.chunkdata.ChunkData;
import com.aspose.barcode.internal.chunkdata.TransparencyData;

class TransparencyChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1951551059;
	}

	@Override
	protected ChunkData parseBody(BitmapStream bitmapStream)
	{
		TransparencyData chunkData = new TransparencyData();

		// The alpha array holds one byte per value that was present, so it can be shorter than
		// length on a truncated stream.
		chunkData.setAlpha(readAvailable(bitmapStream, this.length));

		return chunkData;
	}

	private static byte[] readAvailable(BitmapStream bitmapStream, int length)
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] block = new byte[8192];
		int remaining = length;
		// Stops on end of stream; callers get only the bytes actually read.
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
