/*
 * Base for TIFF strip readers whose constructor rejects image data when the inherited strip offset
 * and byte-count arrays are missing or differ in length. Subclasses can then pair the two arrays
 * by index. Subclasses implement readPixels to decode an area into a renderer. checkMemoryLimit
 * compares a requested size with the configured allocation cap.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.ByteArrays;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.xmp.XmpIndexException;

public abstract class AbstractStripImage extends TiffRasterConverter
{

	protected AbstractStripImage(DataOptions options, int width, int height)
	{
		super(options, width, height);

		// check image data offsets & sizes exists
		if (stripOffsets == null || stripByteCounts == null)
			throw new JpegCodeException("Cannot read image data. The strip/tile offset counts or strip/tile byte counts were undefined.");

		// check image data offsets & sizes counts
		if (stripOffsets.length != stripByteCounts.length)
			throw new JpegCodeException("Cannot read image data. The strip/tile offset counts and strip/tile byte counts array lengths are not equal.");
	}

	public abstract void readPixels(EndianReader stream, Bounds area, PixelRenderer renderer);

	public void checkMemoryLimit(long height)
	{
		// The height is measured in units of the configured maximum allocation; any result above
		// one throws, and the exception carries that count.
		long blocks = ByteArrays.alignedCount(height, getOptions().getMaxAllocation());
		if (blocks > 1L)
			throw new XmpIndexException(StringUtil.format("The required amount of memory {0} exceeds memory allocation limit {1} for TIFF reader",
					height, getOptions().getMaxAllocation()), blocks);
	}
}
