package com.aspose.barcode.internal.raster2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.graphics.PixelConverter;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster.BitmapRegion;

/**
 Represents IndexedFourBitDecoder raster decoder.
 */
@Deprecated
public class IndexedFourBitDecoder extends Gray16Raster
{
	/**
	 Creates new instance of IndexedFourBitDecoder.
	 @param image Output image.
	 @param region Region of the bitmap to decode.
	 @param buffer Buffer with raw data.
	 */
	public IndexedFourBitDecoder(BitmapImage image, BitmapRegion region, ImageBuffer buffer)
	{
		super(image, region, buffer);
	}

	/**
	 Applies specific color conversion for each pixel.
	 @param pixel A original pixel to apply conversion to.
	 @return A converted pixel.
	 */
	@Override
	protected int convertGray(int pixel)
	{
		// Each pixel is treated as 1-5-5-5 ARGB and widened to full ARGB, not looked up in a
		// palette.
		return PixelConverter.argb1555ToArgb(pixel);
	}
}
