package com.aspose.barcode.internal.png3;

import com.aspose.barcode.internal.bmpwriter.BitmapStream;

class CompressedTextChunk extends PngChunk
{
	@Override
	public int getTypeId()
	{
		return 2052348020;
	}

	/**
	 * The body is skipped by readChunk; keyword and text are left at com.aspose.barcode.internal.png5.TextChunk defaults.
	 */
	@Override
	protected com.aspose.barcode.internal.png5.PngChunk parseBody(BitmapStream bitmapStream)
	{
		// Compressed text is not decoded; an empty text entry is returned.
		return new com.aspose.barcode.internal.png5.TextChunk();
	}
}
