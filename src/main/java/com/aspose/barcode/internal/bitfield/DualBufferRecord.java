package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImagingStruct;

/**
 * Record with an active flag in bit 14, a low-byte value and two buffers that it owns.
 */
public class DualBufferRecord extends AbstractRecord
{
	private int activeCount;
	private ImagingStruct primaryBuffer = new ImagingStruct();
	private ImagingStruct secondaryBuffer = new ImagingStruct();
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

	/**
	 * The index is backed by the activeCount field.
	 */
	public final int getIndex()
	{
		return activeCount;
	}

	public final void setIndex(int value)
	{
		activeCount = value;
	}

	public final ImagingStruct getPrimaryBuffer()
	{
		return primaryBuffer;
	}

	/**
	 * Contents are copied into the owned buffer, so callers can reuse their argument afterwards;
	 * null throws.
	 */
	public final void setPrimaryBuffer(ImagingStruct value)
	{
		value.copyTo(primaryBuffer);
	}

	public final ImagingStruct getSecondaryBuffer()
	{
		return secondaryBuffer;
	}

	/**
	 * Same copy rule as the primary buffer; the two buffers never share an instance.
	 */
	public final void setSecondaryBuffer(ImagingStruct value)
	{
		value.copyTo(secondaryBuffer);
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
