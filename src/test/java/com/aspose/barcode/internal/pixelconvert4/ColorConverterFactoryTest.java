/*
 * Exercises converters from ColorConverterFactory between imaging pixel formats: chunky data
 * through convert, with a data offset and an output offset, and planar data through convertPlanar,
 * with padding at the end of source or target rows. The helper converts one row whose source
 * length is the whole data array and whose target length is width * bitsPerPixel / 8, and checks
 * that convert returns that many bytes. The other tests call create directly to set row lengths
 * with padding.
 */
package com.aspose.barcode.internal.pixelconvert4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.PixelFormat;

import org.junit.Test;

public class ColorConverterFactoryTest {

    private static byte[] convert(PixelFormat source, PixelFormat target, byte[] data, int width) {
        int sourceLine = data.length;
        // For RGBA at 32 bits per pixel and width 2 this is 2 * 32 / 8 = 8 bytes.
        int targetLine = width * target.getBitsPerPixel() / 8;
        ColorConverter converter = ColorConverterFactory.create(width, 0, sourceLine, null, source,
                new Bounds(0, 0, width, 1), null, target, targetLine, 0, null, null, 0, null);
        byte[] out = new byte[targetLine];
        // convert's return value must equal the target row length.
        assertEquals(targetLine, converter.convert(new Bounds(0, 0, width, 1), data, 0, out, 0));
        return out;
    }

    @Test
    public void yCbCrToRgba() {
        byte[] out = convert(PixelFormat.getYCbCr(), PixelFormat.getRgba32Bpp(),
                new byte[]{(byte) 128, (byte) 128, (byte) 128, 76, 85, (byte) 255}, 2);
        // Neutral 128 gray stays (128, 128, 128) and (76, 85, 255) becomes (254, 0, 0), each with
        // alpha 255.
        assertArrayEquals(new byte[]{(byte) 128, (byte) 128, (byte) 128, (byte) 255, (byte) 254, 0, 0, (byte) 255}, out);
    }

    @Test
    public void rgbaToGrayAlphaKeepsAlpha() {
        byte[] out = convert(PixelFormat.getRgba32Bpp(), PixelFormat.getGrayscaleAlpha16Bpp(),
                new byte[]{(byte) 255, (byte) 255, (byte) 255, (byte) 128, 0, 0, 0, (byte) 255}, 2);
        // White at alpha 128 becomes gray 255 with alpha 128 and opaque black becomes 0 with alpha
        // 255, so the alpha carries over unchanged.
        assertArrayEquals(new byte[]{(byte) 255, (byte) 128, 0, (byte) 255}, out);
    }

    @Test
    public void yCbCrToBgrStartsAtTheDataOffset() {
        ColorConverter converter = ColorConverterFactory.create(2, 0, 6, null, PixelFormat.getYCbCr(),
                new Bounds(0, 0, 2, 1), null, PixelFormat.getRgb24Bpp(), 6, 0, null, null, 0, null);
        byte[] out = new byte[6];
        // Data offset 3 skips the leading 1, 2, 3; the second pixel comes out as 0, 0, 254, with
        // the 254 last in this byte order.
        converter.convert(new Bounds(0, 0, 2, 1), new byte[]{1, 2, 3, (byte) 128, (byte) 128, (byte) 128, 76, 85, (byte) 255}, 3, out, 0);
        assertArrayEquals(new byte[]{(byte) 128, (byte) 128, (byte) 128, 0, 0, (byte) 254}, out);
    }

    @Test
    public void grayToCmykPutsNoInkOnWhite() {
        byte[] out = convert(PixelFormat.getGrayscale(), PixelFormat.getCmyk(), new byte[]{(byte) 255, 0}, 2);
        // Gray 255 gives four zeros, and gray 0 puts 255 only in the fourth byte.
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 0, 0, (byte) 255}, out);
    }

    @Test
    public void yCbCrToGrayAlphaSkipsSourceRowPadding() {
        // Source rows are 8 bytes, two pixels and two padding bytes; target rows are 4 bytes, two
        // gray-alpha pairs.
        ColorConverter converter = ColorConverterFactory.create(2, 0, 8, null, PixelFormat.getYCbCr(),
                new Bounds(0, 0, 2, 2), null, PixelFormat.getGrayscaleAlpha16Bpp(), 4, 0, null, null, 0, null);
        byte[] out = new byte[8];
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{10, 0, 0, 20, 0, 0, 9, 9, 30, 0, 0, 40, 0, 0, 9, 9}, 0, out, 0);
        assertArrayEquals(new byte[]{10, -1, 20, -1, 30, -1, 40, -1}, out);
    }

    @Test
    public void yCbCrPlanesToBgrKeepDestinationRowPadding() {
        ColorConverter converter = ColorConverterFactory.create(1, 0, 3, null, PixelFormat.getYCbCr(),
                new Bounds(0, 0, 1, 2), null, PixelFormat.getRgb24Bpp(), 4, 0, null, null, 0, null);
        byte[] out = new byte[8];
        // Three planes hold Y, Cb and Cr, one byte per row of the 1-wide image; each 4-byte target
        // row gets one 3-byte pixel and its fourth byte stays 0.
        converter.convertPlanar(new Bounds(0, 0, 1, 2), new byte[][]{{(byte) 128, 76}, {(byte) 128, 85}, {(byte) 128, (byte) 255}}, 0, out, 0, 1);
        assertArrayEquals(new byte[]{(byte) 128, (byte) 128, (byte) 128, 0, 0, 0, (byte) 254, 0}, out);
    }

    @Test
    public void grayToYCbCrSkipsSourceRowPadding() {
        ColorConverter converter = ColorConverterFactory.create(2, 0, 3, null, PixelFormat.getGrayscale(),
                new Bounds(0, 0, 2, 2), null, PixelFormat.getYCbCr(), 6, 0, null, null, 0, null);
        byte[] out = new byte[12];
        // Source rows are 3 bytes, two gray pixels and a padding 9; each gray byte becomes Y with
        // Cb and Cr of -128, 128 unsigned.
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{10, 20, 9, 30, 40, 9}, 0, out, 0);
        assertArrayEquals(new byte[]{10, -128, -128, 20, -128, -128, 30, -128, -128, 40, -128, -128}, out);
    }

    @Test
    public void grayAlphaToYCbCrSkipsSourceRowPadding() {
        ColorConverter converter = ColorConverterFactory.create(2, 0, 6, null, PixelFormat.getGrayscaleAlpha16Bpp(),
                new Bounds(0, 0, 2, 2), null, PixelFormat.getYCbCr(), 6, 0, null, null, 0, null);
        byte[] out = new byte[12];
        // Gray-alpha rows are 6 bytes, two 2-byte pixels and two padding bytes; the alpha is
        // dropped and chroma set to 128.
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{10, 1, 20, 2, 9, 9, 30, 3, 40, 4, 9, 9}, 0, out, 0);
        assertArrayEquals(new byte[]{10, -128, -128, 20, -128, -128, 30, -128, -128, 40, -128, -128}, out);
    }

    @Test
    public void grayAlphaToGraySkipsSourceRowPadding() {
        ColorConverter converter = ColorConverterFactory.create(2, 0, 6, null, PixelFormat.getGrayscaleAlpha16Bpp(),
                new Bounds(0, 0, 2, 2), null, PixelFormat.getGrayscale(), 2, 0, null, null, 0, null);
        byte[] out = new byte[4];
        // Only the gray byte of each pair reaches the 2-byte target rows.
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{10, 1, 20, 2, 9, 9, 30, 3, 40, 4, 9, 9}, 0, out, 0);
        assertArrayEquals(new byte[]{10, 20, 30, 40}, out);
    }

    @Test
    public void yCbCrToGrayWritesAtTheOutputOffset() {
        ColorConverter converter = ColorConverterFactory.create(2, 0, 6, null, PixelFormat.getYCbCr(),
                new Bounds(0, 0, 2, 2), null, PixelFormat.getGrayscale(), 2, 0, null, null, 0, null);
        byte[] out = new byte[5];
        // Output offset 1 leaves out[0] at 0; the 6-byte source rows have no padding here.
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{10, 0, 0, 20, 0, 0, 30, 0, 0, 40, 0, 0}, 0, out, 1);
        assertArrayEquals(new byte[]{0, 10, 20, 30, 40}, out);
    }

    @Test
    public void yCbCrToCmykSkipsSourceRowPadding() {
        ColorConverter converter = ColorConverterFactory.create(2, 0, 8, null, PixelFormat.getYCbCr(),
                new Bounds(0, 0, 2, 2), null, PixelFormat.getCmyk(), 8, 0, null, null, 0, null);
        byte[] out = new byte[16];
        converter.convert(new Bounds(0, 0, 2, 2), new byte[]{(byte) 128, (byte) 128, (byte) 128, 76, 85, (byte) 255, 9, 9,
                (byte) 255, (byte) 128, (byte) 128, 0, (byte) 128, (byte) 128, 9, 9}, 0, out, 0);
        // Neutral Y 128 becomes four 128s, (76, 85, 255) becomes 254, 0, 0, 254, Y 255 four 0xFF
        // bytes and Y 0 four zeros.
        assertArrayEquals(new byte[]{-128, -128, -128, -128, -2, 0, 0, -2, -1, -1, -1, -1, 0, 0, 0, 0}, out);
    }

    @Test
    public void yCbCrPlanesToCmykKeepDestinationRowPadding() {
        ColorConverter converter = ColorConverterFactory.create(1, 0, 3, null, PixelFormat.getYCbCr(),
                new Bounds(0, 0, 1, 2), null, PixelFormat.getCmyk(), 5, 0, null, null, 0, null);
        byte[] out = new byte[10];
        converter.convertPlanar(new Bounds(0, 0, 1, 2), new byte[][]{{(byte) 128, 76}, {(byte) 128, 85}, {(byte) 128, (byte) 255}}, 0, out, 0, 1);
        // Target rows are 5 bytes for one 4-byte pixel, so bytes 4 and 9 stay 0 between and after
        // the converted pixels.
        assertArrayEquals(new byte[]{-128, -128, -128, -128, 0, -2, 0, 0, -2, 0}, out);
    }
}
