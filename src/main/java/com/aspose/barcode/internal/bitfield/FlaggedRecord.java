/*
 * Exposes the low byte of the word as its value and bit 15 as an enable flag. A separate integer
 * field is read and written through getIndex and setIndex.
 */
package com.aspose.barcode.internal.bitfield;

public class FlaggedRecord extends AbstractRecord
{
	private int value;

	public FlaggedRecord(BitWord bits)
	{
		super(bits);
	}

	public final byte getValue()
	{
		return this.readByte();
	}

	public final void setValue(byte value)
	{
		this.writeByte(value);
	}

	public final boolean isEnabled()
	{
		return this.readBit(15);
	}

	public final void setEnabled(boolean value)
	{
		this.writeBit(15, value);
	}

	public final int getIndex()
	{
		// Returns the field named value, not the low byte that getValue returns.
		return value;
	}

	public final void setIndex(int value)
	{
		this.value = value;
	}
}
