/*
 * Has the same members and the same behaviour as ByteField. The value is the nibble from
 * AbstractNibbleRegister passed through BitUtil.toByte, and the raw value is the low byte of the
 * word.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.util.BitUtil;

public class ByteValueField extends AbstractNibbleRegister
{
	public ByteValueField(BitWord bits)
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
