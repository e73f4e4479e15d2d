/*
 * Feeds the base class's setRGB loop with one 32-bit value per pixel, read through the line
 * helper; no color key or alpha handling is added here.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.ImageLineHelper;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;

/**
 * Writes Int32 raw image (32 bit pixels) to image
 */
public class Int32Writer extends RasterWriter
{
    public Int32Writer(RawImage rawImage, BufferedImage image)
    {
        super(rawImage, image);
    }

    @Override
    protected void fillRow(ImageLine row, int[] dest)
    {
        for (int i = 0; i < dest.length; i++)
        {
            // Each value is passed on exactly as the helper returns it.
            dest[i] = ImageLineHelper.getPixelInt(row, i);
        }
    }
}
