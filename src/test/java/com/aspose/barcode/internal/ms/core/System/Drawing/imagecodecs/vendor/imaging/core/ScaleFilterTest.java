/*
 * ResampleFilter.create scales a 2 x 2 source to 4 x 4 and hands each output rectangle to the
 * lambda, which copies it into a 4-wide out array; the test checks that each source pixel becomes
 * a 2 x 2 block.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ScaleFilterTest {

    @Test
    public void upscalingRepeatsEachSourcePixel() {
        final int[] out = new int[16];
        ResampleFilter filter = ResampleFilter.create(7, 2, 2, 4, 4, (rect, pixels, start, end) -> {
            for (int y = 0; y < rect.getHeight(); y++)
                for (int x = 0; x < rect.getWidth(); x++)
                    out[rect.getLeft() + x + (rect.getTop() + y) * 4] = pixels[x + y * rect.getWidth()];
        });
        filter.process(new Rectangle2(0, 0, 2, 2), new int[]{1, 2, 3, 4}, new Point2(0, 0), new Point2(2, 2));
        // Source pixel 1 fills out[0], out[1], out[4] and out[5], and pixel 4 fills out[10],
        // out[11], out[14] and out[15].
        assertArrayEquals(new int[]{1, 1, 2, 2, 1, 1, 2, 2, 3, 3, 4, 4, 3, 3, 4, 4}, out);
    }
}
