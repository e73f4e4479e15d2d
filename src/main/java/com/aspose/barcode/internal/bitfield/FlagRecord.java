/*
 * Uses bit 15 of the inherited word as an enable flag and bit 14 as a visibility flag. An integer
 * value and a rectangle buffer are kept in fields outside the word.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;

public class FlagRecord extends AbstractRecord
{
	private int value;
	private RectangleD buffer = new RectangleD();

	public FlagRecord(BitWord bits)
	{
		super(bits);
	}

	public final boolean isEnabled()
	{
		return this.readBit(15);
	}

	public final void setEnabled(boolean value)
	{
		// writeBit touches only bit 15, so setting this flag leaves the visibility bit and the low
		// byte unchanged.
		this.writeBit(15, value);
	}

	public final boolean isVisible()
	{
		return this.readBit(14);
	}

	public final void setVisible(boolean value)
	{
		this.writeBit(14, value);
	}

	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}

	public final RectangleD getBuffer()
	{
		return buffer;
	}

	public final void setBuffer(RectangleD value)
	{
		value.cloneTo(buffer);
	}
}
