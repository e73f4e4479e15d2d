/*
 * Packs interleaved pixels carrying three color bytes plus the extra channels into subsampled
 * blocks. Each block stores the first channel of its pixels in row order, then the truncated
 * averages of channels two and three, then one plane per extra channel holding that channel's
 * unaveraged bytes in the same pixel order. A first pass over the block sums the chroma, and a
 * second pass writes the per-pixel bytes.
 */
package com.aspose.barcode.internal.subsampling;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;

class ExtendedChromaPacker extends SubsampledLayout implements Packer
{
	public ExtendedChromaPacker(DataOptions options)
	{
		super(options);
	}

	public ExtendedChromaPacker(DataOptions options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public final byte[] pack(byte[] data)
	{
		final int COLOR_CHANNELS = 3;
		long size = (long) width * height * (COLOR_CHANNELS + extraChannelCount);

		int subBlocks = horizontalSubsample * verticalSubsample;

		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		if (data.length < size)
		{
			throw new JpegCodeException(StringUtil.format("Invalid data buffer lenght {0}. Must be at least {1}", data.length, size));
		}

		int pos = 0;
		byte[] result = new byte[
			getBlockSize() * blocksPerRow * blockRows];

		for (int y = 0; y < blockRows; y++)
		{
			for (int x = 0; x < blocksPerRow; x++)
			{
				int sum1 = 0;
				int sum2 = 0;
				int count = 0;

				for (int k = 0; k < verticalSubsample; k++)
				{
					for (int l = 0; l < horizontalSubsample; l++)
					{
						int xx = horizontalSubsample * x + l;
						int yy = verticalSubsample * y + k;

						if (yy < height && xx < width)
						{
							count++;
							int index = (COLOR_CHANNELS + extraChannelCount) * (xx + width * yy);
							// Bytes are summed as 0 to 255 and then divided by the pixel count,
							// truncating.
							sum1 += data[index + 1] & 0xff;
							sum2 += data[index + 2] & 0xff;
						}
					}
				}

				byte av1 = (byte)(sum1 / count);
				byte av2 = (byte)(sum2 / count);

				for (int k = 0; k < verticalSubsample; k++)
				{
					for (int l = 0; l < horizontalSubsample; l++)
					{
						int xx = horizontalSubsample * x + l;
						int yy = verticalSubsample * y + k;

						int i = (COLOR_CHANNELS + extraChannelCount) * (xx + width * yy);

						result[pos] = data[i];

						for (int m = 0; m < extraChannelCount; m++)
						{
							// Extra channel m of the j-th pixel goes to block offset subBlocks + 2
							// + m * subBlocks + j. With 2x2 factors and one extra channel, a
							// 10-byte block is first channel 0-3, chroma 4-5 and extra 6-9.
							result[pos + (m + 1) * subBlocks + SubsampledLayout.headerSize] =
									data[i + COLOR_CHANNELS + m];
						}

						pos++;
					}
				}

				result[pos++] = av1;
				result[pos++] = av2;

				// Skips the extra-channel planes already written, so pos lands on the next block
				// start.
				pos += extraChannelCount * subBlocks;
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
