/*
 * Checks that two pixel converters keep row padding. Gray rows of 4 bytes hold two 1-byte pixels
 * and become 6-byte rows of two 2-byte pixels, and YCbCr rows of 8 bytes hold two 3-byte pixels
 * and become 8-byte rows of two BGRA pixels.
 */
package com.aspose.barcode.internal.colorconversion;

import static org.junit.Assert.assertArrayEquals;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.pixelconvert4.ColorConverter;
import org.junit.Test;

public class ColorConvertersTest {
    @Test
    public void grayToGrayAlphaKeepsRowPadding() {
        ColorConverter converter = new GrayToGrayAlphaConverter();
        converter.initialize(2, 0, 4, null, PixelFormat.getGrayscale(), new Bounds(0, 0, 2, 2), null,
                PixelFormat.getGrayscaleAlpha16Bpp(), 6, 0, null, null, 0, null);
        byte[] out = new byte[12];
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{10, 20, 0, 0, 30, 40, 0, 0}, 0, out, 0);
        // Each gray byte gets alpha 255 (-1), and the last two bytes of each 6-byte output row
        // stay zero.
        assertArrayEquals(new byte[]{10, -1, 20, -1, 0, 0, 30, -1, 40, -1, 0, 0}, out);
    }

    @Test
    public void yCbCrToBgraSkipsSourceRowPadding() {
        ColorConverter converter = new YCbCrToBgraConverter();
        converter.initialize(2, 0, 8, null, PixelFormat.getYCbCr(), new Bounds(0, 0, 2, 2), null,
                PixelFormat.getRgb32Bpp(), 8, 0, null, null, 0, null);
        byte[] out = new byte[16];
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{(byte) 128, (byte) 128, (byte) 128, 76, 85, (byte) 255, 0, 0,
                (byte) 255, (byte) 128, (byte) 128, 0, (byte) 128, (byte) 128, 0, 0}, 0, out, 0);
        // Y 128 with chroma 128 gives gray 128 (-128), Y 255 gives white and Y 0 gives black. The
        // pixel 76,85,255 comes out as blue 0, green 0 and red 254, each with alpha 255, and the
        // source padding bytes 6, 7, 14 and 15 are skipped.
        assertArrayEquals(new byte[]{-128, -128, -128, -1, 0, 0, -2, -1, -1, -1, -1, -1, 0, 0, 0, -1}, out);
    }
}
