/*
 * GIF LZW encoder variant that passes each filled buffer to the sink unframed and writes nothing
 * for an empty block.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.rendercallbacks.FlushableSink;

public class PlainLzwEncoder extends GifLzwEncoder
{
	public PlainLzwEncoder(FlushableSink sink, int tableBitsSize)
	{
		super(sink, tableBitsSize, 0, 1);
	}

	@Override
	protected void writeBlock(int count)
	{
		getSink().write(getBuffer(), count);
	}

	@Override
	protected void writeEmptyBlock()
	{
	}
}
