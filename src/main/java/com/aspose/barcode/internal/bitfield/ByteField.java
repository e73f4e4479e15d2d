/*
 * Returns the nibble from AbstractNibbleRegister, converted by BitUtil.toByte, as its value. The
 * raw value reads or writes the low byte of the word directly.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.util.BitUtil;

public class ByteField extends AbstractNibbleRegister
{
	public ByteField(BitWord bits)
	{
		super(bits);
	}

	public final byte getValue()
	{
		return BitUtil.toByte(Byte.valueOf(this.getNibble()), 6);
	}

	public final void setValue(byte value)
	{
		this.setNibble(value);
	}

	public final byte getRawValue()
	{
		return this.readByte();
	}

	public final void setRawValue(byte value)
	{
		this.writeByte(value);
	}
}
