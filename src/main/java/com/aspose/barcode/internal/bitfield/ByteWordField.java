/*
 * Uses the low byte of the word as its value: writeLowByte leaves the high byte alone, and the
 * getter converts through BitUtil.toByte.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.util.BitUtil;

public class ByteWordField extends AbstractFlagField
{
	public ByteWordField(BitWord bits)
	{
		super(bits);
	}

	public final byte getValue()
	{
		return BitUtil.toByte(Byte.valueOf(this.readLowByte()), 6);
	}

	public final void setValue(byte value)
	{
		this.writeLowByte(value);
	}
}
