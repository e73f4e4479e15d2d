package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;

/**
 A chunk that may appear several times in an image.
 */
public abstract class MultipleChunk extends Chunk implements KnownChunk
{
	protected MultipleChunk(String id, ImageInfo imageInfo)
	{
		super(id, imageInfo);
	}

	/**
	 * Final, so a subclass cannot turn a repeatable chunk into a single one.
	 */
	@Override
	public final boolean allowsMultiple()
	{
		return true;
	}
}
