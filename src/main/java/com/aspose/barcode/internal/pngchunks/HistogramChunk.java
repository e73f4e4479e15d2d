/*
 * Reads and writes the PNG histogram chunk as an array of frequencies, each taking two bytes. Both
 * decode and encode throw unless the image info marks the image as indexed. The chunk reports
 * placement after the palette and before the image data.
 */
package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;
import com.aspose.barcode.internal.png.PngException;
import com.aspose.barcode.internal.png.PngHelper;

/**
 Histogram chunk.
 */
public class HistogramChunk extends SingleChunk
{

	/**
	 Chunk Type.
	 */
	public static final String CHUNK_TYPE = "hIST";

	/**
	 Histogram data
	 */
	private int[] frequencies=new int[0];

	public HistogramChunk(ImageInfo def)
	{
		super(CHUNK_TYPE, def);
	}

	@Override
	public Chunk.Ordering getOrdering()
    {
		return Chunk.Ordering.AFTER_PLTE_BEFORE_IDAT;
	}

	@Override
	public void decode(ChunkRaw b)
	{
		if (!imageInfo.indexed)
        {
			throw new PngException("only indexed images accept a HIST chunk");
		}
		// The entry count is half the data length rounded down, so 7 bytes give 3 entries and the
		// odd last byte is ignored.
		frequencies = new int[b.data.length / 2];
		for (int n = 0; n < frequencies.length; n++)
        {
			frequencies[n] = PngHelper.readInt2FromBytes(b.data, n * 2);
		}
	}

	@Override
	public ChunkRaw encode()
	{
		if (!imageInfo.indexed)
        {
			throw new PngException("only indexed images accept a HIST chunk");
		}
		Object raw = null;
		// The buffer holds two bytes per frequency, and each value is written at offset i * 2.
		ChunkRaw b = createEmptyRaw(frequencies.length * 2, true);
		for (int i = 0; i < frequencies.length; i++)
        {
			PngHelper.writeInt2ToBytes(frequencies[i], b.data, i * 2);
		}
		return b;
	}

	@Override
	public void copyFrom(Chunk other1)
	{
		HistogramChunk other = (HistogramChunk)other1;
		// A fresh array is allocated, so later changes to the source chunk do not show up here.
		frequencies = new int[other.frequencies.length];
		System.arraycopy(other.frequencies, 0, frequencies, 0, other.frequencies.length);
	}

	// GETTERS AND SETTERS

	/**
	 @return the frequencies
	 */
	public int[] getFrequencies()
	{
		// Returns the stored array itself, so changes by the caller change this chunk.
		return frequencies;
	}

	/**
	 @param frequencies the frequencies to set
	 */
	public void setFrequencies(int[] frequencies)
	{
		this.frequencies = frequencies;
	}

}
