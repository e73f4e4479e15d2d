/*
 * Reverses the block packing into interleaved three-byte pixels. Each covered pixel gets its own
 * stored first-channel byte, and all pixels of a block share that block's two stored chroma bytes
 * as channels two and three. The input must hold at least getDataLength bytes.
 */
package com.aspose.barcode.internal.subsampling;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;

class ChromaExpandUnpacker extends SubsampledLayout implements Unpacker
{
	public ChromaExpandUnpacker(DataOptions options)
	{
		super(options);
	}

	public ChromaExpandUnpacker(DataOptions options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public final byte[] unpack(byte[] data)
	{
		final int COLOR_CHANNELS = 3;

		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		long size = getDataLength();
		if (data.length < size)
		{
			throw new JpegCodeException(StringUtil.format("Invalid data buffer lenght {0}. Must be at least {1}", data.length, size));
		}

		// Rejects an output length beyond int range before the int multiplication that sizes the
		// array.
		if ((long) COLOR_CHANNELS * width * height > Integer.MAX_VALUE)
		{
			throw new JpegCodeException(StringUtil.format("Invalid image size {0}x{1}.", width, height));
		}

		byte[] result;

		int subBlocks = horizontalSubsample * verticalSubsample;

		int pos2 = 0;
		result = new byte[COLOR_CHANNELS * width * height];
		int cr, cb;
		// Offsets are relative to the block start: chroma follows the factor-product first-channel
		// bytes.
		cb = subBlocks;
		cr = cb + 1;
		for (int y = 0; y < blockRows; y++)
		{
			for (int x = 0; x < blocksPerRow; x++,
				pos2 += SubsampledLayout.headerSize)
			{
				// Chroma is read before the inner loop because pos2 advances once per
				// first-channel byte there; the loop update then skips the two chroma bytes. With
				// 2x1 factors, block 1 starts at 4, its first-channel bytes sit at 4 and 5 and its
				// chroma at 6 and 7.
				byte av1 = data[pos2 + cb];
				byte av2 = data[pos2 + cr];

				for (int k = 0; k < this.verticalSubsample; k++)
				{
					for (int l = 0; l < horizontalSubsample; l++)
					{
						int hPos = this.horizontalSubsample * x + l;
						int vPos = this.verticalSubsample * y + k;

						int tPos = COLOR_CHANNELS * (hPos + this.width * vPos);

						result[tPos] = data[pos2++];
						result[tPos + 1] = av1;
						result[tPos + 2] = av2;
					}
				}
			}
		}
		return result;
	}

	@Override
	public final int getBlockSize()
	{
		return horizontalSubsample * verticalSubsample + SubsampledLayout.headerSize;
	}

	@Override
	public final long getDataLength()
	{
		return (long) blocksPerRow * blockRows * getBlockSize();
	}
}
