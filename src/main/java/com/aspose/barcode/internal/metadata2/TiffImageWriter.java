/*
 * Encodes java.awt images as TIFF through the Image I/O ImageWriter contract, either one image per
 * write call or several frames between prepareWriteSequence and endWriteSequence. convertImage
 * turns each image into a Palette frame: an encoder parameter in the image properties may first
 * change its colour depth, then BarcodeMetadata supplies base tag options or fresh DataOptions are
 * filled, and populateTags derives compression, photometric, sample, resolution and strip tags.
 * The frame goes to TiffFrameWriter through an EndianWriter over an OffsetStream that wraps the
 * ByteStream given to setOutput. The byteOrder and encoder fields carry state between frames of a
 * sequence, and creating an encoder rewinds to offset 0 and writes the TIFF header.
 */
package com.aspose.barcode.internal.metadata2;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.binaryio3.EndianStreamFactory;
import com.aspose.barcode.internal.binaryio3.EndianWriter;
import com.aspose.barcode.internal.imagecolor.Rgb48ColorModel;
import com.aspose.barcode.internal.colorspace2.IccColorSpace;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.graphics.ImageUtils;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging3.UniqueId;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.pixels.PixelConverter;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.support3.Disposer;
import com.aspose.barcode.internal.tiff6.ImageFileDirectory;
import com.aspose.barcode.internal.tiff6.Palette;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffframe.TiffFrameWriter;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class TiffImageWriter extends ImageWriter {
	/**
	 * Set by prepareWriteSequence and cleared by endWriteSequence; writeToSequence refuses to run
	 * while it is false.
	 */
	private boolean sequenceStarted = false;
	/**
	 * TIFF byte-order mark for the current output; 0 means not yet chosen, which lets
	 * convertWithMetadata take the order of the source metadata.
	 */
	private int byteOrder = 0;
	/**
	 * Shared by all frames of a sequence, so only the first frame writes the header; write
	 * replaces it on every call.
	 */
	private EndianWriter encoder = null;
	private ByteStream output;
	/**
	 * Wrapper over output that the EndianWriter writes through; it is replaced whenever a new
	 * ByteStream is set.
	 */
	private OffsetStream outputStream;

	@Override
	public void setOutput(Object output) {
		// Only ByteStream targets are accepted; any other value, null included, is ignored while
		// no output is set and rejected with IllegalArgumentException once one is.
		if (output instanceof ByteStream) {
			this.output = (ByteStream) output;
			this.outputStream = new OffsetStream(this.output);
		} else {
			if (this.output != null) {
				throw new IllegalArgumentException("Illegal output type!");
			}
		}
	}

	@Override
	public void dispose() {
		// Releases the OffsetStream wrapper and drops the encoder; the ByteStream held in output
		// is left in place.
		if (this.outputStream != null) {
			Disposer.dispose(this.outputStream);
			this.outputStream = null;
		}
		if (encoder != null) {
			encoder = null;
		}
	}

	public TiffImageWriter(ImageWriterSpi originatingProvider) {
		super(originatingProvider);
	}

	@Override
	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
		return null;
	}

	@Override
	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
		// Callers get a BarcodeMetadata here and pass it back in the IIOImage; convertImage takes
		// base tags only from metadata of that class.
		return BarcodeMetadata.create();
	}

	@Override
	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
		return null;
	}

	@Override
	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType,
			ImageWriteParam param) {
		// Returning null means foreign metadata is never turned into BarcodeMetadata, so such
		// images go through convertPlain.
		return null;
	}

	@Override
	public boolean canWriteSequence() {
		return true;
	}

	@Override
	public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
		// A sequence needs an output before it starts; byte order and encoder are reset so the
		// first frame chooses the order and writes a fresh header.
		if (this.output == null) {
			throw new InvalidOperationException("stream is null");
		}
		sequenceStarted = true;
		byteOrder = 0;
		encoder = null;
	}

	@Override
	public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
		if (!sequenceStarted) {
			throw new InvalidOperationException("need to call prepareWriteSequence method");
		}
		if (output == null) {
			throw new InvalidOperationException("output == null!");
		}
		if (image == null) {
			throw new IllegalArgumentException("image == null!");
		}

		// The one-element array lets convertImage report a byte order back; the encoder built for
		// the first frame fixes the order for the rest of the sequence, whatever later frames
		// report.
		int[] direction = new int[] { byteOrder };
		Palette bitMap = null;
		try {
			bitMap = convertImage(image, direction);
			byteOrder = direction[0];
			if (encoder == null) {
				encoder = createEncoder(byteOrder);
			}
			writeImage(encoder, bitMap, true);
		} finally {
			// The converted frame is created per call and is disposed even when writing throws.
			if (bitMap != null) {
				bitMap.dispose();
			}
		}
	}

	@Override
	public void endWriteSequence() throws IOException {
		// Nothing is written here; the next sequence or write starts a new header at offset 0.
		sequenceStarted = false;
		byteOrder = 0;
		encoder = null;
	}

	@Override
	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param)
			throws IOException {
		if (output == null) {
			throw new InvalidOperationException("output == null!");
		}
		if (image == null) {
			throw new IllegalArgumentException("image == null!");
		}
		// "MM" (big-endian) byte order
		byteOrder = 19789;

		// Because byteOrder is already non-zero, convertWithMetadata keeps big-endian instead of
		// the source metadata's order, while convertPlain replaces it with the order from its
		// options.
		int[] direction = new int[] { byteOrder };
		Palette bitMap = null;
		try {
			bitMap = convertImage(image, direction);
			byteOrder = direction[0];
			// A new encoder per call rewinds to offset 0, so each write replaces any earlier
			// content at the start of the stream.
			encoder = createEncoder(byteOrder);
			writeImage(encoder, bitMap, false);
		} finally {
			if (bitMap != null) {
				bitMap.dispose();
			}
		}
	}

	private EndianWriter createEncoder(int byteOrder) {
		EndianWriter encoder = EndianStreamFactory.createWriter(this.outputStream, byteOrder);
		// Seeking to the start puts the header at offset 0 before any frame data.
		encoder.getStream().seek(0L, 0);
		ImageFileDirectory.writeHeader(encoder);
		return encoder;
	}

	/**
	 * The third argument is the negation of moreImages, so write passes true and writeToSequence
	 * passes false; the bounds are copied before being handed over.
	 */
	private void writeImage(EndianWriter encoder, Palette bitMap, boolean moreImages) {
		TiffFrameWriter.writeFrame(bitMap, encoder, !moreImages, bitMap.getOptions(),
				bitMap.getExif(), bitMap.getMetadata(), bitMap.getBounds().copy());
	}

	private Palette convertImage(IIOImage image, int[] byteOrder) {
		RenderedImage source = image.getRenderedImage();

		Map<String, Object> properties = readProperties(source);

		// Depth conversion runs before tags are derived, so populateTags sees the converted sample
		// and colour models.
		source = applyColorDepth(source, properties);

		IIOMetadata tiffMetadata = image.getMetadata();
		// Only BarcodeMetadata supplies base tags; other or missing metadata falls back to default
		// options.
		if (tiffMetadata != null && (tiffMetadata instanceof BarcodeMetadata)) {
			return convertWithMetadata(source, properties, (BarcodeMetadata) tiffMetadata,
					byteOrder);
		} else {
			return convertPlain(source, properties, byteOrder);
		}
	}

	private Palette convertWithMetadata(RenderedImage source, Map<String, Object> properties,
			BarcodeMetadata tiffMetadata, int[] byteOrder) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// The metadata's frame seeds options and Exif; its options are copied into a new
		// DataOptions before populateTags edits them.
		Palette tiffData = tiffMetadata.getSymbol();

		DataOptions options = new DataOptions(tiffData.getOptions());
		options = populateTags(source, properties, options, true);

		Palette writer;

		// separated samples with an ICC color space are written as raw bytes
		if (options.getPhotometric() == 5
				&& source.getColorModel().getColorSpace() instanceof IccColorSpace) {
			// The source must be a BufferedImage backed by a byte buffer, otherwise the cast or
			// getByteData throws.
			BufferedImage image = (BufferedImage) source;
			byte[] bytes = getByteData(image);
			writer = new TiffFrameWriter(options, sourceWidth, sourceHeight);
			((TiffFrameWriter) writer).writeBytes(bytes);
			ensureLzwCompression(options);
		} else if (options.getBitsPerPixel() == 48
				&& source.getColorModel() instanceof Rgb48ColorModel) {
			// Sixteen-bit samples are reordered low byte first and written raw instead of going
			// through ARGB pixels.
			byte[] bytes = getSampleBytes((BufferedImage) source);
			writer = new TiffFrameWriter(options, sourceWidth, sourceHeight);
			((TiffFrameWriter) writer).writeBytes(bytes);
			ensureLzwCompression(options);
		} else {
			// All other layouts are converted to 32-bit ARGB pixels painted over the full image
			// bounds.
			writer = new Palette(options, sourceWidth, sourceHeight);
			int[] argbArray = PixelConverter.toArgb((BufferedImage) source);
			writer.paint(new Bounds(0, 0, sourceWidth, sourceHeight), argbArray);
		}

		writer.setExif(tiffData.getExif());

		// Only a zero order, meaning none chosen yet, is replaced by the byte order of the source
		// TIFF behind the metadata.
		if (byteOrder[0] == 0) {
			byteOrder[0] = tiffMetadata.getSource().getByteOrder();
		}

		return writer;
	}

	private Palette convertPlain(RenderedImage source, Map<String, Object> properties,
			int[] byteOrder) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		DataOptions options = new DataOptions(3);
		options.setRowsPerStrip((long) sourceHeight);
		options.setThreshholding(2);
		Object dpiX = properties.get("dpiX");
		// dpiX and dpiY must be Float values when present; UndefinedProperty is treated like an
		// absent property.
		if (dpiX != null && dpiX != BufferedImage.UndefinedProperty) {
			// keep two decimal digits of the resolution
			float resX = (Float) dpiX;
			// For example 72.456 dpi becomes 7245/100, the rest of the fraction being truncated.
			options.setXResolution(new Rational((long) (resX * 100.0F), 100L));
		}
		Object dpiY = properties.get("dpiY");
		if (dpiY != null && dpiY != BufferedImage.UndefinedProperty) {
			float resY = (Float) dpiY;
			options.setYResolution(new Rational((long) (resY * 100.0F), 100L));
		}
		options.setResolutionUnit(2/* inch */);
		options = populateTags(source, properties, options, false);
		// The plain path always takes the byte order from the options, overriding the value passed
		// in.
		byteOrder[0] = options.getByteOrder();

		Palette writer = new Palette(options, sourceWidth, sourceHeight);
		int[] argbArray = PixelConverter.toArgb((BufferedImage) source);
		writer.paint(new Bounds(0, 0, sourceWidth, sourceHeight), argbArray);

		return writer;
	}

	private Map<String, Object> readProperties(RenderedImage source) {
		Map<String, Object> result = new HashMap<String, Object>();
		// getPropertyNames may return null, which yields an empty map; values are stored as
		// returned, UndefinedProperty included.
		String[] names = source.getPropertyNames();
		if (names != null) {
			for (String name : names) {
				result.put(name, source.getProperty(name));
			}
		}
		return result;
	}

	private byte[] getByteData(BufferedImage image) {
		DataBuffer dataBuffer = image.getRaster().getDataBuffer();
		if (dataBuffer.getDataType() == DataBuffer.TYPE_BYTE) {
			byte[] originBytes = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
			// The raster's array is copied so the frame does not share storage with the caller's
			// image.
			byte[] outBytes = new byte[originBytes.length];
			System.arraycopy(originBytes, 0, outBytes, 0, originBytes.length);
			return outBytes;
		} else {
			throw new IllegalArgumentException("Not supported data type: " + dataBuffer.getDataType());
		}
	}

	private byte[] getSampleBytes(BufferedImage image) {
		DataBuffer dataBuffer = image.getRaster().getDataBuffer();
		// Unsigned and signed short buffers are written low byte first, byte buffers are swapped
		// pair by pair, and other data types throw.
		if (dataBuffer.getDataType() == DataBuffer.TYPE_USHORT) {
			return shortsToBytes(
					((DataBufferUShort) image.getRaster().getDataBuffer()).getData());
		} else if (dataBuffer.getDataType() == DataBuffer.TYPE_SHORT) {
			return shortsToBytes(
					((DataBufferShort) image.getRaster().getDataBuffer()).getData());
		} else if (dataBuffer.getDataType() == DataBuffer.TYPE_BYTE) {
			return swapBytePairs(
					((DataBufferByte) image.getRaster().getDataBuffer()).getData());
		} else {
			throw new IllegalArgumentException("Not supported data type: " + dataBuffer.getDataType());
		}
	}

	// writes each short low byte first
	private byte[] shortsToBytes(short[] shortArray) {
		byte[] byteArray = new byte[shortArray.length * 2];
		for (int i = 0; i < shortArray.length; i++) {
			short s = shortArray[i];
			// For 0x1234 the output pair is 0x34 then 0x12; the masks drop the sign extension of
			// negative shorts.
			byte high = (byte) ((s >> 8) & 0xFF);
			byte low = (byte) ((s >> 0) & 0xFF);
			byteArray[i * 2] = low;
			byteArray[i * 2 + 1] = high;
		}
		return byteArray;
	}

	private byte[] swapBytePairs(byte[] byteArray) {
		byte[] swapped = new byte[byteArray.length];
		// Steps two bytes at a time, so the array length must be even; {0x12, 0x34} becomes {0x34,
		// 0x12}.
		for (int i = 0; i < byteArray.length; i += 2) {
			swapped[i] = byteArray[i + 1];
			swapped[i + 1] = byteArray[i];
		}
		return swapped;
	}

	private DataOptions populateTags(RenderedImage image, Map<String, Object> properties,
			DataOptions tiffParams, boolean useMetadata) {
		// Compression is resolved first because the fax codes 2, 3 and 4 short-circuit everything
		// else: such frames get one bit per sample, WhiteIsZero photometric and no other derived
		// tags.
		applyCompression(properties, tiffParams);
		int compression = tiffParams.getCompression();

		if (isFaxCompression(compression)) {
			tiffParams.setBitsPerSample(new int[] { 1 });
			tiffParams.setPhotometric(0);
			return tiffParams;
		}

		SampleInfo sampleInfo = describeSamples(image, properties, useMetadata);

		// Order matters below: photometric is set before the colour map and strip layout read it,
		// and BitsPerSample before the sample format.
		setPlanarConfig(tiffParams);
		applyTagDefaults(image, tiffParams);
		setPhotometric(image, tiffParams, sampleInfo);
		setBitsPerSampleTag(tiffParams, sampleInfo);
		setSampleFormat(image, tiffParams, sampleInfo);
		setExtraSamples(tiffParams, sampleInfo);
		setColorMap(image, tiffParams, sampleInfo);
		setResolution(image, tiffParams, sampleInfo);
		setImageSize(image, tiffParams);
		setStripLayout(image, tiffParams, sampleInfo);

		return tiffParams;
	}

	private boolean isFaxCompression(int compression) {
		// TIFF codes 2, 3 and 4 are the CCITT bilevel compressions.
		return compression == 3 || compression == 4 || compression == 2;
	}

	/**
	 * Parallel arrays: the position of a requested depth in supportedBitDepths selects the pixel
	 * format code at the same index.
	 */
	private static final int[] supportedBitDepths = new int[] { 1, 4, 8, 24, 32 };
	private static final int[] pixelFormatCodes = new int[] {
		196865,
		197634,
		198659,
		137224,
		2498570
	};

	private RenderedImage applyColorDepth(RenderedImage source, Map<String, Object> properties) {
		// An unsupported depth throws before the image type is checked, so a non-BufferedImage
		// source is still validated.
		Integer depthParam = findBitDepthParam(properties);

		if (depthParam == null) {
			return source;
		}

		int index = -1;
		for (int i = 0; i < supportedBitDepths.length; i++) {
			if (depthParam.intValue() == supportedBitDepths[i]) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			throw new ArgumentException("Encoder.ColorDepth");
		}

		if (!(source instanceof BufferedImage)) {
			return source;
		}

		BitmapImage bitmapImage = BitmapImage.fromBufferedImage((BufferedImage) source);

		int newPixelFormat = pixelFormatCodes[index];
		// No copy is made when the bitmap already has the target format; otherwise a converted
		// copy replaces the source.
		if (bitmapImage.getPixelFormat() == newPixelFormat) {
			return source;
		}
		return ImageUtils.copyImage(bitmapImage, newPixelFormat).getBufferedImage();
	}

	private Integer findBitDepthParam(Map<String, Object> properties) {
		// encoderParameters must be an Object[] of [AssemblyRef, Integer] pairs; the first pair
		// whose key equals this id gives the depth, and a missing property or no match yields
		// null.
		AssemblyRef signature = UniqueId.preset2.getGuid();
		Object value = properties.get("encoderParameters");

		if (value == null) {
			return null;
		} else {
			for (Object par : (Object[]) value) {
				Object[] pair = (Object[]) par;
				AssemblyRef parSig = (AssemblyRef) pair[0];
				if (parSig.equals(signature)) {
					return (Integer) pair[1];
				}
			}
			return null;
		}

	}

	private void ensureLzwCompression(DataOptions tiffParams) {
		// Raw-byte frames keep Deflate (32946 or 8), LZW (5) or no compression (1); any other
		// code, JPEG or CCITT for example, is replaced by LZW.
		if (tiffParams.getCompression() != 32946 && tiffParams.getCompression() != 8
				&& tiffParams.getCompression() != 5 && tiffParams.getCompression() != 1) {
			tiffParams.setCompression(5/* LZW */);
		}
	}

	private void applyCompression(Map<String, Object> properties, DataOptions tiffParams) {
		Integer compressionParameter = findCompressionTag(properties);
		// A recognised encoder parameter wins over the compression already in the options.
		int compression = compressionParameter != null ? compressionParameter
				: tiffParams.getCompression();

		// Old-style JPEG (6) becomes new-style JPEG (7); every other code passes through
		// unchanged.
		switch (compression) {
		case 6:
			compression = 7;
			break;
		default:
			break;
		}

		tiffParams.setCompression(compression);
	}

	// maps the encoder's compression parameter to a TIFF compression code
	private Integer findCompressionTag(Map<String, Object> properties) {
		AssemblyRef signature = UniqueId.preset3.getGuid();
		Object value = properties.get("encoderParameters");

		if (value == null) {
			return null;
		} else {
			for (Object par : (Object[]) value) {
				Object[] pair = (Object[]) par;
				AssemblyRef parSig = (AssemblyRef) pair[0];
				// Each pair's value is unboxed before its key is compared, so every pair must hold
				// an Integer value, not only the matching one.
				int parVal = (Integer) pair[1];
				if (parSig.equals(signature)) {
					// Parameter 2 gives LZW, 3 and 4 the CCITT Group 3 and 4 codes, 5 PackBits and
					// 6 no compression; any other value returns null, leaving the existing
					// compression in place.
					switch (parVal) {
					case 2:
						return 5;
					case 3:
						return 3;
					case 4:
						return 4;
					case 5:
						return 32773;
					case 6:
						return 1;
					default:
						return null;
					}
				}
			}

			return null;
		}
	}

	/**
	 * Sample layout derived once by describeSamples and read by the tag setters: samplesPerPixel
	 * counts colour samples, extraSampleCount the alpha sample, and bitsPerSample is the single
	 * rounded depth repeated in bitsPerSampleArray.
	 */
	private static class SampleInfo {
		final int samplesPerPixel;
		final boolean hasAlpha;
		final boolean alphaPremultiplied;
		final int extraSampleCount;
		final int bitsPerSample;
		final int[] bitsPerSampleArray;

		SampleInfo(int samplesPerPixel, boolean hasAlpha, boolean alphaPremultiplied,
				int extraSampleCount, int bitsPerSample, int[] bitsPerSampleArray) {
			this.samplesPerPixel = samplesPerPixel;
			this.hasAlpha = hasAlpha;
			this.alphaPremultiplied = alphaPremultiplied;
			this.extraSampleCount = extraSampleCount;
			this.bitsPerSample = bitsPerSample;
			this.bitsPerSampleArray = bitsPerSampleArray;
		}

		/**
		 * True only for exactly four 8-bit samples, such as 8-bit RGB plus alpha; setPhotometric
		 * uses it to turn grey photometric into RGB.
		 */
		public boolean isEightBitRgba() {
			return bitsPerSampleArray.length == 4 && bitsPerSampleArray[0] == 8
					&& bitsPerSampleArray[1] == 8 && bitsPerSampleArray[2] == 8
					&& bitsPerSampleArray[3] == 8;
		}
	}

	private SampleInfo describeSamples(RenderedImage source, Map<String, Object> properties,
			boolean useMetadata) {
		SampleModel sampleModel = source.getSampleModel();
		ColorModel cm = source.getColorModel();
		int samplesPerPixel = sampleModel.getNumBands();
		boolean hasAlpha = cm != null && cm.hasAlpha();
		boolean alphaPremultiplied = hasAlpha && cm.isAlphaPremultiplied();

		// Alpha moves from the colour count to the extra-sample count only when there is more than
		// one band; a single-band alpha image keeps it as its only sample.
		int extraSampleCount = 0;
		if (samplesPerPixel > 1 && hasAlpha) {
			--samplesPerPixel;
			++extraSampleCount;
		}
		// a requested bit depth overrides the layout taken from the image
		Integer depthParam = findBitDepthParam(properties);
		// getBitsPerPixelParam yields 0 when bitspPixel is absent, so the unboxing below never
		// sees null; depth 48 can only come from that property, because applyColorDepth already
		// rejects 48 as an encoder parameter.
		if (depthParam == null) {
			depthParam = getBitsPerPixelParam(properties);
		}
		// Depth 48 forces three colour samples without alpha; depth 32 forces three colour samples
		// plus one alpha.
		if (depthParam == 48) {
			samplesPerPixel = 3;
			hasAlpha = false;
			extraSampleCount = 0;
		} else if (depthParam == 32) {
			samplesPerPixel = 3;
			hasAlpha = true;
			extraSampleCount = 1;
		}

		int bitsPerSample = computeBitsPerSample(source, samplesPerPixel , extraSampleCount, useMetadata);
		int[] bitsPerSampleArray = makeBitsArray(samplesPerPixel, extraSampleCount, bitsPerSample);

		return new SampleInfo(samplesPerPixel, hasAlpha, alphaPremultiplied,
				extraSampleCount, bitsPerSample, bitsPerSampleArray);
	}

	private int getBitsPerPixelParam(Map<String, Object> properties) {
		Object value = properties.get("bitspPixel");
		return value != null ? (Integer) value : 0;
	}

	private int computeBitsPerSample(RenderedImage source, int samplesPerPixel,
			int extraSampleCount, boolean useMetadata) {
		int[] sampleSizes = source.getSampleModel().getSampleSize();
		int bitsPerSample = 0;
		// Only the colour samples are scanned for the widest size, which is then rounded: sizes 5,
		// 6, 5 give 6 and then 8, 3 gives 4, 12 gives 16 and anything above 16 gives 32.
		for (int i = 0; i < samplesPerPixel; i++) {
			bitsPerSample = Math.max(bitsPerSample, sampleSizes[i]);
		}
		if (bitsPerSample == 3) {
			bitsPerSample = 4;
		} else if ((bitsPerSample > 4) && (bitsPerSample < 8)) {
			bitsPerSample = 8;
		} else if ((bitsPerSample > 8) && (bitsPerSample < 16)) {
			bitsPerSample = 16;
		} else if (bitsPerSample > 16) {
			bitsPerSample = 32;
		}
		// Sixteen-bit samples are narrowed to 8 for four-sample images always, and for
		// three-sample images unless metadata drives the frame, so 16-bit RGB on the metadata path
		// stays 16 bits; a single 2-bit sample is widened to 4.
		if (!useMetadata && (samplesPerPixel + extraSampleCount == 3) && (bitsPerSample == 16)) {
			bitsPerSample = 8;
		}
		if ((samplesPerPixel + extraSampleCount == 4) && (bitsPerSample == 16)) {
			bitsPerSample = 8;
		}

		if ((samplesPerPixel + extraSampleCount == 1) && (bitsPerSample == 2)) {
			bitsPerSample = 4;
		}

		return bitsPerSample;
	}

	private int[] makeBitsArray(int samplesPerPixel, int extraSampleCount, int bitsPerSample) {
		// Every sample, alpha included, gets the same depth: three colour samples, one extra and
		// depth 8 give {8, 8, 8, 8}.
		int[] bitsPerSampleArray = new int[samplesPerPixel + extraSampleCount];
		Arrays.fill(bitsPerSampleArray, bitsPerSample);
		return bitsPerSampleArray;
	}

	private void setPlanarConfig(DataOptions tiffParams) {
		// Strips are always written with samples interleaved, whatever the options held.
		if (tiffParams.getPlanarConfiguration() != 1/* contiguous */) {
			tiffParams.setPlanarConfiguration(1);
		}
	}

	private void applyTagDefaults(RenderedImage source, DataOptions tagMap) {
		// Threshholding is reset to 1 in every other case, so the value 2 from convertPlain
		// survives only for 8-bit images whose compression is neither 1 nor 32773.
		if (needsExtraTag(source, tagMap)) {
			tagMap.setThreshholding(1);
		}
	}

	// false only for 8-bit samples with thresholding 1 or 2 and a compression other than 1 or 32773
	private boolean needsExtraTag(RenderedImage source, DataOptions tagMap) {
		int thresholding = tagMap.getThreshholding();
		if (source.getSampleModel().getSampleSize()[0] == 8
				&& (thresholding == 1 || thresholding == 2)) {
			int compression = tagMap.getCompression();
			if (compression != 1 && compression != 32773) {
				return false;
			}
			return true;
		}

		return true;
	}

	private void setPhotometric(RenderedImage source, DataOptions tiffParams, SampleInfo sampleInfo) {
		ColorModel cm = source.getColorModel();

		int photometric = -1;
		// An explicit photometric from the options is kept, except Palette (3) without an
		// IndexColorModel, which is derived again.
		if (tiffParams.getPhotometric() != -1) {
			photometric = tiffParams.getPhotometric();
			if (photometric == 3/* Palette */
					&& !(cm instanceof IndexColorModel)) {
				photometric = -1;
			}
		}

		// Three colour samples default to RGB, one indexed sample becomes bilevel or Palette, and
		// anything else follows the colour space type.
		if (sampleInfo.samplesPerPixel == 3) {
			if (photometric == -1) {
				photometric = 2; // RGB
			}
		} else if (sampleInfo.samplesPerPixel == 1 && (cm instanceof IndexColorModel)) {
			photometric = resolveBilevelPhotometric((IndexColorModel) cm, photometric);
		} else {
			if (photometric == -1) {
				photometric = photometricFromColorSpace(source);
			}
		}

		// four 8-bit samples are written as RGB
		if ((photometric == 1 || photometric == 0) && sampleInfo.isEightBitRgba()) {
			photometric = 2;
		}

		tiffParams.setPhotometric(photometric);
	}

	private int resolveBilevelPhotometric(IndexColorModel cm, int photometric) {
		if (isBilevelPalette(cm)) {
			if (photometric != 1 && photometric != 0) {
				// Keeps an explicit 0 or 1; otherwise a black first entry gives BlackIsZero (1)
				// and a white one WhiteIsZero (0).
				photometric = cm.getRed(0) == 0 ? 1 : 0;
			}
		} else {
			// Any palette other than a two-entry black and white one is written with a colour map.
			photometric = 3;
		}
		return photometric;
	}

	private boolean isBilevelPalette(IndexColorModel cm) {
		int rgb0 = cm.getRed(0);
		int rgb1 = cm.getRed(1);
		// True only for exactly two grey entries, one pure black (0) and one pure white (255), in
		// either order.
		return cm.getMapSize() == 2 && rgb0 == cm.getGreen(0) && rgb0 == cm.getBlue(0)
				&& rgb1 == cm.getGreen(1) && rgb1 == cm.getBlue(1)
				&& (rgb0 == 0 || rgb0 == 255) && (rgb1 == 0 || rgb1 == 255)
				&& rgb0 != rgb1;
	}

	private int photometricFromColorSpace(RenderedImage source) {

		// Lab, YCbCr and CMYK colour spaces map to TIFF codes 8, 6 and 5; a missing colour model
		// or any other type falls back to BlackIsZero (1).
		if (source.getColorModel() == null)
			return 1;

		int csType = source.getColorModel().getColorSpace().getType();
		switch (csType) {
		case ColorSpace.TYPE_Lab:
			return 8;
		case ColorSpace.TYPE_YCbCr:
			return 6;
		case ColorSpace.TYPE_CMYK:
			return 5;
		default:
			return 1;
		}
	}

	/**
	 * Target strip size in bytes when the options carry no RowsPerStrip tag.
	 */
	private static final int maxStripBytes = 8 * 1024;

	private void setStripLayout(RenderedImage source, DataOptions tagMap, SampleInfo sampleInfo) {
		int width = source.getWidth();
		int height = source.getHeight();

		long rowsPerStripN = calculateRowsPerStrip(source, tagMap, sampleInfo);
		// tiles are never written, only strips
		boolean useTile = false;
		int tileWidth = width;
		int tileHeight = (int) rowsPerStripN;
		boolean holdMcus = isJpegCompressed(source, tagMap, sampleInfo);

		switch (tagMap.getCompression()) {
		case 7: { // JPEG
			int mcuWidth, mcuHeight;
			// JPEG strips are rounded to whole MCU rows: 8 rows for one sample and 16 for colour
			// images with 2x2 blocks.
			if (sampleInfo.samplesPerPixel == 1) {
				mcuWidth = 1;
				mcuHeight = 1;
			} else {
				mcuWidth = 2;
				mcuHeight = 2;
			}

			if (useTile) {
				int tileWidthStep = 8 * mcuHeight;
				int tileHeightStep = 8 * mcuWidth;
				tileWidth = Math.max(tileWidthStep * ((tileWidth + (tileWidthStep / 2)) / tileWidthStep),
						tileWidthStep);
				tileHeight = Math.max(tileHeightStep * ((tileHeight + (tileHeightStep / 2)) / tileHeightStep),
						tileHeightStep);
			} else if (rowsPerStripN < (long) height) {
				// round the strip height to whole MCU rows
				int rowsMdivisor = 8 * Math.max(mcuHeight, mcuWidth);
				// Rounds to the nearest multiple with a floor of one multiple: with 16, 27 rows
				// give (27+8)/16*16 = 32 and 5 rows give 16.
				tileHeight = Math.max(
						rowsMdivisor * ((tileHeight + (rowsMdivisor / 2)) / rowsMdivisor),
						rowsMdivisor);
				rowsPerStripN = tileHeight;
			}
			break;
		}
		default: {
			// holdMcus widens the strip height to the whole image; otherwise the computed rows
			// stand.
			if (holdMcus) {
				tileWidth = width;
				tileHeight = height;
			} else {
				if (useTile) {
					if (tileWidth % 16 != 0) {
						tileWidth = Math.max(16 * ((tileWidth + (16 / 2)) / 16), 16);
					}
					if (tileHeight % 16 != 0) {
						tileHeight = Math.max(16 * ((tileHeight + (16 / 2)) / 16), 16);
					}
				}
			}
		}
		}

		// Ceiling division gives the strip count: height 100 with 27 rows per strip gives
		// (100+26)/27 = 4.
		int tileCountX = (width + tileWidth - 1) / tileWidth;
		int tileCountY = (height + tileHeight - 1) / tileHeight;
		if (!useTile) {
			// Tile tags are removed so only strip tags describe the layout.
			tagMap.removeTag(322);// TileWidth
			tagMap.removeTag(323);// TileLength
			tagMap.removeTag(324);// TileOffsets
			tagMap.removeTag(325);// TileByteCounts

			tagMap.setRowsPerStrip(rowsPerStripN);
			tagMap.setStripOffsets(new long[] { (long) tileCountY });
			tagMap.setStripByteCounts(new long[] { (long) tileCountY });
		}

	}

	private long calculateRowsPerStrip(RenderedImage source, DataOptions tagMap, SampleInfo sampleInfo) {
		int width = source.getWidth();
		int height = source.getHeight();
		long rowsPerStripN;

		// An existing RowsPerStrip tag wins, a negative value meaning the full height.
		if (tagMap.getTag(278) != null) { // RowsPerStrip
			rowsPerStripN = tagMap.getRowsPerStrip();
			if (rowsPerStripN < 0) {
				rowsPerStripN = height;
			}
		} else {
	    	// Otherwise rows fit in about maxStripBytes with at least 8: width 100 with three
	    	// 8-bit samples gives 300 bytes per row and 8192/300 = 27 rows, while width 2000 gives
	    	// 6000 bytes, 1 row, raised to 8.
	    	int rowSizeBits = width * (sampleInfo.bitsPerSample * (sampleInfo.samplesPerPixel + sampleInfo.extraSampleCount));
	    	int rowSizeBytes = (rowSizeBits + 7) / 8;

			rowsPerStripN = Math.max(Math.max((maxStripBytes / rowSizeBytes), 1), 8);
		}

		// The result never exceeds the image height.
		return Math.min(rowsPerStripN, (long)height);
	}

	private boolean isJpegCompressed(RenderedImage source, DataOptions tiffParams,
			SampleInfo sampleInfo) {
		int[] bitsPerSample = source.getSampleModel().getSampleSize();

		// Only three 8-bit colour samples with an Exif IFD tag (34665) qualify, and the final
		// answer also requires compression 6.
		boolean result = sampleInfo.samplesPerPixel == 3 &&
				bitsPerSample[0] == 8 && bitsPerSample[1] == 8 && bitsPerSample[2] == 8;

		if (result) {
			int photometric = tiffParams.getPhotometric();
			if (tiffParams.getTag(34665) != null) {

				if (tiffParams.getCompression() == 1/* None */
						&& ((photometric == 2/* RGB */) || (photometric == 6/* YCbCr */))) {
					result = true;
				} else if (tiffParams.getCompression() == 6/* JPEG */) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		}

		return (result && tiffParams.getCompression() == 6 /* JPEG */);
	}

	private void setImageSize(RenderedImage source, DataOptions tiffParams) {
		tiffParams.setImageWidth((long) source.getWidth());
		tiffParams.setImageLength((long) source.getHeight());
	}

	private void setResolution(RenderedImage source, DataOptions tiffParams,
			SampleInfo sampleInfo) {
		TiffDataType hRes = tiffParams.getTag(282); // XResolution
		TiffDataType vRes = tiffParams.getTag(283); // YResolution

		// With neither resolution set, 1/1 without an absolute unit is used when no
		// ResolutionUnit, XPosition or YPosition tag exists; otherwise the larger image side is
		// divided by 4 per inch or by 10.16 per centimetre.
		if ((hRes == null) && (vRes == null)) {
			TiffDataType rUnit = tiffParams.getTag(296); // ResolutionUnit
			Rational[] resolutionRatios = new Rational[1];
			if (rUnit == null && tiffParams.getTag(286) == null && tiffParams.getTag(287) == null) {
				resolutionRatios[0] = new Rational(1L, 1L);
				tiffParams.setResolutionUnit(1);
			} else {
				int resUnit = tiffParams.getResolutionUnit();

				int width = source.getWidth();
				int height = source.getHeight();
				int size = Math.max(width, height);

				switch (resUnit) {
				case 2: // INCH
					// For 800x600 the inch case gives 800/4 = 200 and the centimetre case
					// 80000/1016, about 78.7.
					resolutionRatios[0] = new Rational(size, 4L);
					break;
				case 3: // CENTIMETER
					resolutionRatios[0] = new Rational((int) (100L * size), 1016L);
					break;
				default:
					resolutionRatios[0] = new Rational(1L, 1L);
					break;
				}
			}

			tiffParams.setXResolution(resolutionRatios[0]);
			tiffParams.setYResolution(resolutionRatios[0]);
		} else {
			// When only one axis is set, its value is copied to the other.
			if ((hRes == null) && (vRes != null)) {
				tiffParams.setXResolution(tiffParams.getYResolution());
			} else if ((hRes != null) && (vRes == null)) {
				tiffParams.setYResolution(tiffParams.getXResolution());
			}
		}
	}

	private void setBitsPerSampleTag(DataOptions tiffParams, SampleInfo sampleInfo) {
		tiffParams.setBitsPerSample(sampleInfo.bitsPerSampleArray);
	}

	private void setSampleFormat(RenderedImage source, DataOptions tiffParams,
			SampleInfo sampleInfo) {
		// An explicit SampleFormat tag is kept; otherwise 16- and 32-bit samples get unsigned for
		// unsigned shorts, float for float buffers and signed integer for every other type, 32-bit
		// int data included.
		if ((tiffParams.getTag(339) == null) &&
				((sampleInfo.bitsPerSample == 16) || (sampleInfo.bitsPerSample == 32))) {
			int dataType = source.getSampleModel().getDataType();

			int sampleFormats;
			if ((sampleInfo.bitsPerSample == 16) && (dataType == DataBuffer.TYPE_USHORT)) {
				sampleFormats = 1; // unsigned integer
			} else if ((sampleInfo.bitsPerSample == 32) && (dataType == DataBuffer.TYPE_FLOAT)) {
				sampleFormats = 3; // IEEE floating point
			} else {
				sampleFormats = 2; // signed integer
			}

			// One format entry per sample, sized from the options after BitsPerSample was set.
			int[] formats = new int[tiffParams.getSamplesPerPixel()];
			Arrays.fill(formats, sampleFormats);
			tiffParams.setSampleFormat(formats);
		}
	}

	private void setExtraSamples(DataOptions tiffParams, SampleInfo sampleInfo) {
		// ExtraSamples is kept only when alpha is a separate sample; a single-band alpha image has
		// no extra sample, so the tag is removed.
		if (!sampleInfo.hasAlpha || sampleInfo.extraSampleCount == 0) {
			tiffParams.removeTag(338);
		} else {
			tiffParams.setExtraSamplesCount(sampleInfo.alphaPremultiplied ?
					1 /* associated alpha */ : 2 /* unassociated alpha */);

		}
	}

	private void setColorMap(RenderedImage source, DataOptions tiffParams, SampleInfo sampleInfo) {
		ColorModel cm = source.getColorModel();
		if (tiffParams.getPhotometric() == 3/* Palette */ &&
				cm instanceof IndexColorModel) {
			IndexColorModel icm = (IndexColorModel) cm;
			// scales 8-bit color components to 16 bits
			final int mulr = 65535;
			final int divb = 255;

			// One block per channel sized by the bit depth: 4 bits give 16 entries per block and
			// 48 in all, laid out as all reds, then greens, then blues.
			int sampleRange = (1 << sampleInfo.bitsPerSampleArray[0]);
			int[] colorMap = new int[3 * sampleRange];

			int range = 1 << sampleInfo.bitsPerSampleArray[0];
			// Entries past the palette size stay 0; each 8-bit component is scaled, so 255 becomes
			// 65535 and 128 becomes 32896.
			for (int r = 0, len = Math.min(range, icm.getMapSize()); r < len; ++r) {
				colorMap[0 * range + r] = icm.getRed(r) * mulr / divb;
				colorMap[1 * range + r] = icm.getGreen(r) * mulr / divb;
				colorMap[2 * range + r] = icm.getBlue(r) * mulr / divb;
			}

			tiffParams.setColorMap(colorMap);
		} else {
			// Non-palette frames drop any inherited ColorMap tag.
			tiffParams.removeTag(320); // ColorMap
		}
	}
}
