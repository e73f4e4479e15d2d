/*
 * Converts rows of 3-byte R, G, B pixels into 4-byte C, M, Y, K pixels, row by row, when the base
 * class's convert calls convertLine with the byte offset, row count and output stride it worked
 * out. Each channel is flipped to 1 - value/255, K is the smallest flipped channel, and C, M and Y
 * are what is left of each flipped channel, rescaled by 1 - K. All four results are clamped to
 * 0..255 and truncated to bytes.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 ///   Converts from 24-bit inverted RGB to CMYK.
 
*/
public class InvertedRgbToCmykConverter extends PixelConverter
{
    public InvertedRgbToCmykConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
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
            // Source rows are sourceLineSize bytes apart and output rows outputDataRowStride bytes
            // apart; within a row the source moves 3 bytes per pixel and the output 4.
            int srcRowOffset = offset + row * this.sourceLineSize;
            int destRowOffset = row * outputDataRowStride + outputOffset;
            for (int index = 0, iMax = width; index < iMax; index++)
            {
                final byte srcR = data[srcRowOffset++];
                final byte srcG = data[srcRowOffset++];
                final byte srcB = data[srcRowOffset++];

                double fR = 1.0 - (((int)srcR & 0xFF) / 255.0);
                double fG = 1.0 - (((int)srcG & 0xFF) / 255.0);
                double fB = 1.0 - (((int)srcB & 0xFF) / 255.0);

                // Starting at 1.0 keeps K within 0..1. Example: pure red (255, 0, 0) flips to 0,
                // 1, 1, so K = 0 and C, M, Y = 0, 1, 1, written as 0, 255, 255, 0.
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
                    // Each flipped channel is a multiple of 1/255, so K exceeds 0.999 only when
                    // all three bytes are 0; black is then written as 0, 0, 0, 255.
                    c = m = ye = 0;
                }
                else
                {
                    c = (fR - K) / (1.0 - K);
                    m = (fG - K) / (1.0 - K);
                    ye = (fB - K) / (1.0 - K);
                }

                // The cast truncates rather than rounds: 0.5 * 255 = 127.5 is written as 127.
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
