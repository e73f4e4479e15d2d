/*
 * Converts interleaved four-byte CMYK pixels to packed three-byte RGB with a direct product
 * formula, without a color-management step.
 */
package com.aspose.barcode.internal.pixelconvert4;

public class CmykToRgbConverter3 extends ColorConverter {
    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height, byte[] destPixels, int destOffset, int destStride) {
        sourceModel.getBytesPerPixel();

        for (int row = 0; row < height; ++row) {
            int lineStart = sourceOffset + sourceLineSize * row;
            int destIndex = row * destStride + destOffset;

            for (int column = 0, sourceIndex = lineStart; column < width; ++column) {
                // Each byte becomes 1 - v/255, and the output takes 1 minus that again. Each
                // channel therefore reduces to its byte times the black byte divided by 255: c =
                // 200 and k = 128 give 200 * 128 / 255 ≈ 100.4.
                double cyan = 1.0 - ((double)(sourcePixels[sourceIndex++] & 0xFF)) / 255.0;
                double magenta = 1.0 - ((double)(sourcePixels[sourceIndex++] & 0xFF)) / 255.0;
                double yellow = 1.0 - ((double)(sourcePixels[sourceIndex++] & 0xFF)) / 255.0;
                double black = 1.0 - ((double)(sourcePixels[sourceIndex++] & 0xFF)) / 255.0;

                // The clamp to 0..255 runs before BitUtil.toByte; a product of two fractions in
                // 0..1, scaled by 255, already lies within those ends.
                destPixels[destIndex++] = com.aspose.barcode.internal.util.BitUtil.toByte(clamp(255.0 * (1 - cyan) * (1 - black), 0, 255), 14);
                destPixels[destIndex++] = com.aspose.barcode.internal.util.BitUtil.toByte(clamp(255.0 * (1 - magenta) * (1 - black), 0, 255), 14);
                destPixels[destIndex++] = com.aspose.barcode.internal.util.BitUtil.toByte(clamp(255.0 * (1 - yellow) * (1 - black), 0, 255),14);
            }
        }
    }

    private static double clamp(double d, double d2, double d3) {
        return d < d2 ? d2 : d > d3 ? d3 : d;
    }
}
