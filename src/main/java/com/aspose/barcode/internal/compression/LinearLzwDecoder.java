/*
 * Supplies LzwDecoder with blocks read straight from the stream, with no length prefixes. Each
 * call tries to fill the whole block buffer.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;

public class LinearLzwDecoder extends LzwDecoder
{
	public LinearLzwDecoder(OffsetStream imageStream, int minBits)
	{
		super(imageStream, minBits, 1, 0);
	}

	@Override
	protected ImageOptions readBlock()
	{
		int bytesRead = getInput().readInto(getBlockBuffer(), 0, getBlockBuffer().length);
		ImageOptions res = new ImageOptions();
		res.enabled = true;
		// level carries the byte count from readInto, which may be short at the end of the stream.
		res.level = bytesRead;

		return res;
	}
}
