package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

/**
 * Stores a 12-bit value in bits 0-11 of the word and leaves bits 12-15 alone.
 */
public class RangedField extends AbstractFlagField
{
	public RangedField(BitWord bits)
	{
		super(bits);
	}

	/**
	 Value in the range: 0-4095
	 */
	public final short getValue()
	{
		return (short)(this.getWord() & 0xfff);
	}

	public final void setValue(short value)
	{
		// Only values above 4095 are rejected, and the word is unchanged when the call throws.
		if (value > 4095)
		{
			throw new ArgumentOutOfRangeException("value");
		}

		// Keeps the top nibble, then ORs in the value: for a word of 0x3ABC, setting 0x123 gives
		// 0x3123, and getValue returns 0x3123 & 0xFFF = 0x123.
		this.setWord((short)(this.getWord() & 0xf000));
		this.setWord((short)(this.getWord() | value));
	}
}
