/*
 * Holds a primary and a secondary rectangle buffer, a length and the integer exposed as index,
 * next to the inherited word. In that word, bit 14 is the active flag and the low byte is a raw
 * byte value.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;

public class DualBufferRecord extends AbstractRecord
{
	private int activeCount;
	private RectangleD primaryBuffer = new RectangleD();
	private RectangleD secondaryBuffer = new RectangleD();
	private int length;

	public DualBufferRecord(BitWord bits)
	{
		super(bits);
	}

	public final boolean isActive()
	{
		return this.readBit(14);
	}

	public final void setActive(boolean value)
	{
		this.writeBit(14, value);
	}

	public final byte getByte()
	{
		return this.readByte();
	}

	public final void setByte(byte value)
	{
		this.writeByte(value);
	}

	public final int getIndex()
	{
		// getIndex and setIndex read and write the activeCount field; nothing is stored in the
		// word.
		return activeCount;
	}

	public final void setIndex(int value)
	{
		activeCount = value;
	}

	public final RectangleD getPrimaryBuffer()
	{
		return primaryBuffer;
	}

	public final void setPrimaryBuffer(RectangleD value)
	{
		// Neither buffer field is ever reassigned; cloneTo receives the instances created at
		// construction, so references from the getters stay valid.
		value.cloneTo(primaryBuffer);
	}

	public final RectangleD getSecondaryBuffer()
	{
		return secondaryBuffer;
	}

	public final void setSecondaryBuffer(RectangleD value)
	{
		value.cloneTo(secondaryBuffer);
	}

	public final int getLength()
	{
		return length;
	}

	public final void setLength(int value)
	{
		length = value;
	}
}
