/*
 * Uses PixelSource as an AWT Paint on a BufferedImage: a white background, a red square under a
 * translate-then-scale Matrix, and a letter in a font taken from FontFamily. Afterwards it samples
 * pixels to confirm where each one landed.
 */
package com.aspose.barcode.internal.drawing3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DrawingSurfaceTest {

    @Test
    public void brushesFillTransformedShapesAndText() {
        BufferedImage image = new BufferedImage(80, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setPaint(new PixelSource(ArgbColor.getWhite()));
            g.fillRect(0, 0, 80, 40);

            // Translate, then scale: the scale is applied to the points first.
            Matrix matrix = new Matrix();
            // With the scale applied to points first, the 5×5 square becomes 10×10 placed at (10,
            // 5), covering x 10..19 and y 5..14.
            matrix.translate2(10, 5);
            matrix.scale(2, 2);
            g.setTransform(matrix.getTransform());
            g.setPaint(new PixelSource(ArgbColor.fromArgb(255, 200, 0, 0)));
            g.fillRect(0, 0, 5, 5);

            // Back to identity so the text is placed in device pixels, not under the square's
            // transform.
            g.setTransform(new AffineTransform());
            g.setPaint(new PixelSource(ArgbColor.getBlack()));
            g.setFont(new FontFamily("SansSerif").getBaseFont(1).deriveFont(24f));
            g.drawString("H", 40, 32);
        } finally {
            g.dispose();
        }

        // 0xC8 is the red value 200; (15, 10) is inside and (19, 14) is the last covered pixel,
        // while x 21 and x 9 fall outside.
        assertEquals(0xFFC80000, image.getRGB(15, 10));
        assertEquals(0xFFC80000, image.getRGB(19, 14));
        assertEquals(0xFFFFFFFF, image.getRGB(21, 10));
        assertEquals(0xFFFFFFFF, image.getRGB(9, 10));

        // Counts pixels in the right half whose low (blue) byte is below 64; white has 255 there,
        // so only glyph pixels count.
        int dark = 0;
        for (int y = 0; y < 40; y++)
            for (int x = 40; x < 80; x++)
                if ((image.getRGB(x, y) & 0xFF) < 64)
                    dark++;
        assertTrue("the letter is drawn", dark > 20);
        // The glyph drawn from x 40 does not reach back to x 30.
        assertEquals(0xFFFFFFFF, image.getRGB(30, 20));
    }
}
