/*
 * Converts four-byte CMYK pixels to three-byte RGB pixels, either interleaved in one array or
 * split across four planes. Each source byte v becomes (255 - v) / 255, so 0 maps to 1.0 and 255
 * to 0.0. The four values go through the inherited cmykToRgb, which fills the rgb scratch array.
 * Each component is then scaled by 255 and written with BitUtil.toByte. When the target model's
 * color type is 1, the bytes are written in reverse order, rgb[2] first.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.util.BitUtil;

public class CmykColorConverter extends ColorModelConverter {
    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height,
            byte[] destPixels, int destOffset, int destStride) {
        double[] cmyk = new double[4];
        double[] rgb = new double[3];

        // Strides come from the models' bit depths; 32 bits, for example, gives 4 bytes. Only
        // bytes 0 to 3 of a source pixel are read and only bytes 0 to 2 of a destination pixel are
        // written, so any further destination byte keeps its old value.
        int sourcePixelStride = sourceModel.getBitsPerPixel() / 8;
        int destPixelStride = targetModel.getBitsPerPixel() / 8;


        int lineStart = sourceOffset;
        int destLineStart = destOffset;
        boolean swapOrder = (targetModel.getColorType() == 1);
        for (int row = 0; row < height; lineStart += sourceLineSize, destLineStart += destStride, ++row) {
            for (int column = 0, sourceIndex = lineStart, destIndex = destLineStart; column < width;
                    sourceIndex += sourcePixelStride, destIndex += destPixelStride, ++column) {
                // Example: a source byte of 51 gives (255 - 51) / 255 = 0.8.
                cmyk[0] = ((double)(255 - (sourcePixels[sourceIndex] & 0xFF))) / 255;
                cmyk[1] = ((double)(255 - (sourcePixels[sourceIndex + 1] & 0xFF))) / 255;
                cmyk[2] = ((double)(255 - (sourcePixels[sourceIndex + 2] & 0xFF))) / 255;
                cmyk[3] = ((double)(255 - (sourcePixels[sourceIndex + 3] & 0xFF))) / 255;

                cmykToRgb(cmyk, rgb);


                if (swapOrder) {
                    destPixels[destIndex] =
                            BitUtil.toByte(255 * rgb[2], 14);
                    destPixels[destIndex + 1] =
                            BitUtil.toByte(255 * rgb[1], 14);
                    destPixels[destIndex + 2] =
                            BitUtil.toByte(255 * rgb[0], 14);
                } else {
                    destPixels[destIndex] =
                            BitUtil.toByte(255 * rgb[0], 14);
                    destPixels[destIndex + 1] =
                            BitUtil.toByte(255 * rgb[1], 14);
                    destPixels[destIndex + 2] =
                            BitUtil.toByte(255 * rgb[2], 14);
                }
            }

        }
    }

    @Override
    protected void gatherPlanes(Bounds bounds, byte[][] planes, int sourceOffset, int bitOffset, int width, int height, byte[] destPixels, int destOffset, int destStride, int sourceStride) {
        int cmykChannels = 4;

        int rgbChannels = 3;

        double[] cmyk = new double[cmykChannels];
        double[] rgb = new double[rgbChannels];


        int planeOffset = sourceOffset;
        int destLineStart = destOffset;
        boolean swapOrder = (targetModel.getColorType() == 1);

        // planeOffset advances by sourceStride per row and is shared by all four planes, so they
        // need the same row layout.
        for (int row = 0; row < height; planeOffset += sourceStride, destLineStart += destStride, ++row) {
            // The columns run from bounds left, inclusive, to bounds right, exclusive, not from
            // width. Planes are indexed by the absolute x, and output pixels are written back to
            // back at three bytes each, whatever the target bit depth.
            for (int x = bounds.getLeft(), destIndex = destLineStart; x < bounds.getRight(); ++x) {
                int planeIndex = planeOffset + x;

                cmyk[0] = ((double)(255 - (planes[0][planeIndex] & 0xFF))) / 255;
                cmyk[1] = ((double)(255 - (planes[1][planeIndex] & 0xFF))) / 255;
                cmyk[2] = ((double)(255 - (planes[2][planeIndex] & 0xFF))) / 255;
                cmyk[3] = ((double)(255 - (planes[3][planeIndex] & 0xFF))) / 255;

                cmykToRgb(cmyk, rgb);

                if (swapOrder) {
                    destPixels[destIndex++] = BitUtil.toByte(255 * rgb[2], 14);
                    destPixels[destIndex++] = BitUtil.toByte(255 * rgb[1], 14);
                    destPixels[destIndex++] = BitUtil.toByte(255 * rgb[0], 14);
                } else {
                    destPixels[destIndex++] = BitUtil.toByte(255 * rgb[0], 14);
                    destPixels[destIndex++] = BitUtil.toByte(255 * rgb[1], 14);
                    destPixels[destIndex++] = BitUtil.toByte(255 * rgb[2], 14);
                }
            }

        }
    }

    private static double clamp(double d, double d2, double d3) {
        return d < d2 ? d2 : d > d3 ? d3 : d;
    }
}
