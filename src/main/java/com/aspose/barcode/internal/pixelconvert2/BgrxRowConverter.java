/*
 * Converts rows of 4-byte pixels ordered blue, green, red and a fourth byte into 3-byte red,
 * green, blue pixels, dropping the fourth byte. convertLine walks every row: row y is read from
 * sourceOffset + sourceLineSize * y and written from targetLineOffset + y * targetLineSize, so
 * either buffer may have padded rows.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class BgrxRowConverter extends PixelConverter {
    private static final int CHANNEL_COUNT = 4;

    public BgrxRowConverter(
            int width,
            int bitsPerPixel,
            int lineSize,
            PixelFormat sourcePixelFormat,
            Rectangle2 area,
            PixelFormat targetPixelFormat,
            int targetLineSize) {
        super(width, bitsPerPixel, lineSize, sourcePixelFormat, area.copy(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertLine(
            byte[] sourceBytes,
            int sourceOffset,
            int sourceLength,
            int sourceWidth,
            int sourceHeight,
            byte[] targetBytes,
            int targetLineOffset,
            int targetLineSize) {
        for (int y = 0; y < sourceHeight; y++) {
            int inputLine = sourceOffset + sourceLineSize * y;
            int outputLine = y * targetLineSize + targetLineOffset;

            int sourceLinePosition = inputLine;
            int targetLinePosition = outputLine;

            for (int x = 0; x < sourceWidth; x++) {
                // Each pixel reads four source bytes and writes three; source bytes 10, 20, 30,
                // 255 become target bytes 30, 20, 10.
                byte blue = sourceBytes[sourceLinePosition++];
                byte green = sourceBytes[sourceLinePosition++];
                byte red = sourceBytes[sourceLinePosition++];
                sourceLinePosition++;

                targetBytes[targetLinePosition++] = red;
                targetBytes[targetLinePosition++] = green;
                targetBytes[targetLinePosition++] = blue;
            }
        }
    }
}
