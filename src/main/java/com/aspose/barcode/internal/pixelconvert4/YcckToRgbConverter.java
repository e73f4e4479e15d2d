/*
 * Combines four separate sample planes into interleaved three-byte color pixels. Each sample is
 * inverted, the first three are turned from luma and chroma into RGB, and that RGB is inverted
 * into CMY. cmykToRgb, with the fourth plane as K, then yields the output. The two scratch arrays
 * are allocated once and reused for every pixel.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.Bounds;

public class YcckToRgbConverter extends ColorModelConverter
{
    @Override
    protected void gatherPlanes(Bounds bounds, byte[][] planes, int offset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int sourceStride)
    {
        // Color type 1 writes the three components in reverse order.
        boolean reverseOrder = this.targetModel.getColorType() == 1;
        int num1 = destinationOffset;
        double[] numArray = new double[4];
        double[] components = new double[3];
        for (int row = 0; row < height; row++)
        {
            // Columns run from bounds' left up to, but not including, its right, and every plane
            // is indexed at offset + column.
            for (int column = bounds.getLeft(); column < bounds.getRight(); column++)
            {
                int index = offset + column;
                // The samples are stored inverted
                byte luma = (byte) (255 - (planes[0][index] & 0xff));
                byte cb = (byte) (255 - (planes[1][index] & 0xff));
                byte cr = (byte) (255 - (planes[2][index] & 0xff));
                byte black = (byte) (255 - (planes[3][index] & 0xff));
                // 179.456 is 1.402 × 128, and 135.45984 is (0.34414 + 0.71414) × 128. These fold
                // the chroma centre of 128 into a single constant.
                double clr1 = (luma & 0xff) + 1.402 * (cr & 0xff) - 179.456;
                double clr2 = (luma & 0xff) - 0.34414 * (cb & 0xff) - 0.71414 * (cr & 0xff) + 135.45984;
                double clr3 = (luma & 0xff) + 1.7718 * (cb & 0xff) - 226.816;
                // Subtracting from 255 turns RGB into CMY. Clamping keeps out-of-range results,
                // such as a red below 0, within 0..255 before the division onto 0..1.
                double x1 = 255.0 - clr1;
                double x2 = 255.0 - clr2;
                double x3 = 255.0 - clr3;
                numArray[0] = clamp(x1, 0.0, 255.0) / 255.0;
                numArray[1] = clamp(x2, 0.0, 255.0) / 255.0;
                numArray[2] = clamp(x3, 0.0, 255.0) / 255.0;
                numArray[3] = (black & 0xff) / 255.0;
                cmykToRgb(numArray, components);
                if (reverseOrder)
                {
                    // Each 0..1 component is scaled back to 0..255 before conversion.
                    destination[num1++] = BitUtil.toByte(Double.valueOf(components[2] * 255.0), 14);
                    destination[num1++] = BitUtil.toByte(Double.valueOf(components[1] * 255.0), 14);
                    destination[num1++] = BitUtil.toByte(Double.valueOf(components[0] * 255.0), 14);
                }
                else
                {
                    destination[num1++] = BitUtil.toByte(Double.valueOf(components[0] * 255.0), 14);
                    destination[num1++] = BitUtil.toByte(Double.valueOf(components[1] * 255.0), 14);
                    destination[num1++] = BitUtil.toByte(Double.valueOf(components[2] * 255.0), 14);
                }
            }

            // Source rows are sourceStride apart, while the destination index runs on from row to
            // row.
            offset += sourceStride;
        }
    }

    /**
     * Returns lower below the range and upper above it. NaN fails both tests and is returned
     * unchanged.
     */
    private static double clamp(double value, double lower, double upper)
    {
        return value < lower ? lower : value > upper ? upper : value;
    }
}
