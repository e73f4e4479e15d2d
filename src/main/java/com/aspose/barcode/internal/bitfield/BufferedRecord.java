/*
 * Carries a width, a height, an item count, a SystemArray table and a rectangle buffer next to the
 * inherited word. Bits 14, 13 and 11 of that word are three independent flags, and the low byte is
 * a raw byte value.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;

public class BufferedRecord extends AbstractRecord
{
	private int width;
	private int height;
	private RectangleD buffer = new RectangleD();
	private int count;
	private SystemArray table;

	public BufferedRecord(BitWord bits)
	{
		super(bits);
	}

	public final boolean isEnabled()
	{
		return this.readBit(14);
	}

	public final void setEnabled(boolean value)
	{
		this.writeBit(14, value);
	}

	public final byte getByte()
	{
		return this.readByte();
	}

	public final void setByte(byte value)
	{
		this.writeByte(value);
	}

	public final boolean isSecondaryEnabled()
	{
		// Bit 13 is read here; writeBit changes only that bit, so the other two flags and the low
		// byte are kept.
		return this.readBit(13);
	}

	public final void setSecondaryEnabled(boolean value)
	{
		this.writeBit(13, value);
	}

	public final boolean isTertiaryEnabled()
	{
		return this.readBit(11);
	}

	public final void setTertiaryEnabled(boolean value)
	{
		this.writeBit(11, value);
	}

	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int value)
	{
		width = value;
	}

	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int value)
	{
		height = value;
	}

	public final RectangleD getBuffer()
	{
		// Unlike the sibling records, this one hands out and stores the buffer through copy(), and
		// setBuffer reassigns the field instead of filling the existing object.
		return buffer.copy();
	}

	public final void setBuffer(RectangleD value)
	{
		this.buffer = value.copy();
	}

	public final int getItemCount()
	{
		return count;
	}

	public final void setItemCount(int value)
	{
		count = value;
	}

	public final SystemArray getTable()
	{
		return table;
	}

	public final void setTable(SystemArray value)
	{
		table = value;
	}
}
