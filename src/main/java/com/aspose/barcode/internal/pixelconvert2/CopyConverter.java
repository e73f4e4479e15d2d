/*
 * Copies the bytes that cover a pixel span from each source row to the destination unchanged. Both
 * formats passed to the base are destinationFormat. When the strides match and the span covers
 * whole rows, all rows go in one bulk copy; otherwise they are copied row by row.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * This class copies data from source to destination.
 */
public final class CopyConverter extends PixelConverter
{
    private final boolean canCopyDirect;

    public CopyConverter(int srcOffset, int srcLineSize, int height, Rectangle2 srcRect, int dstSize,
            PixelFormat destinationFormat
    )
    {
        super(srcOffset, srcLineSize, height, destinationFormat, srcRect.copy(), destinationFormat, dstSize);

        // Equal strides mean rows are laid out the same way in both arrays, which is what the
        // single bulk copy depends on.
        canCopyDirect = dstSize == srcLineSize;
    }

    @Override
    protected void convertLine(byte[] source, int src_, int x, int width, int lineCount,
            byte[] destination, int dest_, int destCapacity)
    {
        // x is a bit offset here. Example: x = 0, width = 10 at 24 bits gives lastBit 239,
        // lastByte 29 and firstByte 0, so 30 bytes per row.
        final int lastBit = ((x + width * sourceBitsPerPixel) - 1);
        final int lastByte = lastBit / 8;
        final int firstByte = x / 8;

        // The bulk path needs more than one row and a span that starts at byte 0 and ends at
        // destRowLastByte.
        if (canCopyDirect && lineCount > 1 && firstByte == 0 && lastByte == destRowLastByte)
        {
            System.arraycopy(source, src_, destination, dest_, destCapacity * lineCount);
        }
        else
        {
            int pSrc = src_;
            for (int line = 0; line < lineCount; line++)
            {
                // Each row copies lastByte - firstByte + 1 bytes; the source moves by
                // sourceLineSize and the destination by destCapacity.
                System.arraycopy(source, pSrc, destination, line * destCapacity + dest_, lastByte - firstByte + 1);
                pSrc += sourceLineSize;
            }
        }
    }
}
