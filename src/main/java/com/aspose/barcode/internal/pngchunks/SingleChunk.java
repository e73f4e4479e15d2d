package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;

/**
 A chunk that may appear at most once in an image.
 */
public abstract class SingleChunk extends Chunk implements KnownChunk
{
	protected SingleChunk(String id, ImageInfo imageInfo)
	{
		super(id, imageInfo);
	}

	/**
	 * Final, so no subclass can allow a second copy of this chunk.
	 */
	@Override
	public final boolean allowsMultiple()
	{
		return false;
	}
}
