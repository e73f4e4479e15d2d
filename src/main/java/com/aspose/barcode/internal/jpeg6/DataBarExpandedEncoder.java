package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

/**
 Converts tiles of 3-byte pixels to ARGB values and passes them to a row renderer.
 
 */
class DataBarExpandedEncoder implements TileProcessor
{
	/**
	 Represents the rowRenderer object.
	 
	 */
	private final RowRendererCallback rowRenderer;

	/**
	 Initializes a new instance of the {@link DataBarExpandedEncoder} class.
	 
	 */
	public DataBarExpandedEncoder(RowRendererCallback rowRenderer)
	{
		this.rowRenderer = rowRenderer;
	}

	/**
	 Converts the pixel data to opaque ARGB values and renders them.
	 
	 */
	@Override
	public void process(Rectangle2 rectangle, byte[] rgbData, Point2 topLeft, Point2 imageSize)
	{
		// An array whose length is not a multiple of 3 is rejected before any output is built.
		if (rgbData.length%  3 != 0)
		{
			throw new ArgumentException("Data must contain 3 bytes for each pixel.");
		}
		int[] newData = new int[rgbData.length / 3];
		int iidx = 0;
		for (int idx = 0; idx < rgbData.length; idx += 3)
		{
			// The byte at idx goes to the lowest eight bits and idx+2 to bits 16 to 23, with alpha
			// forced to 0xff. For example, bytes {0x10, 0x20, 0x30} give 0xFF302010. The & 0xff
			// masks stop sign extension of bytes above 0x7f.
			newData[iidx++] = 0xff000000|(rgbData[idx + 2] & 0xff) << 16|(rgbData[idx + 1] & 0xff) << 8|rgbData[idx] & 0xff;
		}
		rowRenderer.process(rectangle.copy(), newData, topLeft.copy(), imageSize.copy());
	}

	/**
	 Process image tile.
	 
	 */
	@Override
	public void process(Rectangle2 rectangle, byte[] rgbData, Point2 topLeft, Point2 imageSize, ColorSettings colorSettings)
	{
		throw new NotImplementedException();
	}
}
