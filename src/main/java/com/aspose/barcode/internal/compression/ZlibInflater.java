/*
 * Inflates one chunk pulled from a BitmapSource into a caller buffer on each decode call. The
 * chunk is either a raw deflate stream or one wrapped in a zlib header and an Adler-32 trailer.
 * Each call builds a new stream and DeflateBlockDecoder over the chunk bytes, and the header path
 * resets the checksum. With a header, it validates CMF/FLG, skips any dictionary id, inflates the
 * data and then verifies the trailer. Results return in ImageOptions: enabled means success, level
 * is the byte count and label holds an error text.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.exceptions3.EndOfStreamException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.rendercallbacks.BitmapSource;

public class ZlibInflater
{
	/**
	 * Indexed by the header's window-size code; each step doubles, from 256 up to 32768.
	 */
	private static final int[] WINDOW_SIZES = new int[] {
			256, 512, 1024, 2048, 4096, 8192, 16384, 32768
	};
	
	private final BitmapSource source;
	private final boolean hasZlibHeader;
	private byte[] headerBuffer = new byte[4];
	private OffsetStream stream;
	private long checksum;
	private DeflateBlockDecoder blockDecoder;
	private boolean hasDictionary;
	private boolean dictionarySupported;

	public ZlibInflater(BitmapSource bufferReader, boolean hasZlibHeader)
	{
		dictionarySupported = true;
		source = bufferReader;
		this.hasZlibHeader = hasZlibHeader;
	}

	public boolean hasDictionary()
	{
		return hasDictionary;
	}

	public boolean isDictionarySupported()
	{
		return dictionarySupported;
	}

	public void reset()
	{
	}

	public ImageOptions decode(byte[] buffer, int position, int count)
	{
		ChunkData dataItem = source.getBitmap().copy();
		// A nonzero count signals a failed fetch, and its label is passed back as the error.
		if (dataItem.count != 0)
		{
			ImageOptions opResult = new ImageOptions();
			opResult.enabled = false;
			opResult.label = dataItem.label;
			return opResult;
		}
		// dataItem.index serves as the length of valid bytes in dataItem.bytes.
		stream = new OffsetStream(new ByteBuffer2(dataItem.bytes, 0, dataItem.index));
		blockDecoder = new DeflateBlockDecoder(stream);
		blockDecoder.start();

		if (hasZlibHeader)
		{
			return decodeWithHeader(buffer, position, count);
		}

		return decodeRaw(buffer, position, count);
	}

	private ImageOptions decodeWithHeader(byte[] buffer, int position, int count)
	{
		checksum = Adler32Checksum.INITIAL_VALUE;

		// The first two bytes are CMF, holding the method and window code, and FLG.
		if (stream.readInto(headerBuffer, 0, 2) != 2)
			throw new EndOfStreamException("Can't read the header bytes.");

		int cmf = headerBuffer[0] & 0xFF;
		byte cm = (byte) (cmf & 0xF);
		byte windowSizeCode = (byte) ((cmf & 0xF0) >> 4);

		int flg = headerBuffer[1] & 0xFF;
		byte fdict = (byte) ((flg & 0x20) >> 5);
		// Example: 0x78 0x9C gives 30876 = 31 × 996, so the check passes.
		int check = (cmf << 8) | flg;

		if (check % 31 != 0)
			throw new InvalidOperationException("DeflateCompressorException: Check bits for CMF and FLG error");

		hasDictionary = (fdict & 0xFF) > 0;

		if (hasDictionary && !dictionarySupported)
			throw new NotSupportedException("Preset dictionary not supported.");
		// The four dictionary id bytes are consumed and then overwritten, and inflation continues
		// without a preset dictionary.
		if (hasDictionary && stream.readInto(headerBuffer, 0, 4) != 4)
			throw new EndOfStreamException("Can't read the dictionary id bytes.");

		ImageOptions resultItem = new ImageOptions();
		switch (cm & 0xFF)
		{
			case 0x08:
				// the window size code must not exceed 7
				if ((windowSizeCode & 0xFF) > 7)
					throw new InvalidOperationException("DeflateCompressorException: Window size value must be less than or equal to 7.");
				int sizeIndex = windowSizeCode & 0xFF;
				int windowSize = WINDOW_SIZES[sizeIndex];

				int startOffset = position;
				// count is treated as an end index, so count - position is the room left, and the
				// decoder returns the new position.
				position = blockDecoder.decode(buffer, position, count - position);

				if (blockDecoder.isFinished())
				{
					// Passes the number of bytes written as the length.
					checksum = Adler32Checksum.update(checksum, buffer, startOffset, position - startOffset);
					resultItem.level = position - startOffset;

					if (stream.readInto(headerBuffer, 0, 4) != 4)
						throw new EndOfStreamException("Can't read the Adler-32 checksum bytes.");

					// The trailer is big-endian: headerBuffer[0] must match the checksum's top
					// byte.
					boolean verified = (int) (checksum & 0xFF) == (headerBuffer[3] & 0xFF)
							&& (int) ((checksum >> 8) & 0xFF) == (headerBuffer[2] & 0xFF)
							&& (int) ((checksum >> 16) & 0xFF) == (headerBuffer[1] & 0xFF)
							&& (int) ((checksum >> 24) & 0xFF) == (headerBuffer[0] & 0xFF);

					if (!verified)
						throw new InvalidOperationException("DeflateCompressorException: Incorrect checksum.");
					resultItem.enabled = true;
				}
				else
				{
					// An unfinished stream returns enabled false with a level of 0 and no label.
					resultItem.enabled = false;
				}
				break;
			case 0x0f:
				throw new NotSupportedException("CM (Compression method) = 15 is reserved.");
			default:
				throw new InvalidOperationException("DeflateCompressorException: Unknown compression method.");
		}

		return resultItem;
	}

	private ImageOptions decodeRaw(byte[] buffer, int position, int count)
	{
		ImageOptions resultItem = new ImageOptions();

		int res = blockDecoder.decode(buffer, position, count - position);
		// level is the number of bytes written in this call, not the end position.
		resultItem.level = res - position;
		resultItem.enabled = true;
		return resultItem;
	}
}
