/*
 * A BitWord view that adds one integer value, kept in its own field and not in the word.
 */
package com.aspose.barcode.internal.bitfield;

public class IntRecord extends AbstractRecord
{
	private int value;

	public IntRecord(BitWord bits)
	{
		super(bits);
	}

	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
