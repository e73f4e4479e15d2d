package com.aspose.barcode.internal.bitfield;

/**
 * Reads bit 13 of the word as a read-only enable flag and keeps separate float x and y scales in
 * their own fields.
 */
public class ScaledRecord extends AbstractSegment
{
	private float xScale;
	private float yScale;

	public ScaledRecord(BitWord bits)
	{
		super(bits);
	}

	public final boolean isEnabled()
	{
		return this.readBit(13);
	}

	public final float getXScale()
	{
		return xScale;
	}

	public final void setXScale(float value)
	{
		xScale = value;
	}

	public final float getYScale()
	{
		return yScale;
	}

	public final void setYScale(float value)
	{
		yScale = value;
	}
}
