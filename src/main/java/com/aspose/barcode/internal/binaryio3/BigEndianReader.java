/*
 * Supplies the decoding step for EndianReader's typed reads, using the imaging ByteConverter read
 * routines instead of the base class's ArrayCopy and arrays ByteConverter calls. The base class
 * still does every bounds check, clamp and fetch, then passes the raw bytes to these overrides.
 * Each override walks the buffer in fixed-size steps and drops any trailing bytes that do not fill
 * a whole element.
 */
package com.aspose.barcode.internal.binaryio3;

import com.aspose.barcode.internal.imaging.ByteConverter;
import com.aspose.barcode.internal.imaging.OffsetStream;

public final class BigEndianReader extends EndianReader {
	public BigEndianReader(byte[] data) {
		super(data);
	}

	public BigEndianReader(byte[] data, int startIndex) {
		super(data, startIndex);
	}

	public BigEndianReader(byte[] data, int startIndex, int dataLength) {
		super(data, startIndex, dataLength);
	}

	public BigEndianReader(OffsetStream stream) {
		super(stream);
	}

	@Override
	protected double[] decodeDoubles(byte[] buffer) {
		// A 20-byte buffer yields 2 doubles, and its last 4 bytes are ignored.
		double[] result = new double[buffer.length / 8];
		for (int i = 0; i < buffer.length / 8; i++) {
			result[i] = ByteConverter.readDouble(buffer, i * 8);
		}
		return result;
	}

	@Override
	protected float[] decodeFloats(byte[] buffer) {
		float[] result = new float[buffer.length / 4];
		for (int i = 0; i < buffer.length / 4; i++) {
			result[i] = ByteConverter.readFloat(buffer, i * 4);
		}
		return result;
	}

	@Override
	protected int[] decodeInts(byte[] buffer) {
		int[] result = new int[buffer.length / 4];
		for (int i = 0; i < buffer.length / 4; i++) {
			result[i] = ByteConverter.readInt(buffer, i * 4);
		}
		return result;
	}

	@Override
	protected short[] decodeShorts(byte[] buffer) {
		short[] result = new short[buffer.length / 2];
		for (int i = 0; i < buffer.length / 2; i++) {
			result[i] = ByteConverter.readShort(buffer, i * 2);
		}
		return result;
	}

	@Override
	protected long[] decodeLongs(byte[] buffer) {
		// Each long comes from only 4 bytes, read as a signed int and masked to its unsigned
		// 32-bit value, so an int of -1 becomes 4294967295; readLongs relies on this by requesting
		// count*4 bytes.
		long[] result = new long[buffer.length / 4];
		for (int i = 0; i < buffer.length / 4; i++) {
			result[i] = (ByteConverter.readInt(buffer, i * 4) & 0xffffffffL);
		}
		return result;
	}

	@Override
	protected int[] decodeUnsignedShorts(byte[] buffer) {
		int[] result = new int[buffer.length / 2];
		for (int i = 0; i < buffer.length / 2; i++) {
			// Masking with 0xffff turns a negative short such as -2 into 65534.
			result[i] = ByteConverter.readShort(buffer, i * 2) & 0xffff;
		}
		return result;
	}
}
