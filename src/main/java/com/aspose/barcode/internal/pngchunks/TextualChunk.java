package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;

/**
 Base of the text chunks: a keyword and its text.
 */
public abstract class TextualChunk extends MultipleChunk
{
	/**
	 * Null until a subclass decodes or sets them.
	 */
	protected String key;
	protected String value;

	protected TextualChunk(String id, ImageInfo imageInfo)
	{
		super(id, imageInfo);
	}

	@Override
	public Chunk.Ordering getOrdering()
	{
		// Text chunks may stand anywhere, so no ordering applies.
		return Chunk.Ordering.NA;
	}

	public String getKey()
	{
		return key;
	}
}
