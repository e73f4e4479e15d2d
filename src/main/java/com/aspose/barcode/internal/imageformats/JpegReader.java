/*
 * Reads the header part of a JPEG stream and turns it into a JpegImage that can be used as a
 * drawing surface. parseJpegData checks the start of the stream, then loops over marker segments
 * through the decoder state's ScanReader until the start-of-scan marker. JFIF, Adobe, EXIF, ICC
 * and comment segments are collected along the way; skipSegment steps over the rest. When a frame
 * header marker arrives, the colour type is fixed, either from JpegLoadOptions or by
 * detectColorSpace from the JFIF and Adobe segments already seen, and the decoder is configured.
 * readImage and createSurface copy the resulting ImageInfo into a JpegImage.
 */
package com.aspose.barcode.internal.imageformats;

import com.aspose.barcode.internal.rendercallbacks.SurfaceFactory;
import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.imaging2.ImageCodecSource;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Image2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.jpeg6.AdobeSegment;
import com.aspose.barcode.internal.jpeg6.FrameHeader;
import com.aspose.barcode.internal.jpeg6.IccProfileSegments;
import com.aspose.barcode.internal.jpeg6.JfifHeader;
import com.aspose.barcode.internal.jpeg6.JpegImage;
import com.aspose.barcode.internal.jpeg6.JpegState;
import com.aspose.barcode.internal.jpeg6.JpegWriter;
import com.aspose.barcode.internal.jpeg6.ScanReader;
import com.aspose.barcode.internal.jpeg12.JpegMarker;
import com.aspose.barcode.internal.options.JpegLoadOptions;
import com.aspose.barcode.internal.rowpattern.model.ByteArrayRapReader;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.loaderrors.ImageLoadException;
import com.aspose.barcode.internal.errors.StreamReadException;
import com.aspose.barcode.internal.exif3.TiffFrame;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 <summary>
 This class allows to read Jpeg image format.
 It supports exif tag,adobe tag and jfif tag.
 Doesn't support lossless, hierarchical and arithmetic coded images.
 </summary>
*/
public class JpegReader implements SurfaceFactory
{

	protected JfifHeader getJfif()
	{
		return jfif;
	}
	protected void setJfif(JfifHeader value)
	{
		jfif = value;
	}
	private JfifHeader jfif;

	/**
	 Read marker code from jpeg data stream.
	 
	 @return Marker code.
	*/
	public static byte readMarkerCode(OffsetStream cinput)
	{
		// The container array lets tryReadByte hand back the byte next to its success flag; -1 is
		// returned on end of stream.
		byte lastbyte = 0;
		byte[] container = { 0 };
		boolean result = tryReadByte(cinput, container);
		lastbyte = container[0];

		if (!result)
			return -1;

		// if not 1,1,1...1,Marker then skip
		while (BitUtil.toInt(lastbyte, 0x06) != 255)
		{
			container[0] = lastbyte;
			result = tryReadByte(cinput, container);
			lastbyte = container[0];
			if (!result)
				return -1;
		}
		// skip 1,1,...1
		do
		{
			container[0] = lastbyte;
			result = tryReadByte(cinput, container);
			lastbyte = container[0];
			if (!result)
				return -1;
		} while (BitUtil.toInt(lastbyte, 0x06) == 255);

		// A byte that is not a defined JpegMarker value gives -1, the same result as running out
		// of data.
		if (EnumBase.isDefined(BitUtil.typeOf(JpegMarker.class), BitUtil.box(lastbyte)))
		{
			return BitUtil.toByte(lastbyte, 0x06);
		}
		else
		{
			return -1;
		}
	}

	/**
	 Read EXIF metadata from jpeg image.
	 
	 @param reader RAP Reader.
	 @return Tiff frame.
	*/
	public static TiffFrame readExif(ScanReader reader)
	{
		int[] size = { 0 };

		reader.readUint16(size);

		// The stored length counts its own two bytes, so a value of 100 leaves 98 payload bytes; a
		// stored value below 2 is rejected.
		int segmentLength = size[0] - 2;
		if (segmentLength < 0)
		{
			throw new ImageLoadException("Cannot parse file.", new StreamReadException("Invalid segment length."));
		}

		// update buffer
		ByteBuffer2 buffer = new ByteBuffer2();

		int totalBytesCount = segmentLength;
		// Partial reads are appended to the buffer until the whole payload is collected, so a
		// reader returning fewer bytes than asked still fills it.
		while (totalBytesCount > 0)
		{
			int bytesRead = 0;
			byte[] fragment = new byte[segmentLength];
			if (!reader.hasData())
			{
				throw new ImageLoadException("Cannot parse file.", new StreamReadException("Not enough data in stream."));
			}

			bytesRead = reader.readBytes(fragment, totalBytesCount);
			if (bytesRead <= 0)
			{
				throw new ImageLoadException("Cannot parse file.", new StreamReadException("Not enough data in stream."));
			}
			buffer.write(fragment, 0, bytesRead);
			totalBytesCount -= bytesRead;
		}

		buffer.seek(0, 0);

		// Only the first six payload bytes are checked; if they do not start with "Exif", null is
		// returned without parsing.
		byte[] tiffEhader = new byte[6];
		buffer.read(tiffEhader, 0, tiffEhader.length);

		String header = Encoding.getUTF8().getString(tiffEhader, 0, tiffEhader.length);

		TiffFrame metadata = null;
		if (StringUtil.startsWith(header, "Exif"))
		{
			try
			{
				RapStreamReader tagsReader;
				tagsReader = TiffReader.readExif(buffer);
				metadata = TiffReader.buildMetadata(tagsReader);
				if (metadata != null)
				{
					metadata.setInMemory(BitUtil.isInstance(tagsReader, ByteArrayRapReader.class));
				}
			}
			catch (RuntimeException e)
			{
				metadata = null;
			}
		}

		return metadata;
	}

	/**
	 Verify if stream contains jpeg/jfif image data.

	 @param cinput Source stream.
	 @return Returns <c>true</c> if stream contains jpeg header data; Otherwise returns false.
	*/
	public static boolean isJpeg(OffsetStream cinput)
	{
		// Two successive values are taken from the stream; the check passes only when the first is
		// 255 and the second equals the converted 0xd8.
		int sign1 = cinput.available();
		int sign2 = cinput.available();

		boolean result = sign1 == 255 && sign2 == BitUtil.toInt((byte)0xd8, 6);
		return result;
	}

	public static JpegImage readImage(OffsetStream stream, ColorSettings settings)
	{
		// The ImageInfo setters are reused to carry JPEG data, so each getter below maps to a
		// JpegImage property by position, not by its name.
		ImageInfo imageInfo = parseJpegData(stream, settings);

		JpegImage jpegImage = new JpegImage(imageInfo.getWidth(), imageInfo.getHeight(), imageInfo.getColorType(),
				imageInfo.getHeader());
		jpegImage.setTargetProfile(imageInfo.getBackgroundColor());
		jpegImage.setSourceProfile(imageInfo.getTransparentColor());
		// The writer created during parsing gets a reference back to the image it belongs to.
		imageInfo.getHeader().setThumbnail(jpegImage);
		jpegImage.setJfifData(imageInfo.getPalette());
		jpegImage.setExifData(imageInfo.getColorProfile());
		jpegImage.setDescription(imageInfo.getDescription());

		return jpegImage;
	}

	/**
	 Read jpeg image and return spec with all decoded data.

	 @param stream Source jpeg stream.
	 @param settings Image settings.
	 @return Returns image info.
	*/
	public static ImageInfo parseJpegData(OffsetStream stream, ColorSettings settings)
	{
		ImageInfo imageInfo = new ImageInfo();
		IccProfileSegments iccProfile = new IccProfileSegments();

		// Parsing always restarts from offset 0, whatever the stream position was on entry.
		stream.seek(0, 0);
		if (!isJpeg(stream))
		{
			throw new ImageLoadException("Cannot parse file.", new StreamReadException("Not a jpeg data."));
		}

		JpegDecoder decoder = new JpegDecoder();
		boolean jfifParsed = false;
		boolean end = false;
		byte[] commentByte = null;
		TiffFrame exif = null;
		boolean exifParsed = false;
		JfifHeader jfifHeader = null;
		AdobeSegment adobe = null;

		decoder.setDecoderState(new JpegState(stream));

		if (BitUtil.isInstance(settings, JpegLoadOptions.class))
		{
			decoder.getDecoderState().setLoadOptions(BitUtil.castTo(settings, JpegLoadOptions.class));
		}

		// ICC segments are written into this shared buffer while markers are read. A non-zero
		// buffer position at frame time means profile data was found.
		decoder.getDecoderState().setBuffer(iccProfile.getBuffer());
		decoder.setStreamPosition(stream.getPosition());

		// The loop stops only at start of scan or on an exception, so the stream is left just
		// after that marker.
		while (!end)
		{
			byte markerCode = decoder.getDecoderState().getReader().readMarker();
			switch (markerCode)
			{
				case -64:
				case -63:
				case -62:

					// Marker -62 is passed on as 0xc2; -64 and -63 are both passed as 0xc0.
					byte marker = markerCode == -62 ? (byte) 0xc2 : (byte) 0xc0;

					FrameHeader jpegFrameHeader = FrameHeader.read(decoder.getDecoderState().getReader(), marker);
					int colorType;
					if (BitUtil.isInstance(settings, JpegLoadOptions.class))
					{
						// An explicit load option overrides detection: 0→0, 1→3, 2→4, 3→5, 4→2,
						// any other value→1.
						switch (BitUtil.castTo(settings, JpegLoadOptions.class).getColorType())
						{
							case 0:
								colorType = 0;
								break;

							case 1:
								colorType = 3;
								break;

							case 2:
								colorType = 4;
								break;

							case 3:
								colorType = 5;
								break;

							case 4:
								colorType = 2;
								break;

							default:
								colorType = 1;
								break;
						}
					}
					else
					{
						// Detection sees only the JFIF and Adobe segments that came before this
						// frame header; segments after it have no effect.
						colorType = detectColorSpace(jpegFrameHeader, adobe, jfifHeader);
					}

					PixelFormat coderInfo;
					switch (colorType)
					{
						case 0:
							coderInfo = PixelFormat.grayscale();
							break;

						case 1:
						// Type 2 is folded into 1 here, so imageInfo and the decoder never store
						// 2.
						case 2: // treated as RGB
						{
							colorType = 1;
							coderInfo = PixelFormat.rgb24Bpp();
						}
						break;

						case 3:
							coderInfo = PixelFormat.yCbCr();
							break;

						case 4:
							coderInfo = PixelFormat.cmyk();
							break;

						case 5:
							coderInfo = PixelFormat.yccK();
							break;

						default:
							throw new ArgumentOutOfRangeException();
					}

					imageInfo.setColorType(colorType);
					decoder.setColorType(colorType);

					decoder.setColorModel(new ImageSettings());
					decoder.getColorModel().setPixelFormat(null);
					decoder.getColorModel().setWidth(0);
					decoder.getColorModel().setColorMap(null);
					// DpiY receives precision × component count × width; for example, 8-bit
					// precision with 3 components and width 640 gives 8 × 3 × 640 = 15360.
					decoder.getColorModel().setDpiY(BitUtil.toInt(jpegFrameHeader.getPrecision(), 0x06) * jpegFrameHeader.getComponents().length
							* BitUtil.toInt(jpegFrameHeader.getWidth(), 0x08));
					decoder.getColorModel().setEncoder(coderInfo);

					decoder.getDecoderState().setFrame(jpegFrameHeader);

					imageInfo.setWidth(BitUtil.toInt(jpegFrameHeader.getWidth(), 8));
					imageInfo.setHeight(BitUtil.toInt(jpegFrameHeader.getHeight(), 8));
					imageInfo.setHeader(new JpegWriter(decoder));
					// The profile buffer is rewound before wrapping so it is read from its start.
					// The default RGB profile is stored next to it.
					if (decoder.getDecoderState().getBuffer().getPosition() > 0)
					{
						decoder.getDecoderState().getBuffer().seek(0, 0);
						imageInfo.setBackgroundColor(new ImageCodecSource(decoder.getDecoderState().getBuffer()));
						imageInfo.setTransparentColor(IccProfileHelper.getDefaultRGBProfile());
					}
					break;

				case -61:
				case -59:
				case -58:
				case -57:
				case -55:
				case -54:
				case -53:
				case -51:
				case -50:
				case -49:
					throw new ImageLoadException(StringUtil.format("Format {0} is not supported", new Object[] { BitUtil.box(markerCode) }),
							new NotSupportedException());

				// exifParsed is set in finally from the result, so a broken or non-EXIF APP1
				// segment lets a later APP1 segment be tried. Once one parses, the rest are
				// skipped.
				case -31: // APP1 (exif)
					try
					{
						if (!exifParsed)
						{
							exif = readExif(decoder.getDecoderState().getReader());
						}
						else
						{
							skipSegment(decoder.getDecoderState().getReader());
						}
					}
					catch (RuntimeException ex)
					{
						// a broken exif segment is ignored
					}
					finally
					{
						exifParsed = exif != null;
					}
					break;

				case -32: // APP0 (JFIF)
				{
					// Only the first APP0 segment is parsed; later ones are skipped.
					if (!jfifParsed)
					{
						jfifHeader = JfifHeader.readJfif(decoder.getDecoderState().getReader());
						jfifParsed = true;
					}
					else
					{
						skipSegment(decoder.getDecoderState().getReader());
					}
				}
				break;

				case -18: // APP14 (Adobe)
					// Each Adobe segment replaces the one before it, so the last one read before
					// the frame header drives detection.
					adobe = AdobeSegment.readAdobe(decoder.getDecoderState().getReader());
					break;

				case -17: // APP15
					skipSegment(decoder.getDecoderState().getReader());
					break;

				// Each comment segment replaces any earlier one; only the last is decoded as UTF-8
				// at the end.
				case -2: // this is comment
				{
					int commentsize = 0;
					int[] size = { 0 };

					decoder.getDecoderState().getReader().readUint16(size);
					commentsize = size[0] - 2;
					if (commentsize < 0)
					{
						throw new ImageLoadException("Cannot parse file.", new StreamReadException("Invalid segment length."));
					}

					// read comment section
					commentByte = new byte[commentsize];
					// Bytes are read one at a time through readUint8, which returns its value in a
					// one-element array.
					for (int i = 0; i < commentsize; i++)
					{
						int b = 0;
						int[] bb = { b };

						decoder.getDecoderState().getReader().readUint8(bb);
						b = bb[0];
						commentByte[i] = (byte) b;
					}
				}
				break;

				case -1: // any marker
					skipSegment(decoder.getDecoderState().getReader());
					break;

				case -30: // ICC Profile  F F E2
					iccProfile.readIccProfile(decoder.getDecoderState().getReader());
					break;

				case -38: // Start of scan
					end = true;
					break;

				case -39:
					// Reaching marker -39 before any start of scan aborts the load.
					throw new ImageLoadException("Cannot parse file.", new StreamReadException("Not enough data in stream."));

				default:
					skipSegment(decoder.getDecoderState().getReader());
					break;
			}
		}

		// JFIF and EXIF results travel in the palette and colour-profile slots of ImageInfo; both
		// can be null.
		imageInfo.setPalette(jfifHeader);
		imageInfo.setColorProfile(exif);

		if (commentByte != null)
		{
			imageInfo.setDescription(Encoding.getUTF8().getString(commentByte, 0, commentByte.length));
		}

		return imageInfo;
	}

	public static void skipSegment(ScanReader reader)
	{
		int blockSize = 0;
		int[] size = { 0 };

		// The two-byte length includes itself; a length of 2 skips nothing, and a length below 2
		// throws.
		reader.readUint16(size);
		blockSize = size[0] - 2;
		if (blockSize < 0)
		{
			throw new ImageLoadException("Cannot parse file.", new StreamReadException("Invalid segment length."));
		}

		reader.skipBytes(blockSize);
	}

	/**
	 * Walks markers directly on the raw stream until start of scan, returning true if one is found
	 * and false if the stream ends first.
	 */
	public static boolean seekEndOfImage(OffsetStream stream)
	{
		boolean result = false;
		int size = 0;

		// move until the start of scan marker
		while (stream.getPosition() < stream.getLength())
		{
			byte marker = readMarkerCode(stream);
			if (marker != -38)
			{
				if (stream.getPosition() < stream.getLength())
				{
					// The two bytes after the marker form a length, high byte first: 0x00, 0x10
					// gives 16, and the seek with origin 1 uses 16 − 2 = 14.
					size = (stream.available() << 8) | stream.available();
					stream.seek(size - 2, 1);
				}
				else
				{
					// A marker at the very end of the stream, with no length after it, is treated
					// as a format error.
					throw new RuntimeSystemException("Incorrect file format");
				}
			}
			else
			{
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public Image2 createSurface(OffsetStream stream, ColorSettings settings)
	{
		return readImage(stream, settings);
	}

	private static boolean tryReadByte(OffsetStream stream, byte[] symbol)
	{
		// A value of -1 from available() means end of stream; symbol is zeroed so callers never
		// see a stale byte.
		int container = stream.available();
		if (container == -1)
		{
			symbol[0] = 0;
			return false;
		}
		else
		{
			symbol[0] = (byte) container;
			return true;
		}
	}

	/**
	 * Returns the internal colour type from the component count: 1 gives 0, 3 gives 1, 2 or 3, and
	 * 4 gives 4 or 5. Any other count throws NotSupportedException.
	 */
	private static int detectColorSpace(FrameHeader frameHeader, AdobeSegment adobe, JfifHeader jfif)
	{
		switch (frameHeader.getComponents().length)
		{
			case 1:
				return 0;

			case 3:
			{
				// A JFIF segment takes precedence over Adobe data for three-component frames.
				if (jfif != null)
				{
					return 3;
				}

				if (adobe != null)
				{
					if (BitUtil.toInt(adobe.getTransform(), 0x06) == 0)
					{
						return 1;
					}
					else
					{
						return 3;
					}
				}
				else
				{
					// With no JFIF or Adobe segment, component ids 82, 71 and 66 in that order
					// give 2; any other ids give 3.
					if (BitUtil.toInt(frameHeader.getComponents()[0].getComponentId(), 0x06) == 82
							&& BitUtil.toInt(frameHeader.getComponents()[1].getComponentId(), 0x06) == 71
							&& BitUtil.toInt(frameHeader.getComponents()[2].getComponentId(), 0x06) == 66)
					{
						return 2;
					}
					else
					{
						return 3;
					}
				}
			}

			case 4:
				if (adobe != null)
				{
					// Adobe transform 0 gives 4; 2 and every other value give 5.
					switch (adobe.getTransform())
					{
						case 0:
							return 4;

						case 2:
							return 5;

						default:
							return 5;
					}
				}
				else
				{
					// Four components without an Adobe segment are treated as type 4.
					return 4;
				}

			default:
				throw new ImageLoadException("Following jpeg colorspace is not supported yet.",
						new NotSupportedException());
		}
	}
}
