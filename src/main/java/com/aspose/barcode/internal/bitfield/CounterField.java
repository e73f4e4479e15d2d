/*
 * A BitWord view that carries a separate integer counter, kept in its own field and not in the
 * word.
 */
package com.aspose.barcode.internal.bitfield;

public class CounterField extends AbstractCounterBase
{
	private int counter;

	public CounterField(BitWord bits)
	{
		super(bits);
	}

	public final int getCounter()
	{
		return counter;
	}

	public final void setCounter(int value)
	{
		counter = value;
	}
}
