/*
 * Keeps a start angle, a range-checked sweep angle and a rectangle buffer next to the inherited
 * 16-bit word. In that word, bit 14 is an enable flag and the low byte is a raw byte value.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;

public class AngleRecord extends AbstractRecord
{
	private float startAngle;

	/**
	 Possible angle from -360 to 360

	 */
	private float sweepAngle;

	private RectangleD buffer = new RectangleD();

	public AngleRecord(BitWord bits)
	{
		super(bits);
	}

	public final boolean isEnabled()
	{
		return this.readBit(14);
	}

	public final void setEnabled(boolean value)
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

	public final float getStartAngle()
	{
		return startAngle;
	}

	public final void setStartAngle(float value)
	{
		startAngle = value;
	}

	public final float getSweepAngle()
	{
		return sweepAngle;
	}

	public final void setSweepAngle(float value)
	{
		// Only the sweep angle is checked, and the bounds are inclusive, so -360 and 360 are
		// accepted. A failed call throws before the field is touched, so the old value stays.
		if (value < -360 || value > 360)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		sweepAngle = value;
	}

	public final RectangleD getBuffer()
	{
		return buffer;
	}

	/**
	 * The field is never reassigned: value.cloneTo receives the buffer created at construction, so
	 * a reference obtained earlier from getBuffer stays the same object.
	 */
	public final void setBuffer(RectangleD value)
	{
		value.cloneTo(buffer);
	}
}
