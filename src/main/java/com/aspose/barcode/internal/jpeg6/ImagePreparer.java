/*
 * Decodes a requested rectangle of a JPEG image strip by strip and hands pixel tiles to a
 * TileProcessor. It converts colors first when the caller's settings name a different color model
 * from the decoder's. prepare runs the decoder over the MCU rows covering the region while two
 * event handlers are attached. onBlocksDecoded copies each decoded row's component bytes into
 * per-component strip buffers and grows the current tile rectangle. onImageEnd, at the end of a
 * strip or the frame, upsamples the buffers and emits a tile. On OutOfMemoryError, prepare retries
 * with fewer rows per decode call, then with shorter strips, and finally throws
 * NotSupportedException.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.pixelconvert2.IccColorTransformConverter;
import com.aspose.barcode.internal.pixelconvert2.PixelConverter;
import com.aspose.barcode.internal.pixelconvert2.PixelConverterFactory;
import com.aspose.barcode.internal.pixelconvert2.Type5ToCmykConverter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.jpeg12.BitMath;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.errors2.NotSupportedException;

class ImagePreparer implements Preparable {

	private final JpegDecoder decoder;
	private final TileProcessor tileProcessor;
	private int currentRow = 0;
	private final JpegImage image;
	private final boolean convertColors;
	/**
	 * prepare fills one slot per frame component. Each buffer holds stripHeight MCU rows of the
	 * block-aligned width.
	 */
	private byte[][] buffers = new byte[Constants.threshold][];
	private final ImageSettings settings;

	/**
	 * stripHeight is the number of MCU rows gathered before a tile is emitted. prepare sets it
	 * from the region and halves it after an allocation failure.
	 */
	private int stripHeight = 1;
	private int totalRows = 0;
	private int startRow = 0;
	private Rectangle2 region = new Rectangle2();

	public ImagePreparer(JpegDecoder decoder, TileProcessor processor, ImageSettings settings, JpegImage image) {
		this.decoder = decoder;
		this.tileProcessor = processor;
		this.image = image;
		// With null settings, the decoder's own color model is used and convertColors stays false,
		// because the comparison tests the argument rather than temp.
		ImageSettings temp = settings;
		if (temp == null) {
			temp = this.decoder.getColorModel();
		}
		this.settings = temp;
		this.convertColors = settings != null
				&& this.decoder.getColorModel().getEncoder().getColorModelId() != settings.getEncoder()
						.getColorModelId();
	}

	@Override
	public void prepare(Rectangle2 region) {
		// The reader is rewound so that every prepare call decodes from the start of the stream.
		this.decoder.getDecoderState().getReader().reset();
		try {
			Rectangle2 rgn = new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight());
			this.decoder.decodeScans(this.decoder.getDecoderState().getReader(), rgn.copy(), -1, -1, -1, false);
			this.decoder.prepareScanState();

			// The region is clipped in place to the frame bounds. The caller's rectangle is
			// therefore modified, and all later steps use the clipped size.
			Rectangle2.intersect(
					new Rectangle2(0, 0, BitUtil.toInt(this.decoder.getDecoderState().getFrame().getWidth(), 8),
							BitUtil.toInt(this.decoder.getDecoderState().getFrame().getHeight(), 8)),
					region.copy()).copyTo(region);

			// Converts the region's top pixel to an MCU row index. With a maximum vertical
			// sampling of 2, an MCU row is 16 pixels, so y = 40 gives row 2.
			final int tileRow = region.getLocation().getY()
					/ (this.decoder.getDecoderState().getFrame().getMaxVerticalSampling() * 8);

			// totalRows counts the MCU rows of the whole frame, rounded up: a frame 100 pixels
			// high with 16-pixel rows has 7.
			this.totalRows = BitMath.divideCeil(
					BitUtil.toInt(this.decoder.getDecoderState().getFrame().getHeight(), 8),
					this.decoder.getDecoderState().getFrame().getMaxVerticalSampling() * 8);

			// rows counts the MCU rows covering the clipped region. A strip starts out as tall as
			// the whole region.
			int rows = BitMath.divideCeil(
					region.getHeight(),
					this.decoder.getDecoderState().getFrame().getMaxVerticalSampling() * 8);
			stripHeight = rows;

			// The buffer width is the frame width rounded up to whole MCUs: 100 pixels with a
			// maximum horizontal sampling of 2 gives 112.
			int width = BitMath.alignUp(BitUtil.toInt(this.decoder.getDecoderState().getFrame().getWidth(), 8),
					8 * this.decoder.getDecoderState().getFrame().getMaxHorizontalSampling());
			int height = 8 * this.decoder.getDecoderState().getFrame().getMaxVerticalSampling();

			boolean processed = false;
			while (!processed) {
				currentRow = 0;
				try {
					for (int i = 0; i < this.decoder.getDecoderState().getFrame().getComponents().length; i++) {
						// Buffers are reallocated on every attempt, so a retry starts with fresh
						// arrays sized for the current stripHeight.
						byte[] tmp = new byte[stripHeight * width * height];
						buffers[i] = tmp;
					}
					int m = rows;
					int n = m;
					// n, the number of MCU rows per decodeRowRange call, is the largest divisor of
					// stripHeight that does not exceed rows.
					while (stripHeight % n != 0) {
						n--;
					}
					startRow = tileRow;
					int startY = tileRow;
					// endY is inclusive. When fewer than n rows remain, only the remaining m rows
					// are requested.
					int endY = m > n ? startY + n - 1 : startY + m - 1;
					boolean isEnd = false;

					AsyncConsumer blocksAsyncConsumer = new AsyncConsumer<JpegDecoder.DecodedBlocksEvent>() {
						@Override
						public void accept(Object sender, JpegDecoder.DecodedBlocksEvent data) {
							onBlocksDecoded(sender, data);
						}
					};
					AsyncConsumer imageEndConsumer = new AsyncConsumer<JpegDecoder.ImageEndEvent>() {
						@Override
						public void accept(Object sender, JpegDecoder.ImageEndEvent event) {
							onImageEnd(sender, event);
						}
					};

					while (!isEnd) {
						try {
							// The handlers are attached for a single decoding pass and removed in
							// finally, so a failed pass does not leave them subscribed.
							this.decoder.blocksReadyEvent.handlers.add(blocksAsyncConsumer);
							this.decoder.imageEndEvent.handlers.add(imageEndConsumer);

							do {

								decoder.decodeRowRange(startY, endY, totalRows - 1, region.copy());

								// Trace for rows 6: after one retry, n drops from 6 to 5, 4, then
								// 3 (the first divisor of 6). The calls then cover rows 0-2 and
								// 3-5 relative to tileRow, and m goes 6, 3, 0.
								m -= m > n ? n : m;
								startY = endY + 1;
								endY = m > n ? startY + n - 1 : startY + m - 1;
							} while (m != 0);
							isEnd = true;
						} catch (OutOfMemoryError e) {
							// If decoding one row at a time still runs out of memory, the error
							// reaches the outer handler, which halves stripHeight.
							if (n == 1)
								throw e;
							// A retry restarts at the region's first MCU row, so rows decoded
							// before the failure are decoded again.
							m = rows;
							n--;
							n = MathUtil.max(1, n);
							while (stripHeight % n != 0) {
								n--;
							}
							startY = tileRow;
							endY = m > n ? startY + n - 1 : startY + m - 1;
						} finally {
							this.decoder.blocksReadyEvent.handlers.remove(blocksAsyncConsumer);
							this.decoder.imageEndEvent.handlers.remove(imageEndConsumer);
						}
					}

					processed = true;
				} catch (OutOfMemoryError e) {
					// Once strips are a single MCU row and allocation still fails, the error
					// reaches the outermost catch and becomes NotSupportedException. Halving from
					// 5 goes 2, then 1.
					if (stripHeight == 1)
						throw e;
					stripHeight >>= 1;
					for (int i = 0; i < this.decoder.getDecoderState().getFrame().getComponents().length; i++) {
						// Dropping the old buffer references lets the old strips be collected
						// before the smaller ones are allocated.
						buffers[i] = null;
					}
				}
			}

		} catch (OutOfMemoryError e) {
			throw new NotSupportedException("Cannot allocate image in memory. Image size exceeds memory size", e);
		}
	}

	private void onBlocksDecoded(Object sender, JpegDecoder.DecodedBlocksEvent e) {
		// currentRow is 1-based within the region: the event's row index minus the first MCU row,
		// plus one.
		currentRow = e.getRowIndex() - startRow + 1;
		if (e.getBlocks() == null)
			throw new ArgumentNullException("e.ImageData");

		if (e.getBlocks().length == 0)
			return;

		// Components are copied by position for the first count entries, where count is the number
		// of non-null entries anywhere in the array.
		int count = 0;
		for (byte[] img : e.getBlocks()) {
			if (img != null)
				count++;
		}

		int componentSize = e.getBlocks()[0].length;

		int blockRowIndex = currentRow % stripHeight;
		for (int i = 0; i < count; i++) {
			ComponentInfo channelInfo = decoder.getDecoderState().getFrame().getComponents()[i];

			int offset = stripHeight == 1 ? 0 : (currentRow - 1) % stripHeight;
			// Worked example: stripHeight 4 and currentRow 6 give slot (6-1)%4 = 1. With
			// componentSize 1024, a low nibble of 1 and a maximum vertical sampling of 2,
			// srcOffset is 512 and len is 512.
			int srcOffset = offset * componentSize * (channelInfo.getLowNibble() & 0xFF)
					/ this.decoder.getDecoderState().getFrame().getMaxVerticalSampling();
			int len = componentSize * (channelInfo.getLowNibble() & 0xFF)
					/ this.decoder.getDecoderState().getFrame().getMaxVerticalSampling();

			ArrayUtils.copy(e.getBlocks()[i], 0, buffers[i], srcOffset, len);
		}

		// A row that starts a strip (blockRowIndex 1), or any row when strips are one MCU row
		// high, starts a new tile rectangle. Other rows add their height only when they reach
		// further down, so a repeated row does not grow the rectangle.
		if (blockRowIndex == 1 || stripHeight == 1) {
			region = new Rectangle2(e.getRegion().getX(), e.getRegion().getY(), e.getRegion().getWidth(),
					e.getRegion().getHeight());
		} else {
			if (region.getBottom() < e.getRegion().getBottom()) {
				region.setHeight(region.getHeight() + e.getRegion().getHeight());
			}
		}
	}

	private void onImageEnd(Object sender, JpegDecoder.ImageEndEvent event) {
		currentRow = event.getColumns() - startRow + 1;
		// A tile is emitted at the end of each full strip and at the frame's last MCU row, so a
		// shorter final strip is still flushed.
		if (currentRow % stripHeight == 0 || currentRow == totalRows) {
			// The buffers are wrapped in a one-element array and the field is re-read after each
			// call, so any array the upsampler or emitter puts in that slot is picked up.
			byte[][][] rgn = new byte[][][] { buffers };
			flushComponents(rgn);
			buffers = rgn[0];
			rgn[0] = buffers;
			emitRegion(rgn, region.copy());
			buffers = rgn[0];
		}
	}

	private void flushComponents(byte[][][] buffers) {
		for (ComponentInfo component : this.decoder.getDecoderState().getFrame().getComponents()) {
			// Each component's upsampler receives the whole buffer set, in frame component order.
			this.decoder.getScanDecoder().getUpsampler(component).upsample(buffers);
		}
	}

	private void emitRegion(byte[][][] buffers, Rectangle2 targetRegion) {

		int blockColumns = BitUtil.toInt(this.decoder.getDecoderState().getFrame().getWidth(), 8);
		int width = BitMath.alignUp(BitUtil.toInt(this.decoder.getDecoderState().getFrame().getWidth(), 8),
				8 * this.decoder.getDecoderState().getFrame().getMaxHorizontalSampling());
		int bandCount = this.decoder.getDecoderState().getFrame().getComponents().length;
		// The tile is pixel-interleaved: one byte per component, in component order, for each
		// pixel.
		byte[] tile = new byte[targetRegion.getHeight() * targetRegion.getWidth() * bandCount];

		int index = 0;
		int top = 0;
		// Rows count from 0 because the buffers begin at the strip's first row. Columns keep the
		// region's absolute x because buffer rows span the full aligned width.
		int bottom = targetRegion.getBottom() - targetRegion.getTop();

		for (int y = top; y < bottom; y++) {
			for (int x = targetRegion.getLeft(); x < targetRegion.getRight(); x++) {
				for (int i = 0; i < bandCount; i++) {
					tile[index++] = buffers[0][i][y * width + x];
				}
			}
		}

		if (convertColors) {
			PixelFormat pf = this.decoder.getColorModel().getEncoder();
			// For color model 5, the bytes are inverted (0 becomes 255), turned into CMYK by
			// Type5ToCmykConverter, then ICC-transformed to three-channel RGB. The tile is resized
			// to three quarters of its length to receive the RGB result.
			if (this.decoder.getColorModel().getEncoder().getColorModelId() == 5) {
				for (int i = 0; i < tile.length; i++) {
					tile[i] = (byte) (0xff - (tile[i] & 0xFF));
				}
				byte[] converted = new byte[tile.length];
				new Type5ToCmykConverter(targetRegion.getWidth(), targetRegion.getHeight(),
						targetRegion.getWidth() * PixelFormat.yccK().getChannelCount(),
						this.decoder.getColorModel().getEncoder(), targetRegion.copy(), PixelFormat.cmyk(),
						targetRegion.getWidth() * PixelFormat.cmyk().getChannelCount())
						.convert(targetRegion.copy(), tile, 0, converted, 0);

				tile = new byte[tile.length / 4 * 3];

				ByteStream targetProfile = null;
				ByteStream sourceProfile = null;
				// Embedded profiles are used unless they are missing or the image prefers EXIF. In
				// that case the helper's default CMYK and RGB profiles are used instead.
				if (image.getTargetProfile() != null && !image.isPreferExif())
					targetProfile = image.getTargetProfile().getStream();
				else
					targetProfile = IccProfileHelper.getDefaultCmykProfile().getStream();

				if (image.getIccProfile() != null && !image.isPreferExif())
					sourceProfile = image.getIccProfile().getStream();
				else
					sourceProfile = IccProfileHelper.getDefaultRGBProfile().getStream();
				new IccColorTransformConverter(targetRegion.getWidth(), targetRegion.getHeight(),
						targetRegion.getWidth() * PixelFormat.cmyk().getChannelCount(),
						this.decoder.getColorModel().getEncoder(), targetRegion.copy(),
						PixelFormat.rgb24Bpp(), targetRegion.getWidth() * PixelFormat.rgb24Bpp().getChannelCount(),
						new OffsetStream(targetProfile), new OffsetStream(sourceProfile))
						.convert(targetRegion.copy(), converted, 0, tile, 0);
				pf = PixelFormat.rgb24BppAlt();

			} else if (this.decoder.getColorModel().getEncoder().getColorModelId() == 4) {

				// Color model 4 skips the Type5 step: the inverted four-channel bytes go straight
				// through the ICC transform into a buffer three quarters the size.
				for (int i = 0; i < tile.length; i++) {
					tile[i] = (byte) (0xff - (tile[i] & 0xFF));
				}
				ByteStream targetProfile = null;
				ByteStream sourceProfile = null;
				if (image.getTargetProfile() != null && !image.isPreferExif())
					targetProfile = image.getTargetProfile().getStream();
				else
					targetProfile = IccProfileHelper.getDefaultCmykProfile().getStream();

				if (image.getIccProfile() != null && !image.isPreferExif())
					sourceProfile = image.getIccProfile().getStream();
				else
					sourceProfile = IccProfileHelper.getDefaultRGBProfile().getStream();
				byte[] converted = new byte[tile.length / 4 * 3];
				new IccColorTransformConverter(targetRegion.getWidth(), targetRegion.getHeight(),
						targetRegion.getWidth() * PixelFormat.cmyk().getChannelCount(),
						this.decoder.getColorModel().getEncoder(), targetRegion.copy(),
						PixelFormat.rgb24Bpp(), targetRegion.getWidth() * PixelFormat.rgb24Bpp().getChannelCount(),
						new OffsetStream(targetProfile), new OffsetStream(sourceProfile))
						.convert(targetRegion.copy(), tile, 0, converted, 0);
				tile = converted;
				pf = PixelFormat.rgb24BppAlt();
			}

			// The source stride is precision / 8 bytes per sample, times channels, times width.
			// Precision 8 with 3 channels and width 100 gives 300.
			PixelConverter pc = PixelConverterFactory.createConverter(targetRegion.getWidth(), targetRegion.getHeight(),
					BitUtil.toInt(this.decoder.getDecoderState().getFrame().getPrecision(), 6) / 8 * pf.getChannelCount()
							* targetRegion.getWidth(),
					null, pf, targetRegion.copy(), settings.getPixelFormat(), settings.getEncoder(),
					settings.getEncoder().getChannelCount() * targetRegion.getWidth(), 0, null, null, 0);

			// The output size scales the tile by the ratio of target to source channel counts. A
			// 300-byte RGB tile converted to a 4-channel format needs 400 bytes.
			byte[] targetBuffer = new byte[settings.getEncoder().getChannelCount() * tile.length / pf.getChannelCount()];
			pc.convert(targetRegion.copy(), tile, 0, targetBuffer, 0);
			// Both branches pass the tile rectangle, its top-left corner as min and its
			// bottom-right corner as max.
			tileProcessor.process(targetRegion.copy(), targetBuffer, targetRegion.getLocation().copy(),
					new Point2(targetRegion.getRight(), targetRegion.getBottom()));
		} else {
			tileProcessor.process(targetRegion.copy(), tile, targetRegion.getLocation().copy(),
					new Point2(targetRegion.getRight(), targetRegion.getBottom()));
		}

	}
}
