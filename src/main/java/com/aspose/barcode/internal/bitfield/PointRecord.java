package com.aspose.barcode.internal.bitfield;

/**
 * Reads bit 13 of the word as a read-only enable flag and keeps float x and y coordinates in their
 * own fields.
 */
public class PointRecord extends AbstractSegment
{
	private float x;
	private float y;

	public PointRecord(BitWord bits)
	{
		super(bits);
	}

	public final boolean isEnabled()
	{
		return this.readBit(13);
	}

	public final float getX()
	{
		return x;
	}

	public final void setX(float value)
	{
		x = value;
	}

	public final float getY()
	{
		return y;
	}

	public final void setY(float value)
	{
		y = value;
	}
}
