/*
 * Holds five integer fields and writes them as a segment: the 0xFF 0xF8 marker, a 16-bit length of
 * 13, a byte 1, then left, top, right, bottom and flags as big-endian 16-bit values.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.OffsetStream;

public class SegmentHeader
{
	private int left;

	public final int getLeft()
	{
		return left;
	}

	public final void setLeft(int value)
	{
		left = value;
	}

	private int top;

	public final int getTop()
	{
		return top;
	}

	public final void setTop(int value)
	{
		top = value;
	}

	private int right;

	public final int getRight()
	{
		return right;
	}

	public final void setRight(int value)
	{
		right = value;
	}

	private int bottom;

	public final int getBottom()
	{
		return bottom;
	}

	public final void setBottom(int value)
	{
		bottom = value;
	}

	private int flags;

	public final int getFlags()
	{
		return flags;
	}

	public final void setFlags(int value)
	{
		flags = value;
	}

	static SegmentHeader read(OffsetStream stream)
	{
		throw new NotImplementedException();
	}

	static void write(OffsetStream stream, SegmentHeader header)
	{
		// segment marker 0xFF 0xF8
		byte id = (byte)0xFF;
		stream.writeByte(id);
		stream.writeByte((byte)0xF8);

		// 13 = 2 length bytes + the single byte + five 2-byte fields; the marker is not counted.
		writeUInt16(stream, 13);

		stream.writeByte((byte)1);
		// Values above 65535 keep only their low 16 bits; 70000 is written as 4464.
		writeUInt16(stream, header.getLeft() & 0xFFFF);
		writeUInt16(stream, header.getTop() & 0xFFFF);
		writeUInt16(stream, header.getRight() & 0xFFFF);
		writeUInt16(stream, header.getBottom() & 0xFFFF);
		writeUInt16(stream, header.getFlags() & 0xFFFF);
	}

	/**
	 * Writes the high byte first: 0x1234 becomes 0x12 then 0x34.
	 */
	private static void writeUInt16(OffsetStream stream, int value)
	{
		stream.writeByte((byte)((value & 0xFFFF) >> 8));
		stream.writeByte((byte)((value & 0xFFFF) & 0xFF));
	}
}
