/*
 * Checks that SubsampledLayout packers and unpackers, built for the option sets given here, return
 * the very array they receive. Both an even 4x2 size and an odd 5x3 size are tried. The helper
 * fills in format, photometric value, width and height.
 */
package com.aspose.barcode.internal.subsampling;

import static org.junit.Assert.assertSame;

import com.aspose.barcode.internal.tiff8.DataOptions;

import org.junit.Test;

public class SubsampledLayoutTest {

    private static DataOptions options(int format, int photometric, int width, int height) {
        DataOptions options = new DataOptions(format);
        options.setPhotometric(photometric);
        options.setImageWidth(width);
        options.setImageLength(height);
        return options;
    }

    @Test
    public void passThroughAcceptsRgbAndGrayscale() {
        // 24 bytes is 4x2 pixels at three bytes each, and 45 below is 5x3 at three bytes. Only
        // identity is checked, so the contents stay zero.
        byte[] data = new byte[24];
        assertSame(data, SubsampledLayout.createPacker(options(2, 2, 4, 2)).pack(data));
        assertSame(data, SubsampledLayout.createUnpacker(options(1, 1, 4, 2)).unpack(data));
    }

    @Test
    public void passThroughAcceptsOddSizes() {
        byte[] data = new byte[45];
        assertSame(data, SubsampledLayout.createPacker(options(2, 2, 5, 3)).pack(data));
    }
}
