/*
 * Converts grayscale rows to four-byte pixels written straight into the image's byte buffer. Each
 * sample is mapped through a gray lookup table, and a sample equal to the transparency gray value
 * is treated as transparent. write() drives copyRow row by row, and fillRow holds the same mapping
 * for the int path. In 16-bit images a transparent pixel keeps its gray color with zero alpha;
 * otherwise it becomes all zero bytes.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.imagecolor.ImageTypeFactory;
import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writes grayscale raw image to image, with an optional transparent gray value
 */
public class IndexedAlphaWriter extends RasterWriter
{
    /**
     * Lookup table from sample value to 8-bit gray, built for the image's bit depth; samples index
     * it directly.
     */
    private byte[] palette;
    private boolean hasTransparency = false;
    private int transparentIndex = 0;
    private boolean is16Bit = false;
    private int bitDepth;

    public IndexedAlphaWriter(RawImage pngRawImage, BufferedImage image)
    {
        super(pngRawImage, image);
        palette = ImageTypeFactory.createGrayRamp(pngRawImage.info.bitDepth);
        hasTransparency = pngRawImage.getMetadata().getTransparency() != null;
        if (hasTransparency)
        {
            // The transparent value is compared with raw samples, not with looked-up gray values.
            transparentIndex = pngRawImage.getMetadata().getTransparency().getGray();
        }
        // The bit depth from the header decides only how transparent pixels are written.
        bitDepth = pngRawImage.getMetadata().getHeader().getBitDepth();
        is16Bit = bitDepth == 16;
    }

    @Override
    @Deprecated
    protected void fillRow(ImageLine row, int[] dest)
    {
        for (int i = 0; i < dest.length; i++)
        {
            int paletteIndex = row.samples[i];
            // Masking with 0xFF turns the signed table byte into the range 0..255, so a stored
            // (byte)0xC0 gives 192, not -64.
            int gray = (palette[paletteIndex] & 0xFF);
            if (hasTransparency && paletteIndex == transparentIndex)
            {
                if (is16Bit)
                {
                    // Transparent pixels in 16-bit images keep their gray color but have zero
                    // alpha.
                    dest[i] =
                        (gray << 16) |
                        (gray << 8) |
                        (gray);
                }
                else
                {
                    dest[i] = 0x00000000;
                }
            }
            else
            {
                dest[i] =
                    0xFF000000 |
                    (gray << 16) |
                    (gray << 8) |
                    (gray);
            }
        }
    }

    @Override
    public void write()
    {
        int height = source.info.height;
        for (int y = 0; y < height; y++)
        {
            ImageLine row = source.getRow(y);
            copyRow(row, image);
        }
    }

    @Override
    protected void copyRow(ImageLine row, BufferedImage image)
    {
        byte[] target = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
        int rowIndex = row.getRowIndex();
        int width = source.info.width;
        // Four bytes per pixel, so row 3 of a 5-pixel-wide image starts at byte 60.
        int lineStart = rowIndex * (width * 4);
        for (int x = 0; x < width; x++)
        {
            int paletteIndex = row.samples[x];
            int gray = (palette[paletteIndex] & 0xFF);
            int offset = lineStart + x * 4;

            if (hasTransparency && paletteIndex == transparentIndex)
            {
                if (is16Bit)
                {
                    target[offset] = (byte)0x00;
                    target[offset + 1] = (byte)gray;
                    target[offset + 2] = (byte)gray;
                    target[offset + 3] = (byte)gray;
                }
                else
                {
                    target[offset] = 0x00;
                    target[offset + 1] = 0x00;
                    target[offset + 2] = 0x00;
                    target[offset + 3] = 0x00;
                }
            }
            else
            {
                // Opaque pixels get alpha 0xFF first, then the looked-up gray in the three color
                // bytes.
                target[offset] = (byte)0xFF;
                target[offset + 1] = (byte)gray;
                target[offset + 2] = (byte)gray;
                target[offset + 3] = (byte)gray;
            }
        }
    }
}
