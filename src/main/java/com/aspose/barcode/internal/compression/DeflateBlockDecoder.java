package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates raw deflate blocks read from the stream. Once the last block is done the stream is
 * left just after the compressed data.
 */
class DeflateBlockDecoder
{
	private final OffsetStream stream;
	/**
	 * Raw deflate, so no zlib header or Adler-32 trailer is expected around the blocks.
	 */
	private final Inflater inflater = new Inflater(true);
	private final byte[] input = new byte[OffsetStream.BUFFER_SIZE];

	DeflateBlockDecoder(OffsetStream stream)
	{
		this.stream = stream;
	}

	public void start()
	{
		inflater.reset();
	}

	/**
	 * Decodes into buffer from position on, at most count bytes, and returns the end position.
	 */
	public int decode(byte[] buffer, int position, int count)
	{
		int end = position + count;
		// Captured so the seek below runs only on the call where the data ends; a later call must
		// not move the stream back again.
		boolean wasFinished = inflater.finished();
		try
		{
			while (position < end && !inflater.finished())
			{
				if (inflater.needsInput())
				{
					int read = stream.read(input, 0, input.length);
					if (read <= 0)
						break;
					inflater.setInput(input, 0, read);
				}
				int written = inflater.inflate(buffer, position, end - position);
				// No output while input is held and the data is unfinished means inflate cannot
				// progress, as when a dictionary is needed; stopping avoids an endless loop.
				if (written == 0 && !inflater.needsInput() && !inflater.finished())
					break;
				position += written;
			}
		}
		catch (DataFormatException e)
		{
			throw new InvalidOperationException("DeflateCompressorException: " + e.getMessage());
		}
		if (!wasFinished && inflater.finished() && inflater.getRemaining() > 0)
		{
			// The inflater read past the last block; moving back by the unused byte count leaves
			// the stream right after the compressed data.
			stream.seek(-inflater.getRemaining(), 1);
		}
		return position;
	}

	public boolean isFinished()
	{
		return inflater.finished();
	}
}
