/*
 * Converts 2 x 2 YCbCr pixels held in 8-byte source rows, two 3-byte pixels and two padding bytes
 * of 9, to gray, CMYK, gray plus alpha and RGBA through PixelConverterFactory. The helper builds a
 * converter for the given target row length, converts the whole region into a two-row buffer and
 * returns it. Each test checks that no padding byte reaches the output.
 */
package com.aspose.barcode.internal.pixelconvert2;

import static org.junit.Assert.assertArrayEquals;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

import org.junit.Test;

public class PixelConverterFactoryTest {

    private static byte[] convertPadded(PixelFormat target, byte[] data, int targetLine) {
        // Two by two pixels, source rows of 8 bytes: two three-byte pixels and two padding bytes.
        PixelConverter converter = PixelConverterFactory.createConverter(2, 2, 8, null, PixelFormat.yCbCr(),
                new Rectangle2(0, 0, 2, 2), null, target, targetLine, 0, null, null, 0);
        // The output holds exactly two target rows.
        byte[] out = new byte[targetLine * 2];
        converter.convert(new Rectangle2(0, 0, 2, 2), data, 0, out, 0);
        return out;
    }

    @Test
    public void yCbCrToGraySkipsSourceRowPadding() {
        byte[] out = convertPadded(PixelFormat.grayscale(),
                new byte[]{10, 0, 0, 20, 0, 0, 9, 9, 30, 0, 0, 40, 0, 0, 9, 9}, 2);
        // With chroma 0 the gray output is the Y byte of each pixel: 10, 20, 30, 40.
        assertArrayEquals(new byte[]{10, 20, 30, 40}, out);
    }

    @Test
    public void yCbCrToCmykSkipsSourceRowPadding() {
        byte w = (byte) 255, c = (byte) 128;
        byte[] out = convertPadded(PixelFormat.cmyk(),
                new byte[]{w, c, c, 0, c, c, 9, 9, 0, c, c, w, c, c, 9, 9}, 8);
        // Y 255 with neutral chroma 128 becomes four 0xFF bytes and Y 0 four zeros; the second row
        // holds Y 0 then Y 255.
        assertArrayEquals(new byte[]{-1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1}, out);
    }

    @Test
    public void yCbCrToGrayAlphaSkipsSourceRowPadding() {
        byte[] out = convertPadded(PixelFormat.grayscaleAlpha16Bpp(),
                new byte[]{10, 0, 0, 20, 0, 0, 9, 9, 30, 0, 0, 40, 0, 0, 9, 9}, 4);
        // Each gray byte is followed by an alpha of 0xFF, shown as -1.
        assertArrayEquals(new byte[]{10, -1, 20, -1, 30, -1, 40, -1}, out);
    }

    @Test
    public void yCbCrToRgbaSkipsSourceRowPadding() {
        byte c = (byte) 128;
        byte[] out = convertPadded(PixelFormat.rgba32Bpp(),
                new byte[]{c, c, c, 76, 85, (byte) 255, 9, 9, 0, c, c, (byte) 255, c, c, 9, 9}, 8);
        // Neutral (128, 128, 128) stays 128 gray, (76, 85, 255) becomes (254, 0, 0), and in the
        // second row Y 0 and Y 255 become black and white, all with alpha 0xFF.
        assertArrayEquals(new byte[]{c, c, c, -1, (byte) 254, 0, 0, -1, 0, 0, 0, -1, -1, -1, -1, -1}, out);
    }
}
