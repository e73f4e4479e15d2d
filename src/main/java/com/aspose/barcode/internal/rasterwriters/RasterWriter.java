/*
 * Base conversion from decoded raw rows into a BufferedImage. The default write() asks a
 * subclass's fillRow for one row of packed ARGB ints and stores it with setRGB. Subclasses that
 * write bytes directly override write() to call copyRow instead.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;

/**
 * Base class for functions for write raw image to bitmap.
 */
public abstract class RasterWriter
{
    protected RawImage source;
    protected BufferedImage image;

    protected RasterWriter(RawImage raw, BufferedImage image)
    {
        this.source = raw;
        this.image = image;
    }

    public void write()
    {
        int height = source.info.height;
        int width = source.info.width;
        // One buffer is reused for every row, so fillRow must overwrite every element it relies
        // on.
        int[] row = new int[source.info.width];

        for (int y = 0; y < height; y++)
        {
            ImageLine sourceRow = source.getRow(y);
            fillRow(sourceRow, row);
            // With a height of one row, the scansize argument does not change which elements are
            // read.
            image.setRGB(0, y, width, 1, row, 0, 1);
        }
    }

    protected abstract void fillRow(ImageLine row, int[] dest);

    /**
     * Subclasses whose write() calls this must override it, because the default throws
     * NotImplementedException.
     */
    protected void copyRow(ImageLine row, BufferedImage image)
    {
        throw new NotImplementedException();
    }
}
