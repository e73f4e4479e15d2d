/*
 * Stores a PNG tEXt keyword/value pair in the primary encoding as keyword bytes, a zero byte, then
 * value bytes. decode splits the data at the first zero byte.
 */
package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;
import com.aspose.barcode.internal.png.PngException;
import com.aspose.barcode.internal.png.PngHelper;

/**
 TEXT - textual data. keyword/value pairs.
 */
public class TextChunk extends TextualChunk
{
	/**
	 TEXT chunk lower case.
	 */
	public static final String TYPE_TEXT = "tEXt";

	public TextChunk(ImageInfo def)
	{
		super(TYPE_TEXT, def);
	}

	@Override
	public ChunkRaw encode()
	{
		if (key.isEmpty())
		{
			throw new PngException("Text chunk key must be non empty");
		}
		// For example, key "Title" and value "Hi" encode as the bytes of "Title\0Hi".
		byte[] text = PngHelper.PRIMARY_ENCODING.getBytes(key + '\0' + value);

		ChunkRaw b = createEmptyRaw(text.length, false);
		b.data = text;
		return b;
	}

	@Override
	public void decode(ChunkRaw chunk)
	{
		int i = 0;
		// The scan stops at the first zero byte or at the end of the data.
		while (i < chunk.data.length && chunk.data[i] != 0)
        {
			i++;
		}
		key = PngHelper.PRIMARY_ENCODING.getString(chunk.data, 0, i);
		i++;

		// With no separator, i lands past the end and value becomes "", e.g. data "Title" yields
		// key "Title" and value "".
		value = i < chunk.data.length ? (PngHelper.PRIMARY_ENCODING.getString(chunk.data, i, chunk.data.length - i)) : "";
	}

	@Override
	public void copyFrom(Chunk other)
	{
		TextChunk otherc = (TextChunk)other;
		key = otherc.key;
		value = otherc.value;
	}

}
