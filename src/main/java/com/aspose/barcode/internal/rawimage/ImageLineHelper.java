/*
 * Packs the samples of one pixel of an ImageLine into an int, reading the byte or the int sample
 * array according to the line's sample type; a pixel's samples start at column * channels.
 */
package com.aspose.barcode.internal.rawimage;

/**
 * Reads the pixels of an unpacked image line as packed ints.
 */
public final class ImageLineHelper {
    private ImageLineHelper() {
    }

    private static int sample(ImageLine line, int index) {
        // Bytes are masked to 0..255, so a stored 0xFF reads as 255, not -1.
        return line.sampleType == ImageLine.SampleType.BYTE ? line.sampleBytes[index] & 0xff : line.samples[index];
    }

    /**
     * 0xRRGGBB of an 8-bit RGB pixel.
     */
    public static int getPixelRgb8(ImageLine line, int column) {
        int i = column * line.imgInfo.channels;
        return (sample(line, i) << 16) | (sample(line, i + 1) << 8) | sample(line, i + 2);
    }

    /**
     * 0xRRGGBB of a 16-bit RGB pixel, each sample reduced to its high byte.
     */
    public static int getPixelRgb16(ImageLine line, int column) {
        int i = column * line.imgInfo.channels;
        // Int samples are shifted right 8, so 0xABCD keeps 0xAB; byte samples are left unshifted.
        int s = line.sampleType == ImageLine.SampleType.BYTE ? 0 : 8;
        return ((sample(line, i) >> s) << 16) | ((sample(line, i + 1) >> s) << 8) | (sample(line, i + 2) >> s);
    }

    /**
     * 0xAARRGGBB of an 8-bit RGBA pixel.
     */
    public static int getPixelRgba8(ImageLine line, int column) {
        int i = column * line.imgInfo.channels;
        return (sample(line, i + 3) << 24) | (sample(line, i) << 16) | (sample(line, i + 1) << 8) | sample(line, i + 2);
    }

    /**
     * The 8-bit samples of a pixel packed into one int in their stored order, the first in the
     * highest byte.
     */
    public static int getPixelInt(ImageLine line, int column) {
        int channels = line.imgInfo.channels;
        int v = 0;
        for (int c = 0; c < channels; c++) {
            // Each sample shifts the earlier ones up a byte; past four channels the first samples
            // drop out of the int.
            v = (v << 8) | sample(line, column * channels + c);
        }
        return v;
    }
}
