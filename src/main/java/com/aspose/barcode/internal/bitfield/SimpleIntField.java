/*
 * A BitWord view that carries one integer value, kept in its own field and not in the word.
 */
package com.aspose.barcode.internal.bitfield;

public class SimpleIntField extends AbstractCounterBase
{
	private int value;

	public SimpleIntField(BitWord bits)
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
