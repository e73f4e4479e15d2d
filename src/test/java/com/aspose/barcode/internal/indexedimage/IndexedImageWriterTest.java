/*
 * Writes a small 8-bit grayscale image through IndexedImageWriter into an in-memory buffer, reads
 * the bytes back with ImageIO and requires every pixel's RGB value to match.
 */
package com.aspose.barcode.internal.indexedimage;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;

import org.junit.Test;

import com.aspose.barcode.internal.nnt.ByteBuffer2;

public class IndexedImageWriterTest {
    @Test
    public void grayscaleImageIsWrittenAsGif() throws Exception {
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_BYTE_GRAY);
        // Three gray levels in one image, 0 everywhere else, 255 at (1, 0) and 128 at (2, 1), so
        // the written palette must hold all three exactly.
        image.getRaster().setSample(1, 0, 0, 255);
        image.getRaster().setSample(2, 1, 0, 128);

        ByteBuffer2 output = new ByteBuffer2();
        IndexedImageWriter writer = new IndexedImageWriter(null);
        writer.setOutput(output);
        writer.write(null, new IIOImage(image, null, null), null);

        BufferedImage read = ImageIO.read(new ByteArrayInputStream(output.toArray()));
        assertEquals(4, read.getWidth());
        assertEquals(2, read.getHeight());
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 4; x++) {
                // Comparing getRGB on both images catches any level that the indexed form shifts
                // to a neighbouring value.
                assertEquals(image.getRGB(x, y), read.getRGB(x, y));
            }
        }
    }
}
