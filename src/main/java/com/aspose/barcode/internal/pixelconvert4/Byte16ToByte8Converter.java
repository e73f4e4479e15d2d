/*
 * Narrows rows of two-byte pixels to one byte per pixel by copying a single byte per pixel. Each
 * output row starts destinationStride bytes after the previous one.
 */
package com.aspose.barcode.internal.pixelconvert4;

/**
 * Keeps the first byte of each two-byte pixel of each row.
 */
public class Byte16ToByte8Converter extends ColorConverter
{
    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        for (int y = 0; y < height; y++)
        {
            int dstIndex = destinationOffset + y * destinationStride;
            // Source rows are sourceLineSize bytes apart and the destination rows
            // destinationStride apart, so padding in either layout is passed over. With width 3, a
            // row reads bytes 0, 2 and 4 from its start.
            for (int srcIndex = sourceOffset + y * sourceLineSize, end = srcIndex + width * 2; srcIndex < end; srcIndex += 2)
            {
                destination[dstIndex++] = source[srcIndex];
            }
        }
    }
}
