package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;

/**
 * Holds a width, a height, a depth, a rectangle buffer, a label and a byte array next to the
 * inherited word. In that word, bit 15 is an enable flag and the low byte is a raw byte value.
 */
public class StringRecord extends AbstractRecord
{
	private int width;
	private int height;
	private int depth;
	private RectangleD buffer = new RectangleD();
	private String label;
	private byte[] data;

	public StringRecord(BitWord bits)
	{
		super(bits);
	}

	public final boolean isEnabled()
	{
		return this.readBit(15);
	}

	public final void setEnabled(boolean value)
	{
		// Only bit 15 changes, so the raw byte in the low 8 bits is kept.
		this.writeBit(15, value);
	}

	public final byte getByte()
	{
		return this.readByte();
	}

	public final void setByte(byte value)
	{
		this.writeByte(value);
	}

	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int value)
	{
		width = value;
	}

	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int value)
	{
		height = value;
	}

	public final int getDepth()
	{
		return depth;
	}

	public final void setDepth(int value)
	{
		depth = value;
	}

	public final RectangleD getBuffer()
	{
		return buffer;
	}

	public final void setBuffer(RectangleD value)
	{
		// The buffer field is never reassigned; cloneTo receives the instance created at
		// construction.
		value.cloneTo(buffer);
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String value)
	{
		label = value;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		// The array is stored as given, so the caller and this record share it.
		data = value;
	}
}
