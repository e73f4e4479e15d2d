/*
 * Holds one TIFF frame's options and size, and writes it as strip-based pixel data plus a
 * directory. writeFrame sets the size and placeholder strip tags and measures the directory. It
 * then encodes pixels through a StripDecoder, which pairs a CodecFactory codec with a StripSink
 * that writes chunks and records strip offsets and byte counts. Finally it patches those tags and
 * writes the directory at the start position. copyFrame and withOptions build new frames by
 * streaming this frame's pixels into them.
 */
package com.aspose.barcode.internal.tiff7;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.exif3.TiffTagContainer;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorReplaceSink;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageTransformBase;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ProcessorAdapter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RasterImageAdapter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.RowSubmitter;
import com.aspose.barcode.internal.rowpattern.model.RapReaderFactory;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiffvalue2.ShortArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UShortArrayValue;
import com.aspose.barcode.internal.util.BitUtil;

public final class TiffFrame extends ImageTransformBase {
	private TiffOptions options;
	private int height;
	private int width;
	/**
	 * Set by commitImage; saveData passes it to writeFrame as the metadata that supplies extra
	 * directory tags.
	 */
	private TiffTagContainer colorMap2;

	public TiffFrame(AbstractRasterImage image) {
		this(image, new TiffOptions(0));
	}

	public TiffFrame(AbstractRasterImage image, TiffOptions options) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}

		// init takes size and palette from the image and makes an adapter over it the pixel
		// source.
		init(new RasterImageAdapter(image), options);
	}

	/**
	 * Creates a sized frame with no pixel source; copyFrame and withOptions fill such frames by
	 * pushing pixels into them.
	 */
	public TiffFrame(TiffOptions options, int width, int height) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}

		this.options = options;
		this.width = width;
		this.height = height;
	}

	public TiffFrame(TiffOptions options, int width, int height, RowSubmitter rowSubmitter) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}

		this.options = options;
		this.width = width;
		this.height = height;
		if (rowSubmitter != null) {
			setDefaultSource(rowSubmitter);
		}
	}

	@Override
	public int getBitDepth() {
		this.ensureNotDisposed();
		return getOptions().getBitsPerPixel();
	}

	public TiffOptions getOptions() {
		this.ensureNotDisposed();
		return options;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public TiffTagContainer getColorMap2() {
		return colorMap2;
	}

	/**
	 * Only stores the container; it takes effect the next time saveData runs.
	 */
	public void commitImage(TiffTagContainer colorMap2) {
		this.colorMap2 = colorMap2;
	}

	public static TiffFrame copyFrame(TiffFrame tiffFrame) {
		if (tiffFrame == null) {
			throw new ArgumentNullException("tiffFrame");
		}

		// The copy gets a new TiffOptions built from the source's, whereas withOptions uses the
		// caller's options object as given.
		TiffOptions copiedOptions = new TiffOptions(tiffFrame.options);
		TiffFrame copyTiffFrame = new TiffFrame(copiedOptions, tiffFrame.width, tiffFrame.height);
		if (tiffFrame.getColorMap2() != null) {
			copyTiffFrame.commitImage(tiffFrame.getColorMap2());
		}

		// Reads the source's full bounds with a ProcessorAdapter over the new frame as receiver,
		// moving pixel data into the copy.
		tiffFrame.readPixelRegion(tiffFrame.getBounds(), new ProcessorAdapter(copyTiffFrame));

		return copyTiffFrame;
	}

	/**
	 * Like copyFrame, but it uses options as given and carries over no colour map container.
	 */
	public static TiffFrame withOptions(TiffFrame tiffFrame, TiffOptions options) {
		if (tiffFrame == null) {
			throw new ArgumentNullException("tiffFrame");
		}

		if (options == null) {
			throw new ArgumentNullException("options");
		}

		TiffFrame copyTiffFrame = new TiffFrame(options, tiffFrame.width, tiffFrame.height);
		tiffFrame.readPixelRegion(tiffFrame.getBounds(), new ProcessorAdapter(copyTiffFrame));
		return copyTiffFrame;
	}

	public static void writeFrame(AbstractRasterImage image, RapStreamReader reader, boolean shouldCleanEncoders, TiffOptions options, TiffTagContainer metadata) {
		// Validation runs first; the size is then taken from the image, overwriting any width or
		// length already in options.
		options.validateOptions();
		options.setImageWidth((long)image.getWidth());
		options.setImageLength((long)image.getHeight());
		// For value 7, repeats the single-strip setup and the two tags that CodecFactory adds,
		// here using the height directly.
		if (options.getCompression() == 7) {
			options.setRowsPerStrip((long)image.getHeight());
			ShortArrayValue predictor = new ShortArrayValue(530);
			predictor.setValues(new short[] {2, 2});
			UShortArrayValue extraSamples = new UShortArrayValue(284);
			extraSamples.setValues(new int[] {1});
			options.addTag(predictor);
			options.addTag(extraSamples);
		}

		// One-entry placeholder arrays give the directory its strip entries before the real values
		// exist; they are replaced after encoding.
		options.setStripByteCounts(new long[] {0L});
		options.setStripOffsets(new long[] {0L});
		// Without tag 278, rows per strip is set to the 32-bit unsigned maximum, which
		// StripDecoder reads back as the strip height for StripSink.
		if (!options.hasTag(278)) {
			options.setRowsPerStrip(0XFFFFFFFFL);
		}

		TiffDataType[] headerTags = null;
		TiffDataType[] suffixTags = null;
		// Metadata, when given, supplies the exif and GPS tag arrays handed to IfdWriter along
		// with the main tags.
		if (metadata != null) {
			headerTags = metadata.getExifTags();
			suffixTags = metadata.getGpsTags();
		}

		IfdWriter ifdWriter = new IfdWriter(options.getTags(), headerTags, suffixTags);
		long position = reader.getPosition();
		long ifdLength = ifdWriter.getIfdLength();
		// pixel data is placed right after the IFD written at the current position
		long dataStreamPosition = BitUtil.toLong(BitUtil.toLong(BitUtil.toLong(position, 11), 10) + BitUtil.toLong(ifdLength, 10), 10);
		// Encoding starts past the directory's space so the directory can be written afterwards
		// without overwriting pixels.
		StripDecoder decoder = new StripDecoder(options, dataStreamPosition, reader, image.getWidth(), image.getHeight());
		// Indexed images pass through a ColorReplaceSink built from their alignment and background
		// colour before reaching the decoder.
		if (image.isIndexed()) {
			ColorReplaceSink sink = new ColorReplaceSink(image.getPixelAlignment(), image.getBackgroundColor(), decoder);
			image.submit(image.getBounds(), sink);
		} else {
			image.submit(image.getBounds(), decoder);
		}

		// After all rows are submitted, the sink's real offsets, byte counts and rows per strip
		// replace the placeholders, and the three matching directory entries are refreshed.
		options.setStripByteCounts(decoder.getStripInfo().getByteCounts());
		options.setStripOffsets(decoder.getStripInfo().getOffsets());
		options.setRowsPerStrip(decoder.getStripInfo().getRowsPerStrip());
		ifdWriter.replaceEntries(new TiffDataType[] { options.getTag(278), options.getTag(279), options.getTag(273) });
		// The end of the pixel data goes to writeTo, while the stream returns to position so the
		// directory lands where the data offset was computed from.
		long afterDecodePosition = decoder.getStripInfo().getPosition();
		reader.seek(position, 0);
		ifdWriter.writeTo(reader, afterDecodePosition, shouldCleanEncoders);
	}

	@Override
	protected void releaseManaged() {
		// Clearing options leaves later getOptions or getBitDepth calls to ensureNotDisposed.
		this.options = null;
		super.releaseManaged();
	}

	@Override
	protected void saveData(ByteStream stream) {
		this.ensureNotDisposed();
		// little-endian ("II") unless the owning image says otherwise
		int byteOrder = 18761;
		if (BitUtil.isInstance(this.getContainer(), TiffImage.class)) {
			byteOrder = BitUtil.cast(this.getContainer(), TiffImage.class).getByteOrder();
		}

		// Always passes true for the cleanup flag and this frame's colour map container as
		// metadata.
		writeFrame(this, RapReaderFactory.create(stream, byteOrder), true, this.options, this.colorMap2);
	}

	@Override
	protected void allocateBuffer(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	private void init(RasterImageAdapter source, TiffOptions options) {
		this.setDefaultSource(source);
		this.options = options;
		this.width = source.getImage().getWidth();
		this.height = source.getImage().getHeight();
		this.setPalette(source.getImage().getPalette());
	}

	/**
	 * Receives pixel rectangles from image.submit and hands them to the codec, which writes
	 * encoded bytes into the StripSink.
	 */
	private static class StripDecoder implements RowRendererCallback {
		private final StripSink stripSink;
		private final PixelFilter filter;

		public StripDecoder(TiffOptions options, long position, RapStreamReader output, int width, int height) {
			this.filter = CodecFactory.create(options, width, height);
			long rowsPerStrip = options.getRowsPerStrip();
			// A rows-per-strip value of 0 makes StripSink use one strip. Differencing is on when
			// the codec's options report predictor 2.
			this.stripSink = new StripSink(output, position, this.filter.getRows(), rowsPerStrip, this.filter.getOptions().getPredictor() == 2);
		}

		public StripSink getStripInfo() {
			return this.stripSink;
		}

		@Override
		public void process(Rectangle2 rectangle, int[] pixels, Point2 point, Point2 point2) {
			try {
				this.filter.filterPixels(pixels, rectangle.copy(), this.stripSink);
			} catch (OutOfMemoryError e) {
				throw new NotSupportedException("Fatal error", new RuntimeSystemException(e));
			}
		}
	}

	/**
	 * Writes encoded bytes in sequence from the start position and tracks each strip's start and
	 * byte total. Strips close on flush or setCapacity, never on write.
	 */
	private static class StripSink implements FlushableSink {
		private final RapStreamReader output;
		private final long rowsPerStrip;
		private final long[] offsets;
		private final long[] byteCounts;
		private final long totalRows;
		private final boolean differencing;
		private long position;
		private long rowCount;
		private long stripIndex;
		private long stripBytes;

		public StripSink(RapStreamReader output, long streamStart, long totalRows, long rowsPerStrip, boolean predictor) {
			this.differencing = predictor;
			this.output = output;
			this.position = streamStart;
			if (rowsPerStrip == 0L) {
				rowsPerStrip = totalRows;
			}

			this.rowsPerStrip = rowsPerStrip;
			// The strip count is the ceiling of totalRows over rowsPerStrip: 100 rows at 30 per
			// strip gives 3 with remainder 10, so 4 strips.
			long nStrip = totalRows / rowsPerStrip;
			if (totalRows % rowsPerStrip != 0L) {
				++nStrip;
			}

			this.offsets = new long[(int)nStrip];
			this.byteCounts = new long[(int)nStrip];
			// The first strip starts at streamStart; later starts are filled in as strips close.
			this.offsets[0] = streamStart;
			this.totalRows = totalRows;
		}

		public long[] getOffsets() {
			return this.offsets;
		}

		public long[] getByteCounts() {
			return this.byteCounts;
		}

		public long getRowsPerStrip() {
			return this.rowsPerStrip;
		}

		public long getPosition() {
			return this.position;
		}

		@Override
		public void write(byte[] data, int offset) {
			// With differencing on, the bytes go through PixelDecoder.reverseBits before writing;
			// offset serves as the byte count from index 0.
			if (this.differencing) {
				PixelDecoder.reverseBits(data, 0, offset);
			}

			// Seeking to the tracked position before each write keeps the output sequential even
			// if the stream was moved elsewhere.
			this.output.seek(this.position, 0);
			this.output.write(data, 0, offset);
			this.position += offset;
			this.stripBytes += offset;
		}

		@Override
		public void flush() {
			// Each flush counts one row. At a multiple of rowsPerStrip or the last row, the
			// strip's byte total is stored and the next start set to the current position. With 30
			// rows per strip, the 30th flush closes strip 0 and sets offsets[1].
			++this.rowCount;
			if (this.rowCount % this.rowsPerStrip == 0L || this.rowCount == this.totalRows) {
				this.byteCounts[(int)(this.stripIndex++)] = this.stripBytes;
				if (this.stripIndex < this.offsets.length) {
					this.offsets[(int)this.stripIndex] = this.position;
				}

				this.stripBytes = 0L;
			}

		}

		@Override
		public void setCapacity(int i) {
			// Adds i rows at once under the same rule, checked only at the new total; going from
			// 25 to 35 rows at 30 per strip closes nothing.
			this.rowCount += i;
			if (this.rowCount % this.rowsPerStrip == 0L || this.rowCount == this.totalRows) {
				this.byteCounts[(int)(this.stripIndex++)] = this.stripBytes;
				if (this.stripIndex < this.offsets.length) {
					this.offsets[(int)this.stripIndex] = this.position;
				}

				this.stripBytes = 0L;
			}

		}
	}
}
