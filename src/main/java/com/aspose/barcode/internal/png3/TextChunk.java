/*
 * Splits a text chunk body at its first zero byte into a keyword and a text value, and decodes
 * both as UTF-8 into a png5 TextChunk. The body is gathered by readAvailable, so a truncated
 * stream gives a shorter byte array instead of an exception at that point.
 */
package com.aspose.barcode.internal.png3;

import java.io.ByteArrayOutputStream;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.util.BitUtil;

class TextChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1950701684;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		com.aspose.barcode.internal.png5.TextChunk chunkData = new com.aspose.barcode.internal.png5.TextChunk();

		byte[] bytes = readAvailable(bitmapStream, this.length);
		// The keyword ends at the first zero byte.
		int indexOf0 = 0;
		// Leaves indexOf0 at the first zero byte; for the bytes 'T', 'i', 0, 'x', indexOf0 is 2.
		for (; indexOf0 < bytes.length; indexOf0++)
		{
			if (BitUtil.toInt32(Byte.valueOf(bytes[indexOf0]), 6) == 0)
			{
				break;
			}
		}

		String keyword = Encoding.getUTF8().getString(bytes, 0, indexOf0);
		// The text starts one byte past the separator and runs to the end of the gathered bytes;
		// in the example above it is the single byte at index 3.
		String text = Encoding.getUTF8().getString(bytes, indexOf0 + 1, bytes.length - indexOf0 - 1);

		chunkData.setKeyword(keyword);
		chunkData.setText(text);

		return chunkData;
	}

	/**
	 * Reads up to length bytes in 8192-byte blocks and stops early when a read returns zero or
	 * less.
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
