package com.aspose.barcode.internal.raster2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.LookupTables;
import com.aspose.barcode.internal.raster.BitmapRegion;

/**
 Represents IndexedFourBitImage raster decoder.
 */
@Deprecated
public class FourBitImageDecoder extends RasterBase
{
	/**
	 Creates new instance of FourBitImageDecoder which decodes data to BufferedImage by default but
	 can also decode data to a Raster.
	 @param image Image to decode data to.
	 @param region BitmapRegion specifying the region of the BitmapImage to decode.
	 @param buffer ImageBuffer containing raw image data.
	 */
	public FourBitImageDecoder(BitmapImage image, BitmapRegion region, ImageBuffer buffer)
	{
		super(image, region, buffer);
	}

	/**
	 Fills raster with real data of IndexedFourBitImage.
	 */
	@Override
	protected void fillRaster()
	{
		int[] data = unpackNibbles(false);
		getRaster2().setSamples(this.offsetX, this.offsetY, this.width, this.height, 0, data);
	}

	/**
	 Fills buffered with real IndexedFourBitImage.
	 */
	@Override
	protected void fillImage()
	{
		int[] data = unpackNibbles(true);
		getImage().setRGB(this.offsetX, this.offsetY, this.width, this.height, data, 0, this.width);
	}

	/**
	 * Unpacks two 4-bit pixels per byte, high nibble first. With unpackPalette true, each index is
	 * mapped through the fixed palette; otherwise the raw 0 to 15 index is kept.
	 */
	private int[] unpackNibbles(boolean unpackPalette)
	{
		byte[] bytes = getRawBytes();
		int index = 0,
				shiftAmount = 4;

		int[] data = new int[width * height];
		for (int i = 0; i < data.length; i++)
		{
			// The mask keeps the result in 0 to 15 even though the byte is sign-extended.
			int val = ((int)bytes[index] >> shiftAmount) & 0x0F;

			data[i] = unpackPalette ? lookupSample(val) : val;

			// At the end of a row, skip the current byte and the row padding, and start the next
			// row at a high nibble. So an odd-width row's unused low nibble is never read.
			if ((i+1) % width == 0)
			{
				index += stride + 1;
				shiftAmount = 4; // reset bit shift at end of row
			}
			// check if we have shifted to the odd pixel
			else if (shiftAmount == 0)
			{
				// yes, move to next byte
				index++;
				shiftAmount = 4;
			}
			else if (shiftAmount == 4)
			{
				// we were at the even pixel, now shift to the odd pixel
				shiftAmount = 0;
			}
		}

		return data;
	}

	private int lookupSample(int value)
	{
		// value is always 0 to 15 here, so the index stays in range of a 16-entry table.
		return LookupTables.palette16[value];
	}
}
