/*
 * Decodes a JPEG-LS stream into one byte array per component, cropped to a region. decode first
 * calls skipSegments, which checks the opening marker and walks the marker segments, filling the
 * shared ChannelLayout from the frame header and any LSE preset parameters, and stops after the
 * first start-of-scan marker. readScanHeader then records the scan's two mode bytes. A spectral
 * end of 0 means one scan per component, each decoded with its own BitReader and followed by the
 * next scan header, while 1 or 2 decode all components from a single scan. After each scan the
 * stream is moved back by the bytes the BitReader buffered but did not use.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.jpeg7.JpegMarker;
import com.aspose.barcode.internal.types.TypeResolver;
import com.aspose.barcode.internal.xmp.XmpException;

/**
 * A JPEG decoder that stores its result in a set of arrays of bytes.
 * 
 */
public class JpegDecoder
{

	/**
	 * The region starts empty, which makes decode cover the whole image unless a region is copied
	 * in first.
	 */
	public JpegDecoder()
	{
		_header = new ChannelLayout();
		_region = new Bounds();
	}

	private ChannelLayout _header;

	/**
	 * Gets the JPEG information.
	 */
	public final ChannelLayout getHeader()
	{
		return _header;
	}

	/**
	 * Sets the JPEG information.
	 */
	public final void setHeader(ChannelLayout value)
	{
		_header = value;
	}

	private Bounds _region;

	/**
	 * Gets the rectangular region to be decoded.
	 */
	public final Bounds getRegion()
	{
		return _region;
	}

	/**
	 * Copies the given region into the rectangular region to be decoded.
	 */
	public final void copyRegionTo(Bounds value)
	{
		// The argument is the source here: its bounds overwrite _region, which decode and
		// readScanHeader both read.
		value.copyTo(_region);
	}

	/**
	 * Decodes a JPEG image.
	 * 
	 * @param stream
	 *            The stream containing the JPEG image.
	 * @return One array of bytes for each component of the image.
	 */
	public final byte[][] decode(OffsetStream stream)
	{
		// Must run first, because the frame header it parses supplies the width, height, component
		// count and sampling factors used below.
		skipSegments(stream);

		if (_region.isEmpty())
		{
			_region = new Bounds(0, 0, _header.getWidth(), _header.getHeight());
		}

		byte[][] buffers = new byte[_header.getComponentCount()][];

		// Reads the rest of the first scan header, whose start-of-scan marker skipSegments already
		// consumed.
		readScanHeader(true, stream);

		if (_header.getSpectralEnd() == 0)
		{
			for (int i = 0; i < _header.getComponentCount(); i++)
			{
				// The component size scales the region by its sampling factor over the largest
				// factor, rounding up: a region width of 101 with factor 1 and a maximum of 2
				// gives ceilDiv(101, 2) = 51.
				int w = IntMath.ceilDiv((_header.getHScales()[i] & 0xFF) * _region.getWidth(),
						(_header.getMaxHSampling() & 0xFF));

				int h = IntMath.ceilDiv((_header.getVScales()[i] & 0xFF) * _region.getHeight(),
						(_header.getMaxVSampling() & 0xFF));

				// Bytes per sample are (precision + 7) / 8, so 8 bits take 1 byte and 12 bits take
				// 2.
				byte[] destBuffer = new byte[bufferSize(w, h, (_header.getPrecision() + 7) / 8)];
				buffers[i] = destBuffer;

				BitReader bitReader = new BitReader(stream);

				ScanDecoder decoder = createScanDecoder(_header, _header.getLseMarker(), bitReader);
				Block destTask = StreamEncoder.createRowView(i, destBuffer, 0, _header, w);
				decoder.encodeRowWithRegion(i, destTask, _region.getArea());

				// BitReader reads ahead; stepping back by its unused bytes puts the stream right
				// after this scan's data, where the next header must begin.
				stream.seekTo(stream.getPosition() - bitReader.getRemaining());

				// No scan header follows the last component's scan.
				if (i < _header.getComponentCount() - 1)
				{
					readScanHeader(false, stream);
				}
			}
		}
		else
		{
			Block[] destTasks = new Block[_header.getComponentCount()];

			for (int i = 0; i < _header.getComponentCount(); i++)
			{
				int w = IntMath.ceilDiv((_header.getHScales()[i] & 0xFF) * _region.getWidth(),
						(_header.getMaxHSampling() & 0xFF));

				int h = IntMath.ceilDiv((_header.getVScales()[i] & 0xFF) * _region.getHeight(),
						(_header.getMaxVSampling() & 0xFF));

				byte[] destBuffer = new byte[bufferSize(w, h, (_header.getPrecision() + 7) / 8)];
				buffers[i] = destBuffer;

				destTasks[i] = StreamEncoder.createRowView(i, destBuffer, 0, _header, w);
			}

			BitReader bitReader = new BitReader(stream);

			BlockDecoder2 decoder = createScanDecoder(_header, _header.getLseMarker(), bitReader);

			switch (_header.getSpectralEnd())
			{
			case 1:
				decoder.encodeInterleavedWithRegion(destTasks, _region.getArea());
				break;
			case 2:
				decoder.encodePlanarWithRegion(destTasks, _region.getArea());
				break;
			default:
				throw new ArgumentOutOfRangeException();
			}

			stream.seekTo(stream.getPosition() - bitReader.getRemaining());
		}

		return buffers;
	}

	public final void skipSegments(OffsetStream stream)
	{
		// 0xD8: start of image
		if (readMarker(stream) != -40)
		{
			throw new XmpException("Invalid compressed data");
		}

		while (true)
		{
			byte tag = readMarker(stream);

			// 0xDA: start of scan
			if (tag == -38)
			{
				return;
			}

			// Java evaluates left to right, so the 2-byte length is read before the payload is
			// parsed; the length counts its own two bytes, so a 3-component frame header (15
			// payload bytes) with a length of 17 leaves 0 bytes to skip.
			int dataLength = readShort(stream) - (markerPayloadLength(tag, stream) + 2);

			// A declared length shorter than what was parsed is treated as corrupt data.
			if (dataLength < 0)
			{
				throw new XmpException("InvalidCompressedData");
			}

			stream.seek(dataLength, 1);
		}
	}

	public final void readScanHeader(boolean firstScan, OffsetStream stream)
	{
		if (!firstScan)
		{
			// Later scans begin at the stream's current byte, so the marker bytes 0xFF 0xDA must
			// be read here; for the first scan skipSegments has read them.
			if (stream.available() != 0xFF)
			{
				throw new XmpException("Missing JPEG SOS marker");
			}

			if (stream.available() != 218)
			{
				throw new XmpException("Missing JPEG SOS marker");
			}
		}

		// segment length, not needed
		readShort(stream);

		int n = stream.available();

		// A scan may name one component or all of them; any other count is rejected.
		if (n != 1 && n != _header.getComponentCount())
		{
			throw new XmpException("Parameter value not supported");
		}

		// component id and table selectors are skipped
		for (int i = 0; i < n; i++)
		{
			stream.available();
			stream.available();
		}

		_header.setSpectralStart(stream.available());
		_header.setSpectralEnd(stream.available());

		int pointTransform = stream.available();

		// Only a point transform of 0 is accepted.
		if (pointTransform != 0)
		{
			throw new XmpException("InvalidCompressedData");
		}

		// The row data size is set once, from the first scan header: region width times channel
		// count times bytes per sample, e.g. 100 x 3 x 1 = 300 for an interleaved three-component
		// 8-bit scan.
		if (_header.getDataSize() == 0)
		{
			int width = _region.getWidth();

			int channelCount = _header.getSpectralEnd() == 0 ? 1 : _header.getComponentCount();

			_header.setDataSize(bufferSize(width, channelCount, (_header.getPrecision() + 7) / 8));
		}
	}

	private static int bufferSize(int a, int b, int c)
	{
		// Multiplies in long so an oversize product is caught: 70000 x 70000 x 1 exceeds
		// Integer.MAX_VALUE and throws instead of wrapping.
		long size = (long) a * b * c;

		if (a < 0 || b < 0 || c < 0 || size > Integer.MAX_VALUE)
		{
			throw new XmpException("InvalidCompressedData");
		}

		return (int) size;
	}

	private static ScanDecoder createScanDecoder(ChannelLayout header, JpegLsPresetParameters lseMarker, ScanWriter destination)
	{
		BlockDecoder blockDecoder = BlockDecoder2.createSource(header);
		ScanDecoder scanDecoder = new ScanDecoder(blockDecoder, header, destination);
		// Applies the parameters from the last LSE segment parsed, if any.
		scanDecoder.configure(lseMarker);
		return scanDecoder;
	}

	private static int readShort(OffsetStream stream)
	{
		// Big-endian; Java evaluates the left call first, so the bytes 0x01 0x2C give 300.
		return (stream.available() << 8) | stream.available();
	}

	/**
	 * Reads a marker, returning 1 for markers not defined in {@link JpegMarker}.
	 */
	private byte readMarker(OffsetStream stream)
	{
		if (stream.available() != 0xFF)
		{
			throw new XmpException("Expected JPEG Marker start byte 0xFF ");
		}

		int marker;

		// Repeated 0xFF fill bytes are skipped; the first other byte is the marker code, returned
		// as a signed byte, so 0xD8 becomes -40.
		do
		{
			marker = stream.available();
		} while (marker == 0xFF);

		if (EnumBase.isDefined(TypeResolver.fromClass(JpegMarker.class), (byte) marker))
		{
			return (byte) marker;
		}

		return 1;
	}

	/**
	 * Determines the length of the data segment for the given marker.
	 * 
	 * @param marker
	 *            The marker.
	 * @param stream
	 *            The data to read from.
	 * @return The length of the data segment.
	 */
	private int markerPayloadLength(byte marker, OffsetStream stream)
	{
		switch (marker)
		{
		// These two markers consume no payload, so skipSegments skips their full declared length.
		case -30:
		case -18:
			return 0;
		case SofMarker.SOF55:
			return readFrameHeader(stream);
		case -8:
			return readLseSegment(stream);
		// Any other marker, including the 1 that readMarker returns for undefined codes, ends
		// decoding with an exception.
		default:
			String message = StringUtil.concat(new Object[] { "Unknown/unsupported JPEG marker ", Integer.valueOf(marker & 0xFF),
					" encountered." });

			throw new XmpException(message);
		}
	}

	private int readLseSegment(OffsetStream stream)
	{
		int id = stream.available();

		switch (id)
		{
		case 1:
			_header.setLseMarker(new JpegLsPresetParameters());
			_header.getLseMarker().setMaxValue(readShort(stream));
			_header.getLseMarker().setThreshold1(readShort(stream));
			_header.getLseMarker().setThreshold2(readShort(stream));
			_header.getLseMarker().setThreshold3(readShort(stream));
			_header.getLseMarker().setReset(readShort(stream));

			// One id byte plus five 16-bit values: 1 + 5 x 2 = 11 bytes consumed.
			return 11;
		default:
			String message = StringUtil.concat(new String[] { "Unknown/unsupported LSE type ", Int32Utils.toString(id),
					" encountered. Only X'01' is supported." });

			throw new XmpException(message);
		}
	}

	private int readFrameHeader(OffsetStream stream)
	{
		_header.setPrecision(stream.available());
		_header.setHeight(readShort(stream));
		_header.setWidth(readShort(stream));
		_header.setComponentCount(stream.available());
		_header.setHScales(new byte[_header.getComponentCount()]);
		_header.setVScales(new byte[_header.getComponentCount()]);

		for (int i = 0; i < _header.getComponentCount(); i++)
		{
			// component id is skipped
			stream.available();
			int scales = stream.available();
			// quantization table index is skipped
			stream.available();

			// The high nibble is the horizontal factor and the low nibble the vertical one, so
			// 0x21 gives 2 and 1; a zero in either is rejected.
			if (((scales >> 4) & 0xF) == 0 || (scales & 0xF) == 0)
			{
				throw new XmpException("InvalidCompressedData");
			}

			_header.getHScales()[i] = (byte) ((scales >> 4) & 0xF);
			_header.getVScales()[i] = (byte) (scales & 0xF);
		}

		// Runs only after every component's factors are stored.
		_header.prepare();

		// Precision 1 + height 2 + width 2 + count 1 = 6 bytes, plus 3 per component.
		return 6 + _header.getComponentCount() * 3;
	}
}
