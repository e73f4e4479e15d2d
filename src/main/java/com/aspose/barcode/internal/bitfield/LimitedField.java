/*
 * Exposes the low byte of the word as a raw byte and keeps a separate integer limit that is capped
 * from above.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public class LimitedField extends AbstractRecord
{
	private int limit;

	public LimitedField(BitWord bits)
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

	public final int getLimit()
	{
		return limit;
	}

	public final void setLimit(int value)
	{
		// Only values above 63 are rejected; the limit is held in its own field, not in the word,
		// and a failed call leaves it unchanged.
		if (value > 63)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		limit = value;
	}
}
