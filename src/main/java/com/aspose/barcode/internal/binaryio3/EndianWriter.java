/*
 * Writes typed values to an OffsetStream at its current position, moving that position forward.
 * Each multi-value write allocates a byte buffer sized from the element count, fills it through a
 * protected encode method and writes it in one call; BigEndianWriter overrides the encode methods
 * to change byte order. Pair writes emit the numerator and then the denominator as two 4-byte
 * halves. Unlike EndianReader, the position lives in the stream, so callers use seek and
 * getPosition to place data.
 */
package com.aspose.barcode.internal.binaryio3;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.rendering3.Copyable;
import com.aspose.barcode.internal.tables.ElementSizes;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.Rational2;

public class EndianWriter implements Copyable {

	private final OffsetStream stream;

	public EndianWriter(OffsetStream stream) {
		this.stream = stream;
	}

	@Override
	public final Object copy() {
		// Returns the stream's copy, not a new writer.
		return this.stream.copy();
	}

	public final long getPosition() {
		return this.stream.getPosition();
	}

	public final void seek(long position) {
		this.stream.seekTo(position);
	}

	public OffsetStream getStream() {
		return this.stream;
	}

	public final void writeRange(byte[] array, int offset, int count) {
		this.stream.write(array, offset, count);
	}

	public final void writeBytes(byte[] buffer) {
		this.stream.write(buffer);
	}

	public final void writeDouble(double value) {
		double[] buffer = new double[]{value};
		writeDoubles(buffer);
	}

	public final void writeDoubles(double[] values) {
		// The buffer length comes from an ElementSizes table entry while encodeDoubles fills 8
		// bytes per value, so the two must agree.
		byte[] buffer = new byte[values.length * ElementSizes.getSizes()[12]];
		encodeDoubles(values, buffer);
		this.stream.write(buffer);
	}

	public final void writeFloat(float value) {
		float[] buffer = new float[]{value};
		writeFloats(buffer);
	}

	public final void writeFloats(float[] values) {
		byte[] buffer = new byte[values.length * 4];
		encodeFloats(values, buffer);
		this.stream.write(buffer);
	}

	public final void writeLongPair(Rational pair) {
		Rational[] values = new Rational[]{pair};
		writeLongPairs(values);
	}

	public final void writeIntPair(Rational2 pair) {
		Rational2[] values = new Rational2[]{pair};
		writeIntPairs(values);
	}

	/**
	 * Writes 8 bytes per pair, numerator then denominator, each through encodeLongs so a
	 * subclass's byte order applies; a null pair writes 8 zero bytes.
	 */
	public final void writeLongPairs(Rational[] pairs) {
		long[] tempLongArray;
		byte[] buffer;
		for (int i = 0; i < pairs.length; i++) {
			tempLongArray = new long[1];
			Rational pair = pairs[i];

			// New zero-filled buffers for each pair are what make a null pair come out as zeros.
			buffer = new byte[4];
			byte[] buffer2 = new byte[4];
			if (pair != null) {
				tempLongArray[0] = pair.getNumerator();
				encodeLongs(tempLongArray, buffer);
				tempLongArray[0] = pair.getDenominator();
				encodeLongs(tempLongArray, buffer2);
			}
			this.stream.write(buffer);
			this.stream.write(buffer2);
		}
	}

	/**
	 * Same 8-byte layout as writeLongPairs, but each half goes through encodeInts as a signed int.
	 */
	public final void writeIntPairs(Rational2[] pairs) {
		int[] tempIntArray;
		byte[] buffer;
		for (int i = 0; i < pairs.length; i++) {
			tempIntArray = new int[1];

			Rational2 pair = pairs[i];

			buffer = new byte[4];
			byte[] buffer2 = new byte[4];
			if (pair != null) {
				tempIntArray[0] = pair.getNumerator();

				encodeInts(tempIntArray, buffer);

				tempIntArray[0] = pair.getDenominator();

				encodeInts(tempIntArray, buffer2);
			}

			this.stream.write(buffer);
			this.stream.write(buffer2);
		}
	}

	public final void writeByte(byte value) {
		byte[] buffer = new byte[]{value};
		this.stream.write(buffer);
	}

	/**
	 * Writes a copy of the array rather than the array itself; a null array throws before anything
	 * is written.
	 */
	public final void writeCopy(byte[] array) {
		byte[] buffer = new byte[array.length];
		ArrayCopy.copy(array, 0, buffer, 0, buffer.length);
		this.stream.write(buffer);
	}

	public final void writeInts(int[] values) {
		byte[] buffer = new byte[values.length * ElementSizes.getSizes()[9]];
		encodeInts(values, buffer);
		this.stream.write(buffer);
	}

	public final void writeShort(short value) {
		short[] buffer = new short[]{value};
		writeShorts(buffer);
	}

	public final void writeShorts(short[] values) {
		byte[] buffer = new byte[values.length * ElementSizes.getSizes()[8]];
		encodeShorts(values, buffer);
		this.stream.write(buffer);
	}

	public final void writeInt(int value) {
		int[] buffer = new int[]{value};
		writeInts(buffer);
	}

	public final void writeSingleByte(byte value) {
		byte[] buffer = new byte[]{value};
		this.stream.write(buffer);
	}

	public final void writeLong(long value) {
		long[] buffer = new long[]{value};
		writeLongs(buffer);
	}

	public final void writeLongs(long[] values) {
		// encodeLongs fills 4 bytes per long, so this table entry must be at least 4 for the
		// buffer to hold them.
		byte[] buffer = new byte[values.length * ElementSizes.getSizes()[4]];
		encodeLongs(values, buffer);
		this.stream.write(buffer);
	}

	public final void writeUnsignedShort(int value) {
		int[] buffer = new int[]{value};
		writeUnsignedShorts(buffer);
	}

	public final void writeUnsignedShorts(int[] value) {
		byte[] buffer = new byte[value.length * ElementSizes.getSizes()[3]];
		encodeUnsignedShorts(value, buffer);
		this.stream.write(buffer);
	}

	protected void encodeInts(int[] values, byte[] buffer) {
		ArrayCopy.copyIntsToBytes(values, 0, buffer, 0, values.length * 4);
	}

	/**
	 * Packs pairs into 8-byte slots at i*8 using ByteConverter.getUInt32Bytes directly;
	 * BigEndianWriter does not override it, so its byte order does not follow the subclass.
	 */
	protected void encodeLongPairs(Rational[] pairs, byte[] buffer) {
		byte[] bytesNumerator;
		byte[] bytesDenominator;
		for (int i = 0; i < pairs.length; i++) {
			bytesNumerator = ByteConverter.getUInt32Bytes(pairs[i].getNumerator());
			bytesDenominator = ByteConverter.getUInt32Bytes(pairs[i].getDenominator());

			ArrayCopy.copy(bytesNumerator, 0, buffer, i * 8, 4);
			ArrayCopy.copy(bytesDenominator, 0, buffer, i * 8 + 4, 4);
		}
	}

	protected void encodeLongs(long[] values, byte[] buffer) {
		byte[] bytes;
		for (int i = 0; i < values.length; i++) {
			// Only the first four bytes of the converted value are kept, giving a 4-byte unsigned
			// field per long.
			bytes = ByteConverter.getUInt32Bytes(values[i]);
			buffer[4 * i + 0] = bytes[0];
			buffer[4 * i + 1] = bytes[1];
			buffer[4 * i + 2] = bytes[2];
			buffer[4 * i + 3] = bytes[3];
		}
	}

	protected void encodeShorts(short[] values, byte[] buffer) {
		ArrayCopy.copyShortsToBytes(values, 0, buffer, 0, values.length * 2);
	}

	protected void encodeUnsignedShorts(int[] values, byte[] buffer) {
		byte[] bytes;
		for (int i = 0; i < values.length; i++) {
			// Each int is stored as 2 bytes, the first two bytes returned by getUInt16Bytes.
			bytes = ByteConverter.getUInt16Bytes(values[i]);
			buffer[i * 2 + 0] = bytes[0];
			buffer[i * 2 + 1] = bytes[1];
		}
	}

	protected void encodeFloats(float[] values, byte[] buffer) {
		ArrayCopy.copyFloatsToBytes(values, 0, buffer, 0, values.length * 4);
	}

	protected void encodeDoubles(double[] values, byte[] buffer) {
		ArrayCopy.copyDoublesToBytes(values,0, buffer,0, values.length * 8);
	}
}
