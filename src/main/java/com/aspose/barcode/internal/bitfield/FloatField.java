package com.aspose.barcode.internal.bitfield;

/**
 * Reads bit 13 of the word as a read-only enable flag and keeps a float scale in its own field.
 */
public class FloatField extends AbstractSegment
{
	private float scale;

	public FloatField(BitWord bits)
	{
		super(bits);
	}

	public final boolean isEnabled()
	{
		return this.readBit(13);
	}

	public final float getScale()
	{
		return scale;
	}

	public final void setScale(float value)
	{
		scale = value;
	}
}
