/*
 * Moves rows of sampleCount * sampleSize bytes between a caller's array and a fixed data array,
 * advancing one cursor by step after each copy in either direction.
 */
package com.aspose.barcode.internal.jpeg11;

public class Decoder implements Block
{
	private final byte[] data;

	private final int sampleSize;

	private final int step;

	/**
	 * Cursor into data; with sampleSize 3, 100 samples and step 300, rows sit back to back.
	 */
	private int offset;

	public Decoder(byte[] data, int offset, int sampleSize, int step)
	{
		this.data = data;
		this.offset = offset;
		this.sampleSize = sampleSize;
		this.step = step;
	}

	@Override
	public final void copyOut(byte[] output, int offset, int scanlineIndex, int sampleCount)
	{
		System.arraycopy(data, this.offset, output, offset, sampleCount * sampleSize);
		this.offset += step;
	}

	@Override
	public final void copyIn(byte[] input, int offset, int scanlineIndex, int sampleCount)
	{
		System.arraycopy(input, offset, data, this.offset, sampleCount * sampleSize);
		this.offset += step;
	}
}
