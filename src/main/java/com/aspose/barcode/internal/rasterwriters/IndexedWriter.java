/*
 * Maps each grayscale sample through a gray lookup table to an opaque packed ARGB value for the
 * base class's setRGB loop. A sample equal to the transparency gray value becomes fully
 * transparent black.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.imagecolor.ImageTypeFactory;
import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;

/**
 * Writes grayscale raw image to image, with an optional transparent gray value
 */
public class IndexedWriter extends RasterWriter
{
	private byte[] palette;
	private boolean hasTransparency = false;
	private int transparentIndex = 0;

	public IndexedWriter(RawImage pngRawImage, BufferedImage image)
	{
		super(pngRawImage, image);
		palette = ImageTypeFactory.createGrayRamp(pngRawImage.info.bitDepth);
		hasTransparency = pngRawImage.getMetadata().getTransparency() != null;
		if (hasTransparency)
		{
			transparentIndex = pngRawImage.getMetadata().getTransparency().getGray();
		}
	}

	@Override
	protected void fillRow(ImageLine row, int[] dest)
	{
		for (int i = 0; i < dest.length; i++)
		{
			int paletteIndex = row.samples[i];
			int gray = (palette[paletteIndex] & 0xFF);
			// Transparency is matched on the raw sample value, before the looked-up gray is used.
			if (hasTransparency && paletteIndex == transparentIndex)
			{
				dest[i] = 0x00000000;
			}
			else
			{
				// A looked-up gray of 0x40 gives 0xFF404040.
				dest[i] =
					0xFF000000 |
					(gray << 16) |
					(gray << 8) |
					gray;
			}
		}
	}
}
