/*
 * Copies three-byte raw pixels into the image's byte buffer with the first and third bytes
 * swapped; its own write() drives copyRow. The transparency color key read at construction is
 * applied only by fillRow, which packs pixels as ints for the setRGB path.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.ImageLineHelper;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writes RGB24 raw image (24 bit pixels) to image
 */
public class Rgb24Writer extends RasterWriter
{
    private boolean hasColorKey = false;
    private int colorKey = 0;

    public Rgb24Writer(RawImage pngRawImage, BufferedImage image)
    {
        super(pngRawImage, image);
        hasColorKey = pngRawImage.getMetadata().getTransparency() != null;
        if (hasColorKey)
        {
            int[] rgb = pngRawImage.getMetadata().getTransparency().getRgb();
            // Packs the key as 0xRRGGBB so it compares directly with getPixelRgb8 results before
            // alpha is added.
            colorKey = ((rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
        }
    }

    @Override
    @Deprecated
    protected void fillRow(ImageLine row, int[] dest)
    {
        for (int i = 0; i < dest.length; i++)
        {
            dest[i] = ImageLineHelper.getPixelRgb8(row, i);
            // A pixel equal to the key is left without the 0xFF alpha byte. With no key, every
            // pixel is opaque.
            if (!hasColorKey || dest[i] != colorKey)
            {
                dest[i] |= 0xFF000000;
            }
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
        // Source and target both use three bytes per pixel, so one offset serves both arrays apart
        // from the row start.
        int lineStart = rowIndex * (width * 3);
        byte[] rawLine = row.getBytes();
        for (int x = 0; x < width; x++)
        {
            int rawOffset = x * 3;
            int offset = lineStart + rawOffset;
            int b1 = rawLine[rawOffset];
            int b2 = rawLine[rawOffset + 1];
            int b3 = rawLine[rawOffset + 2];
            // Raw bytes 10, 20, 30 are stored as 30, 20, 10.
            target[offset] = (byte)b3; // B
            target[offset + 1] = (byte)b2; // G
            target[offset + 2] = (byte)b1; // R
        }
    }
}
