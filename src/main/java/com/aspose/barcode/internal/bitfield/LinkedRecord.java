/*
 * Holds an index and a SystemArray table next to the inherited word. In that word, bits 14, 11 and
 * 13 are the enable, linked and ready flags, and the low byte is a raw byte value.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.arrays.SystemArray;

public class LinkedRecord extends AbstractRecord
{
	private int index;
	private SystemArray table;

	public LinkedRecord(BitWord bits)
	{
		super(bits);
	}

	public final byte getByte()
	{
		return this.readByte();
	}

	public final void setByte(byte value)
	{
		this.writeByte(value);
	}

	public final boolean isEnabled()
	{
		return this.readBit(14);
	}

	public final void setEnabled(boolean value)
	{
		this.writeBit(14, value);
	}

	public final boolean isLinked()
	{
		return this.readBit(11);
	}

	public final void setLinked(boolean value)
	{
		// Bit 11; each flag setter changes one bit through writeBit, so the flags can be set in
		// any order without affecting each other or the low byte.
		this.writeBit(11, value);
	}

	public final boolean isReady()
	{
		return this.readBit(13);
	}

	public final void setReady(boolean value)
	{
		this.writeBit(13, value);
	}

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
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
