/*
 * Chooses a strip encoder for raw pixel data by matching the photometric interpretation against
 * the caller's data layout, and supplies the loader for 16-bit RGB. Rgb48Loader writes six bytes
 * per pixel into the inherited buffer and advances bufferPos, so each call continues where the
 * last one stopped.
 */
package com.aspose.barcode.internal.raster4;

import com.aspose.barcode.internal.codec3.TiffPixelEncoder;
import com.aspose.barcode.internal.colorconv2.CmykConverter;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class RawLoaderFactory {
    /**
     * Only two combinations are accepted: interpretation 5 with either CMYK layout, and
     * interpretation 2 with 16-bit RGB; the rowsPerStrip argument reaches Rgb48Loader through its
     * rowBytes parameter.
     */
    public static TiffPixelEncoder.StripEncoder createLoader(DataOptions options, int width, int height, int rowsPerStrip, RawDataSettings settings) {
        // CMYK photometric interpretation with a CMYK data layout
        if (options.getPhotometricInterpretation() == 5 &&
                (PixelFormat.equivalent(settings.getDataLayout(), PixelFormat.getCmyk5()) ||
                        PixelFormat.equivalent(settings.getDataLayout(), PixelFormat.getCmyk())))
            return new CmykConverter(options, width, height, rowsPerStrip, settings);
        // RGB photometric interpretation with 16 bits per channel
        if (options.getPhotometricInterpretation() == 2 && PixelFormat.equivalent(settings.getDataLayout(), PixelFormat.ofRgb(16)))
            return new Rgb48Loader(options, width, height, rowsPerStrip);
        // Any other interpretation or layout, including a CMYK layout under interpretation 2, ends
        // here.
        throw new NotSupportedException("Color format not supported of the raw loader");
    }

    public static class Rgb48Loader extends TiffPixelEncoder.Rgb48Encoder {
        public Rgb48Loader(DataOptions options, int width, int height, int rowBytes) {
            super(options, width, height, rowBytes);
        }

        @Override
        protected void encodeRows(int[] buffer, int count, int remaining) {
            byte[] out = this.buffer;
            // The position is kept in a local and stored back once after the loop.
            int pos = this.bufferPos;

            // Each 8-bit channel is stored as a 16-bit sample with a zero second byte
            for (int n = 0; n < remaining; ++n) {
                // Example: pixel 0x00FF8040 gives red 255, green 128, blue 64 and writes FF 00 80
                // 00 40 00; bits above 23, such as alpha, are dropped.
                int pixel = buffer[count++];
                int red = pixel >> 16 & 255;
                int green = pixel >> 8 & 255;
                int blue = pixel & 255;
                out[pos + 0] = (byte) red;
                out[pos + 1] = 0;
                out[pos + 2] = (byte) green;
                out[pos + 3] = 0;
                out[pos + 4] = (byte) blue;
                out[pos + 5] = 0;
                pos += 6;
            }

            this.bufferPos = pos;
        }

        @Override
        protected void encodeBytes(byte[] buffer, int offset, int count) {
            byte[] out = this.buffer;
            int pos = this.bufferPos;
            int pixelSize = 6;
            // offset counts pixels, not bytes, so offset 2 and count 3 copy input bytes 12 to 29;
            // the input must already hold six bytes per pixel.
            System.arraycopy(buffer, offset * pixelSize, out, pos, count * pixelSize);
            this.bufferPos += count * pixelSize;
        }
    }
}
