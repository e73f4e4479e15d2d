package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.util.BitUtil;

/**
 * Packs a 7-bit value and a 1-bit flag into the low byte of the word, leaving the high byte alone.
 */
public class PackedByteField extends AbstractFlagField
{
	public PackedByteField(BitWord bits)
	{
		super(bits);
	}

	// The value occupies bits 1-7 of the word; bit 0 is a separate flag.
	public final byte getValue()
	{
		return (byte)((this.getWord() & 0xfe) >> 1);
	}

	public final void setValue(byte value)
	{
		// Masking with 0xff01 clears bits 1-7 and keeps the high byte and the bit-0 flag before
		// the new value is ORed in.
		this.setWord((short)(this.getWord() & 0xff01));
		// The shift is cast back to a byte, so only the value's low 7 bits survive; for example, 5
		// becomes 10 and getValue returns (10 >> 1) = 5.
		value = (byte)(BitUtil.toInteger(Byte.valueOf(value), 6) << 1);
		this.setWord((short)(this.getWord() | BitUtil.toInteger(Byte.valueOf(value), 6)));
	}

	public final boolean isEnabled()
	{
		return this.readBit(0);
	}

	public final void setEnabled(boolean value)
	{
		this.writeBit(0, value);
	}
}
