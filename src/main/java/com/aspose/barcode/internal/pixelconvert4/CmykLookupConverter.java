/*
 * Converts four-byte CMYK pixels into three output bytes per pixel. Each pixel is first turned
 * into 8-bit RGB values, and those three values are then passed through the inherited lookupTable.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;

public class CmykLookupConverter extends YCbCrTableConverter
{
    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int row = 0; row < height; row++)
        {
            int rowStart = sourceOffset + this.sourceLineSize * row;
            int dstIndex = row * destinationStride + destinationOffset;
            for (int column = 0; column < width; column++)
            {
                // The pixel address uses sourceModel's bytes per pixel, so any bytes after the
                // four read here are skipped.
                int c = column * this.sourceModel.getBytesPerPixel() + rowStart;
                // Each byte is inverted onto 0..1, so byte 0 gives 1.0 and byte 255 gives 0.0. The
                // fourth value, x, scales all three channels.
                double num5 = 1.0 - (source[c++] & 0xff) / 255.0;
                double y = 1.0 - (source[c++] & 0xff) / 255.0;
                double num7 = 1.0 - (source[c++] & 0xff) / 255.0;
                double x = 1.0 - (source[c++] & 0xff) / 255.0;
                // Each channel is 255 × (1 − c) × (1 − x), clamped to 0..255. For bytes (0, 0, 0,
                // 0) every factor 1 − value is 0, giving 0. For all-255 bytes every factor is 1,
                // giving 255.
                byte num3 = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - num5) * (1.0 - x)))), 14);
                byte num4 = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - y) * (1.0 - x)))), 14);
                byte num6 = BitUtil.toByte(Double.valueOf(MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - num7) * (1.0 - x)))), 14);
                // Each output byte sums three lookupTable entries, one per channel, each taken
                // from its own 256-entry block. Because + binds tighter than >>, the whole sum is
                // shifted right by 16 before the byte cast keeps its low 8 bits.
                destination[dstIndex++] = (byte) (this.lookupTable[(num3 & 0xff) + 0] + this.lookupTable[(num4 & 0xff) + 256] + this.lookupTable[(num6 & 0xff) + 512] >> 16);
                destination[dstIndex++] = (byte) (this.lookupTable[(num3 & 0xff) + 768] + this.lookupTable[(num4 & 0xff) + 1024] + this.lookupTable[(num6 & 0xff) + 1280] >> 16);
                destination[dstIndex++] = (byte) (this.lookupTable[(num3 & 0xff) + 1280] + this.lookupTable[(num4 & 0xff) + 1536] + this.lookupTable[(num6 & 0xff) + 1792] >> 16);
            }
        }
    }
}
