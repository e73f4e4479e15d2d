/*
 * Decodes a rectangular region of a JPEG frame in horizontal chunks of block rows and hands each
 * converted chunk to a TileProcessor. prepare decodes the scans, clips the region, allocates
 * per-component chunk buffers and drives decodeRowRange while onChunkDecoded and onChunkEnd are
 * attached to the decoder's events. onChunkDecoded copies each decoded block row into the buffers
 * and grows pendingRegion. Once a chunk is full, onChunkEnd upsamples, converts through a
 * color-model-specific ImageConverter into the BufferedImage and notifies the sink. On
 * OutOfMemoryError the decode step and then the chunk size shrink; a final failure surfaces as
 * NotSupportedException.
 */
package com.aspose.barcode.internal.imaging6;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.colorconvert2.BgrSwapConverter;
import com.aspose.barcode.internal.colorconvert2.CmykIccTransformConverter;
import com.aspose.barcode.internal.colorconvert2.CmykInvertConverter;
import com.aspose.barcode.internal.colorconvert2.GrayCopyConverter;
import com.aspose.barcode.internal.colorconvert2.ImageConverter;
import com.aspose.barcode.internal.colorconvert2.PlanarToInterleavedConverter;
import com.aspose.barcode.internal.colorconvert2.YccLookupConverter;
import com.aspose.barcode.internal.colorconvert2.YcckToCmykConverter;
import com.aspose.barcode.internal.errors2.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ArrayUtils;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.JpegImage;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

import java.awt.image.BufferedImage;

/// 
/// Instantly convert and saves image region using specified rendering callback.
/// 
public class ImageRegionEncoder implements Preparable {
	/**
	 * True only when a colorSpace was passed and its color model id differs from the decoder's
	 * own; createConverter then picks the ICC-based converters.
	 */
	private final boolean needsColorConversion;
	private final JpegDecoder context;
	private final TileProcessor sink;
	private final JpegImage options;
	private final ImageSettings colorSpace;
	private final BufferedImage image;
	/**
	 * One-based position of the current block row, counted from startRow; recomputed by each event
	 * handler.
	 */
	private int rowIndex = 0;

	/// 
	/// Buffers used as chunk limitation.
	///
	private byte[][] buffers = new byte[Constants.threshold][];

	/**
	 * Number of block rows buffered before a chunk is emitted; starts at the whole region's block
	 * count and is halved on memory failure.
	 */
	private int chunkRows = 1;
	/**
	 * Total block rows in the frame: ceil of the rounded frame height over 8 ×
	 * maxVerticalSampling.
	 */
	private int stripRows = 0;
	/**
	 * Block row where the region starts, used to turn the decoder's absolute row numbers into
	 * rowIndex.
	 */
	private int startRow = 0;

	/**
	 * Area covered by the block rows buffered so far in the current chunk.
	 */
	private Rectangle2 pendingRegion = new Rectangle2();

	/**
	 * When colorSpace is null the decoder's own color model is used and needsColorConversion stays
	 * false.
	 */
	public ImageRegionEncoder(JpegDecoder context, TileProcessor sink,
			ImageSettings colorSpace, JpegImage options, BufferedImage image) {
		this.context = context;
		this.sink = sink;
		this.options = options;
		this.colorSpace = colorSpace != null ? colorSpace : this.context.getColorModel();
		this.needsColorConversion = colorSpace != null && this.context.getColorModel().getEncoder().getColorModelId() != colorSpace
				.getEncoder().getColorModelId();
		this.image = image;
	}

	public void prepare(Rectangle2 region) {
		// The reader is reset first so decodeScans reads the stream from the start, even when
		// prepare runs again.
		context.getDecoderState().getReader().reset();

		try {
			Rectangle2 regionCopy = new Rectangle2(region.getX(),region.getY(),region.getWidth(),region.getHeight());
			// decodeScans receives a copy of a copy, so the caller's region is not altered by this
			// call.
			context.decodeScans(context.getDecoderState().getReader(),regionCopy.copy(), -1, -1, -1, false);

			context.prepareScanState();

			// Clips the region to the frame size rounded by BitUtil.roundUp and writes the result
			// back into the caller's rectangle through copyTo.
			Rectangle2.intersect(new Rectangle2(0, 0,
					BitUtil.roundUp(Integer.valueOf(context.getDecoderState().getFrame().getWidth()), 8),
					BitUtil.roundUp(Integer.valueOf(context.getDecoderState().getFrame().getHeight()), 8)), region.copy()).copyTo(region);

			// A block row is 8 × maxVerticalSampling pixels high; e.g. y = 40 with sampling 2
			// gives block row 40 / 16 = 2.
			int blockStart = region.getLocation().getY()
					/ (context.getDecoderState().getFrame().getMaxVerticalSampling() * 8);
			stripRows = BitMath.divideCeil(BitUtil.roundUp(context.getDecoderState().getFrame().getHeight(),
					8), (context.getDecoderState().getFrame().getMaxVerticalSampling() * 8));
			// Block rows the region spans, rounded up; e.g. height 50 with sampling 2 gives
			// ceil(50 / 16) = 4.
			int blockCount = BitMath.divideCeil(region.getHeight(), (context.getDecoderState().getFrame().getMaxVerticalSampling() * 8));

			boolean done = false;
			chunkRows = blockCount;

			// Row stride in bytes: the frame width aligned to a whole MCU width, 8 ×
			// maxHorizontalSampling.
			int imageBlocksWidth = BitMath.alignUp(BitUtil.roundUp(
					context.getDecoderState().getFrame().getWidth(), 8),
					(8 * context.getDecoderState().getFrame().getMaxHorizontalSampling()));
			int maxH = (8 * context.getDecoderState().getFrame().getMaxVerticalSampling());

			// Outer retry loop: each pass allocates buffers for chunkRows block rows, and a memory
			// failure halves chunkRows before the next pass.
			while (!done) {
				rowIndex = 0;
				try {
					int i = 0;
					while (i < context.getDecoderState().getFrame().getComponents().length) {
						// Each component buffer holds chunkRows block rows of imageBlocksWidth ×
						// maxH bytes, sized for the full vertical sampling.
						buffers[i] = new byte[chunkRows * imageBlocksWidth * maxH];
						i++;
					}
					// rows counts block rows still to decode; factorRows is the step per
					// decodeRowRange call and first settles at chunkRows itself, since chunkRows
					// never exceeds blockCount.
					int rows = blockCount;
					int factorRows = blockCount;

					// ensure chunkRows % factorRows = 0;
					while ((chunkRows % factorRows) != 0) {
						factorRows--;
					}
					startRow = blockStart;
					int topRow = blockStart;
					// bottomRow is inclusive; the last step takes only the rows that remain.
					int bottomRow = rows > factorRows ? topRow + factorRows - 1 : topRow + rows - 1;
					boolean renderingCompleted = false;

					// Anonymous adapters route the decoder's events to the private callbacks of
					// this instance.
					AsyncConsumer blocksHandle = new AsyncConsumer<JpegDecoder.DecodedBlocksEvent>(){@Override public void accept(Object e, JpegDecoder.DecodedBlocksEvent d){ onChunkDecoded(e ,d);}};
					AsyncConsumer imageEndHandle = new AsyncConsumer<JpegDecoder.ImageEndEvent>(){@Override public void accept(Object s, JpegDecoder.ImageEndEvent a){onChunkEnd(s, a);}};
					
					while (!renderingCompleted) {
						try {
							// Handlers are attached per attempt and detached in finally, so a
							// failed attempt leaves none registered on the decoder.
							context.blocksReadyEvent.handlers.add(blocksHandle);
							context.imageEndEvent.handlers.add(imageEndHandle);
							// Decode by chunks;
							do {
								// For example, blockCount 6 with step 3 decodes block rows b..b+2,
								// then b+3..b+5, after which rows reaches 0.
								context.decodeRowRange(topRow, bottomRow, stripRows - 1,region.copy());
								rows -= rows > factorRows ? factorRows : rows;
								topRow = bottomRow + 1;
								bottomRow = rows > factorRows ? topRow + factorRows - 1 : topRow + rows - 1;
							} while (rows != 0);
							renderingCompleted = true;
						} catch (OutOfMemoryError e) {
							if (factorRows == 1) {
								throw e;
							}
							// retry the whole region with a smaller decoding step
							rows = blockCount;
							// The step drops to the next divisor of chunkRows; e.g. chunkRows 6
							// and step 6 give 5, then 4, then 3.
							factorRows = MathUtil.max(1, factorRows - 1);
							while ((chunkRows % factorRows) != 0) {
								factorRows--;
							}
							topRow = blockStart;
							bottomRow = rows > factorRows ? topRow + factorRows - 1 : topRow + rows - 1;
						} finally {
							context.blocksReadyEvent.handlers.remove(blocksHandle);
							context.imageEndEvent.handlers.remove(imageEndHandle);
						}
					}
					done = true;
				} catch (OutOfMemoryError e) {
					if (chunkRows == 1) {
						throw e;
					}
					chunkRows >>= 1;
					int i = 0;
					while (i < context.getDecoderState().getFrame().getComponents().length) {
						buffers[i] = null;
						i++;
					}
				}
			}
		} catch (OutOfMemoryError err) {
			// Any memory failure that escapes both retry loops is reported as
			// NotSupportedException, keeping the original error as its cause.
			throw new NotSupportedException("Cannot allocate image in memory. Image size exceeds memory size", err);
		}
	}

	private void onChunkDecoded(java.lang.Object sender, JpegDecoder.DecodedBlocksEvent e) {
		// Converts the decoder's absolute row to a one-based index; e.g. row 5 with startRow 3
		// gives 3.
		rowIndex = e.getRowIndex() - (startRow) + (1);

		if (e.getBlocks() == null) {
			throw new ArgumentNullException("e.ImageData");
		}

		if (e.getBlocks().length == 0) {
			return;
		}

		int count = 0;
		// count not null arrays
		for (final byte[] array : e.getBlocks()) {
			if (array != null) {
				count++;
			}
		}

		// Row size comes from the first block; a component with lower vertical sampling gets a
		// proportional share, e.g. 1024 bytes at sampling 1 of 2 gives 512.
		int allBytesPerRow = e.getBlocks()[0].length;

		// A remainder of 1 marks the first row of a chunk; with chunkRows 4 that is rows 1, 5 and
		// 9.
		int remainder = rowIndex % chunkRows;
		for (int i = 0; i < count; i++) {
			ComponentInfo component = context.getDecoderState().getFrame().getComponents()[i];
			// Slot of this block row inside the chunk buffer; e.g. rowIndex 3 with chunkRows 2
			// goes to slot 0.
			int position = chunkRows == 1 ? 0 : (rowIndex - 1) % chunkRows;
			int bytesPerRow = allBytesPerRow * (component.getVerticalSampling() & 0xFF)
					/ context.getDecoderState().getFrame().getMaxVerticalSampling();
			ArrayUtils.copy(e.getBlocks()[i], 0, buffers[i], position * bytesPerRow, bytesPerRow);
		}

		// first row of a chunk starts a new pending region
		if ((remainder == 1) || chunkRows == 1) {
			pendingRegion = new Rectangle2(e.getRegion().getX(),e.getRegion().getY(),e.getRegion().getWidth(),e.getRegion().getHeight());
		} else {
			// later rows of the chunk extend the pending region downwards
			if (pendingRegion.getBottom() < e.getRegion().getBottom()) {
				pendingRegion.setHeight(pendingRegion.getHeight() + e.getRegion().getHeight());
			}
		}
	}

	private void onChunkEnd(java.lang.Object sender, JpegDecoder.ImageEndEvent e) {
		// The row index is taken from e.getColumns() and offset by startRow in the same way as in
		// onChunkDecoded.
		rowIndex = e.getColumns() - (startRow) + (1);

		// Emits when the chunk is full or rowIndex equals stripRows; e.g. with startRow 0,
		// chunkRows 4 and stripRows 7 it emits at rows 4 and 7.
		if (((rowIndex % chunkRows) == 0) || (rowIndex == stripRows)) {
			// Buffers are wrapped in a one-element array, and input[0] is read back after each
			// call so any array put there replaces buffers.
			byte[][][] input = new byte[][][] { buffers };
			convertBuffers(input);
			buffers = input[0];
			input[0] = buffers;
			emitRegion(input, pendingRegion.copy());
			buffers = input[0];
		}
	}

	/**
	 * Runs the upsampler of each frame component, each receiving the whole wrapped buffer set.
	 */
	private void convertBuffers(byte[][][] scanInput) {
		int i = 0;
		while (i < context.getDecoderState().getFrame().getComponents().length) {
			context.getScanDecoder().getUpsampler(context.getDecoderState().getFrame().getComponents()[i])
					.upsample(scanInput);
			i++;
		}
	}

	private void emitRegion(byte[][][] components, Rectangle2 region) {
		// Source stride: the frame width aligned to a whole MCU width, matching the buffer layout
		// used in prepare.
		int im00 = BitMath.alignUp(BitUtil.roundUp(context.getDecoderState().getFrame().getWidth(), 8),
				(8 * context.getDecoderState().getFrame().getMaxHorizontalSampling()));

		PixelFormat sourceFormat = this.context.getColorModel().getEncoder();

		ImageConverter converter = createConverter(region.getWidth(), region.getHeight(), sourceFormat);

		converter.convert(components[0], im00);

		byte[] data = new byte[0];
		// The sink receives the region, its top-left corner and its bottom-right corner as a
		// Point2.
		sink.process(region.copy(), data, region.getLocation().copy(), new Point2(region.getRight(),region.getBottom()));
	}

	/**
	 * Picks a converter from the decoder's color model id: ids 5 and 4 use ICC profiles only when
	 * needsColorConversion is set, ids 0 to 3 each have one converter, and any other id throws
	 * NotImplementedException.
	 */
	private ImageConverter createConverter(int width, int height, com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat sourceFormat) {
		if (sourceFormat.getColorModelId() == 5) {
			if (needsColorConversion) {
				return new YcckToCmykConverter(width, height, new OffsetStream(getCmykProfile()),
						new OffsetStream(getRgbProfile()), image);
			} else {
				return new CmykInvertConverter(width, height, image);
			}
		} else if (sourceFormat.getColorModelId() == 4) {
			if (needsColorConversion) {
				return new CmykIccTransformConverter(width, height, new OffsetStream(getCmykProfile()),
						new OffsetStream(getRgbProfile()), image);
			} else {
				return new CmykInvertConverter(width, height, image);
			}
		} else if (sourceFormat.getColorModelId() == 1) {
			return new PlanarToInterleavedConverter(width, height, image);
		} else if (sourceFormat.getColorModelId() == 2) {
			return new BgrSwapConverter(width, height, image);
		} else if (sourceFormat.getColorModelId() == 0) {
			return new GrayCopyConverter(width, height, image);
		} else if (sourceFormat.getColorModelId() == 3) {
			return new YccLookupConverter(width, height, image);
		} else {
			throw new NotImplementedException(StringUtil.format("Cannot perform conversion for {0} format.", new Object[] { sourceFormat }));
		}
	}

	private ByteStream getCmykProfile() {
		// Uses the options' target profile unless it is absent or isPreferExif is set; otherwise
		// it falls back to the default CMYK profile.
		return options.getTargetProfile() != null && !options.isPreferExif()
				? options.getTargetProfile().getStream()
				: IccProfileHelper.getDefaultCmykProfile().getStream();
	}

	private ByteStream getRgbProfile() {
		// Uses the options' ICC profile unless it is absent or isPreferExif is set; otherwise it
		// falls back to the default RGB profile.
		return options.getIccProfile() != null && !options.isPreferExif()
				? options.getIccProfile().getStream()
				: IccProfileHelper.getDefaultRGBProfile().getStream();
	}

}
