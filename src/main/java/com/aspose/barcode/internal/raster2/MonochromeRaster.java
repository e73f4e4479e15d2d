/*
 * Unpacks a 1-bit-per-pixel source, most significant bit first, into one int per pixel. fillRaster
 * writes the raw 0 or 1 samples to band 0 of the target raster. fillImage maps 0 to opaque black
 * and 1 to opaque white and writes them in a single setRGB call.
 */
package com.aspose.barcode.internal.raster2;

@Deprecated
public class MonochromeRaster extends RasterBase {
    private static final int blackArgb =  com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(255, 0, 0, 0).toArgb();
    private static final int whiteArgb =  com.aspose.barcode.internal.drawing3.ArgbColor.fromArgb(255, 255, 255, 255).toArgb();

    MonochromeRaster(com.aspose.barcode.internal.drawing3.BitmapImage image, com.aspose.barcode.internal.raster.BitmapRegion region, com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        super(image, region, source);
    }

    @Override
    protected void fillRaster() {
        int[] toWrite = unpackBits(false);
        getRaster2().setSamples(offsetX, offsetY, width, height, 0, toWrite);
    }

    @Override
    protected void fillImage() {
        int[] toWrite = unpackBits(true);
        getImage().setRGB(offsetX, offsetY, width, height, toWrite, 0, width);
    }

    private int[] unpackBits(boolean convert) {
        byte[] byteData = getRawBytes();
        int idx = 0;
        int pos = 7;
        int[] result = new int[width * height];
        int pixel;
        for (int i = 0; i < result.length; i++) {
            pixel = ((byteData[idx] >> pos) & 1);
            result[i] = convert ? bitToArgb(pixel) : pixel;
            pos--;
            // Each row starts on a fresh byte: at row end idx moves past the current byte plus
            // stride padding. For width 10, bits 7..0 of byte 0 and bits 7..6 of byte 1 are read,
            // then the next row starts at byte 2 + stride.
            if ((i + 1) % width == 0) {
                pos = 7;
                idx += stride + 1;
            } else {
                // Mid-row, moving past bit 0 advances to the next byte.
                if (pos == -1) {
                    pos = 7;
                    idx++;
                }
            }
        }
        return result;
    }

    private int bitToArgb(int color) {
        return color == 0 ? blackArgb : whiteArgb;
    }
}
