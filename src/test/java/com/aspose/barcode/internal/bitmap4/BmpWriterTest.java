/*
 * Writes a small 32-bit ARGB image as a BMP into memory, then checks the magic bytes and the
 * horizontal resolution field. It then reads the file back with ImageIO, which must give the same
 * size and the same RGB in every pixel.
 */
package com.aspose.barcode.internal.bitmap4;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.Test;

public class BmpWriterTest {
    @Test
    public void thirtyTwoBitBitmapReadsBackWithSamePixelsSizeAndResolution() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF000000, 0xFFFFFFFF, 0xFF804020};
        // Pixel i goes to column i % 3 and row i / 3; for example, i = 4 lands at (1, 1).
        for (int i = 0; i < colors.length; i++) {
            image.setRGB(i % 3, i / 3, colors[i]);
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream os = new MemoryCacheImageOutputStream(bytes);
        // BMP header fields are little-endian, so the stream's byte order is set before anything
        // is written.
        os.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        BmpWriter.writeBitmap(image, 96, 96, os);
        os.close();

        // 96 dpi divided by 0.0254 metres per inch is 3779.5, stored as 3780; only the low two
        // bytes of the field are read.
        byte[] data = bytes.toByteArray();
        assertEquals('B', data[0]);
        assertEquals('M', data[1]);
        // 96 dpi is 3780 pixels per metre, stored at offset 38 of the file
        assertEquals(3780, (data[38] & 0xFF) | (data[39] & 0xFF) << 8);

        BufferedImage read = ImageIO.read(new ByteArrayInputStream(data));
        assertEquals(3, read.getWidth());
        assertEquals(2, read.getHeight());
        for (int i = 0; i < colors.length; i++) {
            // Alpha is masked off on both sides, so only the RGB of each pixel has to match.
            assertEquals(colors[i] & 0xFFFFFF, read.getRGB(i % 3, i / 3) & 0xFFFFFF);
        }
    }
}
