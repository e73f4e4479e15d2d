/*
 * Chooses a reader or writer class from a byte-order marker: 19789 selects the big-endian
 * subclasses, and any other value, 0 included, falls back to the base classes with their default
 * encoding.
 */
package com.aspose.barcode.internal.binaryio3;

import com.aspose.barcode.internal.imaging.OffsetStream;

public class EndianStreamFactory {
	// 19789 is 0x4D4D ("MM"), the big-endian byte order marker
	public static EndianWriter createWriter(OffsetStream stream, int endian) {
		EndianWriter result;
		if (endian == 19789) {
			result = new BigEndianWriter(stream);
		} else {
			result = new EndianWriter(stream);
		}
		return result;
	}

	public static EndianReader createReader(OffsetStream stream, int endian) {
		EndianReader result;
		if (endian == 19789) {
			result = new BigEndianReader(stream);
		} else {
			result = new EndianReader(stream);
		}
		return result;
	}

	/**
	 * Array-backed variant; the EndianReader constructor checks offset and length against the
	 * array.
	 */
	public static EndianReader createBufferReader(byte[] data, int offset, int length, int endian) {
		EndianReader result;
		if (endian == 19789) {
			result = new BigEndianReader(data, offset, length);
		} else {
			result = new EndianReader(data, offset, length);
		}
		return result;
	}
}
