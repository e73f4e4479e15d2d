/*
 * Holds the block geometry shared by the packers and unpackers. The constructor validates the
 * options and image size, fixes the subsampling factors and extra channel count, and derives how
 * many blocks cover the image. expand and subsample convert a single plane between one byte per
 * block and one byte per pixel. The static factories read the photometric, compression and extra
 * samples from the options to pick the packer or unpacker.
 */
package com.aspose.barcode.internal.subsampling;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;
import com.aspose.barcode.internal.util.BitUtil;

public class SubsampledLayout

	{
		/** Horizontal subsampling factor. */
		protected final int horizontalSubsample;
		/** Vertical subsampling factor. */
		protected final int verticalSubsample;
		/** Width of the image, pixels. */
		protected final int width;
		/** Height of the image, pixels. */
		protected final int height;
		/** The number of blocks in a row. */
		protected final int blocksPerRow;
		/** The number of block rows in data. */
		protected final int blockRows;
		/** Number of extra samples per pixel, stored without subsampling. */
		protected final int extraChannelCount;

		/** The number of averaged chroma bytes stored in each block. */
		protected static final int headerSize = 2;

		public SubsampledLayout(DataOptions options)
		{
			// Image width and length are cast to int before the size checks in the other
			// constructor.
			this(options, (int)options.getImageWidth(), (int)options.getImageLength());
		}

		public SubsampledLayout(DataOptions options, int width, int height)
		{

			if (options == null)
			{
				throw new ArgumentNullException("options");
			}

			// 6 is YCbCr, 8 is CIE L*a*b*. The pass-through packer and unpacker keep the data as it
			// is, so they take every photometric.
			boolean passThrough = this instanceof PassthroughPacker || this instanceof PassthroughUnpacker;
			if (!passThrough && options.getPhotometric() != 6
					&& options.getPhotometric() != 8)
			{
					throw new JpegCodeException(
					"Invalid photometric. " +
					"The subsampling are supported only for YCbCr and " +
					"CEI L*a*b color spaces.");
			}

			this.width = width;
			this.height = height;
			// The factors are unsigned 16-bit values, so the mask keeps them non-negative. The
			// pass-through layouts subsample nothing, so their factors are 1.
			this.horizontalSubsample = passThrough ? 1 : options.getYCbCrSubsampling()[0] & 0xffFF;
			this.verticalSubsample = passThrough ? 1 : options.getYCbCrSubsampling()[1] & 0xffFF;

			// A zero width or height passes and yields zero blocks, so packing then produces an
			// empty array.
			if (this.width < 0 || this.height < 0)
			{
				throw new JpegCodeException(
					StringUtil.format("Invalid image size {0}x{1}.", this.width, this.height));
			}

			// Checked before the modulo tests below, which would throw ArithmeticException on a
			// zero divisor.
			if (horizontalSubsample == 0 || verticalSubsample == 0)
			{
				throw new JpegCodeException(
					StringUtil.format("Invalid subsampling factors YCbCrSubsampleHoriz={0}, YCbCrSubsampleVert={1}.",
					horizontalSubsample, verticalSubsample));
			}

			// Divisibility makes every block complete: width 10 with factor 2 gives 5 blocks,
			// while width 9 is rejected here.
			if (this.width % horizontalSubsample != 0)
			{
				throw new JpegCodeException(
					StringUtil.format("Invalid image width={0}. " +
					"The image width must be integer multiples of YCbCrSubsampleHoriz={1} factor.",
					this.width, horizontalSubsample));
			}

			if (this.height % verticalSubsample != 0)
			{
				throw new JpegCodeException(
					StringUtil.format("Invalid image height={0}. " +
					"The image height must be integer multiples of YCbCrSubsampleVert={1} factor.",
					this.height, verticalSubsample));
			}

			// Read even for pass-through layouts, whose block size counts these channels.
			this.extraChannelCount = countExtraChannels(options);

			// Rounds up, though the divisibility checks make it exact: (10 + 2 - 1) / 2 = 5.
			this.blocksPerRow =
				(this.width + horizontalSubsample - 1) / horizontalSubsample;
			this.blockRows =
				(this.height + verticalSubsample - 1) / verticalSubsample;
	}

		/** Expands one value per block to a full size plane. */
		public final byte[] expand(byte[] data)
        {
			if (data == null) {
				throw new ArgumentNullException("data");
			}
			// One byte per block in row order, so at least blocksPerRow times blockRows bytes are
			// needed.
			if (data.length < (long) blocksPerRow * blockRows) {
				throw new JpegCodeException(StringUtil.format("Invalid data buffer lenght {0}. Must be at least {1}", data.length, (long) blocksPerRow * blockRows));
			}
			if ((long) width * height > Integer.MAX_VALUE) {
				throw new JpegCodeException(StringUtil.format("Invalid image size {0}x{1}.", width, height));
			}
			int pos = 0;
			byte[] result = new byte[width * height];
			for (int y = 0; y < blockRows; y++)
			{
				for (int x = 0; x < blocksPerRow; x++)
				{
					// Each block byte fills every pixel the block covers: with 2x2 factors and
					// width 4, block (1, 0) writes pixels (2,0), (3,0), (2,1) and (3,1).
					byte val = data[pos++];

					for (int k = 0; k < verticalSubsample; k++)
					{
						for (int l = 0; l < horizontalSubsample; l++)
						{
							int xx = horizontalSubsample * x + l;
							int yy = verticalSubsample * y + k;
							result[xx + width * yy] = val;
						}
					}
				}
			}
			return result;
		}

		/** Downsamples full size data to one averaged value per block. */
		public final byte[] subsample(byte[] data)
		{
			long size = (long) width * height;
			if (data == null) {
				throw new ArgumentNullException("data");
			}
			if (data.length < size) {
				throw new JpegCodeException(StringUtil.format("Invalid data buffer lenght {0}. Must be at least {1}", data.length, size));
			}
			int pos = 0;
			byte[] result = new byte[blocksPerRow * blockRows];
			for (int y = 0; y < blockRows; y++) {
				for (int x = 0; x < blocksPerRow; x++) {
					int sum = 0;
					int count = 0;
					for (int k = 0; k < verticalSubsample; k++) {
						for (int l = 0; l < horizontalSubsample; l++) {
							int xx = horizontalSubsample * x + l;
							int yy = verticalSubsample * y + k;
							sum += data[xx + width * yy] & 0xff;
							count++;
						}
					}

					// Values are summed as 0 to 255 and the mean truncated: 10, 11, 12, 13 give 46
					// / 4 = 11.
					result[pos++] = (byte) (sum / count);
				}
			}
			return result;
		}

		/** The number of subsampled blocks. */
        public final int getBlockCount()
        {
			// Equals width times height divided by both factors, since the constructor requires
			// exact divisibility.
			return blocksPerRow * blockRows;
		}

		public static Packer createPacker(DataOptions options)
        {
			// options must be non-null here, because its image size is read before any constructor
			// checks it.
			return createPacker(options, (int)options.getImageWidth(), (int)options.getImageLength());
		}

		public static Packer createPacker(DataOptions options, int width, int height)
        {

			// Only photometric 6 with a compression other than 6 and 7 is repacked. Photometric 8,
			// which the constructor also accepts, and all other cases go to pass-through, which
			// ignores the width and height arguments.
			if (options.getPhotometric() == 6
					&& options.getCompression() != 7
					&& options.getCompression() != 6)
			{
				// Any extra samples select the layout that stores one plane per extra channel
				// after the chroma.
				if (countExtraChannels(options) > 0)
				{
					return new ExtendedChromaPacker(options, width, height);
				}
				else
				{
					return new ChromaAveragePacker(options, width, height);
				}
			}
			else
			{
				return new PassthroughPacker(options);
			}
		}

		public static Unpacker createUnpacker(DataOptions options)
        {
			return createUnpacker(options, (int)options.getImageWidth(), (int)options.getImageLength());
		}

		public static Unpacker createUnpacker(DataOptions options, int width, int height)
        {

			// Mirrors createPacker's selection, so each packer pairs with the unpacker of the same
			// block layout.
			if (options.getPhotometric() == 6
					&& options.getCompression() != 7
					&& options.getCompression() != 6)
			{
				if (countExtraChannels(options) > 0)
				{
					return new ExtendedChromaUnpacker(options, width, height);
				}
				else
				{
					return new ChromaExpandUnpacker(options, width, height);
				}
			}
			else
			{
				return new PassthroughUnpacker(options);
			}
		}

		public static int countExtraChannels(DataOptions options)
        {
			// 338 is the ExtraSamples tag
			ShortArrayField field = BitUtil.tryCast(options.getTag(338), ShortArrayField.class);

			// The number of entries, not their values, gives the extra channel count; without a
			// ShortArrayField holding values the count is 0.
			if (field != null
				&& field.getValues() != null
				&& field.getValues().length > 0)
			{
				return field.getValues().length;
			}

			return 0;
		}
	}
