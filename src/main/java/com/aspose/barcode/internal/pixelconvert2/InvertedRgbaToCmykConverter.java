/*
 * Converts rows of 4-byte pixels into 4-byte C, M, Y, K pixels, reading R, G and B from the first
 * three bytes and ignoring the fourth. convertLine is called by the base class's convert with the
 * byte offset, row count and output stride it derived. Each channel is flipped to 1 - value/255, K
 * is the smallest flipped channel, and C, M and Y are the flipped channels less K, rescaled by 1 -
 * K, then clamped to 0..255 and truncated.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 ///   Converts 32-bit RGBA inverted to CMYK data.
 
*/
public class InvertedRgbaToCmykConverter extends PixelConverter
{
    public InvertedRgbaToCmykConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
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
            // Source rows are sourceLineSize bytes apart and output rows outputDataRowStride
            // apart; both advance 4 bytes per pixel.
            int sourceRowOffset = offset + row * this.sourceLineSize;
            int destRowOffset = row * outputDataRowStride + outputOffset;
            for (int index = 0, iMax = width; index < iMax; index++)
            {
                final byte srcR = data[sourceRowOffset++];
                final byte srcG = data[sourceRowOffset++];
                final byte srcB = data[sourceRowOffset++];
                // The fourth byte never enters the result, so pixels with the same R, G, B but
                // different fourth bytes give the same CMYK.
                sourceRowOffset++;

                double fR = 1.0 - ((int)srcR & 0xFF) / 255.0;
                double fG = 1.0 - ((int)srcG & 0xFF) / 255.0;
                double fB = 1.0 - ((int)srcB & 0xFF) / 255.0;

                // Example: (0, 255, 255) flips to 1, 0, 0, so K = 0 and C, M, Y = 1, 0, 0, written
                // as 255, 0, 0, 0.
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
                    // K tops 0.999 only when R, G and B are all 0, giving 0, 0, 0, 255.
                    c = m = ye = 0;
                }
                else
                {
                    c = (fR - K) / (1.0 - K);
                    m = (fG - K) / (1.0 - K);
                    ye = (fB - K) / (1.0 - K);
                }

                // Values are clamped to 0..255 and then truncated, so 0.5 * 255 = 127.5 becomes
                // 127.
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
