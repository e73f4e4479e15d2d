/*
 * Packs interleaved three-byte pixels into subsampled blocks in row order. Each block holds the
 * first channel of every pixel it covers, in row order, followed by the truncated averages of the
 * second and third channels. Block geometry and validation come from the base layout, and the
 * packed length is blocks per row times block rows times the block size.
 */
package com.aspose.barcode.internal.subsampling;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;

class ChromaAveragePacker extends SubsampledLayout implements Packer
{
	public ChromaAveragePacker(DataOptions options)
	{
		super(options);
	}

	public ChromaAveragePacker(DataOptions options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public final byte[] pack(byte[] data)
	{
		final int COLOR_CHANNELS = 3;
		// Widened to long before multiplying, so the product is not limited to int range.
		long size = (long) width * height * COLOR_CHANNELS;

		if (data == null)
		{
			throw new ArgumentNullException("data");
		}

		if (data.length < size)
		{
			throw new JpegCodeException(StringUtil.format("Invalid data buffer lenght {0}. Must be at least {1}", data.length, size));
		}

		int pos = 0;
		byte[] result = new byte[getBlockSize() * blocksPerRow * blockRows];

		for (int y = 0; y < blockRows; y++)
		{
			for (int x = 0; x < blocksPerRow; x++)
			{
				int sum1 = 0;
				int sum2 = 0;
				int count = 0;

				for (int k = 0; k < verticalSubsample; k++)
				{
					int vPos = this.verticalSubsample * y + k;
					if (vPos >= height)
					{
						break;
					}

					for (int l = 0; l < horizontalSubsample; l++)
					{
						int hPos = this.horizontalSubsample * x + l;
						if (hPos >= width)
						{
							break;
						}

						int tPos = COLOR_CHANNELS * (hPos + this.width * vPos);
						result[pos++] = data[tPos];
						// Masking reads each byte as 0 to 255, so a stored -56 adds 200 to the
						// sum.
						sum1 += data[tPos + 1] & 0xFF;
						sum2 += data[tPos + 2] & 0xFF;
						count++;
					}
				}
				// Integer division truncates: chroma 100, 101, 101, 103 in a 2x2 block sum to 405
				// and store 101.
				byte av1 = (byte)(sum1 / count);
				byte av2 = (byte)(sum2 / count);
				result[pos++] = av1;
				result[pos++] = av2;
			}
		}

		return result;
	}

	@Override
	public final int getBlockSize()
	{
		// With 2x2 factors a block is 4 first-channel bytes plus 2 chroma bytes, so 6 bytes.
		return horizontalSubsample * verticalSubsample + SubsampledLayout.headerSize;
	}

	@Override
	public final long getDataLength()
	{
		return (long) blocksPerRow * blockRows * getBlockSize();
	}
}
