/*
 * Adds fixed-size big-endian integer reads and writes on top of OffsetStream. Each read fills a
 * small buffer through readInto and joins its bytes high byte first; each write splits a value the
 * same way and passes the buffer to writeRange.
 */
package com.aspose.barcode.internal.bmpwriter;

import com.aspose.barcode.internal.runtime.Operators;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

/**
 * Для внутреннего использования
 */
public class BitmapStream extends OffsetStream {
	public BitmapStream(ByteStream stream) {
		super(stream);
	}

	BitmapStream(ByteStream stream, boolean leaveOpen) {
		super(stream, leaveOpen);
	}

	public int readByte() {
		return available();
	}

	/**
	 * The first byte is the high byte: bytes 0x01, 0x02 give 258. A read that returns fewer than
	 * two bytes throws FormatException, so a short stream never yields a partial value.
	 */
	public int readUInt16() {
		byte[] buffer = new byte[2];
		if (this.readInto(buffer, 0, buffer.length) < buffer.length)
			throw new FormatException("Could not read data.");

		return Operators.castToUInt16(Integer.valueOf((Operators.castToInt32(Byte.valueOf(buffer[0]), 6) << 8)
						+ Operators.castToInt32(Byte.valueOf(buffer[1]), 6)),
				9);
	}

	/**
	 * Four bytes, most significant first: 0x00, 0x00, 0x01, 0x00 give 256. A short read throws
	 * FormatException, as in readUInt16.
	 */
	public int readInt32() {
		byte[] buffer = new byte[4];
		if (this.readInto(buffer, 0, buffer.length) < buffer.length)
			throw new FormatException("Could not read data.");

		return (Operators.castToInt32(buffer[0], 6) << 24) + (Operators.castToInt32(buffer[1], 6)
				<< 16) + (Operators.castToInt32(buffer[2], 6) << 8) + Operators.castToInt32(buffer[3], 6);
	}

	/**
	 * Writes the high byte of the low 16 bits first, then the low byte, the order readUInt16
	 * expects.
	 */
	public void writeUInt16(int value) {
		byte[] buffer = new byte[2];
		buffer[0] = Operators.castToByte(Integer.valueOf((Operators.castToUInt16(Integer.valueOf(value), 8) >> 8) & 0xFF), 9);
		buffer[1] = Operators.castToByte(Integer.valueOf(Operators.castToInt32(Integer.valueOf(value), 8) & 0xFF), 9);
		this.writeRange(buffer, 0, buffer.length);
	}

	/**
	 * Takes a long but writes only its low 32 bits, shifting by 24, 16, 8 and 0 and masking each
	 * to 8 bits: 0x01020304 is written as 01 02 03 04, the order readInt32 expects.
	 */
	public void writeInt32(long value) {
		byte[] buffer = new byte[4];
		buffer[0] = Operators.castToByte(Long.valueOf(Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(value), 10) >> 24), 10) & 0xFFL), 10)), 10);
		buffer[1] = Operators.castToByte(Long.valueOf(Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(value), 10) >> 16), 10) & 0xFFL), 10)), 10);
		buffer[2] = Operators.castToByte(Long.valueOf(Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(value), 10) >> 8), 10) & 0xFFL), 10)), 10);
		buffer[3] = Operators.castToByte(Long.valueOf(Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(value), 10) & 0xFFL), 10)), 10);
		this.writeRange(buffer, 0, buffer.length);
	}
}
