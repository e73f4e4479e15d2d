/*
 * Expands three-byte raw pixels into four-byte pixels in the image's byte buffer. Color bytes are
 * reordered, and alpha is set to opaque except where a pixel matches the transparency color key.
 * The key is kept both as a packed int for fillRow and as three bytes for copyRow, so each path
 * compares without converting.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.ImageLineHelper;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writes RGB24 raw image (24 bit pixels) to image. If there is color key defined and some color matches it - pixels are
 * wrote as transparent pixels.
 */
public class Rgb24KeyAlphaWriter extends RasterWriter
{
    private boolean hasColorKey = false;
    private int colorKey = 0;
    private byte[] colorKeyBytes;

    public Rgb24KeyAlphaWriter(RawImage pngRawImage, BufferedImage image)
    {
        super(pngRawImage, image);
        hasColorKey = pngRawImage.getMetadata().getTransparency() != null;
        if (hasColorKey)
        {
            int[] rgb = pngRawImage.getMetadata().getTransparency().getRgb();
            // For example, rgb {0, 128, 255} packs to 0x0080FF.
            colorKey = ((rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
            // Narrowing to bytes lets copyRow compare raw signed bytes directly: 200 becomes
            // (byte)-56, the same value a raw byte of 200 reads as.
            colorKeyBytes = new byte[3];
            colorKeyBytes[0] = (byte)rgb[0];
            colorKeyBytes[1] = (byte)rgb[1];
            colorKeyBytes[2] = (byte)rgb[2];
        }
    }

    @Override
    @Deprecated
    protected void fillRow(ImageLine row, int[] dest)
    {
        for (int i = 0; i < dest.length; i++)
        {
            dest[i] = ImageLineHelper.getPixelRgb8(row, i);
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
        // Target rows are width * 4 bytes while source rows are width * 3, so the two offsets
        // advance at different rates. Pixel 2 reads source byte 6 and writes target byte 8 of its
        // row.
        int targetLineStart = rowIndex * (width * 4);
        byte[] rawLine = row.getBytes();
        for (int x = 0; x < width; x++)
        {
            int offset = x * 3;
            int targetOffset = targetLineStart + x * 4;

            int b1 = rawLine[offset];
            int b2 = rawLine[offset + 1];
            int b3 = rawLine[offset + 2];

            // A pixel is opaque when there is no key or when any one of its three bytes differs
            // from the key.
            if (!hasColorKey ||
                 (b1 != colorKeyBytes[0] ||
                 b2 != colorKeyBytes[1] ||
                 b3 != colorKeyBytes[2]))
            {
                // A pixel matching the key gets no alpha write, so its alpha byte keeps whatever
                // the buffer already held.
                target[targetOffset] = (byte)0xFF; // alpha channel set to opaque
            }

            // The three color bytes are stored in reverse order after the alpha byte.
            target[targetOffset + 1] = (byte)b3; // B
            target[targetOffset + 2] = (byte)b2; // G
            target[targetOffset + 3] = (byte)b1; // R
        }
    }
}
