package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.rendering3.BufferCopier;
import com.aspose.barcode.internal.rendering3.ByteBlockTransform;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.imaging.ArgbPalette;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpException;

/** 
 Provides basic functionality for all other color converters.
 
*/
public abstract class ColorConverter
{
	/** 
	 Border for the required area.
	 
	*/
	public Bounds dimensions = new Bounds();

	/** 
	 Gets the last pixel's bit.
	 
	*/
	public int lastBit;

	/** 
	 Gets the byte where the last pixel is located.
	 
	*/
	public int lastByte;

	/** 
	 Gets the destination pixel format that defines the image pixel data output format and channels layout.
	 
	*/
	public PixelFormat targetModel;

	/** 
	 Gets or sets then number of bytes
	 one image row consists of.
	 
	*/
	public int destLineSize;

	/** 
	 Number of bits per pixel that the
	 target format has in the image being converted.
	 
	*/
	public int destBitsPerPixel;

	/** 
	 Gets the first pixel's bit.
	 
	*/
	public int firstBit;

	/** 
	 Gets the byte where the first pixel is located.
	 
	*/
	public int firstByte;

	/** 
	 Offset that indicates what row to start the conversion from.
	 
	*/
	public int sourceTop;

	/** 
	 Gets or sets then number of bytes
	 one image row consists of.
	 
	*/
	public int sourceLineSize;

	/** 
	 Last byte of the destination pixel data that will be used.
	 
	*/
	public int lastDestByte;

	/** 
	 Gets the source pixel format that defines the
	 image pixel data input format and channels layout.
	 
	*/
	public PixelFormat sourceModel;

	/** 
	 Gets the bits per pixel that the source format
	 has in the image being converted.
	 
	*/
	public int sourceBitsPerPixel;

	/** 
	 Gets destination image width in pixels.
	 
	*/
	public int width;

	/** 
	 Number of pixels per byte that the
	 target format has in the image being converted.
	 
	*/
	public int pixelsPerByte;

	/** 
	 Color map.
	 
	*/
	public ItemCollection primaryBuffer;

	/** 
	 Color map.
	 
	*/
	public ItemCollection secondaryBuffer;

	/** 
	 Flags used to describe what kind of optimization was made for the image color palette.
	 
	*/
	public int flags;

	/** 
	 Converter that is used to convert an image with deep indexed color.
	 
	*/
	public BufferCopier indexedConverter;

	/** 
	 Options that was used to reduce the image color palette.
	 
	*/
	public int options;

	/** 
	 A mapping of old pixel values to the new ones. Used for custom color reduction.
	 
	*/
	public ByteBlockTransform mapping;

	/**
	 * Index of the source byte that holds the last bit of the bounds row. spanBytes uses it so
	 * that a span ending on the real last byte is not shortened.
	 */
	private int lastSourceByte;
	private boolean initialized;

	/** 
	 Initializes the color converter that will convert a specified
	 area of the provided by-pixel image data to the destination image data.
	 
	 @param width The destination image width in pixels.
	 @param sourceTop The vertical coordinate of the rectangle specifying the bounds of the source image data being converted.
	 @param sourceLineSize The number of bytes that each source image row consists of.
	 @param palette The optional image color palette sample.
	 @param sourcePixelFormat The source pixel format.
	 @param bounds The bounds of the source image data being converted.
	 @param destinationPalette The destination image color palette sample. Optional.
	 @param destinationPixelFormat The destination pixel format.
	 @param destinationLineSize The number of bytes that each destination image row should consist of.
	 @param paletteFlags The special flags contain information about the color palette generation settings.
	 @param indexedConverter The converter that is used to convert an image from a different indexed color depth.
	 @param derivedTransform Optional math transform that will be applied to each pixel value of the converted image data block.
	 @param reductionMode The colors reduction mode.
	 @param tag A user data that will be associated with the color converter.
	*/
	public final void initialize(int width, int sourceTop, int sourceLineSize, ItemCollection palette, PixelFormat sourcePixelFormat, Bounds bounds, ItemCollection destinationPalette, PixelFormat destinationPixelFormat, int destinationLineSize, int paletteFlags, BufferCopier indexedConverter, ByteBlockTransform derivedTransform, int reductionMode, Object tag)
	{
		this.width = width;
		this.sourceTop = sourceTop;
		this.sourceLineSize = sourceLineSize;
		this.sourceModel = sourcePixelFormat;
		// The bounds are copied into this.dimensions, which all later calculations read.
		bounds.copyTo(this.dimensions);
		this.destLineSize = destinationLineSize;
		this.targetModel = destinationPixelFormat;
		this.destBitsPerPixel = destinationPixelFormat.getBitsPerPixel();
		// Bit positions are measured in destination bits. For example, with X = 3 at 4 bits per
		// pixel, firstBit is 12 and firstByte is 1.
		this.firstBit = this.dimensions.getX() * this.destBitsPerPixel;
		this.lastBit = this.dimensions.getRight() * this.destBitsPerPixel - 1;
		this.firstByte = this.firstBit / 8;
		this.lastByte = this.lastBit / 8;
		// This is the number of destination bytes the bounds span. For example, with X = 3, Right
		// = 7 and 4 bits per pixel, the bits run from 12 to 27, which gives bytes 1 to 3, so 3
		// bytes.
		int destLineSizeT = this.lastByte - this.firstByte + 1;
		this.userData = tag;
		if (destinationLineSize < destLineSizeT)
		{
			throw new ArgumentOutOfRangeException("destinationLineSize", "Expected at least " + Int32Utils.formatInt(destLineSizeT) + " bytes for the line size, otherwise the destination data does not fit.");
		}
		this.sourceBitsPerPixel = sourcePixelFormat.getBitsPerPixel();
		// This rounds the source bits up to whole bytes. For example, a width of 5 at 1 bit per
		// pixel needs 1 byte.
		int sourceRequiredLineSize = (this.sourceBitsPerPixel * this.width + 7) / 8;
		if (sourceLineSize < sourceRequiredLineSize)
		{
			throw new ArgumentOutOfRangeException("lineSize", "Expected at least " + Int32Utils.formatInt(sourceRequiredLineSize) + " bytes for the line size, otherwise the source data does not fit.");
		}
		this.lastDestByte = (width * this.destBitsPerPixel - 1) / 8;
		this.lastSourceByte = (this.dimensions.getRight() * this.sourceBitsPerPixel - 1) / 8;
		// This is 0 when a destination pixel is wider than 8 bits. Only sub-byte formats give it a
		// meaning.
		this.pixelsPerByte = 8 / this.destBitsPerPixel;
		this.primaryBuffer = palette;
		this.secondaryBuffer = destinationPalette;
		this.flags = paletteFlags;
		this.indexedConverter = indexedConverter;
		this.options = reductionMode;
		this.mapping = derivedTransform;
		// Subclasses receive onInitialize only after every field is set. The initialized flag is
		// raised only after it returns, so an exception here leaves the converter unusable.
		onInitialize();
		this.initialized = true;
	}

	/** 
	 Converts a part of the input pixel data to the
	 data in the specified color depth and image layout (interlaced or planar).
	 
	 @param bounds The bounds of the source image data being converted.
	 @param inputData The by-pixel or by-channel input data that must be converted.
	 @param inputDataOffset The offset of the input data.
	 @param outputData The buffer where resulting data should be placed.
	 @param outputDataOffset The offset of the destination buffer.
	 @return The length (in bytes) of the converted data or 0 in case when there is no pixel data within requested bounds.
	*/
	public final int convert(Bounds bounds, byte[] inputData, int inputDataOffset, byte[] outputData, int outputDataOffset)
	{
		// The convert methods throw until initialize has completed.
		if (!this.initialized)
		{
			throw new XmpException("The color converter is not initialized.");
		}
		if (inputData == null)
		{
			throw new ArgumentNullException("data");
		}
		// The remaining length must be positive, so an input offset equal to the array length is
		// rejected. Writing the check in both directions also catches a negative offset.
		if ((inputData.length - inputDataOffset) <= 0 || (inputData.length - inputDataOffset) > inputData.length)
		{
			throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
		}
		if (outputData == null)
		{
			throw new ArgumentNullException("outputData");
		}
		// The output may have zero bytes left, because an empty intersection writes nothing.
		if ((outputData.length - outputDataOffset) < 0 || (outputData.length - outputDataOffset) > outputData.length)
		{
			throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
		}
		int resultingDataSize = 0;
		// Only the part of the request that overlaps the configured dimensions is converted. If
		// the overlap is empty, the method returns 0 and writes no output.
		Bounds rect = Bounds.intersect(this.dimensions.copy(), bounds.copy());
		rect = rect.copy();
		int width = rect.getWidth();
		int height = rect.getHeight();
		int srcX = rect.getX();
		int srcBoundsX = bounds.getX();
		if (width > 0 && height > 0)
		{
			int inputLineOffset = srcX * this.sourceBitsPerPixel;
			int originOffset = (rect.getY() - bounds.getY()) * this.sourceLineSize;
			// The byte offset is relative to the start of the supplied block, which begins at
			// bounds.X and bounds.Y. The division truncates, so any sub-byte bit position is
			// carried only in inputLineOffset.
			int inputBasicOffset = inputLineOffset / 8 - srcBoundsX * this.sourceBitsPerPixel / 8 + originOffset;
			int index = inputBasicOffset + inputDataOffset;
			// Each output row is resultingLineSize bytes long. The total size is checked against
			// the free space before any write.
			int resultingLineSize = spanBytes(inputLineOffset, width, height);
			resultingDataSize = resultingLineSize * height;
			if (((outputData.length - outputDataOffset)) < resultingDataSize)
			{
				String message = StringUtil.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes", new Object[]{resultingDataSize, (outputData.length - outputDataOffset)});
				throw new ArgumentOutOfRangeException("outputData", message);
			}
			convertPixels(inputData, index, inputLineOffset, width, height, outputData, outputDataOffset, resultingLineSize);
		}
		return resultingDataSize;
	}

	/**
	 * This is the planar counterpart of convert. Each plane holds one channel, and the planes are
	 * interleaved before conversion. Unlike convert, it does not check that the output buffer is
	 * large enough.
	 */
	public final int convertPlanar(Bounds bounds, byte[][] inputData, int inputDataOffset, byte[] outputData, int outputDataOffset, int scanlineBlockSize)
	{
		if (!this.initialized)
		{
			throw new XmpException("The color converter is not initialized.");
		}
		if (inputData == null)
		{
			throw new ArgumentNullException("data");
		}
		// The length checked here is the number of planes, not the number of bytes.
		if ((inputData.length - inputDataOffset) <= 0 || (inputData.length - inputDataOffset) > inputData.length)
		{
			throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
		}
		if (outputData == null)
		{
			throw new ArgumentNullException("outputData");
		}
		if ((outputData.length - outputDataOffset) < 0 || (outputData.length - outputDataOffset) > outputData.length)
		{
			throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
		}
		int resultingDataSize = 0;
		Bounds rect = Bounds.intersect(this.dimensions.copy(), bounds.copy());
		rect = rect.copy();
		int width = rect.getWidth();
		int height = rect.getHeight();
		int srcX = rect.getX();
		int srcBoundsX = bounds.getX();
		if (width > 0 && height > 0)
		{
			int inputLineOffset = srcX * this.sourceBitsPerPixel;
			int originOffset = (rect.getY() - bounds.getY()) * this.sourceLineSize;
			int inputBasicOffset = inputLineOffset / 8 - srcBoundsX * this.sourceBitsPerPixel / 8 + originOffset;
			int index = inputBasicOffset + inputDataOffset;
			int resultingLineSize = spanBytes(inputLineOffset, width, height);
			resultingDataSize = resultingLineSize * height;
			gatherPlanes(rect.copy(), inputData, index, inputLineOffset, width, height, outputData, outputDataOffset, resultingLineSize, scanlineBlockSize);
		}
		return resultingDataSize;
	}

	/** 
	 Converts a part of the input pixel data to the
	 data in the specified color depth.
	 
	 @param data The image pixel data being converted.
	 @param dataOffset The offset of the input data.
	 @param firstBitOffset Offset of the first bit within a byte that the image data starts at that is used to define the rectangular area of the image.
	 @param width The width of the rectangular area in pixels.
	 @param height The heigth of the rectangular area in pixels.
	 @param outputData The output buffer that receives the converted data.
	 @param outputDataOffset The offset of the output buffer.
	 @param lineStride The length in bytes of the one row of the output data.
	*/
	protected abstract void convertPixels(byte[] data, int dataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride);

	/** 
	 Called on the color converter initialization when all required properties
	 has been already set.
	 
	*/
	protected void onInitialize()
	{
	}

	/** 
	 User data that may be associated with the color converter.
	 
	*/
	protected Object userData;

	/** 
	 the size in bytes that certain image area occupies in the destination data.
	 
	*/
	protected final int spanBytes(int firstBitOffset, int width, int height)
	{
		// The source bit offset is rescaled to destination bits through the pixel index it stands
		// for.
		int firstBit = firstBitOffset / this.sourceBitsPerPixel * this.destBitsPerPixel;
		int basicByte = firstBit / 8;
		int destLastByte = (firstBit + width * this.destBitsPerPixel - 1) / 8;
		int result = destLastByte - basicByte + 1;
		// When the span covers a full destination row and there is more than one row, the stride
		// becomes the full destLineSize, so any padding between rows is kept.
		if (basicByte == 0 && destLastByte == this.lastDestByte && height > 1)
		{
			result = this.destLineSize;
		}
		else
		{
			// If the source is wider than the destination, a span that stops partway through a
			// group of source bytes, other than at the row's true end, gives one byte fewer.
			int ratio = this.sourceBitsPerPixel / this.destBitsPerPixel;
			if (ratio > 1)
			{
				int sourceLastByte = (firstBitOffset + width * this.sourceBitsPerPixel - 1) / 8;
				if ((sourceLastByte % ratio) < (ratio - 1) && sourceLastByte != this.lastSourceByte)
				{
					result--;
				}
			}
		}
		return result;
	}

	/**
	 * This pads a short palette with zero entries up to 2^bitsPerPixel entries, so every index is
	 * valid. Palettes that are already large enough are returned unchanged.
	 */
	protected static ItemCollection expandTable(ItemCollection palette, int bitsPerPixel)
	{
		int entriesCount = BitUtil.roundToInt(MathUtil.pow(2, bitsPerPixel), 0xE);
		ItemCollection result = palette;
		if (palette.size() < entriesCount)
		{
			int[] entries = palette.getIndices();
			int[] newEntries = new int[entriesCount];
			System.arraycopy(entries, 0, newEntries, 0, entries.length);
			result = new ArgbPalette(newEntries);
		}
		return result;
	}

	protected void gatherPlanes(Bounds bounds, byte[][] inputData, int inputDataOffset, int firstBitOffset, int width, int height, byte[] outputData, int outputDataOffset, int lineStride, int scanlineBlockSize)
	{
		int originalOffset = inputDataOffset;
		int currentOffset;
		// The row of the planar data is absolute, bounds.Y times scanlineBlockSize, while column x
		// is relative to the offset.
		int currentDataOffset = bounds.getY() * scanlineBlockSize;
		int channelsCount = this.sourceModel.getChannelCount();
		int sourceInterlacedDataLength = this.sourceLineSize * height;
		// The interlaced buffer is sized for exactly height rows of sourceLineSize bytes; it is
		// filled from index 0, so convertPixels reads it from offset 0.
		byte[] sourceInterlacedData = new byte[sourceInterlacedDataLength];
		int currentSourceIndex = currentDataOffset + inputDataOffset;
		int currentDestinationIndex = 0;
		int channel;
		for (int y = 0; y < height; y++)
		{
			currentOffset = currentDestinationIndex;
			for (int x = 0; x < width; x++)
			{
				for (channel = 0; channel < channelsCount; channel++)
				{
					byte[] channelData = inputData[channel];
					sourceInterlacedData[currentOffset++] = channelData[currentSourceIndex + x];
				}
			}
			currentSourceIndex += scanlineBlockSize;
			currentDestinationIndex += this.sourceLineSize;
		}
		convertPixels(sourceInterlacedData, 0, firstBitOffset, width, height, outputData, outputDataOffset, lineStride);
	}

	/** 
	 Builds a table of color values which may be used as an effective conversion tool.
	 
	 @param converter The converter used to translate color values from the source to the destination palette.
	 @param sourceColors The source image pixel format.
	 @param destinationColors The destination image pixel format.
	 @param entriesCount The size of the value table.
	 @param colorsPerByteCount The number of destination entries; every mapped value must be less than it.
	 @return The value table that may be used as an effective conversion tool.
	*/
	protected final byte[] buildIndexMap(BufferCopier converter, PixelFormat sourceColors, PixelFormat destinationColors, int entriesCount, int colorsPerByteCount)
	{
		byte[] table = new byte[entriesCount];
		if (converter == null)
		{
			throw new ArgumentNullException("indexedConverter");
		}
		// The converter fills the table. Every entry must then be less than colorsPerByteCount,
		// otherwise the method throws, so every later index into the destination is valid.
		converter.copy(table, sourceColors, destinationColors);
		for (int i = 0; i < table.length; i++)
		{
			if ((table[i] & 0xFF) >= colorsPerByteCount)
			{
				throw new ArgumentOutOfRangeException("indexedConverter", "The converted value at map index " + Int32Utils.formatInt(i) + " is not valid since it goes out of destination entries range.");
			}
		}
		return table;
	}
}
