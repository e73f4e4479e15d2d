package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.arrays.SystemArray;

/**
 * Holds an index and a SystemArray table next to the inherited word. In that word, bit 14 is an
 * enable flag and the low byte is a raw byte value.
 */
public class ObjectRecord extends AbstractRecord
{
	private int index;
	private SystemArray table;

	public ObjectRecord(BitWord bits)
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

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		// The index and the table live only in fields, so copying the word into another view does
		// not carry them.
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
