package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Exposes the nibble from AbstractNibbleRegister, passed through BitUtil.toByte, as its value and
 * keeps a separate rectangle buffer.
 */
public class ColorRecord extends AbstractNibbleRegister
{
	private RectangleD buffer = new RectangleD();

	public ColorRecord(BitWord bits)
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

	public final RectangleD getBuffer()
	{
		return buffer;
	}

	public final void setBuffer(RectangleD value)
	{
		// The buffer field is never reassigned; value.cloneTo receives the instance created at
		// construction.
		value.cloneTo(buffer);
	}
}
