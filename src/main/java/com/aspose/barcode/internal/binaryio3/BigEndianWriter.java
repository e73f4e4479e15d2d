/*
 * Provides the encoding step behind EndianWriter's typed writes, placing each value at index i
 * times its byte width in the caller-sized buffer through the imaging ByteConverter write
 * routines. The base class allocates the buffer and writes it to the stream after the override
 * returns, so an override must fill that buffer without growing it.
 */
package com.aspose.barcode.internal.binaryio3;

import com.aspose.barcode.internal.imaging.ByteConverter;
import com.aspose.barcode.internal.imaging.OffsetStream;

public final class BigEndianWriter extends EndianWriter {
	public BigEndianWriter(OffsetStream stream) {
		super(stream);
	}

	@Override
	protected void encodeInts(int[] values, byte[] buffer) {
		for (int i = 0; i < values.length; i++) {
			ByteConverter.writeInt(values[i], buffer, i * 4);
		}
	}

	@Override
	protected void encodeLongs(long[] values, byte[] buffer) {
		for (int i = 0; i < values.length; i++) {
			// Longs take 4 bytes each and are written as unsigned 32-bit values, matching the
			// 4-byte decodeLongs in BigEndianReader.
			ByteConverter.writeUnsignedInt(values[i], buffer, i * 4);
		}
	}

	@Override
	protected void encodeShorts(short[] values, byte[] buffer) {
		for (int i = 0; i < values.length; i++) {
			ByteConverter.writeShort(values[i], buffer, i * 2);
		}
	}

	@Override
	protected void encodeUnsignedShorts(int[] values, byte[] buffer) {
		for (int i = 0; i < values.length; i++) {
			// Unsigned shorts arrive as ints and take 2 bytes each.
			ByteConverter.writeUnsignedShort(values[i], buffer, i * 2);
		}
	}

	@Override
	protected void encodeFloats(float[] values, byte[] buffer) {
		for (int i = 0; i < values.length; i++) {
			ByteConverter.writeFloat(values[i], buffer, i * 4);
		}
	}

	@Override
	protected void encodeDoubles(double[] values, byte[] buffer) {
		for (int i = 0; i < values.length; i++) {
			ByteConverter.writeDouble(values[i], buffer, i * 8);
		}
	}
}
