/*
 * Checks that an end chunk carries no data and returns an empty png5 EndChunk for it.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;
import com.aspose.barcode.internal.exceptions.FormatException;

class EndChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1229278788;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		// Any nonzero length, even one byte, throws FormatException before anything is built.
		if (this.length != 0)
		{
			throw new FormatException("Invalid end of image marker.");
		}

		com.aspose.barcode.internal.png5.EndChunk chunkData = new com.aspose.barcode.internal.png5.EndChunk();

		return chunkData;
	}
}
