/*
 * Reverses the extended block packing into interleaved pixels of three color bytes followed by the
 * extra channels. For each block it reads the two chroma bytes once. For each covered pixel it
 * then copies the pixel's first-channel byte, the shared chroma, and each extra channel's byte
 * from that channel's plane in the block.
 */
package com.aspose.barcode.internal.subsampling;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;

class ExtendedChromaUnpacker extends SubsampledLayout implements Unpacker
{
	public ExtendedChromaUnpacker(DataOptions options)
	{
		super(options);
	}

	public ExtendedChromaUnpacker(DataOptions options, int width, int height)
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
		if ((long) (COLOR_CHANNELS + extraChannelCount) * width * height > Integer.MAX_VALUE)
		{
			throw new JpegCodeException(StringUtil.format("Invalid image size {0}x{1}.", width, height));
		}

		byte[] result;

		int pos2 = 0;
		result = new byte[(COLOR_CHANNELS + extraChannelCount) * width * height];

		int Y;
		int Cb;
		int Cr;
		Y = 0;
		Cb = horizontalSubsample * verticalSubsample;
		Cr = Cb + 1;
		for (int y = 0; y < blockRows; y++)
		{
			for (int x = 0; x < blocksPerRow; x++,
				pos2 += SubsampledLayout.headerSize + extraChannelCount * Cb)
			{
				byte av1 = data[pos2 + Cb];
				byte av2 = data[pos2 + Cr];

				for (int k = 0; k < verticalSubsample; k++)
				{
					for (int l = 0; l < horizontalSubsample; l++)
					{
						int hPos = horizontalSubsample * x + l;
						int vPos = verticalSubsample * y + k;

						int tPos = (COLOR_CHANNELS + extraChannelCount) * (hPos + width * vPos);

						result[tPos] = data[pos2 + Y];

						// COLOR_CHANNELS - 2 and - 1 are positions 1 and 2, matching where the
						// packer read the averaged channels.
						result[tPos + COLOR_CHANNELS - 2] = av1;
						result[tPos + COLOR_CHANNELS - 1] = av2;

						for (int m = 0; m < extraChannelCount; m++)
						{
							result[tPos + COLOR_CHANNELS + m] =
									data[pos2 + Y + (m + 1) * Cb + SubsampledLayout.headerSize];
						}

						pos2++;
					}
				}
			}
		}
		return result;
	}

	@Override
	public final int getBlockSize()
	{
		return horizontalSubsample * verticalSubsample *
			(1 + extraChannelCount) + SubsampledLayout.headerSize;
	}

	@Override
	public final long getDataLength()
	{
		return (long) blocksPerRow * blockRows * getBlockSize();
	}
}
