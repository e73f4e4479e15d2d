/*
 * Matches the chunk type but builds no data: parseBody returns null, and readChunk passes that
 * null on after seeking past the body.
 */
package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;

class TimeChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 1950960965;
	}

	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		return null;
	}
}
