/*
 * Decodes the pixel data of one TIFF frame, stored as strips or tiles, into a PixelRenderer.
 * readPixels picks one of three ScanStrategy implementations and passes it to AreaProcessor with a
 * copy of the requested bounds. The tile decoder is used whenever the tiled flag is set. Otherwise
 * the chunky strip decoder handles planar configuration 1 and the planar strip decoder handles
 * every other value. Each decoder reads raw bytes from the EndianReader at offsets taken from the
 * strip tables, optionally unpacks or expands subsampled samples, turns the bytes into int or
 * 16-bit long pixels through a PixelSource, and renders them. The static pixel limit applies to
 * every instance, in addition to the owner's memory limit check.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.arrays.MatchPredicate;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiling.TileProcessor;
import com.aspose.barcode.internal.tiling.TileSource;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.codec.ChunkReader;
import com.aspose.barcode.internal.codec.IntervalIndex;
import com.aspose.barcode.internal.codec.PixelSource;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.ColorUtils2;
import com.aspose.barcode.internal.imaging.EncodeSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.subsampling.SubsampledLayout;
import com.aspose.barcode.internal.subsampling.Unpacker;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.LongArrayRenderer;
import com.aspose.barcode.internal.rendering3.LongMapper;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.scanning.ScanStrategy;
import com.aspose.barcode.internal.tiff6.AbstractStripImage;
import com.aspose.barcode.internal.tiff6.TiffRasterConverter;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.ObjectFactory;

/**
 * Provides decoding routine for TIFF image data stored in strips (see {@link AbstractStripImage}).
 * Both chunky (non-planar) and planar (separate stripsources) data are supported.
 */
public class TiffFrameDecoder extends AbstractStripImage
{
	/**
	 * Returns the global pixel limit (in pixels) for allocation.
	 * When specified value is greater than zero - image regions larger than this value will not be attempted to load.
	 * The value of {@code 0} means that image size is unlimited.
	 * The default value is 0.
	 *
	 * @return The number of pixel allowed during allocation.
	 */
	public static int getPixelLimit() {
		return pixelLimit;
	}
	/**
	 * Sets the global pixel limit (in pixels) for allocation.
	 * When specified value is greater than zero - image regions larger than this value will not be attempted to load.
	 * The value of {@code 0} means that image size is unlimited.
	 * The default value is 0.
	 *
	 * @param value The number of pixel allowed during allocation.
	 */
	public static void setPixelLimit(int value) {
		// The field is static, so the new value affects every decoder in the process; the strip
		// readers check it after the memory check and before allocating their output buffer.
		TiffFrameDecoder.pixelLimit = value;
	}
	/**
	 * The global pixel limit setting.
	 */
	private static int pixelLimit;
	/**
	 * The options context for decoding the image.
	 */
	private final RenderState decoderOptions;
	/**
	 * Initializes a new instance of the {@link TiffFrameDecoder} class.
	 *
	 * @param options The TIFF directory entries.
	 * @param width The facet width.
	 * @param height The facet height.
	 * @param decodeContext The options context for decoding the image.
	 */
	public TiffFrameDecoder(DataOptions options, int width, int height,
		RenderState decodeContext) {
		super(options, width, height);
		// May be null: the strip decoders then keep the default fill value and always run
		// decodeInts on int output.
		this.decoderOptions = decodeContext;
	}
	@Override
	public void readPixels(EndianReader stream, Bounds bounds, final PixelRenderer context) {
		int planarConfiguration = getOptions().getPlanarConfiguration();
		// The tiled flag is checked before the planar setting, because the tile decoder chooses
		// between contiguous and planar layout itself for each tile.
		final ScanStrategy decoder = tiled
			? new RowStripDecoder(this, stream, context)
			: planarConfiguration == 1
				? new ChunkyStripDecoder(this, stream, context, bounds.copy())
				: new PlanarStripDecoder(this, stream, context, bounds.copy());
		// The strip decoders keep their own copy of the bounds from construction, so the copy
		// passed here is a separate object that AreaProcessor may change freely.
		AreaProcessor.process(bounds.copy(), decoder);
	}

	/**
	 * The decoder for facet tiles in tiled images.
	 */
	static class RowStripDecoder extends ScanStrategy implements TileSource, Initializer {
		/**
		 * Flag indicating that the data has to be unpacked with {@link #predictor}.
		 */
		private final boolean predicted;
		/**
		 * Unpacker used for the data (if {@link #predicted} is true).
		 */
		private Unpacker predictor;
		/**
		 * The output pixel renderer.
		 */
		private final PixelRenderer context;
		/**
		 * The input stream to read the data from.
		 */
		private final EndianReader stream;
		/**
		 * The parent image data.
		 */
		private final TiffFrameDecoder owner;
		/**
		 * The color tables.
		 */
		private final int[][] codecTables;
		/**
		 * The number of samples (bands) per pixel.
		 */
		private int samplesPerPixel;
		
		/**
		 * Initializes a new instance of the {@link RowStripDecoder} class.
		 *
		 * @param owner The parent image object, representing the TIFF facet.
		 * @param stream The facet data stream.
		 * @param context The output pixel renderer.
		 */
		public RowStripDecoder(TiffFrameDecoder owner, EndianReader stream, PixelRenderer context) {
			this.context = context;
			this.stream = stream;
			this.owner = owner;
			codecTables = TiffRasterConverter.getColorMap(owner.getOptions());
			// Masking with 0xFFFF reads the sample count as an unsigned 16-bit value.
			samplesPerPixel = this.owner.getOptions().getSamplesPerPixel() & 0xFFFF;
			// The same three-part compression test chooses the subsampled readers in both strip
			// decoders, so prediction and subsampling are enabled under identical conditions.
			predicted = (this.owner.getOptions().getCompression() == 6)
				&& (this.owner.getCompression() != 7)
				&& (this.owner.getCompression() != 6);
			if (predicted) {
				// The unpacker is sized for a whole tile, so one instance built here is reused for
				// every contiguous tile.
				predictor = SubsampledLayout.createUnpacker(this.owner.getOptions(), this.owner.tileWidth, this.owner.tileHeight);
			}
		}
		@Override
		public void initialize(Bounds targetBounds) {
			// Passes this object as the TileSource, so the pixels for each tile come from
			// fetchTileRow below, packed at the owner's bits per pixel.
			new TileProcessor(owner.getOptions().getBitsPerPixel(), owner.tileWidth, owner.tileHeight, context)
				.encodeTiles(targetBounds.copy(), this);
		}
		@Override
		public final int[] fetchTileRow(int tileIndex, int tileRow,
			int tileColumn, Bounds targetBounds) {
			// The planar setting is read again for every tile, which sends each request to the
			// reader for that layout.
			return owner.getOptions().getPlanarConfiguration() == 1
				? decodeContiguous(tileIndex, tileRow, tileColumn, targetBounds.copy())
				: decodePlanar(tileIndex, tileRow, tileColumn, targetBounds.copy());
		}
		private int[] decodeContiguous(int tileIndex, int tileRow, int tileColumn, Bounds targetBounds) {
			// Masking keeps only the low 32 bits, so entries above Integer.MAX_VALUE stay positive
			// instead of turning negative.
			long count = owner.stripByteCounts[tileIndex] & 0xFFFFFFFFL;
			long offset = owner.stripOffsets[tileIndex] & 0xFFFFFFFFL;
			// Must run before the allocation below: it rejects counts that cannot back a Java
			// array and counts over the owner's memory limit.
			checkByteCount(count);
			byte[] pixelBytes = new byte[(int)count];
			stream.readInto(pixelBytes, 0, offset, count);
			if (predicted) {
				// Unpacking replaces the buffer, so the PixelSource reads the unpacked length
				// rather than the stored byte count.
				pixelBytes = predictor.unpack(pixelBytes);
			}
			// The result holds one int per target pixel; for example, bounds of 64 by 32 give 2048
			// entries.
			int pixelsCount = targetBounds.getWidth() * targetBounds.getHeight();
			// Checked before the int array is created, so an oversized region fails without
			// allocating it.
			owner.checkMemoryLimit(pixelsCount);
			int[] pixels = new int[pixelsCount];
			int bytesRead = 0;
			PixelSource dataSource = owner.createPixelSource(
				owner.getOptions(),
				codecTables, targetBounds.copy(), false);
			int[] pixelsRead = new int[] { 0 };
			// The PixelSource reports how many pixels it produced through the one-element array;
			// the returned array keeps its full size whatever that count is.
			dataSource.readInto(pixelBytes, pixelBytes.length, pixels, pixelsCount, pixelsRead);
			int pixelsWritten = pixelsRead[0];
			return pixels;
		}
		private int[] decodePlanar(int tileIndex, int tileRow, int tileColumn, Bounds targetBounds) {
			byte[][] planes = new byte[samplesPerPixel][];
			SubsampledLayout partialPredictor;
			partialPredictor = null;
			// In planar tiles the subsampled planes are expanded one at a time, not unpacked as a
			// whole like contiguous tiles.
			if (predicted) {
				partialPredictor = new SubsampledLayout(owner.getOptions(), owner.tileWidth, owner.tileHeight);
			}
			// Offsets are grouped plane by plane. With 3 samples and 12 entries, interleave is 4,
			// so sample 2 of tile 1 is entry 2*4+1 = 9.
			int interleave = owner.stripOffsets.length / samplesPerPixel;
			for (int idx = 0; idx < samplesPerPixel; idx++) {
				int tileIdx = idx * interleave + tileIndex;
				long count = owner.stripByteCounts[tileIdx] & 0xFFFFFFFFL;
				long offset = owner.stripOffsets[tileIdx] & 0xFFFFFFFFL;
				checkByteCount(count);
				byte[] pixelBytes = new byte[(int)count];
				stream.readInto(pixelBytes, 0, offset, count);
				// Only sample indices 1 and 2 are expanded when predicted; index 0 and any further
				// samples are used exactly as read.
				if (idx == 1 || idx == 2) {
					planes[idx] = predicted ? partialPredictor.expand(pixelBytes) : pixelBytes;
				} else {
					planes[idx] = pixelBytes;
				}
			}
			// Computed as a long so that the product of tile width and tile height cannot overflow
			// int before the multiplication.
			long size = (long)owner.tileWidth * owner.tileHeight;
			byte[] bytes = AllocatorFactory.cached(0).allocate((int)(size * samplesPerPixel));
			for (long i = 0; i < size; i++) {
				for (long j = 0; j < samplesPerPixel; j++) {
					// Interleaves one byte per sample. With 3 samples, pixel i takes output bytes
					// 3i, 3i+1 and 3i+2 from planes 0, 1 and 2, so every plane needs at least
					// tileWidth*tileHeight bytes.
					bytes[(int)(i * samplesPerPixel + j)] = planes[(int)j][(int)i];
				}
			}
			int pixelsCount = targetBounds.getWidth() * targetBounds.getHeight();
			// The estimate is the element size for the pixel count, plus any extra the renderer
			// reports through LongMapper.
			long memorySize = pixelsCount * BitUtil.getElementSize(9);
			LongMapper lenFunc = BitUtil.asType(context, LongMapper.class);
			if (lenFunc != null) {
				memorySize += lenFunc.map(pixelsCount);
			}
			owner.checkMemoryLimit(memorySize);
			int[] pixels = new int[pixelsCount];
			int bytesRead = 0;
			PixelSource dataSource = owner.createPixelSource(
				owner.getOptions(),
				codecTables, targetBounds.copy(), false);
			int[] pixelsRead = new int[] { 0 };
			dataSource.readInto(bytes, bytes.length, pixels, pixelsCount, pixelsRead);
			int pixelsWritten = pixelsRead[0];
			return pixels;
		}
		/**
		 * Ensures that a tile byte count can be allocated as a byte array.
		 *
		 * @param count The tile byte count.
		 */
		private void checkByteCount(long count) {
			// A count above Integer.MAX_VALUE cannot back a byte array and the callers cast it to
			// int, so it is rejected before that cast.
			if (count > Integer.MAX_VALUE) {
				throw new InsufficientMemoryException();
			}
			owner.checkMemoryLimit(count);
		}
	}

	/**
	 * The decoder for facet strips in images with interleaved samples ('Chunky' data).
	 */
	static class ChunkyStripDecoder extends ScanStrategy implements Initializer {
		/**
		 * The output pixel renderer.
		 */
		private final PixelRenderer context;
		/**
		 * The input stream to read strips from.
		 */
		private final EndianReader stream;
		/**
		 * The parent image data.
		 */
		private final TiffFrameDecoder owner;
		/**
		 * The index table of the strips.
		 */
		private final IntervalIndex stripTable;
		/**
		 * The source converting strip bytes to pixels.
		 */
		private final PixelSource decompressor;
		/**
		 * The offset of strips.
		 */
		private final long[] stripOffsets;
		/**
		 * The bytes-per-row metrics counter.
		 */
		private final int bytesPerRow;
		/**
		 * The context of decoder's options.
		 */
		private final RenderState decoderOptions;
		/**
		 * The filling pixel value for invalid data.
		 */
		private int fillValue = ColorUtils2.getMaxColor();
		/**
		 * The image band index.
		 */
		private final int bandIndex;
		/**
		 * The initial row of the bounding rectangle.
		 */
		private final int startRow;
		/**
		 * The defined frame width.
		 */
		private final int width;
		/**
		 * The maximum byte index in strip rows.
		 */
		private final int lastStripByte;
		/**
		 * The start index of the last processed region.
		 */
		private int lastIndex;
		/**
		 * The first row of the next strip
		 */
		private int nextStripRow;
		
		/**
		 * Initializes a new instance of the {@link ChunkyStripDecoder} class.
		 *
		 * @param owner The parent image object, representing the TIFF facet.
		 * @param stream The facet data stream.
		 * @param context The output pixel renderer.
		 * @param targetBounds Bounding rectangle of the decoded region defining the rendering area.
		 */
		public ChunkyStripDecoder(TiffFrameDecoder owner,
			EndianReader stream, PixelRenderer context, Bounds targetBounds) {
			// The left and right edges of the construction bounds are kept. The readers compare
			// them with each region's edges to decide whether to call setRange and whether to move
			// to the next strip.
			startRow = targetBounds.getLeft();
			bandIndex = targetBounds.getRight();
			this.context = context;
			this.stream = stream;
			this.owner = owner;
			stripOffsets = owner.getOptions().getCachedLongArray(273);
			// Later queried with findIndex(row) to get the strip that holds a row, and with
			// getBoundary(strip) to get that strip's first row.
			stripTable = new IntervalIndex(owner.getHeight(), stripOffsets.length, owner.getStripRows());
			int[][] colormap = TiffRasterConverter.getColorMap(owner.getOptions());
			decompressor = owner.createPixelSource(
				owner.getOptions(),
				colormap, targetBounds.copy(), isSixteenBit());
			this.width = (int)owner.getOptions().getImageWidth();
			// Rounded up to whole bytes. For a width of 10 at 1 bit per pixel this gives (10+7)/8
			// = 2.
			bytesPerRow = (width * owner.getOptions().getBitsPerPixel() + 7) / 8;
			decoderOptions = owner.decoderOptions;
			// This is the index of the last byte of a full row: the same 10 pixels at 1 bit give
			// (10-1)/8 = 1. A region covering bytes 0 to this index spans whole rows.
			lastStripByte = (width * owner.getOptions().getBitsPerPixel() - 1) / 8;
			// A non-zero index in the options replaces the default fill colour used for rows of
			// strips that fail to decode.
			if (decoderOptions != null && decoderOptions.getIndex() != 0) {
				fillValue = decoderOptions.getColor().toArgb();
			}
		}
		
		/**
		 * Checks whether the renderer takes long pixels and all samples are 16 bits wide.
		 */
		private boolean isSixteenBit() {
			// Computed again on every call; the result depends only on the renderer type and the
			// bits per sample, so repeated calls for one region agree.
			boolean rst = false;
			if (BitUtil.isInstance(context, LongArrayRenderer.class)) {
				rst = true;
				int[] bps = owner.getOptionsContext().getOptions().getBitsPerSample();
				for (int i = 0; i < bps.length; ++i) {
					// One sample width other than 16, for example 8, 8, 8, 16, makes the result
					// false.
					if ((bps[i] & 0xFFFF) != 16) {
						return false;
					}
				}
			}
			return rst;
		}
		
		@Override
		public void initialize(Bounds targetBounds)
		{
			long[] values6 = null;
			Object valueSet = null;
			int startIndex = targetBounds.getTop();
			// This matches the prediction test of the tile decoder and sends the region to the
			// block-based reader.
			if (owner.getOptions().getCompression() == 6 && owner.getCompression() != 7 && owner.getCompression() != 6) {
				valueSet = readSubsampledChunky(targetBounds.copy());
			} else {
				valueSet = readChunkyValues(targetBounds.copy());
			}
			if (isSixteenBit()) {
				long[] sixteen = BitUtil.castTo(valueSet, long[].class);
				if (decoderOptions != null && decoderOptions.isEnabled()) {
				}
				// When isDataDeflated is true, the values are passed through unpremultiply before
				// they are rendered.
				if (owner.isDataDeflated()) {
					owner.unpremultiplyRgba(sixteen, 0, sixteen.length);
				}
				// Storing the top row means a later region with the same top row starts by
				// draining pixels held in the decompressor through writeFrom. lastIndex starts at
				// 0, so a first region at row 0 also calls writeFrom.
				lastIndex = startIndex;
				((LongArrayRenderer)context).render(targetBounds.copy(), sixteen, targetBounds.getOrigin().copy(), new IntPoint(targetBounds.getRight(), targetBounds.getBottom()));
			} else {
				int[] eight = BitUtil.castTo(valueSet, int[].class);
				if (decoderOptions == null || decoderOptions.isEnabled()) {
					decodeInts(owner.getOptions(), eight, targetBounds.copy(), decoderOptions);
				}
				if (owner.isDataDeflated()) {
					owner.unpremultiplyArgb(eight, 0, eight.length);
				}
				lastIndex = startIndex;
				// The region is drawn at its own origin, with its right and bottom edges passed as
				// the far corner.
				context.render(targetBounds.copy(), eight, targetBounds.getOrigin().copy(), new IntPoint(targetBounds.getRight(), targetBounds.getBottom()));
			}
		}
		private void fillPadding(Object output, int maxValues, int skipValue, int[] index) {
			// Writes up to the smaller of maxValues and skipValue. With maxValues 100, skipValue
			// 60 and index 40 it writes 20 pixels and leaves index at 60. If skipValue is at or
			// below index, nothing is written.
			int len = MathUtil.min(maxValues - index[0], skipValue - index[0]);
			int[] acc = BitUtil.asType(output, int[].class);
			if (acc != null) {
				int colour = fillValue;
				for (int i = 0; i < len; ++i) {
					acc[index[0]++] = colour;
				}
			} else {
				long[] lacc = BitUtil.asType(output, long[].class);
				if (lacc != null) {
					// Long output receives the fill colour expanded to the wide ARGB form, so both
					// output types show the same colour.
					long colour = ColorUtils2.expandArgb(fillValue);
					for (int i = 0; i < len; ++i) {
						lacc[index[0]++] = colour;
					}
				}
			}
		}
		/**
		 * Reads a chunky region row by row, or several rows at once when the region spans whole
		 * rows. It fills rows of failed strips and returns a long array for 16-bit output,
		 * otherwise an int array.
		 */
		private Object readChunkyValues(Bounds bounds) {
			int w = bounds.getWidth();
			int sr = bounds.getLeft();
			int h = bounds.getHeight();
			int bi = bounds.getRight();
			int startIndex = bounds.getTop();
			int endIndex = bounds.getBottom();
			long memorySize = 0;
			// One output value per pixel of the region; pos counts the values written so far.
			int maxVals = w * h;
			if (isSixteenBit()) {
				memorySize = maxVals * BitUtil.getElementSize(11);
			} else {
				memorySize = maxVals * BitUtil.getElementSize(9);
				LongMapper lenFunc = BitUtil.asType(context, LongMapper.class);
				if (lenFunc != null) {
					memorySize += lenFunc.map(maxVals);
				}
			}
			owner.checkMemoryLimit(memorySize);
			// A limit of 0 or less disables this check; otherwise a region of more pixels than the
			// limit is refused.
			if (TiffFrameDecoder.pixelLimit > 0 && maxVals > TiffFrameDecoder.pixelLimit) {
				throw new InsufficientMemoryException();
			}
			int pos = 0;
			Object output;
			if (isSixteenBit()) {
				output = new long[maxVals];
			} else {
				output = new int[maxVals];
			}
			// Pixels already held in the decompressor for this top row are written first, and
			// reading continues after them.
			if (lastIndex == startIndex) {
				int[] tmp = new int[]{ 0 };
				decompressor.writeFrom(output, maxVals, tmp);
				pos = tmp[0];
			}
			if (pos < maxVals) {
				// The byte span of the region within a row. With width 8, sr 0, pos 0 and bi 8,
				// firstByte is 0, lastByte is (64-1)/8 = 7 and blockSize is 8.
				int firstByte = (width * (sr + pos)) / 8;
				int lastByte  = (width * bi - 1) / 8;
				int blockSize = lastByte - firstByte + 1;
				int stripIndex = 0;
				// Row 0 always lies in strip 0, so the index is looked up only for later start
				// rows.
				if (startIndex > 0) {
					stripIndex = stripTable.findIndex(startIndex);
				}
				int startRow = startIndex;
				while (pos < maxVals && startRow < endIndex) {
					// The strip index moves on when the current row reaches the next strip's first
					// row, and only when the construction right edge equals this region's right
					// edge.
					if (startRow == stripTable.getBoundary(stripIndex + 1) && this.bandIndex == bi) {
						++stripIndex;
					}
					// Rows before nextStripRow belong to a strip that failed earlier. They are
					// filled, then startRow is derived from pos: with w 10, pos 50 and startIndex
					// 4 it becomes row 9.
					if (startRow < nextStripRow) {
						int skipVal = w * (nextStripRow - startIndex);
						int[] tmp = new int[]{ pos };
						fillPadding(output, maxVals, skipVal, tmp);
						pos = tmp[0];
						startRow = pos / w + startIndex;
					} else {
						// setRange is called only when the region's left edge equals the
						// construction left edge.
						if (sr == this.startRow) {
							decompressor.setRange(sr, startRow);
						}
						int extraRows = 1;
						// A region spanning whole rows reads the rest of the strip in one pass,
						// capped at h. With the next strip at row 16 and startRow 10, six rows are
						// read; otherwise one row per pass.
						if (firstByte == 0 && lastByte == lastStripByte) {
							extraRows = MathUtil.min(stripTable.getBoundary(stripIndex + 1) - startRow, h);
						}
						// Strip start plus the rows already inside the strip times bytesPerRow
						// plus firstByte. With a strip at 1000, strip first row 8, startRow 10, 30
						// bytes per row and firstByte 0, this gives 1060.
						long chunkOffset = (stripOffsets[stripIndex] & 0xFFFFFFFFL) + (startRow - stripTable.getBoundary(stripIndex)) * bytesPerRow + firstByte;
						// The value pos must reach once this pass has filled its rows, counted
						// from the top of the region.
						long count = (startRow + extraRows - startIndex) * w;
						ChunkReader chunkFactory = new ChunkReader(
							stream, chunkOffset, extraRows * blockSize);
						EncodeSettings chunk = chunkFactory.readChunk().copy();
						while (true) {
							// A non-zero height marks a chunk that failed to decode; its label
							// carries the detail used in the message.
							if (chunk.height != 0) {
								// With a non-zero option index the failure is tolerated: the rest
								// of the strip is filled, and nextStripRow makes any later row of
								// that strip fill as well.
								if (decoderOptions != null && decoderOptions.getIndex() != 0) {
									nextStripRow = stripTable.getBoundary(stripIndex + 1);
									int skipVal = w * (nextStripRow - startIndex);
									int[] tmp = new int[]{ pos };
									fillPadding(output, maxVals, skipVal, tmp);
									pos = tmp[0];
									break;
								}
								throw new JpegCodeException(StringUtil.concat(new String[]{
									"Failed to decode the image strip ",
									Int32Utils.formatInt(stripIndex),
									". Details: ",
									chunk.label}));
							}
							int[] tmp = new int[]{ pos };
							// Converts chunk.width bytes of chunk.data, appending pixels at pos
							// and advancing it.
							decompressor.readInto(chunk.data, chunk.width, output, maxVals, tmp);
							pos = tmp[0];
							// Stops once this pass's rows are covered; otherwise the next chunk
							// comes from the same reader, continuing the same byte range.
							if (pos >= count) {
								break;
							}
							chunk = chunkFactory.readChunk().copy();
						}
						// Moves past the rows decoded, or filled, in this pass.
						startRow += extraRows;
					}
				}
			}
			return output;
		}
		private Object readSubsampledChunky(Bounds bounds) {
			// 16-bit output is refused here before any allocation, which is why the rest of this
			// method reads 8-bit data.
			if (isSixteenBit()) {
				throw new NotImplementedException(
					"Upsampling 16-bit TIFF image data is not supported at the moment.");
			}
			int w = bounds.getWidth();
			int sr = bounds.getLeft();
			int h = bounds.getHeight();
			int bi = bounds.getRight();
			int startIndex = bounds.getTop();
			int endIndex = bounds.getBottom();
			long memorySize = 0;
			int pidx = owner.getOptions().getSamplesPerPixel() & 0xFFFF;
			int horSub = owner.getOptions().getYCbCrSubsampling()[0] & 0xFFFF;
			int verSub = owner.getOptions().getYCbCrSubsampling()[1] & 0xFFFF;
			// Subsampling blocks per image row: a width of 100 with horSub 2 gives 50.
			int blocksPerRow = (int)owner.getOptions().getImageWidth() / horSub;
			int loX = sr / horSub;
			// Block columns covered by the region: sr 10, bi 20 and horSub 2 give loX 5 and hiX
			// max(10,19)/2 = 9.
			int hiX = MathUtil.max(sr, bi - 1) / horSub;
			int maxVals = w * h;
			if (isSixteenBit()) {
				memorySize = maxVals * BitUtil.getElementSize(11);
			} else {
				memorySize = maxVals * BitUtil.getElementSize(9);
				LongMapper lenFunc = BitUtil.asType(context, LongMapper.class);
				if (lenFunc != null) {
					memorySize += lenFunc.map(maxVals);
				}
			}
			owner.checkMemoryLimit(memorySize);
			if (TiffFrameDecoder.pixelLimit > 0 && maxVals > TiffFrameDecoder.pixelLimit) {
				throw new InsufficientMemoryException();
			}
			int pos = 0;
			Object output;
			if (isSixteenBit()) {
				output = new long[maxVals];
			} else {
				output = new int[maxVals];
			}
			if (lastIndex == startIndex) {
				int[] tmp = new int[]{ 0 };
				decompressor.writeFrom(output, maxVals, tmp);
				pos = tmp[0];
			} else {
				output = new int[maxVals];
			}
			if (pos < maxVals) {
				int firstByte = (width * (sr + pos)) / 8;
				int lastByte  = (width * bi - 1) / 8;
				int blockSize = lastByte - firstByte + 1;
				int stripIndex = 0;
				if (startIndex > 0) {
					stripIndex = stripTable.findIndex(startIndex);
				}
				int startRow = startIndex;
				while (pos < maxVals && startRow < endIndex) {
					if (startRow == stripTable.getBoundary(stripIndex + 1) && bandIndex == bi) {
						++stripIndex;
					}
					if (startRow < nextStripRow) {
						int skipVal = w * (nextStripRow - startIndex);
						int[] tmp = new int[]{ pos };
						fillPadding(output, maxVals, skipVal, tmp);
						pos = tmp[0];
						startRow = pos / w + startIndex;
					} else {
						if (sr == this.startRow) {
							decompressor.setRange(sr, startRow);
						}
						// The block row that holds startRow.
						int hiY = startRow / verSub;
						long stripBase = stripOffsets[stripIndex] & 0xFFFFFFFFL;
						long chunkOffset = stripBase + (startRow - stripTable.getBoundary(stripIndex)) * bytesPerRow + firstByte;
						// Reads to the end of the current block row or of the region, whichever
						// comes first: startRow 5, verSub 2 and endIndex 20 give min(15, 6-5) = 1.
						int extraRows = MathUtil.min(MathUtil.max(startIndex, endIndex - 1) + 1 - startRow, (hiY + 1) * verSub - startRow);
						boolean fastCopy = false;
						if (firstByte == 0 && lastByte == lastStripByte) {
							extraRows = MathUtil.min(stripTable.getBoundary(stripIndex + 1) - startRow, h);
							fastCopy = true;
						}
						// Block area for this pass: startRow 4, extraRows 4 and verSub 2 give hiY
						// 2, lastY 3 and blockHeight 4; columns 5 to 9 with horSub 2 give
						// blockWidth 10.
						int lastY  = (startRow + extraRows - 1) / verSub;
						int blockHeight = (lastY - hiY + 1) * verSub;
						int blockWidth  = (hiX - loX + 1) * horSub;
						// A new unpacker is created for every pass, because the block size changes
						// with the rows and columns covered.
						Unpacker partialPredictor = SubsampledLayout.createUnpacker(
							owner.getOptions(), blockWidth, blockHeight);
						int predBlockSize = partialPredictor.getBlockSize();
						// Replaces the row-based offset computed above with an offset counted in
						// blocks from the start of the strip.
						chunkOffset = stripBase + (hiY * blocksPerRow + loX) * predBlockSize - stripTable.getBoundary(stripIndex) * bytesPerRow;
						int predLength = blockWidth * blockHeight * predBlockSize;
						long count = (startRow + extraRows - startIndex) * w;
						// The byte count of a full-width pass, used as the copy length when
						// fastCopy is set.
						int skip = extraRows * blockSize;
						ChunkReader chunkFactory = new ChunkReader(
							stream, chunkOffset, predLength);
						EncodeSettings chunk = chunkFactory.readChunk().copy();
						while (true) {
							if (chunk.height != 0) {
								if (decoderOptions != null && decoderOptions.getIndex() != 0) {
									nextStripRow = stripTable.getBoundary(stripIndex + 1);
									int skipVal = w * (nextStripRow - startIndex);
									int[] tmp = new int[]{ pos };
									fillPadding(output, maxVals, skipVal, tmp);
									pos = tmp[0];
									break;
								}
								throw new JpegCodeException(StringUtil.concat(new String[]{
									"Failed to decode the image strip ",
									Int32Utils.formatInt(stripIndex),
									". Details: ",
									chunk.label}));
							}
							byte[] chunkBytes = partialPredictor.unpack(chunk.data);
							long strlen = fastCopy ? skip : blockSize;
							int rowsToCopy = fastCopy ? 1 : extraRows;
							// Unpacked bytes go straight to the decompressor only for a full-width
							// pass whose unpacked length equals that byte count; otherwise they
							// are copied through a temporary buffer.
							boolean directCopy = fastCopy && chunkBytes.length == strlen;
							byte[] tmpBytes = directCopy ? chunkBytes : new byte[(int)strlen];
							if (directCopy) {
								int[] tmp = new int[]{ pos };
								decompressor.readInto(tmpBytes, tmpBytes.length, output, maxVals, tmp);
								pos = tmp[0];
							} else {
								for (int yy = 0; yy < rowsToCopy; ++yy) {
									// The source offset is the row inside the block times
									// blockWidth, plus the column inside the block, times samples
									// per pixel. startRow 5, yy 0, hiY 2, verSub 2, blockWidth 10,
									// sr 11, loX 5, horSub 2 and 3 samples give ((5-4)*10+1)*3 =
									// 33.
									SystemArray.arrayCopy(chunkBytes, ((startRow + yy - hiY * verSub) * blockWidth + sr - loX * horSub) * pidx, tmpBytes, 0, tmpBytes.length);
									int[] tmp = new int[]{ pos };
									decompressor.readInto(tmpBytes, tmpBytes.length, output, maxVals, tmp);
									pos = tmp[0];
								}
							}
							// As in the plain reader, the loop stops once pos covers this pass;
							// otherwise the next chunk of the same byte range is unpacked.
							if (pos >= count) {
								break;
							}
							chunk = chunkFactory.readChunk().copy();
						}
						startRow += extraRows;
					}
				}
			}
			return output;
		}
	}

	/**
	 * The decoder for planar facet strips (data with sample planes).
	 */
	static class PlanarStripDecoder extends ScanStrategy implements Initializer {
		/**
		 * The input stream to read strips from.
		 */
		private final EndianReader stream;
		/**
		 * The parent image data.
		 */
		private final TiffFrameDecoder owner;
		/**
		 * The output pixel renderer.
		 */
		private final PixelRenderer context;
		/**
		 * The index table of the strips.
		 */
		private final IntervalIndex stripTable;
		/**
		 * The source converting strip bytes to pixels.
		 */
		private final PixelSource decompressor;
		/**
		 * The strip offsets of each sample plane.
		 */
		private final long[][] stripOffsets;
		/**
		 * The bytes-per-row metrics counter.
		 */
		private final int bytesPerRow;
		/**
		 * The context of decoder's options.
		 */
		private final RenderState decoderOptions;
		/**
		 * The filling pixel value for invalid data.
		 */
		private int fillValue = ColorUtils2.getMaxColor();
		/**
		 * The image band index.
		 */
		private final int bandIndex;
		/**
		 * The initial row of the bounding rectangle.
		 */
		private final int startRow;
		/**
		 * The defined frame width.
		 */
		private final int width;
		/**
		 * The number of sample planes.
		 */
		private int planes = 1;
		/**
		 * The maximum byte index in strip rows.
		 */
		private final int lastStripByte;
		/**
		 * The start index of the last processed region.
		 */
		private int lastIndex;
		/**
		 * The first row of the next strip.
		 */
		private int nextStripRow;
		
		/**
		 * Initializes a new instance of the {@link PlanarStripDecoder} class.
		 *
		 * @param owner The parent image object, representing the TIFF facet.
		 * @param stream The facet data stream.
		 * @param context The output pixel renderer.
		 * @param targetBounds Bounding rectangle of the decoded region defining the rendering area.
		 */
		public PlanarStripDecoder(TiffFrameDecoder owner, EndianReader stream, PixelRenderer context, Bounds targetBounds) {
			startRow = targetBounds.getLeft();
			bandIndex = targetBounds.getRight();
			this.context = context;
			this.stream = stream;
			this.owner = owner;
			long[] allStripOffsets = owner.getOptions().getCachedLongArray(273);
			planes = owner.getOptions().getSamplesPerPixel() & 0xFFFF;
			// The number of strips in each plane; the offsets of all planes are stored one plane
			// after another.
			int interleave = allStripOffsets.length / planes;
			int[][] colormap = TiffRasterConverter.getColorMap(owner.getOptions());
			decompressor = owner.createPixelSource(
				owner.getOptions(),
				colormap, targetBounds.copy(), isSixteenBit());
			this.width = (int)owner.getOptions().getImageWidth();
			// Bytes per row of one plane: width 100 at 24 bits per pixel over 3 planes gives
			// (2400+7)/8 = 300, then 300/3 = 100.
			bytesPerRow = (width * owner.getOptions().getBitsPerPixel() + 7) / 8 / planes;
			decoderOptions = owner.decoderOptions;
			// The last byte index of a full row of one plane; with the same figures, (2400-1)/8 =
			// 299, and 299/3 = 99.
			lastStripByte = (width * owner.getOptions().getBitsPerPixel() - 1) / 8 / planes;
			if (decoderOptions != null && decoderOptions.getIndex() != 0) {
				fillValue = decoderOptions.getColor().toArgb();
			}
			// Built from the per-plane strip count, so strip indices are shared by all planes.
			stripTable = new IntervalIndex(owner.getHeight(), allStripOffsets.length / planes, owner.getStripRows());
			// An offset count that is not a multiple of the plane count cannot be split evenly
			// among the planes, so it is rejected.
			if (allStripOffsets.length % planes != 0) {
				throw new JpegCodeException(StringUtil.format(
					"Invalid strip offsets value {0} for samples count {1}",
					new Object[]{ Integer.valueOf(allStripOffsets.length), Integer.valueOf(owner.getOptions().getSamplesPerPixel()) }));
			}
			stripOffsets = new long[planes][];
			allStripOffsets = owner.getOptions().getCachedLongArray(273);
			// Splits the offsets per plane: with 6 offsets and 3 planes, interleave is 2 and plane
			// 1 gets entries 2 and 3.
			for (int plane = 0; plane < planes; ++plane) {
				long[] indices = new long[interleave];
				SystemArray.arrayCopy(allStripOffsets, plane * interleave, indices, 0, indices.length);
				stripOffsets[plane] = indices;
			}
		}
		
		/**
		 * Checks whether the renderer takes long pixels and all samples are 16 bits wide.
		 */
		private boolean isSixteenBit() {
			boolean rst = false;
			if (BitUtil.isInstance(context, LongArrayRenderer.class)) {
				rst = true;
				int[] bps = owner.getOptionsContext().getOptions().getBitsPerSample();
				for (int i = 0; i < bps.length; ++i) {
					if ((bps[i] & 0xFFFF) != 16) {
						return false;
					}
				}
			}
			return rst;
		}
		
		@Override
		public void initialize(Bounds targetBounds)
		{
			long[] values6 = null;
			Object valueSet = null;
			int startIndex = targetBounds.getTop();
			if (owner.getOptions().getCompression() == 6 && owner.getCompression() != 7 && owner.getCompression() != 6) {
				valueSet = readSubsampledPlanar(targetBounds.copy());
			} else {
				valueSet = readPlanarValues(targetBounds.copy());
			}
			if (isSixteenBit()) {
				long[] sixteen = BitUtil.castTo(valueSet, long[].class);
				if (decoderOptions != null && decoderOptions.isEnabled()) {
				}
				if (owner.isDataDeflated()) {
					owner.unpremultiplyRgba(sixteen, 0, sixteen.length);
				}
				lastIndex = startIndex;
				((LongArrayRenderer)context).render(targetBounds.copy(), sixteen, targetBounds.getOrigin().copy(), new IntPoint(targetBounds.getRight(), targetBounds.getBottom()));
			} else {
				int[] eight = BitUtil.castTo(valueSet, int[].class);
				if (decoderOptions == null || decoderOptions.isEnabled()) {
					decodeInts(owner.getOptions(), eight, targetBounds.copy(), decoderOptions);
				}
				if (owner.isDataDeflated()) {
					owner.unpremultiplyArgb(eight, 0, eight.length);
				}
				lastIndex = startIndex;
				context.render(targetBounds.copy(), eight, targetBounds.getOrigin().copy(), new IntPoint(targetBounds.getRight(), targetBounds.getBottom()));
			}
		}
		private void fillPadding(Object output, int maxValues, int skipValue, int[] index) {
			int len = MathUtil.min(maxValues - index[0], skipValue - index[0]);
			int[] acc = BitUtil.asType(output, int[].class);
			if (acc != null) {
				int colour = fillValue;
				for (int i = 0; i < len; ++i) {
					acc[index[0]++] = colour;
				}
			} else {
				long[] lacc = BitUtil.asType(output, long[].class);
				if (lacc != null) {
					long colour = ColorUtils2.expandArgb(fillValue);
					for (int i = 0; i < len; ++i) {
						lacc[index[0]++] = colour;
					}
				}
			}
		}
		/**
		 * One EncodeSettings per plane; the read loops reuse these buffers by copying each chunk
		 * into them.
		 */
		private EncodeSettings[] createBuffers(int count) {
			EncodeSettings[] rst = new EncodeSettings[count];
			for (int i = 0; i < count; i++) {
				rst[i] = new EncodeSettings();
			}
			return rst;
		}
		
		/**
		 * Works like the chunky reader, but reads the same rows from each plane's strip and
		 * interleaves the plane bytes into one chunky buffer before converting it.
		 */
		private Object readPlanarValues(Bounds bounds) {
			int w = bounds.getWidth();
			int sr = bounds.getLeft();
			int h = bounds.getHeight();
			int bi = bounds.getRight();
			int startIndex = bounds.getTop();
			int endIndex = bounds.getBottom();
			long memorySize = 0;
			int maxVals = w * h;
			if (isSixteenBit()) {
				memorySize = maxVals * BitUtil.getElementSize(11);
			} else {
				memorySize = maxVals * BitUtil.getElementSize(9);
				LongMapper lenFunc = BitUtil.asType(context, LongMapper.class);
				if (lenFunc != null) {
					memorySize += lenFunc.map(maxVals);
				}
			}
			owner.checkMemoryLimit(memorySize);
			if (TiffFrameDecoder.pixelLimit > 0 && maxVals > TiffFrameDecoder.pixelLimit) {
				throw new InsufficientMemoryException();
			}
			int pos = 0;
			Object output;
			if (isSixteenBit()) {
				output = new long[maxVals];
			} else {
				output = new int[maxVals];
			}
			if (lastIndex == startIndex) {
				int[] tmp = new int[]{ 0 };
				decompressor.writeFrom(output, maxVals, tmp);
				pos = tmp[0];
			}
			// This flag depends only on the bits per sample, not on the renderer, and decides
			// whether samples are interleaved two bytes at a time.
			boolean sixteenBit = true;
			int[] bps = owner.getOptions().getBitsPerSample();
			for (int i = 0; i < bps.length; ++i) {
				if ((bps[i] & 0xFFFF) != 16) {
					sixteenBit = false;
					break;
				}
			}
			if (pos < maxVals) {
				// The byte span of the row is divided by the plane count, so the positions refer
				// to one plane.
				int firstByte = ((width * (sr + pos)) >> 3) / planes;
				int lastByte  = (((width * bi - 1)) >> 3) / planes;
				int blockSize = lastByte - firstByte + 1;
				int stripIndex = 0;
				if (startIndex > 0) {
					stripIndex = stripTable.findIndex(startIndex);
				}
				int startRow = startIndex;
				while (pos < maxVals && startRow < endIndex) {
					if (startRow == stripTable.getBoundary(stripIndex + 1) && bandIndex == bi) {
						++stripIndex;
					}
					if (startRow < nextStripRow) {
						int skipVal = w * (nextStripRow - startIndex);
						int[] tmp = new int[]{ pos };
						fillPadding(output, maxVals, skipVal, tmp);
						pos = tmp[0];
						startRow = pos / w + startIndex;
					} else {
						if (sr == this.startRow) {
							decompressor.setRange(sr, startRow);
						}
						int extraRows = 1;
						if (firstByte == 0 && lastByte == lastStripByte) {
							extraRows = MathUtil.min(stripTable.getBoundary(stripIndex + 1) - startRow, h);
						}
						long count = (startRow + extraRows - startIndex) * w;
						// Bytes read from each plane in this pass.
						long skip = extraRows * blockSize;
						EncodeSettings[] chunks = createBuffers(planes);
						ChunkReader[] chunkFactories = new ChunkReader[planes];
						for (int plane = 0; plane < planes; ++plane) {
							// Each plane is read at the same row and column position inside its
							// own strip.
							long stripOffset = (stripOffsets[plane][stripIndex] & 0xFFFFFFFFL) + (startRow - stripTable.getBoundary(stripIndex)) * bytesPerRow + firstByte;
							chunkFactories[plane] = new ChunkReader(
								stream, stripOffset, skip);
						}
						while (true) {
							for (int plane = 0; plane < planes; ++plane) {
								// One chunk is taken from every plane before any bytes are
								// interleaved.
								chunkFactories[plane].readChunk().copyTo(chunks[plane]);
							}
							// Decoding fails when any plane's chunk has a non-zero height.
							if (!SystemArray.trueForAll(chunks, new MatchPredicate<EncodeSettings>() {
								@Override
								public boolean test(EncodeSettings chunk) {
									return chunk.height == 0;
								}
							})) {
								if (decoderOptions != null && decoderOptions.getIndex() != 0) {
									nextStripRow = stripTable.getBoundary(stripIndex + 1);
									int skipVal = w * (nextStripRow - startIndex);
									int[] tmp = new int[]{ pos };
									fillPadding(output, maxVals, skipVal, tmp);
									pos = tmp[0];
									break;
								}
								// Finds the first failing plane so that its label appears in the
								// message.
								int incorrectIndex = SystemArray.findIndex(chunks, new MatchPredicate<EncodeSettings>() {
									@Override
									public boolean test(EncodeSettings chunk) {
										return chunk.height != 0;
									}
								});
								throw new JpegCodeException(StringUtil.concat(new String[]{
									"Failed to decode the image strip ",
									Int32Utils.formatInt(stripIndex),
									". Details: ",
									chunks[incorrectIndex].label}));
							}
							// Holds this pass's bytes from all planes in chunky order.
							byte[] frameBytes = AllocatorFactory.cached(0).allocate((int)(skip * planes));
							if (sixteenBit) {
								// Two bytes per sample: with 3 planes, output bytes 0 to 5 are
								// p0[0], p0[1], p1[0], p1[1], p2[0], p2[1].
								for (long i = 0, index = 0; i < skip; i += 2) {
									for (int idx = 0; idx < planes; ++idx) {
										frameBytes[(int)index++] = chunks[idx].data[(int)i];
										frameBytes[(int)index++] = chunks[idx].data[(int)i + 1];
									}
								}
							} else {
								for (long i = 0, index = 0; i < skip; i += 1) {
									for (int idx = 0; idx < planes; ++idx) {
										frameBytes[(int)index++] = chunks[idx].data[(int)i];
									}
								}
							}
							int[] tmp = new int[]{ pos };
							decompressor.readInto(frameBytes, frameBytes.length, output, maxVals, tmp);
							pos = tmp[0];
							// If pos has not reached count, the loop reads the next chunk from
							// every plane's reader.
							if (pos >= count) {
								break;
							}
						}
						startRow += extraRows;
					}
				}
			}
			return output;
		}
		private Object readSubsampledPlanar(Bounds bounds) {
			if (isSixteenBit()) {
				throw new NotImplementedException(
					"Upsampling 16-bit TIFF image data is not supported at the moment.");
			}
			int w = bounds.getWidth();
			int sr = bounds.getLeft();
			int h = bounds.getHeight();
			int bi = bounds.getRight();
			int startIndex = bounds.getTop();
			int endIndex = bounds.getBottom();
			long memorySize = 0;
			int horSub = owner.getOptions().getYCbCrSubsampling()[0] & 0xFFFF;
			int verSub = owner.getOptions().getYCbCrSubsampling()[1] & 0xFFFF;
			int blocksPerRow = (int)owner.getOptions().getImageWidth() / horSub;
			int loX = sr / horSub;
			int hiX = MathUtil.max(sr, bi - 1) / horSub;
			int maxVals = w * h;
			// The estimate always uses the int element size, because 16-bit output was refused
			// above.
			memorySize = maxVals * BitUtil.getElementSize(9);
			LongMapper lenFunc = BitUtil.asType(this.context, LongMapper.class);
			if (lenFunc != null) {
				memorySize += lenFunc.map(maxVals);
			}
			owner.checkMemoryLimit(memorySize);
			if (TiffFrameDecoder.pixelLimit > 0 && maxVals > TiffFrameDecoder.pixelLimit) {
				throw new InsufficientMemoryException();
			}
			int pos = 0;
			int[] output = new int[maxVals];
			if (lastIndex == startIndex) {
				int[] tmp = new int[]{ 0 };
				decompressor.writeFrom(output, maxVals, tmp);
				pos = tmp[0];
			}
			if (pos < maxVals) {
				int firstByte = (width * (sr + pos)) / 8 / planes;
				int lastByte  = (width * bi - 1) / 8 / planes;
				int blockSize = lastByte - firstByte + 1;
				int stripIndex = 0;
				if (startIndex > 0) {
					stripIndex = stripTable.findIndex(startIndex);
				}
				int startRow = startIndex;
				while (pos < maxVals && startRow < endIndex) {
					if (startRow == stripTable.getBoundary(stripIndex + 1) && this.bandIndex == bi) {
						++stripIndex;
					}
					if (startRow < nextStripRow) {
						int skipVal = w * (nextStripRow - startIndex);
						int[] tmp = new int[]{ pos };
						fillPadding(output, maxVals, skipVal, tmp);
						pos = tmp[0];
						startRow = pos / w + startIndex;
					} else {
						if (sr == this.startRow) {
							decompressor.setRange(sr, startRow);
						}
						// The block row that holds startRow; it sets where the subsampled planes
						// are read.
						int hiY = startRow / verSub;
						int extraRows = 1;
						boolean fastCopy = false;
						if (firstByte == 0 && lastByte == this.lastStripByte) {
							extraRows = MathUtil.min(stripTable.getBoundary(stripIndex + 1) - startRow, h);
							fastCopy = true;
						}
						int lastY  = (startRow + extraRows - 1) / verSub;
						int blockHeight = (lastY - hiY + 1) * verSub;
						int blockWidth  = (hiX - loX + 1) * horSub;
						long count = (startRow + extraRows - startIndex) * w;
						long skip = extraRows * blockSize;
						EncodeSettings[] chunks = createBuffers(planes);
						ChunkReader[] chunkFactories = new ChunkReader[planes];
						for (int plane = 0; plane < planes; ++plane) {
							if (plane == 1 || plane == 2) {
								// Planes 1 and 2 hold one byte per block. The offset is the block
								// index minus the block index of the strip's first row:
								// blocksPerRow 50, hiY 5, loX 3, strip row 8 and verSub 2 give
								// 253-200 = 53.
								long stripOffset = (stripOffsets[plane][stripIndex] & 0xFFFFFFFFL) + (hiY * blocksPerRow + loX) - blocksPerRow * stripTable.getBoundary(stripIndex) / verSub;
								chunkFactories[plane] = new ChunkReader(
									stream, stripOffset, blockWidth * blockHeight);
							} else {
								// All other planes are read at full resolution, like the plain
								// planar reader.
								long stripOffset = (stripOffsets[plane][stripIndex] & 0xFFFFFFFFL) + (startRow - stripTable.getBoundary(stripIndex)) * bytesPerRow + firstByte;
								chunkFactories[plane] = new ChunkReader(
									stream, stripOffset, skip);
							}
						}
						while (true) {
							for (int plane = 0; plane < planes; ++plane) {
								chunkFactories[plane].readChunk().copyTo(chunks[plane]);
							}
							if (!SystemArray.trueForAll(chunks, new MatchPredicate<EncodeSettings>() {
								@Override
								public boolean test(EncodeSettings chunk) {
									return chunk.height == 0;
								}
							})) {
								if (decoderOptions != null && decoderOptions.getIndex() != 0) {
									nextStripRow = stripTable.getBoundary(stripIndex + 1);
									int skipVal = w * (nextStripRow - startIndex);
									int[] tmp = new int[]{ pos };
									fillPadding(output, maxVals, skipVal, tmp);
									pos = tmp[0];
									break;
								}
								int incorrectIndex = SystemArray.findIndex(chunks, new MatchPredicate<EncodeSettings>() {
									@Override
									public boolean test(EncodeSettings chunk) {
										return chunk.height != 0;
									}
								});
								throw new JpegCodeException(StringUtil.concat(new String[]{
									"Failed to decode the image strip ",
									Int32Utils.formatInt(stripIndex),
									". Details: ",
									chunks[incorrectIndex].label}));
							}
							byte[][] bytes = new byte[planes][];
							for (int plane = 0; plane < planes; ++plane) {
								if (plane == 1 || plane == 2) {
									// Expands the block bytes back to blockWidth by blockHeight
									// samples before the region's columns are taken out.
									SubsampledLayout partialPredictor = new SubsampledLayout(owner.getOptions(), blockWidth, blockHeight);
									byte[] chunkBytes = partialPredictor.expand(chunks[plane].data);
									long strlen = fastCopy ? skip : blockSize;
									int rowsToCopy = fastCopy ? 1 : extraRows;
									boolean directCopy = fastCopy && chunkBytes.length == strlen;
									// Holds either the expanded bytes directly, or one copied
									// stretch of strlen bytes per row to copy.
									byte[] tmpBytes = directCopy ? chunkBytes : new byte[(int)(strlen * rowsToCopy)];
									if (!directCopy) {
										for (int tmpY = 0; tmpY < rowsToCopy; ++tmpY) {
											// The row inside the block times blockWidth, plus the
											// region's column offset inside the block.
											int srcOffset = (blockWidth * (startRow + tmpY - hiY * verSub) + sr - loX * horSub);
											int dstOffset = (int)(strlen * tmpY);
											SystemArray.arrayCopy(chunkBytes, srcOffset, tmpBytes, dstOffset, (int)strlen);
										}
									}
									bytes[plane] = tmpBytes;
								} else {
									bytes[plane] = chunks[plane].data;
								}
							}
							byte[] frameBytes = AllocatorFactory.cached(0).allocate((int)(skip * planes));
							// Interleaves one byte per plane, so the expanded planes must be at
							// least skip bytes long.
							for (long i = 0, index = 0; i < skip; i += 1) {
								for (int idx = 0; idx < planes; ++idx) {
									frameBytes[(int)index++] = bytes[idx][(int)i];
								}
							}
							int[] tmp = new int[]{ pos };
							decompressor.readInto(frameBytes, frameBytes.length, output, maxVals, tmp);
							pos = tmp[0];
							if (pos >= count) {
								break;
							}
						}
						startRow += extraRows;
					}
				}
			}
			return output;
		}
		static {
			// Registers a factory that builds a fresh EncodeSettings each time BitUtil is asked
			// for one; this runs once, when PlanarStripDecoder is first initialized.
			BitUtil.register(EncodeSettings.class, new ObjectFactory() {
				public EncodeSettings createSettings() {
					return new EncodeSettings();
				}
				@Override
				public Object create() {
					EncodeSettings rst = createSettings();
					return rst;
				}
			});
		}
	}
}
