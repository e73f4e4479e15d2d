/*
 * Reads typed values at absolute positions from either a byte-array window or an OffsetStream, and
 * keeps no read cursor of its own. Each typed read multiplies the element count by the element
 * width, checks the total, fetches raw bytes through readBytes and readInto, and hands them to a
 * protected decode method that subclasses override to change byte order. The strict flag decides
 * whether a negative byte total throws or yields null. In stream mode the stream position is saved
 * before a read and restored after it.
 */
package com.aspose.barcode.internal.binaryio3;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RecoveringStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.Rational2;

public class EndianReader {

	/**
	 * Set only by the stream constructor; in that mode buffer stays null and offset stays 0.
	 */
	private OffsetStream source;
	/**
	 * Set only by the array constructors; readInto and slice treat a non-null buffer as array
	 * mode.
	 */
	private byte[] buffer;

	/**
	 * Start of the window inside buffer; read positions in array mode are relative to it.
	 */
	private int offset;
	/**
	 * Readable byte count: the window length in array mode, or the stream length taken once at
	 * construction, so later growth of the stream is not seen.
	 */
	private final long length;

	private boolean strict = true;

	public EndianReader(byte[] data) {
		// A null array passes length 0, so the main constructor reports the null.
		this(data, 0, (data != null) ? data.length : 0);
	}

	public EndianReader(byte[] data, int startIndex) {
		// A 10-byte array with startIndex 4 gives a window of 6 bytes.
		this(data, startIndex, (data != null) ? data.length - startIndex : 0);
	}

	public EndianReader(byte[] data, int startIndex, int dataLength) {
		if (data == null) {
			throw new ArgumentNullException("data");
		}
		if (startIndex < 0) {
			throw new ArgumentOutOfRangeException("startIndex", "The start index should be positive number.");
		}
		// A startIndex at or past the end is allowed only for an empty window, such as startIndex
		// 10 with length 0 on a 10-byte array.
		if ((startIndex >= data.length) && (dataLength > 0)) {
			throw new ArgumentOutOfRangeException("startIndex", "The start index should be less than the byte array data length.");
		}
		if (dataLength < 0) {
			throw new ArgumentOutOfRangeException("dataLength", "The data length should be positive number.");
		}
		if ((startIndex + dataLength) > data.length) {
			throw new ArgumentOutOfRangeException("dataLength", "The data length is out of byte array bounds.");
		}
		this.buffer = data;
		this.offset = startIndex;
		this.length = dataLength;
	}

	public EndianReader(OffsetStream stream) {
		this.source = stream;
		this.length = stream.getLength();
	}

	public final long getLength() {
		return this.length;
	}

	public final boolean getStrict() {
		return this.strict;
	}

	public final void setStrict(boolean value) {
		this.strict = value;
	}

	/**
	 * Copies up to count bytes from the given position into array at offset and returns how many
	 * were copied, clamping at the end of the readable data instead of failing.
	 */
	public final long readInto(byte[] array, int offset, long position, long count) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (count + offset > SystemArray.wrap(array).getLongLength()) {
			throw new ArgumentOutOfRangeException("count", "The number of bytes to retrieve exceeds the array bounds.");
		}
		if (position < 0) {
			throw new ArgumentOutOfRangeException("position", "Incorrect position specified. Must be positive number.");
		}
		long bufferPosition = position + this.offset;
		// n is count minus any overrun past length, never below 0: with length 10, position 8 and
		// count 4 the overrun is 2, so n is 2; with position 12 n is 0.
		long n = MathUtil.max(0, count - MathUtil.max(0, (position + count) - this.length));

		if (this.buffer != null) {
			synchronized (this.buffer) {
				// In array mode the window offset is added, so position 0 maps to startIndex.
				System.arraycopy(this.buffer, (int) bufferPosition, array, offset, (int) n);
			}
		} else {
			synchronized (this.source.copy()) {
				long pos = this.source.getPosition();
				// In stream mode position is used as given, and a read that returns fewer than n
				// bytes throws instead of returning a shorter count.
				this.source.seek(position, 0);

				if (this.source.read(array, offset, (int) n) != n) {
					throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Cannot read ", Int64Helper.formatInt64(n), " bytes from stream."}));
				}

				// Restoring the earlier position keeps these positional reads from moving the
				// stream for other users; it does not happen if the read throws.
				this.source.seekTo(pos);
			}
		}
		return n;
	}

	/**
	 * Rejects a negative count or one larger than the whole data length, whatever the position.
	 */
	public final byte[] readBytes(long position, long count) {
		if (count < 0 || count > this.length) {
			throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Cannot read ", Int64Helper.formatInt64(count),
					" bytes from data of length ", Int64Helper.formatInt64(this.length), "."}));
		}
		// The array always has count bytes; when readInto clamps near the end the tail stays zero,
		// so with length 10, position 8 and count 4 the last two bytes are 0.
		byte[] result = new byte[(int) count];
		readInto(result, 0, position, count);

		return result;
	}

	public final double readDouble(long offset) {
		double[] result = readDoubles(offset, 1);
		return (result == null || result.length != 1) ? 0 : result[0];
	}

	public final double[] readDoubles(long offset, long count) {
		double[] result = null;

		// A negative product means a negative count or a multiply that overflowed a long; strict
		// mode throws, otherwise the method returns null.
		long bytesCount = count * 8; //sizeof(double);
		if (bytesCount < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x8=", Int64Helper.formatInt64(bytesCount)}));
			}
		} else {
			// readBytes rejects totals above length, so an oversized request throws even when
			// strict is off.
			byte[] buffer = readBytes(offset, bytesCount);
			if (buffer != null) {
				result = decodeDoubles(buffer);
			}
		}

		return result;
	}

	public final float readFloat(long offset) {
		float[] result = readFloats(offset, 1);
		return (result == null || result.length != 1) ? 0 : result[0];
	}

	public final float[] readFloats(long offset, long count) {
		float[] result = null;

		long bytesCount = count * 4;
		if (bytesCount < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x4=", Int64Helper.formatInt64(bytesCount)}));
			}
		} else {
			byte[] buffer = readBytes(offset, bytesCount);

			if (buffer != null) {
				result = decodeFloats(buffer);
			}
		}

		return result;
	}

	public final Rational readLongPair(long offset) {
		Rational[] result = readLongPairs(offset, 1);
		return (result == null || result.length != 1) ? null : result[0];
	}

	public final Rational2 readIntPair(long offset) {
		Rational2[] result = readIntPairs(offset, 1);
		return (result == null || result.length != 1) ? null : result[0];
	}

	public final Rational[] readLongPairs(long offset, long count) {
		Rational[] result = null;

		// Each pair takes 8 bytes, two 4-byte unsigned values with the numerator first, since
		// decodeLongs yields 2 values per pair.
		long bytesCount = count * 8;
		if (bytesCount < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x8=", Int64Helper.formatInt64(bytesCount)}));
			}
		} else {
			byte[] buffer = readBytes(offset, bytesCount);
			if (buffer != null) {
				long[] values = decodeLongs(buffer);

				result = new Rational[(int) count];

				for (int i = 0; i < count; i++) {
					// Pair i uses values 2i and 2i+1; for count 2 the 16 bytes give values 0 to 3,
					// paired as (0,1) and (2,3).
					result[i] = new Rational(values[i * 2], values[i * 2 + 1]);
				}
			}
		}

		return result;
	}

	public final Rational2[] readIntPairs(long offset, long count) {
		Rational2[] result = null;

		// Same 8-byte layout as readLongPairs, but both halves are decoded by decodeInts as signed
		// ints.
		long bytesCount = count * 8;
		if (bytesCount < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x8=", Int64Helper.formatInt64(bytesCount)}));
			}
		} else {
			byte[] buffer = readBytes(offset, bytesCount);
			if (buffer != null) {
				int[] values = decodeInts(buffer);

				result = new Rational2[(int) count];
				for (int i = 0; i < count; i++) {
					result[i] = new Rational2(values[i * 2], values[i * 2 + 1]);
				}
			}
		}

		return result;
	}

	public final byte readByte(long offset) {
		byte[] result = readByteArray(offset, 1);
		return (result == null || result.length != 1) ? 0 : result[0];
	}

	public final byte[] readByteArray(long offset, long count) {
		byte[] dst = null;
		// readBytes already returns a new array; this copies it once more into dst.
		byte[] src = readBytes(offset, count);

		if (src != null) {
			dst = new byte[(int) count];
			if (count <= Integer.MAX_VALUE) {
				ArrayCopy.copy(src, 0, dst, 0, (int) count);
			} else {
				ArrayCopy.copy(src, 0, dst, 0, Integer.MAX_VALUE);
				long localCount = count - Integer.MAX_VALUE;
				long i = Integer.MAX_VALUE;
				for (long j = 0L; (j & 0xffffffffL) < localCount; j += 1L) {
					dst[(int) i] = src[(int) i];
					i += 1L;
				}
			}
		}

		return dst;
	}

	public final int readInt(long offset) {
		int[] result = readInts(offset, 1);
		return (result == null || result.length != 1) ? 0 : result[0];
	}

	public final int[] readInts(long offset, long count) {
		int[] result = null;

		long bytesCount = count * 4;
		if (bytesCount < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x4=", Int64Helper.formatInt64(bytesCount)}));
			}
		} else {
			byte[] buffer = readBytes(offset, bytesCount);
			if (buffer != null) {
				result = decodeInts(buffer);
			}
		}

		return result;
	}

	public final short readShort(long offset) {
		short[] result = readShorts(offset, 1);
		return (result == null || result.length != 1) ? 0 : result[0];
	}

	public final short[] readShorts(long offset, long count) {
		short[] result = null;

		long bytesCount = count * 2;
		if (bytesCount < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x2=", Int64Helper.formatInt64(bytesCount)}));
			}
		} else {
			byte[] buffer = readBytes(offset, bytesCount);
			if (buffer != null) {
				result = decodeShorts(buffer);
			}
		}

		return result;
	}

	public final long readLong(long offset) {
		long[] result = readLongs(offset, 1);
		return (result == null || result.length != 1) ? 0L : result[0];
	}

	public final long[] readLongs(long offset, long count) {
		long[] result = null;

		// Longs here are 4-byte unsigned values, so count 3 reads 12 bytes.
		long bytesCount = count * 4;
		if (bytesCount < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x4=", Int64Helper.formatInt64(bytesCount)}));
			}
		} else {
			byte[] buffer = readBytes(offset, bytesCount);
			if (buffer != null) {
				result = decodeLongs(buffer);
			}
		}

		return result;
	}

	public final int readUnsignedShort(long offset) {
		int[] result = readUnsignedShorts(offset, 1);
		return (result == null || result.length != 1) ? 0 : result[0];
	}

	public final int[] readUnsignedShorts(long offset, long count) {
		int[] result = null;
		// Two bytes per value; decodeUnsignedShorts widens each one to the range 0 to 65535.
		long count1 = count * 2;
		if (count1 < 0) {
			if (this.strict) {
				throw new ArgumentOutOfRangeException("count", StringUtil.concat(new String[]{"Total bytes count is negative. ",
						Int64Helper.formatInt64(count), "x2=", Int64Helper.formatInt64(count1)}));
			}
		} else {
			byte[] buffer = readBytes(offset, count1);
			if (buffer != null) {
				result = decodeUnsignedShorts(buffer);
			}
		}

		return result;
	}

	/**
	 * Returns a new OffsetStream over the data from offset onwards; in array mode it wraps the
	 * existing array without copying bytes.
	 */
	public final OffsetStream slice(long offset) {
		OffsetStream result;
		// The lock object comes from RecoveringStream.getSyncRootOf, given the source's base
		// stream, or null in array mode.
		synchronized (RecoveringStream.getSyncRootOf(this.source == null ? null : this.source.getBaseStream())) {
			if (this.buffer != null) {
				// The slice spans length minus offset bytes starting at window offset plus offset;
				// length 10 and offset 4 give 6 bytes.
				int n = (int) (this.length - offset);
				ByteBuffer2 buffer2 = new ByteBuffer2(this.buffer, this.offset + (int) offset, n);
				result = new OffsetStream(buffer2, true);
			} else {
				// The source is moved to offset and, unlike in readInto, its position is not
				// restored afterwards.
				this.source.seek(offset, 0);
				ByteStream copy = this.source.getBaseStream();
				result = new OffsetStream(copy);
			}
		}

		return result;
	}

	/**
	 * Default decoders, chosen by the factory for any marker other than the big-endian one; the
	 * byte order is whatever ArrayCopy and the arrays ByteConverter apply.
	 */
	protected double[] decodeDoubles(byte[] buffer) {
		double[] result = new double[buffer.length / 8];
		ArrayCopy.copyBytesToDoubles(buffer, 0, result, 0, buffer.length);
		return result;
	}

	protected int[] decodeInts(byte[] buffer) {
		int[] result = new int[buffer.length / 4];
		ArrayCopy.copyBytesToInts(buffer, 0, result, 0, buffer.length);
		return result;
	}

	protected short[] decodeShorts(byte[] buffer) {
		short[] result = new short[buffer.length / 2];
		ArrayCopy.copyBytesToShorts(buffer, 0, result, 0, buffer.length);
		return result;
	}

	protected long[] decodeLongs(byte[] buffer) {
		long[] result = new long[buffer.length / 4];
		for (int i = 0; i < result.length; i++) {
			// Each long is a 4-byte unsigned value, matching the width readLongs and readLongPairs
			// request.
			result[i] = ByteConverter.readUInt32(buffer, i * 4);
		}
		return result;
	}

	protected int[] decodeUnsignedShorts(byte[] buffer) {
		int[] result = new int[buffer.length / 2];
		for (int i = 0; i < (buffer.length / 2); i++) {
			result[i] = ByteConverter.readUInt16(buffer, i * 2);
		}
		return result;
	}

	protected float[] decodeFloats(byte[] buffer) {
		float[] result = new float[buffer.length / 4];
		ArrayCopy.copyBytesToFloats(buffer, 0, result, 0, buffer.length);
		return result;
	}
}
