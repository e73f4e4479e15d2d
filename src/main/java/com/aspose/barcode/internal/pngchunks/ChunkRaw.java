package com.aspose.barcode.internal.pngchunks;

/**
 A chunk as stored in the file: its id and its data bytes.
 */
public class ChunkRaw
{
	public final int length;
	public final String id;
	/**
	 * Null when built with alloc false, otherwise exactly length bytes.
	 */
	public byte[] data;

	public ChunkRaw(int length, String id, boolean alloc)
	{
		this.length = length;
		this.id = id;
		if (alloc)
		{
			data = new byte[length];
		}
	}
}
