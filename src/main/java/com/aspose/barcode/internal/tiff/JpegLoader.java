/*
 * Loads JPEG data from an OffsetStream into a JpegImage by walking the marker segments up to the
 * first start-of-scan marker. readJpegData records the offset of each marker it reads and collects
 * JFIF, Adobe, EXIF, XMP, ICC and comment data. On each supported frame header it picks a color
 * format and a scan decoder for SOF0–SOF2, SOF3 or JPEG-LS frames, storing them in a
 * WriterContext. loadImage then builds the image from that context, attaches a FrameAdapter as the
 * color space's sink, and publishes the marker offsets to a static map shared by all callers under
 * a lock. Helpers read markers and segment lengths, and hasEndMarker scans a stream for the
 * start-of-scan marker.
 */
package com.aspose.barcode.internal.tiff;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.JpegColorSpace;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg11.AdobeMarker;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.CodecAdapter;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg11.JpegLsPresetParameters;
import com.aspose.barcode.internal.jpeg11.ScanCollector;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.UTF8Encoding;
import com.aspose.barcode.internal.rendering3.ElementFactory;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.xmp6.XmpDocument;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.jpeg5.JpegColorModelException;
import com.aspose.barcode.internal.jpeg5.JpegSegmentException;
import com.aspose.barcode.internal.exif2.ExifMetadata;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.jfif.JfifInfo;
import com.aspose.barcode.internal.jpeg7.JpegMarker;
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder;
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder2;
import com.aspose.barcode.internal.jpeg9.ScanlineReader;
import com.aspose.barcode.internal.binaryio3.BigEndianReader;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.binaryio2.BinaryStreamAccessor;
import com.aspose.barcode.internal.xmp3.XmpStreamParser;

public class JpegLoader implements ElementFactory
{
	/**
	 * Static, so one map is shared by every JpegLoader and every caller; loadImage replaces it
	 * with the offsets from the most recently loaded stream, keyed by marker code, with offsets
	 * kept in the order they were met.
	 */
	private static ByteKeyMap<Byte, ObjectList<Integer>> markerOffsets = new ByteKeyMap<Byte, ObjectList<Integer>>();
	private JfifHeader jfif;
	/**
	 * Guards the replacement of markerOffsets in loadImage.
	 */
	private static final Object lock = new Object();

	/**
	 * Returns the shared static map, so its content reflects whichever loadImage call ran last,
	 * not anything tied to this instance.
	 */
	public final ByteKeyMap<Byte, ObjectList<Integer>> getMarkerOffsets()
	{
		return markerOffsets;
	}

	protected final JfifHeader getJfif()
	{
		return jfif;
	}

	protected final void setJfif(JfifHeader value)
	{
		jfif = value;
	}


	/**
	 * Reads bytes one at a time through tryRead: first skips everything up to a 0xFF, then skips
	 * any further 0xFF fill bytes, and returns the byte that follows. Returns -1 when the stream
	 * ends at any stage. For example, bytes 12 FF FF D8 skip 12 and both 0xFF bytes and yield D8,
	 * provided JpegMarker defines that code.
	 */
	public static byte readMarker(OffsetStream stream)
	{
		int index = 0;
		byte byteVal = 0;
		byte[] buffer = {byteVal};

		// tryRead reports end of stream as false, and each stage of this method turns that into
		// -1.
		boolean success = tryRead(stream, buffer);
		byte nextValue = buffer[index];

		if (!success)
		{
			return -1;
		}
		byteVal = nextValue;

		// Skip everything up to the 0xFF marker prefix
		while ((byteVal & 0xff) != 0xFF)
		{
			buffer[index] = byteVal;
			success = tryRead(stream, buffer);
			nextValue = buffer[index];

			if (!success)
			{
				return -1;
			}
			byteVal = nextValue;
		}

		// Skip fill bytes
		do
		{
			buffer[index] = byteVal;
			success = tryRead(stream, buffer);
			nextValue = buffer[index];

			if (!success)
			{
				return -1;
			}
			byteVal = nextValue;
		} while ((byteVal & 0xff) == 0xFF);

		// The byte after the last 0xFF is returned only when it is a defined JpegMarker value; any
		// other code yields -1, the same value used for end of stream.
		if (EnumBase.isDefined(BitUtil.typeOf(JpegMarker.class), byteVal))
		{
			return byteVal;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Reads the whole payload of an APP segment into memory and hands it to parseMetadataBlock,
	 * which fills whichever holder slot matches the payload header. Throws XmpException when the
	 * reader has nothing left or returns no bytes before the payload is complete.
	 */
	public static void readAppSegment(ByteReader reader, JpegDensityInfo[] metadata, XmpDocument[] xmpTagSet)
	{
		// The segment length includes its own two bytes
		int length = readSegmentLength(reader);

		ByteBuffer2 buffer = new ByteBuffer2();

		int remaining = length;
		int totalBytesReaded = 0;
		while (remaining > 0)
		{
			byte[] temp = new byte[length];

			if (!reader.hasAvailable())
			{
				throw new XmpException("Cannot parse file.", new XmpCharsetException("Not enough data in stream."));
			}

			// readBytes may return fewer bytes than asked for, so the loop keeps requesting the
			// remainder until the count reaches zero.
			int bytesReaded = reader.readBytes(temp, 0, remaining);
			if (bytesReaded <= 0)
			{
				throw new XmpException("Cannot parse file.", new XmpCharsetException("Not enough data in stream."));
			}
			buffer.write(temp, 0, bytesReaded);
			totalBytesReaded += bytesReaded;
			remaining -= bytesReaded;
		}

		parseMetadataBlock(buffer, metadata, xmpTagSet);
	}

	/**
	 * Consumes the length field and skips exactly the payload, leaving the reader on the next
	 * marker.
	 */
	private static void skipSegment(ByteReader reader)
	{
		int length = readSegmentLength(reader);

		reader.skip(length);
	}

	/**
	 * Reads the big-endian segment length and returns the payload size without the two length
	 * bytes. For example, 0x0010 gives 16 - 2 = 14. Lengths 0 and 1 cannot cover the length field
	 * itself and are rejected.
	 */
	private static int readSegmentLength(ByteReader reader)
	{
		int[] lengthRef = {0};
		reader.readUInt16(lengthRef);

		// Masking with 0xffff keeps lengths above 32767 positive.
		int length = lengthRef[0] & 0xffff;
		if (length < 2)
		{
			throw new XmpException("Cannot parse file.", new XmpCharsetException("Invalid segment length."));
		}

		return length - 2;
	}

	/**
	 * Takes two successive values from stream.available() and compares them with 0xFF (255) and
	 * 0xD8 (216). The caller rewinds the stream first, so these are the first two values at its
	 * start.
	 */
	public static boolean hasJpegSignature(OffsetStream stream)
	{
		boolean result = false;

		int marker = 0;
		int value = 0;

		marker = stream.available();
		value = stream.available();

		// Either match alone is enough: 0xFF followed by any value passes, and so does any value
		// followed by 216.
		result = marker == 255 || value == 216;

		return result;
	}

	/**
	 * Parses the stream with readJpegData, creates the JpegImage from the resulting context and
	 * copies profiles, metadata, JFIF header, EXIF and comment onto it. The tag from the load
	 * options is copied only when both the options and their tag are non-null.
	 */
	public static JpegImage loadImage(OffsetStream stream, RenderState jfifInfo)
	{
		WriterContext context = readJpegData(stream, jfifInfo);

		// The third argument is the color format that the frame methods stored through
		// setRowsPerStrip; the fourth is the CodecAdapter wrapping the chosen scan decoder.
		JpegImage result = JpegImage.create(context.getWidth(), context.getHeight(), context.getRowsPerStrip(), context.getColorSpace());
		// The FrameAdapter lets the codec read and write the new image's profiles and dirty flag
		// through the RasterImageHolder interface.
		context.getColorSpace().setSink(new FrameAdapter(result));
		// Only this write is synchronized; each call replaces the shared map with the one built
		// for this stream.
		synchronized(lock)
		{
			markerOffsets = context.getFieldValues();
		}
		// The source buffer becomes the CMYK profile and the target buffer the RGB profile; the
		// frame methods set both only when the scan state's stream holds data.
		result.setCmykProfile(context.getSourceBuffer());
		result.setRgbProfile(context.getTargetBuffer());
		result.setMetadata(context.getTagSet());
		result.setJfif(context.getOptions());
		result.setExif(context.getMetadata());
		result.setFileName(context.getDescription());
		if ( jfifInfo != null && jfifInfo.getTag() != null)
		{
			result.setTag(jfifInfo.getTag());
		}

		return result;
	}


	/**
	 * Rewinds the stream, checks the signature, and then reads markers in order until the first
	 * SOS marker, dispatching each one by code. Frame markers configure the decoder in the
	 * WriterContext, APP and COM segments are collected, and unknown markers are skipped by their
	 * length. Throws XmpException for unsupported frame types, for EOI before any scan, and for
	 * LSE ids other than 1.
	 */
	public static WriterContext readJpegData(OffsetStream stream, RenderState info)
	{
		WriterContext result = new WriterContext();

		// A fresh local map is built for each call, so concurrent reads do not mix offsets; only
		// loadImage publishes it to the static field.
		ByteKeyMap<Byte, ObjectList<Integer>> markerOffsets = new ByteKeyMap<Byte, ObjectList<Integer>>();

		ScanCollector collector = new ScanCollector();

		synchronized (stream.copy())
		{
			stream.seek(0, 0);

			if (!hasJpegSignature(stream))
			{
				throw new XmpException("Cannot parse file.", new XmpCharsetException("Not a jpeg data."));
			}
			ByteReader reader = new ByteReader(stream);
			ScanState scanState = new ScanState(reader);
			scanState.setJfifInfo(BitUtil.cast(info, JfifInfo.class));
			scanState.setColorModel(collector.getBuffer());
			XmpDocument xmpTagSet = null;
			JpegDensityInfo metadata = null;
			JfifHeader jfifHeader = null;
			AdobeMarker adobeMarker = null;
			boolean done = false;
			byte[] description = null;

			while (!done)
			{
				// Each recorded offset is the reader position before the marker code was read.
				int offset = reader.getPosition();
				byte mkr = reader.readMarkerCode();
				recordMarker(markerOffsets, mkr, offset);
				// Case labels are marker codes written as signed bytes, for example -64 is 0xC0
				// and -38 is 0xDA.
				switch (mkr)
				{
					// SOF0, SOF1
					case -64:
					case -63:
						// SOF1 is read with the SOF0 code, so both share one frame header path and
						// decoder. The frame methods only see the APP0, APP1 and APP14 data read
						// before this point, because those locals are passed as they stand now.
						scanState.setFrameHeader(FrameHeader.read(reader, (byte) -64));
						addBaselineFrame(result, info, scanState, adobeMarker, jfifHeader, metadata, xmpTagSet);
						break;
					// SOF2
					case -62:
						scanState.setFrameHeader(FrameHeader.read(reader, (byte) -62));
						addBaselineFrame(result, info, scanState, adobeMarker, jfifHeader, metadata, xmpTagSet);
						break;
					// SOF3
					case -61:
						scanState.setFrameHeader(FrameHeader.read(reader, (byte) -61));
						addUncompressedFrame(result, info, scanState, adobeMarker, jfifHeader, metadata, xmpTagSet);
						break;
					// Hierarchical and arithmetic coding frames
					case -59:
					case -58:
					case -57:
					case -55:
					case -54:
					case -53:
					case -51:
					case -50:
					case -49:
						// The message names the marker through JpegMarker, and the
						// NotSupportedException is the cause.
						throw new XmpException(StringUtil.format("Format {0} is not supported", new Object[]{EnumUtil.format(JpegMarker.class, mkr)}), new NotSupportedException());
					// EOI before any scan
					case -39:
					{
						JpegSegmentException ex = new JpegSegmentException("Not enough data in stream.", 1);
						ex.setSegments(scanState.getFrameHeader().getComponents());
						throw new XmpException("Cannot parse file.", ex);
					}
					// SOS
					case -38:
						// Only a JPEG-LS frame, marker -9, has its scan header read here; in every
						// case the loop ends at the first SOS.
						if (scanState.getFrameHeader().getMarker() == -9)
						{
							scanState.setScanHeader(ScanHeader.read(reader, scanState.getFrameHeader()));
						}
						done = true;
						break;
					// APP0
					case -32:
						// The first APP0 is parsed as the JFIF header; later APP0 segments are
						// skipped.
						if (jfifHeader == null)
						{
							jfifHeader = JfifHeader.read(reader);
						}
						else
						{
							skipSegment(reader);
						}
						break;
					// APP1
					case -31:
						try
						{
							// Skip once both EXIF and XMP metadata were read
							if (metadata == null || xmpTagSet == null)
							{
								// One-element arrays let readAppSegment return values through its
								// parameters; a segment fills only the slot matching its header
								// and leaves the other as it was.
								JpegDensityInfo[] metadataHolder = {metadata};
								XmpDocument[] xmpTagSetHolder = {xmpTagSet};

								readAppSegment(reader, metadataHolder, xmpTagSetHolder);

								metadata = metadataHolder[0];
								xmpTagSet = xmpTagSetHolder[0];
							}
							else
							{
								skipSegment(reader);
							}
						}
						catch (RuntimeException e)
						{
							// Unreadable metadata is ignored
						}
						break;
					// APP2
					case -30:
						// ICC data goes into the collector, whose buffer was set on scanState as
						// its color model before the loop.
						collector.readIccProfile(reader);
						break;
					// APP14
					case -18:
						// A later APP14 segment replaces an earlier one.
						adobeMarker = AdobeMarker.read(reader);
						break;
					case -17:
						skipSegment(reader);
						break;
					// JPEG-LS frame
					case -9:
						scanState.setFrameHeader(FrameHeader.read(reader, (byte) -9));
						addIndexedFrame(result, info, scanState, adobeMarker, jfifHeader, metadata, xmpTagSet);
						break;
					// LSE
					case -8:
					{
						// The two skipped bytes are the segment length; the next byte is the LSE
						// id, and only id 1, preset parameters, is accepted.
						reader.skip(2);

						int tmpIntStor = 0;
						int[] lseRef = {tmpIntStor};
						reader.readUInt8(lseRef);
						tmpIntStor = lseRef[0];

						int lseType = tmpIntStor;
						if (lseType != 1)
						{
							String msg = StringUtil.concat(new String[]{"Unknown/unsupported LSE type ", Int32Utils.formatInt(lseType), " encountered. Only X'01' is supported."});
							throw new XmpException(msg);
						}
						scanState.setLseMarker(readFrameHeader(reader));
						break;
					}
					// COM
					case -2:
					{
						// The comment payload is copied byte by byte; a later COM segment replaces
						// the bytes of an earlier one.
						int len = readSegmentLength(reader);
						description = new byte[len];

						for (int i = 0; i < len; ++i)
						{
							int tmpIntStor1 = 0;

							int[] tempByte = {tmpIntStor1};
							reader.readUInt8(tempByte);
							tmpIntStor1 = tempByte[0];

							description[i] = (byte) tmpIntStor1;
						}
						break;
					}
					case -1:
						skipSegment(reader);
						break;
					default:
						skipSegment(reader);
						break;
				}
			}

			// Width, height, decoder and profiles were already stored by the frame method; only
			// the collected marker and metadata results are added here.
			result.setFieldValues(markerOffsets);
			result.setOptions(jfifHeader);
			result.setMetadata(metadata);
			result.setTagSet(xmpTagSet);
			if (description != null)
			{
				// The comment bytes are decoded as UTF-8 to form the description.
				result.setDescription(UTF8Encoding.getUTF8().getString(description, 0, description.length));
			}
		}
		return result;
	}

	/**
	 * Configures the WriterContext for an SOF0, SOF1 or SOF2 frame: size from the frame header,
	 * color format and pixel layout, a JpegScanDecoder wrapped in a CodecAdapter, and the profile
	 * buffers. Color formats outside 0 to 5 throw ArgumentOutOfRangeException.
	 */
	private static void addBaselineFrame(WriterContext wrContext, RenderState info, ScanState scanState, AdobeMarker adobe, JfifHeader jfif, ExifMetadata metadata, XmpDocument XmlDx)
	{

		wrContext.setWidth(scanState.getFrameHeader().getImageWidth() & 0xffff);
		wrContext.setHeight(scanState.getFrameHeader().getImageHeight() & 0xffff);
		int colorFormat;

		// A JfifInfo in the load options overrides detection through mapColorSpace; otherwise the
		// format is resolved from the frame and the markers seen so far.
		JfifInfo jfifInfo = BitUtil.cast(info, JfifInfo.class);
		if (jfifInfo != null)
		{
			colorFormat = mapColorSpace(jfifInfo.getColorSpaceCode());
		}
		else
		{
			colorFormat = resolveColorFormat(scanState.getFrameHeader(), adobe, jfif, scanState.getStream(), metadata, XmlDx);
		}

		PixelFormat layout;
		byte precision = scanState.getFrameHeader().getPrecision();

		switch (colorFormat)
		{
			case 0:
				layout = PixelFormat.ofGrayscale(precision & 0xff);
				break;

			// Both RGB variants decode as format 1
			case 1:
			case 2:
			{
				colorFormat = 1;
				layout = PixelFormat.ofRgb(precision & 0xff);
				break;
			}

			case 3:
			{
				layout = PixelFormat.ofYCbCr(precision & 0xff);
				break;
			}

			case 4:
				layout = PixelFormat.ofCmyk(precision & 0xff);
				break;

			case 5:
				layout = PixelFormat.ofYccK(precision & 0xff);
				break;

			default:
				throw new ArgumentOutOfRangeException();
		}

		JpegScanDecoder decoder = new JpegScanDecoder();

		decoder.setHeader(scanState);
		decoder.setBitDepth(colorFormat);
		decoder.setSource(new RawDataSettings());
		decoder.getSource().setFormat(null);
		decoder.getSource().setBitsPerPixel(0);
		decoder.getSource().setPalette(null);
		// Line size in bytes, rounded up from bits: 8-bit precision, 3 components and width 100
		// give (2400 + 7) / 8 = 300; 12-bit, 1 component and width 5 give (60 + 7) / 8 = 8.
		decoder.getSource().setLineSize(((precision & 0xff) * scanState.getFrameHeader().getComponents().length * (scanState.getFrameHeader().getImageWidth() & 0xffff) + 7) / 8);
		decoder.getSource().setDataLayout(layout);

		wrContext.setColorSpace(new CodecAdapter(decoder, jfifInfo));
		// The color format, after RGB has been collapsed to 1, is what loadImage later passes to
		// JpegImage.create.
		wrContext.setRowsPerStrip(colorFormat);

		// Profile buffers are set only when the scan state's stream holds data; it is rewound
		// first so ImageBuffer reads it from the start.
		if (scanState.getStream().getLength() > 0)
		{
			scanState.getStream().seek(0, 0);
			wrContext.setSourceBuffer(new ImageBuffer(scanState.getStream()));
			wrContext.setTargetBuffer(IccProfiles.loadSrgbProfile());
		}

	}


	/**
	 * Same setup as addBaselineFrame for an SOF3 frame, but with JpegScanDecoder2, an unrounded
	 * line size, and an error message that names the unsupported color format.
	 */
	private static void addUncompressedFrame(WriterContext wrContext, RenderState info, ScanState scanState, AdobeMarker adobe, JfifHeader jfif, ExifMetadata metadata, XmpDocument xmpTagSet)
	{

		wrContext.setWidth(scanState.getFrameHeader().getImageWidth() & 0xffff);
		wrContext.setHeight(scanState.getFrameHeader().getImageHeight() & 0xffff);
		int colorFormat;

		JfifInfo jfifInfo = BitUtil.cast(info, JfifInfo.class);
		if (jfifInfo != null)
		{
			colorFormat = mapColorSpace(jfifInfo.getColorSpaceCode());
		}
		else
		{
			colorFormat = resolveColorFormat(scanState.getFrameHeader(), adobe, jfif, scanState.getStream(), metadata, xmpTagSet);
		}

		PixelFormat layout;
		byte precision = scanState.getFrameHeader().getPrecision();

		switch (colorFormat)
		{
			case 0:
				layout = PixelFormat.ofGrayscale(precision & 0xff);
				break;

			case 1:
			case 2:
			{
				colorFormat = 1;
				layout = PixelFormat.ofRgb(precision & 0xff);
				break;
			}

			case 3:
			{
				layout = PixelFormat.ofYCbCr(precision & 0xff);
				break;
			}

			case 4:
				layout = PixelFormat.ofCmyk(precision & 0xff);
				break;

			case 5:
				layout = PixelFormat.ofYccK(precision & 0xff);
				break;

			default:
			{
				throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{EnumUtil.format(JpegColorSpace.class, colorFormat), " color format is not supported yet."}));
			}
		}

		JpegScanDecoder2 decoder = new JpegScanDecoder2();

		decoder.setHeader(scanState);
		decoder.setBitDepth(colorFormat);
		decoder.setSource(new RawDataSettings());
		decoder.getSource().setFormat(null);
		decoder.getSource().setBitsPerPixel(0);
		decoder.getSource().setPalette(null);
		// Here the line size is the product without dividing by 8: 16-bit precision, 3 components
		// and width 100 give 4800.
		decoder.getSource().setLineSize((scanState.getFrameHeader().getPrecision() & 0xff) * scanState.getFrameHeader().getComponents().length * (scanState.getFrameHeader().getImageWidth() & 0xffff));
		decoder.getSource().setDataLayout(layout);

		wrContext.setColorSpace(new CodecAdapter(decoder, jfifInfo));
		wrContext.setRowsPerStrip(colorFormat);

		if (scanState.getStream().getLength() > 0)
		{
			scanState.getStream().seek(0, 0);
			wrContext.setSourceBuffer(new ImageBuffer(scanState.getStream()));
			wrContext.setTargetBuffer(IccProfiles.loadSrgbProfile());
		}
	}


	/**
	 * Same setup as addUncompressedFrame for a JPEG-LS frame, using ScanlineReader as the decoder.
	 */
	private static void addIndexedFrame(WriterContext wrContext, RenderState info, ScanState scanState, AdobeMarker adobe, JfifHeader jfif, ExifMetadata metadata, XmpDocument xmpTagSet)
	{
		wrContext.setWidth(scanState.getFrameHeader().getImageWidth() & 0xffff);
		wrContext.setHeight(scanState.getFrameHeader().getImageHeight() & 0xffff);
		int colorFormat;

		JfifInfo jfifInfo = BitUtil.cast(info, JfifInfo.class);
		if (jfifInfo != null)
		{
			colorFormat = mapColorSpace(jfifInfo.getColorSpaceCode());
		}
		else
		{
			colorFormat = resolveColorFormat(scanState.getFrameHeader(), adobe, jfif, scanState.getStream(), metadata, xmpTagSet);
		}

		PixelFormat layout;
		byte precision = scanState.getFrameHeader().getPrecision();

		switch (colorFormat)
		{
			case 0:
				layout = PixelFormat.ofGrayscale(precision & 0xff);
				break;

			case 1:
			case 2:
			{
				colorFormat = 1;
				layout = PixelFormat.ofRgb(precision & 0xff);
				break;
			}

			case 3:
			{
				layout = PixelFormat.ofYCbCr(precision & 0xff);
				break;
			}

			case 4:
				layout = PixelFormat.ofCmyk(precision & 0xff);
				break;

			case 5:
				layout = PixelFormat.ofYccK(precision & 0xff);
				break;

			default:
			{
				throw new ArgumentOutOfRangeException();
			}
		}

		ScanlineReader decoder = new ScanlineReader();

		decoder.setHeader(scanState);
		decoder.setBitDepth(colorFormat);
		decoder.setSource(new RawDataSettings());
		decoder.getSource().setFormat(null);
		decoder.getSource().setBitsPerPixel(0);
		decoder.getSource().setPalette(null);
		decoder.getSource().setLineSize((scanState.getFrameHeader().getPrecision() & 0xff) * scanState.getFrameHeader().getComponents().length * (scanState.getFrameHeader().getImageWidth() & 0xffff));
		decoder.getSource().setDataLayout(layout);

		wrContext.setColorSpace(new CodecAdapter(decoder, jfifInfo));
		wrContext.setRowsPerStrip(colorFormat);

		if (scanState.getStream().getLength() > 0)
		{
			scanState.getStream().seek(0, 0);
			wrContext.setSourceBuffer(new ImageBuffer(scanState.getStream()));
			wrContext.setTargetBuffer(IccProfiles.loadSrgbProfile());
		}
	}


	/**
	 * Reads the five unsigned 16-bit fields that follow an LSE id of 1, in this order: maximum
	 * value, thresholds 1 to 3, and reset. The single holder array is reused for each read.
	 */
	private static JpegLsPresetParameters readFrameHeader(ByteReader reader)
	{
		JpegLsPresetParameters segment = new JpegLsPresetParameters();

		int tmpIntStor = 0;

		int[] integerRef = {tmpIntStor};
		reader.readUInt16(integerRef);
		tmpIntStor = integerRef[0];

		segment.setMaxValue(tmpIntStor);

		reader.readUInt16(integerRef);
		tmpIntStor = integerRef[0];

		segment.setThreshold1(tmpIntStor);

		reader.readUInt16(integerRef);
		tmpIntStor = integerRef[0];

		segment.setThreshold2(tmpIntStor);

		reader.readUInt16(integerRef);
		tmpIntStor = integerRef[0];

		segment.setThreshold3(tmpIntStor);

		reader.readUInt16(integerRef);
		tmpIntStor = integerRef[0];

		segment.setReset(tmpIntStor);

		return segment;
	}



	// Maps the color space code of the load options to a decoder color format
	private static int mapColorSpace(int colorSpaceCode)
	{
		// Mapping to decoder formats: 0 to grayscale (0), 1 to YCbCr (3), 2 to CMYK (4), 3 to YccK
		// (5), 4 to RGB (2), and any other code to RGB (1). Both RGB results decode the same way.
		switch (colorSpaceCode)
		{
			case 0:
				return 0;
			case 1:
				return 3;
			case 2:
				return 4;
			case 3:
				return 5;
			case 4:
				return 2;
			default:
				return 1;
		}
	}


	/**
	 * Identifies an APP1 payload by its leading bytes. EXIF payloads are parsed with IfdParser
	 * into metadata[0], and XMP payloads with XmpStreamParser into xmpTagSet[0]. Any other header
	 * leaves both slots unchanged.
	 */
	private static void parseMetadataBlock(ByteBuffer2 buffer, JpegDensityInfo[] metadata, XmpDocument[] xmpTagSet)
	{
		buffer.seek(0, 0);

		// "Exif" plus two bytes gives 6; the 28-character XMP namespace plus a terminating byte
		// gives 29.
		int headerSize = "Exif".length() + 2;
		int headerSizeXmp = "http://ns.adobe.com/xap/1.0/".length() + 1;
		// Payloads longer than 29 bytes are read with the 29-byte XMP header size; shorter ones
		// with 6. The EXIF check works in both cases because it only tests the prefix.
		byte[] buff = new byte[(int) buffer.getLength() > headerSizeXmp ? headerSizeXmp : headerSize];
		buffer.read(buff, 0, buff.length);

		String header = Encoding.getUTF8().getString(buff, 0, buff.length);
		if (StringUtil.startsWith(header, "Exif"))
		{
			try
			{

				byte[] source = buffer.toByteArray();
				// The IFD data starts right after the 6-byte EXIF header.
				EndianReader reader = IfdParser.openExif(source, headerSize);
				metadata[0] = IfdParser.readMetadata(reader);

				if (metadata[0] != null)
				{
					metadata[0].setSourceReader(BitUtil.castTo(reader, BigEndianReader.class));
				}
			}
			catch (RuntimeException e)
			{
				// EXIF errors are only logged, so a bad EXIF block leaves metadata[0] as it was
				// and loading continues.
				Diagnostics.writeNote(StringUtil.concat(new String[]{"Exception on JpegLoader.GetMetadata: ", e.toString()}));
			}


		}
		else if (StringUtil.startsWith(header, "http://ns.adobe.com/xap/1.0/"))
		{
			BinaryStreamAccessor accessor = new BinaryStreamAccessor(Encoding.getUTF8());
			// The XMP packet is the rest of the payload after the 29-byte header, decoded as
			// UTF-8. Parse errors propagate to readJpegData, which ignores them.
			buffer.seek(headerSizeXmp, 0);

			String xmp = accessor.readString(buffer, (int) buffer.getLength() - headerSizeXmp);
			XmpStreamParser xmpParser = new XmpStreamParser(xmp);

			xmpTagSet[0] = xmpParser.parse();
		}
	}


	// Scans the marker segments until the start-of-scan marker is reached
	public static boolean hasEndMarker(OffsetStream stream)
	{
		// Returns true as soon as readMarker yields SOS. Any other result, including -1, is
		// treated as a segment whose big-endian length is read and skipped. Throws when the stream
		// ends right after a marker or the length is invalid, and returns false if the position
		// reaches the end first.
		boolean found = false;

		while (stream.getPosition() < stream.getLength())
		{
			if (readMarker(stream) != -38)
			{
				if (stream.getPosition() < stream.getLength())
				{
					int value = stream.available();
					int value1 = stream.available();
					// The length includes its own two bytes, so bytes 0x00 0x10 skip 16 - 2 = 14
					// payload bytes; a length below 2 makes segmentLength negative and throws.
					int segmentLength = ((value << 8) | value1) - 2;
					if (value < 0 || value1 < 0 || segmentLength < 0)
					{
						throw new RuntimeSystemException("Incorrect file format");
					}
					stream.seek(segmentLength, 1);
				}
				else
				{
					throw new RuntimeSystemException("Incorrect file format");
				}
			}
			else
			{
				found = true;
				break;
			}
		}

		return found;
	}

	@Override
	public final RasterImage create(OffsetStream stream, RenderState options)
	{
		// Entry point for ElementFactory; it also replaces the shared marker offset map as a side
		// effect.
		return loadImage(stream, options);
	}

	/**
	 * Looks up the offsets recorded for one marker code, using a one-element holder that starts as
	 * null.
	 */
	public static ObjectList<Integer> getMarkerPositions(byte markerType, ByteKeyMap<Byte, ObjectList<Integer>> fieldValues)
	{
		ObjectList<Integer>[] positionsRef = new ObjectList[] {null};

		fieldValues.tryGetValue(Byte.valueOf(markerType), positionsRef);

		ObjectList<Integer> positions = positionsRef[0];
		return positions;
	}


	/**
	 * Stores the low 8 bits of the value as a byte; -1 marks the end, in which case the slot gets
	 * 0 and the method returns false.
	 */
	private static boolean tryRead(OffsetStream stream, byte[] v)
	{
		int tryResult = stream.available();
		if (tryResult == -1)
		{
			v[0] = 0;
			return false;
		}
		v[0] = (byte) tryResult;
		return true;
	}

	/**
	 * Chooses a color format from the frame's component count and the markers seen: 0 grayscale, 2
	 * RGB, 3 YCbCr, 4 CMYK, 5 YccK. Throws JpegColorModelException, carrying all inputs, when no
	 * rule matches.
	 */
	private static int resolveColorFormat(FrameHeader frame, AdobeMarker adobe, JfifHeader jfif, ByteStream stream, ExifMetadata metadata, XmpDocument xmpTagSet)
	{
		ComponentInfo[] components = frame.getComponents();
		int count = frame.getComponents().length;

		// A JFIF header decides only for 1 or 3 components; other counts fall through to the Adobe
		// and component-based checks.
		if (jfif != null)
		{
			if (count == 1)
			{
				return 0;
			}
			else if (count == 3)
			{
				return 3;
			}
		}

		// With an Adobe marker, transform 2 with 4 components gives YccK, transform 1 with 3 gives
		// YCbCr, and transform 0 gives grayscale, RGB or CMYK for 1, 3 or 4 components. Any other
		// combination throws rather than falling through.
		if (adobe != null)
		{
			if ((adobe.getTransform() & 0xff) == 2 && count == 4)
			{
				return 5;
			}
			else if ((adobe.getTransform() & 0xff) == 1 && count == 3)
			{
				return 3;
			}
			else if ((adobe.getTransform() & 0xff) == 0)
			{
				if (count == 1)
				{
					return 0;
				}
				else if (count == 3)
				{
					return 2;
				}
				else if (count == 4)
				{
					return 4;
				}
			}

			throw new JpegColorModelException(frame, stream, adobe, jfif, metadata, xmpTagSet);
		}

		if (count == 1)
		{
			return 0;
		}
		else if (count == 3)
		{

			// Without JFIF or Adobe data, three components whose getPrecision values are 1, 2 and
			// 3 are taken as YCbCr.
			if ((components[0].getPrecision() & 0xFF) == 1 && (components[1].getPrecision() & 0xFF) == 2 && (components[2].getPrecision() & 0xFF) == 3)
			{
				return 3;
			}
			// Component ids 'R', 'G', 'B'
			else if ((components[0].getPrecision() & 0xFF) == 0x52 && (components[1].getPrecision() & 0xFF) == 0x47 && (components[2].getPrecision() & 0xFF) == 0x42)
			{
				return 2;
			}

			boolean subsampling = false;

			// Without a known id pattern, any component with a sampling factor above 1 implies
			// YCbCr; for example factors 2x2, 1x1, 1x1 give 3, and all factors of 1 give RGB.
			for (int i = 0; i < count; i++)
			{
				if ((components[i].getSamplingHigh() & 0xff) > 1 || (components[i].getSampleLowNibble() & 0xff) > 1)
				{
					subsampling = true;
				}
			}

			if (subsampling)
			{
				return 3;
			}
			else
			{
				return 2;
			}
		}
		else if (count == 4)
		{

			// Four components use the same sampling test: subsampled gives YccK, otherwise CMYK.
			boolean subsampling = false;

			for (int i = 0; i < count; i++)
			{
				if ((components[i].getSamplingHigh() & 0xff) > 1 || (components[i].getSampleLowNibble() & 0xff) > 1)
				{
					subsampling = true;
				}
			}

			if (subsampling)
			{
				return 5;
			}
			else
			{
				return 4;
			}
		}

		// Reached for counts other than 1, 3 or 4, such as 2 components.
		throw new JpegColorModelException(frame, stream, adobe, jfif, metadata, xmpTagSet);
	}

	/**
	 * Appends the offset to the list for this marker, creating the list the first time the marker
	 * is seen; for example, markers at offsets 2 and 200 give the list [2, 200].
	 */
	private static void recordMarker(ByteKeyMap<Byte, ObjectList<Integer>> markerOffsets, byte marker, int offset)
	{
		ObjectList<Integer>[] offsetsRef = new ObjectList[] {null};

		boolean flag = !markerOffsets.tryGetValue(Byte.valueOf(marker), offsetsRef);
		ObjectList<Integer> offsets = offsetsRef[0];

		if (flag)
		{
			offsets = new ObjectList<Integer>();
			markerOffsets.put(Byte.valueOf(marker), offsets);
		}

		offsets.add(Integer.valueOf(offset));
	}

	/**
	 * Exposes a JpegImage through RasterImageHolder by mapping each holder property onto an image
	 * property.
	 */
	private static class FrameAdapter implements RasterImageHolder
	{

		private JpegImage target;

		public FrameAdapter(JpegImage jpeg)
		{
			target = jpeg;
		}

		/**
		 * The holder's size maps to the image's CMYK profile buffer.
		 */
		@Override
		public final ImageBuffer getSize()
		{
			return target.getCmykProfile();
		}

		@Override
		public final void setSize(ImageBuffer value)
		{
			target.setCmykProfile(value);
		}

		/**
		 * The locked flag maps to the image's dirty state, read through isDirty3 and written
		 * through setDirty.
		 */
		@Override
		public final boolean isLocked()
		{
			return target.isDirty3();
		}

		@Override
		public final void setLocked(boolean value)
		{
			target.setDirty(value);
		}

		@Override
		public final RasterImage2 getImage()
		{
			return target;
		}

		@Override
		public final void setImage(RasterImage2 value)
		{
			// Replaces the wrapped image with the value cast to JpegImage.
			target = BitUtil.cast(value, JpegImage.class);
		}

		@Override
		public final ImageBuffer getOrigin()
		{
			// The holder's origin maps to the image's RGB profile buffer.
			return target.getRgbProfile();
		}

		@Override
		public final void setOrigin(ImageBuffer value)
		{
			target.setRgbProfile(value);
		}
	}
}
