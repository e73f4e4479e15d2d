package com.aspose.barcode.internal.jpeg11;

/**
 * Bit accumulator of an entropy decoder: bitCount is the number of valid bits, and the next unread
 * bit sits at position bitCount - 1 of bits.
 */
public class DecoderState
{
	public int bits;
	public int bitCount;

	public final void copyTo(DecoderState target)
	{
		target.bits = bits;
		target.bitCount = bitCount;
	}

	/**
	 * The returned instance is separate, so later reads on this state leave the snapshot
	 * unchanged.
	 */
	public final DecoderState copy()
	{
		DecoderState result = new DecoderState();
		copyTo(result);
		return result;
	}
}
