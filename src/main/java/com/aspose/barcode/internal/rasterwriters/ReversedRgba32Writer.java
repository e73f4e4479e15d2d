/*
 * Copies four-byte raw pixels into the image's byte buffer, reversing the byte order within each
 * pixel. Its own write() drives copyRow over byte rows, while fillRow keeps an int conversion
 * through the line helper for the setRGB path.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.ImageLineHelper;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writes 4-byte raw pixels to image, reversing the byte order of each pixel
 */
public class ReversedRgba32Writer extends RasterWriter
{
    public ReversedRgba32Writer(RawImage pngRawImage, BufferedImage image)
    {
        super(pngRawImage, image);
    }

    @Override
    @Deprecated
    protected void fillRow(ImageLine row, int[] dest)
    {
        for (int i = 0; i < dest.length; i++)
        {
            dest[i] = ImageLineHelper.getPixelRgba8(row, i);
        }
    }

    @Override
    public void write()
    {
        int height = source.info.height;
        for (int y = 0; y < height; y++)
        {
            ImageLine row = source.getByteRow(y);
            copyRow(row, image);
        }
    }

    @Override
    protected void copyRow(ImageLine row, BufferedImage image)
    {
        byte[] target = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
        int rowIndex = row.getRowIndex();
        int width = source.info.width;
        // Source and target both use four bytes per pixel, so the same x * 4 step indexes both
        // arrays.
        int lineStart = rowIndex * (width * 4);
        byte[] raw = row.getBytes();
        for (int x = 0; x < width; x++)
        {
            int offset = lineStart + x * 4;
            int rawOffset = x * 4;
            // Pixel bytes 10, 20, 30, 40 are stored as 40, 30, 20, 10.
            target[offset] = raw[rawOffset + 3];
            target[offset + 1] = raw[rawOffset + 2];
            target[offset + 2] = raw[rawOffset + 1];
            target[offset + 3] = raw[rawOffset];
        }
    }
}
