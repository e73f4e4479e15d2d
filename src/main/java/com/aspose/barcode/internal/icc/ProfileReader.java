/*
 * Reads profile values from a byte stream through a ContextReader and reverses the byte order of
 * each multi-byte value. The array readers turn the raw integers into floats: unsigned 8-bit and
 * 16-bit values are scaled to 0..1, and 32-bit values are read as signed 16.16 fixed point.
 * Position getters and setters act on the shared base stream.
 */
package com.aspose.barcode.internal.icc;

import com.aspose.barcode.internal.arrays.ByteConverter;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;

/** Reads profile values from a stream, swapping their byte order. */
public class ProfileReader
{
	private ContextReader stream;
	public ProfileReader(ByteStream stream)
	{
		// Rewinds the stream so reading starts at offset 0, whatever position the caller left it
		// at.
		stream.setPosition(0);
		this.stream = new ContextReader(stream);
	}

	public final byte readByte()
	{
		return this.stream.readByte();
	}

	public final int readUInt16()
	{
		return swap16(this.stream.readUInt16());
	}

	public final long readUInt32()
	{
		return swap32(this.stream.readUInt32());
	}

	public final long readInt64()
	{
		return swapInt64(this.stream.readInt64());
	}

	public final byte[] readBytes(int count)
	{
		return this.stream.readBytesOf(count);
	}

	public final float[] readUInt8Array(int count)
	{
		float[] array = new float[count];
		for (int index = 0; index < count; index++)
		{
			// Masks the byte to unsigned, so 0x80 becomes 128/255, about 0.502.
			array[index] = (readByte() & 0xFF) / 255f;
		}
		return array;
	}

	public final float[] readUInt16Array(int count)
	{
		float[] array = new float[count];
		for (int index = 0; index < count; index++)
		{
			// Maps 0..0xFFFF onto 0..1, so 0xFFFF gives exactly 1.0.
			array[index] = (readUInt16() & 0xFFFF) / (float)0xFFFF;
		}
		return array;
	}

	public final float[] readFixed16Array(int count)
	{
		float[] array = new float[count];
		for (int index = 0; index < count; index++)
		{
			// The int cast makes the value signed before scaling: 0x00018000 gives 1.5 and
			// 0xFFFF0000 gives -1.0.
			array[index] = (int) readUInt32() / 65536f;
		}
		return array;
	}

	public final long[] readUInt32Array(int count)
	{
		long[] array = new long[count];
		for (int index = 0; index < count; index++)
		{
			array[index] = readUInt32();
		}
		return array;
	}

	public final void flush()
	{
		this.stream.getBaseStream().flush();
	}

	private static int swap16(int value)
	{
		byte[] buffer = ByteConverter.getUInt16Bytes(value);
		// Puts the first byte from ByteConverter in the high position, which reverses the two
		// bytes.
		return (((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF)) & 0xFFFF;
	}

	private static long swap32(long value)
	{
		byte[] buffer = ByteConverter.getUInt32Bytes(value);
		// Reverses the four bytes in place, then reads them back as an unsigned 32-bit value.
		SystemArray.reverse(SystemArray.wrap(buffer));
		return ByteConverter.readUInt32(buffer, 0);
	}

	private static long swapInt64(long value)
	{
		byte[] buffer = ByteConverter.getLongBytes(value);
		// Reverses all eight bytes before they are read back.
		SystemArray.reverse(SystemArray.wrap(buffer));
		return ByteConverter.readUInt64(buffer, 0);
	}

	public final long getPosition()
	{
		return this.stream.getBaseStream().getPosition();
	}

	public final void setPosition(long value)
	{
		this.stream.getBaseStream().setPosition(value);
	}
}
