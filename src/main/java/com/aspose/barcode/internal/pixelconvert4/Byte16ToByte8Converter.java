package com.aspose.barcode.internal.pixelconvert4;

/**
 * Keeps every other byte of the whole source array. Offsets, width, height and stride are not
 * used, so the destination must hold at least half of source.length.
 */
public class Byte16ToByte8Converter extends ColorConverter
{
    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        int dstIndex = 0;
        for (int srcIndex = 0; srcIndex < source.length; srcIndex += 2)
        {
            destination[dstIndex++] = source[srcIndex];
        }
    }
}
