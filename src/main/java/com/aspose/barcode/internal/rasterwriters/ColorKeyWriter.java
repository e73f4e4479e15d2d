/*
 * Converts each row to packed RGB ints for the base class's setRGB loop. Every pixel is made
 * opaque unless it equals the image's transparency color key.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.ImageLineHelper;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;

/**
 * Writes RGB raw image to image, leaving pixels that match the color key transparent
 */
public class ColorKeyWriter extends RasterWriter
{
	private boolean hasColorKey = false;
	private int colorKey = 0;

	public ColorKeyWriter(RawImage pngRawImage, BufferedImage image)
	{
		super(pngRawImage, image);
		hasColorKey = pngRawImage.getMetadata().getTransparency() != null;
		if (hasColorKey)
		{
			int[] rgb = pngRawImage.getMetadata().getTransparency().getRgb();
			// Packs the key as 0xRRGGBB, so rgb {255, 0, 0} gives 0xFF0000, which compares
			// directly with the converted pixels.
			colorKey = ((rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
		}
	}

	@Override
	protected void fillRow(ImageLine row, int[] dest)
	{
		for (int i = 0; i < dest.length; i++)
		{
			dest[i] = ImageLineHelper.getPixelRgb16(row, i);
			// A pixel equal to the key does not get the 0xFF alpha byte ORed in. When no key
			// exists, every pixel gets it.
			if (!hasColorKey || dest[i] != colorKey)
			{
				dest[i] |= 0xFF000000;
			}
		}
	}
}
