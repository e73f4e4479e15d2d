package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 ///   Converts from Gray to CMYK.
 
*/
public class GrayToCmykConverter extends PixelConverter
{
    public GrayToCmykConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize);
    }

    @Override
    protected void convertLine(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride)
    {
        for (int row = 0; row < height; row++)
        {
            int srcRowOffset = offset + row * this.sourceLineSize;
            int destRowOffset = row * outputDataRowStride + outputOffset;
            for (int index = 0; index < width; index++)
            {
                // One byte of gray per source pixel. Four bytes per output pixel in C, M, Y, K
                // order.
                final byte srcGray = data[srcRowOffset + index];

                // All three channels take the same inverted gray value.
                final double fR = 1.0 - ((int)srcGray & 0xFF) / 255.0;
                final double fG = 1.0 - ((int)srcGray & 0xFF) / 255.0;
                final double fB = 1.0 - ((int)srcGray & 0xFF) / 255.0;

                // K is the smallest channel, so here K is just one minus the gray level over 255. Because
                // the channels are equal, c, m and ye are always 0.
                double K = 1.0;
                K = MathUtil.min(K, fR);
                K = MathUtil.min(K, fG);
                K = MathUtil.min(K, fB);

                double c;
                double m;
                double ye;

                // Avoid division by 0.
                if (MathUtil.abs(K - 1.0) < 0.001)
                {
                    // K near 1 means the pixel is nearly black. Here c, m and ye are set to 0
                    // rather than divided by a value close to 0.
                    c = m = ye = 0;
                }
                else
                {
                    c = (fR - K) / (1.0 - K);
                    m = (fG - K) / (1.0 - K);
                    ye = (fB - K) / (1.0 - K);
                }

                // Each result is clamped to 0..255 and then truncated.
                final int desiredC = (int)MathUtil.max(0.0, MathUtil.min(255.0, c * 255.0));
                final int desiredM = (int)MathUtil.max(0.0, MathUtil.min(255.0, m * 255.0));
                final int desiredY = (int)MathUtil.max(0.0, MathUtil.min(255.0, ye * 255.0));
                final int desiredK = (int)MathUtil.max(0.0, MathUtil.min(255.0, K * 255.0));

                outputData[destRowOffset++] = (byte)desiredC;
                outputData[destRowOffset++] = (byte)desiredM;
                outputData[destRowOffset++] = (byte)desiredY;
                outputData[destRowOffset++] = (byte)desiredK;
            }
        }
    }
}
