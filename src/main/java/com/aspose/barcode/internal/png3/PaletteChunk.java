/*
 * Decodes a palette chunk body into a Palette of opaque ARGB colors, one per three-byte RGB entry,
 * wrapped in a png5 PaletteChunk. The length must divide by three, and all of its bytes must be
 * present in the stream. readAvailable gathers the bytes and the loop packs them.
 */
package com.aspose.barcode.internal.png3;

import java.io.ByteArrayOutputStream;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.imaging.CorruptedImageException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette;
import com.aspose.barcode.internal.util.BitUtil;

class PaletteChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1347179589;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		// Checked before reading, so a 10-byte body throws CorruptedImageException with nothing
		// consumed.
		if (this.length % 3 != 0)
		{
			throw new CorruptedImageException("Corrupted palette segment.");
		}
		int size = this.length / 3;

		byte[] header = readAvailable(bitmapStream, this.length);
		int headerLength = header.length;
		// A truncated stream gives fewer bytes than length, for example 5 of 6, and throws
		// FormatException.
		if (headerLength < this.length)
		{
			throw new FormatException("Corrupted stream");
		}
		int[] entries = new int[size];
		// Each entry is an opaque ARGB color built from three RGB bytes.
		for (int i = 0, count = 0; i < this.length; i += 3, count++)
		{
			// 0xFF fills the alpha byte. The bytes at i, i+1 and i+2 go through BitUtil.toInt32
			// and land in the red, green and blue positions.
			entries[count] = (0xFF000000 |
				(BitUtil.toInt32(header[i], 6) << 16) |
				(BitUtil.toInt32(header[i + 1], 6) << 8) |
				BitUtil.toInt32(header[i + 2], 6));
		}

		com.aspose.barcode.internal.png5.PaletteChunk chunkData = new com.aspose.barcode.internal.png5.PaletteChunk(new Palette(entries));

		return chunkData;
	}

	/**
	 * Collects up to length bytes in 8192-byte blocks and stops at the first read that returns
	 * zero or less. The result can be shorter than length, and a zero length gives an empty array.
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
