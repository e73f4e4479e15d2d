/*
 * Describes one GIF image: its placement, size, packed flags and bit depth. saveData writes the
 * image separator descriptor, an optional local palette, the minimum LZW code size and the
 * LZW-compressed pixels. Pixels reach the encoder through the nested PixelWriter. Either the image
 * pushes ARGB tiles that are mapped to palette indices, or, when the block is backed by a
 * GifFrame, the frame's bytes go straight to the encoder. Transparency is not stored here; it is
 * read from and written to the GraphicControlExtension that sits directly before this block in the
 * owning GifImage's block list.
 */
package com.aspose.barcode.internal.gifblocks;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.compression.GifLzwEncoder;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions.ValidationException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifFrame;
import com.aspose.barcode.internal.gif.GifImage;
import com.aspose.barcode.internal.gif.GifStreamUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.DisposableBase;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageTransformBase;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MemoryUtils;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RasterImageAdapter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RegionProcessor;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.nnt.ByteStream;

public final class GifImageBlock extends ImageTransformBase implements BlockWriter
{

	public static final int IMAGE_SEPARATOR = 0x2C;
	public static final int NEWLINE = 0xA;

	/**
	 * Used as the LZW minimum code size when writing; kept within 2..8 by setup and
	 * setBitsPerPixel.
	 */
	private byte bitsPerPixel;
	private int width;
	private int height;
	private int left;
	private int top;
	/**
	 * GIF descriptor flags: 0x80 local palette present, 0x40 interlaced, 0x20 sorted, low three
	 * bits palette size exponent.
	 */
	private byte packedFlags;

	public GifImageBlock(int width, int height)
	{
		this(0, 0, width, height);
	}

	public GifImageBlock(int left, int top, int width, int height)
	{
		this(null, left, top, width, height, null, false, false, (byte)8);
	}

	public GifImageBlock(int left, int top, int width, int height, GeometryInfo colorPalette, boolean isSorted, boolean isInterlaced, byte bitsPerPixel)
	{
		this(null, left, top, width, height, colorPalette, isSorted, isInterlaced, bitsPerPixel);
	}

	public GifImageBlock(AbstractRasterImage image)
	{
		this(image, 0, 0, false, false, (byte)8);
	}

	public GifImageBlock(AbstractRasterImage image, int left, int top)
	{
		this(image, left, top, false, false, (byte)8);
	}

	public GifImageBlock(AbstractRasterImage image, int left, int top, boolean isSorted, boolean isInterlaced, byte bitsPerPixel)
	{
		if (image == null)
		{
			throw new ArgumentNullException("image");
		}

		initFromImage(new RasterImageAdapter(image), left, top, isSorted, isInterlaced, bitsPerPixel);
	}

	public GifImageBlock(GifFrame frame, int left, int top, int width, int height, GeometryInfo colorPalette, boolean isSorted, boolean isInterlaced, byte bitsPerPixel)
	{
		// The palette goes to the base class and is also used by setup to compute the packed
		// flags.
		super(colorPalette);
		setup(colorPalette, left, top, BitUtil.toInt(Integer.valueOf(width), 8), BitUtil.toInt(Integer.valueOf(height), 8), isSorted, isInterlaced, bitsPerPixel);
		if (frame != null)
		{
			setDefaultSource(frame);
			// Links the frame back to this block, and the frame becomes the pixel source that
			// PixelWriter uses in direct mode.
			frame.setGraphicControl(this);
		}
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	/** 
	 Gets the bits per pixel.
	*/
	@Override
	public int getBitDepth()
	{
		ensureNotDisposed();
		return BitUtil.toInt(bitsPerPixel, 6);
	}

	/** 
	 Gets or sets interlaced state of the frame.
	*/
	public boolean isInterlaced()
	{
		ensureNotDisposed();
		return (BitUtil.toInt(Byte.valueOf(packedFlags), 6) & 0x40) != 0;
	}

	public void setInterlaced(boolean value)
	{
		ensureNotDisposed();
		// Only bit 0x40 is toggled; the other flag bits are kept.
		packedFlags = value ? (byte)(BitUtil.toInt(packedFlags, 6) | 0x40) : (byte)(BitUtil.toInt(packedFlags, 6) & ~0x40);
	}

	/** 
	 Gets or sets the value indicating whether palette is sorted or not.
	*/
	public boolean isSorted()
	{
		ensureNotDisposed();
		return (BitUtil.toInt(Byte.valueOf(packedFlags), 6) & 0x20) != 0;
	}
	public void setSorted(boolean value)
	{
		ensureNotDisposed();
		packedFlags = value ? (byte)(BitUtil.toInt(packedFlags, 6) | 0x20) : (byte)(BitUtil.toInt(packedFlags, 6) & ~0x20);
	}

	/** 
	 Gets or sets the number of bits per pixel.
	*/
	public byte getBitsPerPixel()
	{
		ensureNotDisposed();
		return bitsPerPixel;
	}

	public void setBitsPerPixel(byte value)
	{
		ensureNotDisposed();
		// Unlike setup, which clamps, out-of-range values are rejected here.
		if (BitUtil.toInt(value, 6) > 8)
		{
			throw new ArgumentOutOfRangeException("value", "Too big bits per pixel. The maximal allowed is 8 bits.");
		}
		if (BitUtil.toInt(value, 6) < 2)
		{
			throw new ArgumentOutOfRangeException("value", "Too small bits per pixel. The minimal allowed is 2 bits.");
		}

		bitsPerPixel = value;
	}

	/** 
	 Gets or sets the left coordinate of image placement.
	*/
	public int getLeft()
	{
		ensureNotDisposed();
		return left;
	}
	public void setLeft(int value)
	{
		ensureNotDisposed();
		left = value;
	}

	/** 
	 Gets or sets the top coordinate of image placement.
	*/
	public int getTop()
	{
		ensureNotDisposed();
		return top;
	}
	public void setTop(int value)
	{
		ensureNotDisposed();
		top = value;
	}

	/** 
	 Gets or sets the packed flags.
	*/
	public byte getPackedFlags()
	{
		ensureNotDisposed();
		return packedFlags;
	}

	public void setPackedFlags(byte value)
	{
		ensureNotDisposed();
		// Validation only runs when the byte actually changes, so setting the current value is
		// always accepted.
		if (BitUtil.toInt(Byte.valueOf(packedFlags), 6) != BitUtil.toInt(Byte.valueOf(value), 6))
		{
			if ((BitUtil.toInt(value, 6) & 0x80) > 0 && (getPalette() == null))
			{
				throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is not present but flags indicate it is.");
			}
			if ((BitUtil.toInt(Byte.valueOf(value), 6) & 0x80) == 0 && (getPalette() != null))
			{
				throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette is present but flags indicate it is not.");
			}
			// The low three bits n imply 2 << n entries, e.g. a 16-entry palette needs n = 3.
			if ((getPalette() != null) && (getPalette().getCount() != 2 << ((BitUtil.toInt(Byte.valueOf(value), 6)) & 7)))
			{
				throw new ArgumentOutOfRangeException("value", "The flags are incorrect since palette entries count do not correspond to flags entries count.");
			}

			packedFlags = value;
		}
	}

	public GraphicControlExtension getGraphicControl()
	{
		GraphicControlExtension result = null;

		// The graphic control is the block immediately before this one in the container; the
		// result is null when there is no GifImage container, when this is the first block, or
		// when the previous block is of another type.
		if (BitUtil.is(getContainer(), GifImage.class))
		{
			BlockWriter[] blocks = BitUtil.cast(getContainer(), GifImage.class).getBlocks();

			for (int i = 0; i < blocks.length; i++)
			{
				if (blocks[i] == this)
				{
					if (i > 0)
					{
						BlockWriter block = blocks[i - 1];

						if (BitUtil.is(block, GraphicControlExtension.class))
						{
							result = (GraphicControlExtension)block;
						}
					}

					break;
				}
			}
		}

		return result;
	}

	/** 
	 Gets or sets the transparent color flag of the preceding graphic control extension.
	*/
	@Override
	public boolean isIndexed()
	{
		GraphicControlExtension gce = getGraphicControl();

		if (gce == null)
		{
			return false;
		}
		return gce.isTransparentFlag();
	}
	@Override
	public void setIndexed(boolean value)
	{
		if (getGraphicControl() != null)
		{
			// An existing preceding extension is updated in place.
			getGraphicControl().setTransparentFlag(value);
		}
		else if (BitUtil.is(getContainer(), GifImage.class))
		{
			BlockWriter[] blocks = BitUtil.cast(getContainer(), GifImage.class).getBlocks();

			for (int i = 0; i < blocks.length; i++)
			{
				if (blocks[i] == this)
				{
					GifImage image = BitUtil.cast(getContainer(), GifImage.class);
					GraphicControlExtension gce = new GraphicControlExtension();
					gce.setTransparentFlag(value);
					// Inserting at this block's own index puts the new extension right before it,
					// where getGraphicControl looks.
					image.insertBlock(i, gce);
				}
			}
		}
		else
		{
			throw new NotSupportedException("The block does not belong to any image and transparent color could not be set.");
		}
	}

	/** 
	 Gets or sets the palette value for the transparent color index of the graphic control extension.
	 Returns 0 when there is no graphic control extension or the index is outside the palette.
	*/
	@Override
	public int getPixelAlignment()
	{
		GraphicControlExtension gce = getGraphicControl();
		if (gce == null)
		{
			return 0;
		}
		// Throws a ValidationException when neither this block nor its container has a palette.
		GeometryInfo palette = getEffectivePalette();
		if ((palette != null) && (BitUtil.toInt(gce.getTransparentIndex(), 6) < palette.getCount()))
		{
			// Returns the palette entry at the transparent index, not the index itself.
			return palette.getIndexAt(BitUtil.toInt(Byte.valueOf(gce.getTransparentIndex()), 6));
		}
		else
		{
			return 0;
		}
	}

	@Override
	public void setPixelAlignment(int value)
	{
		GraphicControlExtension gce = getGraphicControl();
		// Resolved before the null check, so a missing palette throws even when no extension would
		// be created.
		GeometryInfo colorPalette = getEffectivePalette();

		if (gce == null)
		{
			if (BitUtil.is(getContainer(), GifImage.class))
			{
				BlockWriter[] blocks = BitUtil.cast(getContainer(), GifImage.class).getBlocks();

				for (int i = 0; i < blocks.length; i++)
				{
					if (blocks[i] == this)
					{
						GifImage image = BitUtil.cast(getContainer(), GifImage.class);
						GraphicControlExtension newGce = new GraphicControlExtension();
						// The value is mapped back to its palette index, which becomes the
						// transparent index of the new extension.
						newGce.setTransparentIndex(BitUtil.toByte(Integer.valueOf(colorPalette.getValueAt(value)), 9));
						newGce.setTransparentFlag(true);
						image.insertBlock(i, newGce);
						return;
					}
				}
			}
			else
			{
				throw new NotSupportedException("The block does not belong to any image and transparent color could not be set.");
			}
		}

		if (colorPalette != null)
		{
			gce.setTransparentIndex(BitUtil.toByte(Integer.valueOf(colorPalette.getValueAt(value)), 9));
		}
	}

	/** 
	 Returns defined palette if defined or use backup palette otherwise.

	 @param palette Palette to use if not null.
	 @param backup Backup palette to use if palette is not defined.
	 @return Returns defined palette if defined or use backup palette otherwise.
	*/
	public static GeometryInfo resolvePalette(GeometryInfo palette, GeometryInfo backup)
	{
		// A local palette wins over the container's; when both are null the method throws instead
		// of returning null.
		GeometryInfo result = null;
		if (palette != null)
		{
			result = palette;
		}
		else if (backup != null)
		{
			result = backup;
		}

		if (result == null)
		{
			throw new ValidationException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
		}

		return result;
	}

	public static byte computePackedFlags(GeometryInfo colorPalette, boolean isSorted, boolean isInterlaced)
	{
		byte packedFlags = 0;
		if (colorPalette != null)
		{
			// One entry is rejected on its own because the halving loop below never examines
			// counts of 2 or less.
			if (colorPalette.getCount() == 1)
			{
				throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
			}
			byte pow = 0;
			int entriesCount = colorPalette.getCount();
			// The count is halved until it reaches 2, counting the steps. For 256 this gives pow
			// 7, since 2 << 7 = 256; for 16, pow 3. An odd count above 2, e.g. 6, which halves to
			// 3, throws.
			while (entriesCount > 2)
			{
				if ((entriesCount & 1) == 1)
				{
					throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
				}
				entriesCount >>= 1;
				pow++;
			}

			packedFlags = (byte)BitUtil.toInt((byte)(BitUtil.toInt(packedFlags, 6) | BitUtil.toInt(pow, 6)), 6);
			// 0x80 marks a local palette; it is set only when a palette is supplied.
			packedFlags = (byte)(BitUtil.toInt(packedFlags, 6) | 0x80);
		}

		if (isSorted)
		{
			packedFlags = (byte)(BitUtil.toInt(packedFlags, 6) | 0x20);
		}

		if (isInterlaced)
		{
			packedFlags = (byte)(BitUtil.toInt(packedFlags, 6) | 0x40);
		}

		return packedFlags;
	}

	/** 
	 Writes information about frame.

	 @param writer Stream writer.
	 @param boundaries Boundaries rectangle.
	 @param packedFlags Packed flags byte.
	*/
	static void writeDescriptor(OffsetStream writer, Rectangle2 boundaries, byte packedFlags)
	{
		writer.writeByte((byte)IMAGE_SEPARATOR);
		// Left, top, width and height are each written as a 16-bit value after the separator.
		writer.writeBytes(ByteConverter.getUInt16Bytes(BitUtil.toUInt16(Integer.valueOf(boundaries.getLeft()), 9)));
		writer.writeBytes(ByteConverter.getUInt16Bytes(BitUtil.toUInt16(Integer.valueOf(boundaries.getTop()), 9)));
		writer.writeBytes(ByteConverter.getUInt16Bytes(BitUtil.toUInt16(Integer.valueOf(boundaries.getWidth()), 9)));
		writer.writeBytes(ByteConverter.getUInt16Bytes(BitUtil.toUInt16(Integer.valueOf(boundaries.getHeight()), 9)));
		writer.writeByte(packedFlags);
	}

	/** 
	 Writes frame's pixels information.

	 @param image Image to write pixels data for.
	 @param writer Stream writer.
	 @param palette Palette to use, not null.
	 @param minCode Minimal LZW width code size.
	 @param interlaced Interlaced flag setting.
	*/
	static void writeFrame(AbstractRasterImage image, OffsetStream writer, GeometryInfo palette, byte minCode, boolean interlaced)
	{
		if (palette == null)
		{
			throw new ArgumentNullException("palette");
		}
		// The LZW minimum code size byte must come before the compressed data.
		writer.writeByte(minCode);
		writeLzwData(image, writer, palette, minCode, interlaced);
	}

	@Override
	protected void saveData(ByteStream stream)
	{
		ensureNotDisposed();
		OffsetStream writer = new OffsetStream(stream);
		try
		{
			// This matches the descriptor order that GIF decoders expect: descriptor, then the
			// optional local palette, then the image data.
			writeDescriptor(writer, new Rectangle2(BitUtil.toInt(Integer.valueOf(left), 8), BitUtil.toInt(Integer.valueOf(top), 8), width, height), packedFlags);

			GeometryInfo palette = getPalette();
			// Only a local palette is written here; a container palette is used for index mapping
			// but not emitted.
			if (palette != null)
			{
				GifStreamUtils.writePalette(writer, palette);
			}

			// Pixels are mapped against the effective palette, local or inherited, and
			// bitsPerPixel serves as the code size.
			writeFrame(this, writer, getEffectivePalette(), bitsPerPixel, isInterlaced());
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
	}

	@Override
	protected void allocateBuffer(int width, int height)
	{
		// Only the dimensions are recorded; this class keeps no pixel storage of its own.
		this.width = width;
		this.height = height;
	}

	@Override
	protected void moveRegion(GeometryInfo trueColorPalette, GeometryInfo indexedPalette)
	{
		// When the indexed palette changes, the palette flag and size bits are rebuilt from it
		// while the existing sorted and interlaced bits are kept.
		packedFlags = computePackedFlags(indexedPalette, (BitUtil.toInt(Byte.valueOf(packedFlags), 6) & 0x20) > 0, (BitUtil.toInt(Byte.valueOf(packedFlags), 6) & 0x40) > 0);
		super.moveRegion(trueColorPalette, indexedPalette);
	}

	private static void writeLzwData(AbstractRasterImage image, OffsetStream writer, GeometryInfo palette, byte minCode, boolean interlaced)
	{
		PixelWriter pixelWriter = new PixelWriter(image, writer, palette, BitUtil.toInt(minCode, 6), image.getWidth(), image.getHeight());
		try
		{
			if (interlaced)
			{
				// For interlaced output the rows are driven through processPartial with the image
				// size; otherwise the whole bounds go through process.
				RegionProcessor.processPartial(image.getBounds().copy(), image.getWidth(), image.getHeight(), pixelWriter);
			}
			else
			{
				RegionProcessor.process(image.getBounds().copy(), pixelWriter);
			}
		}
		finally
		{
			// Disposing the writer also disposes the stream wrapper it created.
			if (pixelWriter != null)
			{
				pixelWriter.dispose();
			}
		}

	}

	private GeometryInfo getEffectivePalette()
	{
		GeometryInfo backup = null;
		if (getContainer() != null)
		{
			backup = getContainer().getColorPalette();
		}

		return resolvePalette(getPalette(), backup);
	}

	private void setup(GeometryInfo colorPalette, int left, int top, int width, int height, boolean isSorted, boolean isInterlaced, byte bitsPerPixel)
	{
		packedFlags = computePackedFlags(colorPalette, isSorted, isInterlaced);
		this.left = left;
		this.top = top;

		// Clamps rather than throws, e.g. 1 becomes 2 and 12 becomes 8.
		if (BitUtil.toInt(bitsPerPixel, 6) > 8)
		{
			this.bitsPerPixel = (byte)8;
		}
		else if (BitUtil.toInt(bitsPerPixel, 6) < 2)
		{
			this.bitsPerPixel = (byte)2;
		}
		else
		{
			this.bitsPerPixel = bitsPerPixel;
		}
		this.width = width;
		this.height = height;
	}

	private void initFromImage(RasterImageAdapter image, int left, int top, boolean isSorted, boolean isInterlaced, byte bitsPerPixel)
	{
		try
		{
			// Size and flags come from the wrapped image, whose palette also becomes this block's
			// local palette.
			setup(image.getImage().getPalette(), left, top, image.getImage().getWidth(), image.getImage().getHeight(), isSorted, isInterlaced, bitsPerPixel);
			setPalette(image.getImage().getPalette());
			setDefaultSource(image);
		}
		catch (RuntimeException ex)
		{
			// The adapter is disposed only on failure; on success it is kept as the default
			// source.
			image.dispose();
			throw ex;
		}

	}

	/** 
	 Writes pixels data.
	*/
	private static class PixelWriter extends DisposableBase implements TileProcessor, RowRendererCallback, FlushableSink, Preparable
	{

		private final OffsetStream writer;
		private final MappingCache colorMapper;
		private final GifLzwEncoder lzwEncoder;
		private final AbstractRasterImage image;
		private final GeometryInfo palette;
		private final int height;
		/**
		 * Counts down from width * height; reaching zero triggers the final encode and finish.
		 */
		private int remainingPixels;
		private int bufferPos;
		/**
		 * Stays null in direct mode, where bytes skip the mapping buffer.
		 */
		private byte[] buffer = null;

		/** 
		 Creates instance of the GifImageBlock.PixelWriter class.

		 @param image Image.
		 @param inputWriter Writer for stream.
		 @param colorPalette Color palette, not null.
		 @param minCode Minimal LZW width code size.
		 @param width Image width.
		 @param height Image height.
		*/
		public PixelWriter(AbstractRasterImage image, OffsetStream inputWriter, GeometryInfo colorPalette, int minCode, int width, int height)
		{
			this.image = image;
			palette = colorPalette;
			colorMapper = new MappingCache(colorPalette);
			// Writes go through a separate wrapper over the same base stream, which releaseManaged
			// disposes.
			writer = new OffsetStream(inputWriter.getBaseStream());
			writer.reset();
			// The encoder is given this object, whose write method sends compressed bytes to the
			// stream.
			lzwEncoder = new GifLzwEncoder(this, minCode);
			lzwEncoder.start();
			this.height = height;
			remainingPixels = width * height;
			if (!isDirectMode())
			{
				// The buffer holds one byte per pixel for the whole image, so with tiles that
				// cover the image exactly, a full buffer only occurs at the final pixel.
				buffer = MemoryUtils.allocateBytes((long)remainingPixels);
			}
		}

		/** 
		 See TileProcessor.
		*/
		@Override
		public void process(Rectangle2 tile, int[] data, Point2 targetOffset, Point2 size)
		{
			int availableBytes, offset;
			// Copies as much of the tile as fits in the buffer, looping until the tile is used up.
			availableBytes = MathUtil.min(buffer.length - bufferPos, data.length);
			offset = 0;
			do
			{
				/* perform bytes copy */
				for (int i = 0; i < availableBytes; i++)
				{
					int value = data[offset++];
					// Each pixel value is replaced by its palette index through the mapping cache.
					buffer[bufferPos++] = (byte)(this.colorMapper.getValueAt(value));
				}

				/*  flush encoder */
				if (buffer.length - bufferPos == 0)
				{
					lzwEncoder.encode(buffer, bufferPos);
					bufferPos = 0;
				}

				// Example with a 40-pixel image and two 20-pixel tiles: the first tile fills 20
				// slots; the second fills the rest, the buffer is encoded and reset, and the next
				// available count is min(40, 0) = 0, so the loop ends.
				availableBytes = MathUtil.min(buffer.length - bufferPos, data.length - offset);
			} while (availableBytes > 0);

			remainingPixels -= data.length;
			if (remainingPixels == 0)
			{
				// After a full-buffer flush bufferPos is already 0, so this call adds no bytes
				// before finish.
				lzwEncoder.encode(buffer, bufferPos);
				lzwEncoder.finish(height);
			}
		}

		/** 
		 See TileProcessor.
		*/
		@Override
		public void process(Rectangle2 tile, byte[] data, Point2 targetOffset, Point2 size)
		{
			// Direct-mode path: the bytes are already palette indices and go to the encoder
			// without buffering.
			lzwEncoder.encode(data, data.length);
			remainingPixels -= data.length;
			if (remainingPixels == 0)
			{
				lzwEncoder.finish(height);
			}
		}

		/** 
		 See TileProcessor.
		*/
		@Override
		public void process(Rectangle2 tile, byte[] data, Point2 targetOffset, Point2 size, ColorSettings format)
		{
			throw new NotImplementedException();
		}

		/** 
		 See FlushableSink.
		*/
		@Override
		public void write(byte[] buffer, int count)
		{
			writer.writeRange(buffer, 0, count);
		}

		/** 
		 See FlushableSink.
		*/
		@Override
		public void flush()
		{
		}

		/** 
		 See FlushableSink.
		*/
		@Override
		public void setCapacity(int value)
		{
		}

		/** 
		 See Preparable.
		*/
		@Override
		public void prepare(Rectangle2 bounds)
		{

			// Direct mode asks the GifFrame behind the block to decode its pixels, and they arrive
			// as bytes; otherwise the image submits its pixels back to this object's process
			// methods.
			if (isDirectMode())
			{
				/* read pixels from the frame behind the block instead of the image */
				((GifFrame)((GifImageBlock)this.image).getDefaultSource()).decodeFrame(bounds.copy(), (TileProcessor)this);
			}
			else
			{
				this.image.submit(bounds.copy(), this);
			}
		}

		@Override
		protected void releaseManaged()
		{
			writer.dispose();
			super.releaseManaged();
		}

		private boolean isDirectMode()
		{
			// True only when the image is a GifImageBlock whose default source is a GifFrame.
			return BitUtil.is(image, GifImageBlock.class) && BitUtil.is(BitUtil.cast(image, GifImageBlock.class).getDefaultSource(), GifFrame.class);
		}
	}
}
