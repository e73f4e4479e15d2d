/*
 * Base class for converters whose output is palette indices packed several to a byte. onInitialize
 * derives the packing geometry and the palette cache once. convertPixels then turns the source
 * start bit into the bit shift of the first pixel and hands off to the subclass's
 * convertPackedWithShift.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.CachedPaletteImage;

public abstract class PackedPixelConverter extends ColorConverter
{
    protected CachedPaletteImage palette;
    protected int samplesPerPixel;
    protected int bytesPerPixel;
    protected int pixelsPerByte2;
    protected int initialBitShift;
    protected int maxIndex;

    @Override
    protected void onInitialize()
    {
        int destBits = this.destBitsPerPixel;

        // A destination of 8 bits or fewer needs its palette in secondaryBuffer.
        if (destBits <= 8 && this.secondaryBuffer == null)
        {
            throw new ArgumentNullException("DestinationColorPalette");
        }
        
        this.palette = new CachedPaletteImage(this.secondaryBuffer);
        // maxIndex is 2^destBits − 1, for example 15 for 4 bits. initialBitShift below is 8 −
        // destBits, the shift of the first pixel in a fresh byte: 4 for 4 bits, 7 for 1 bit.
        this.maxIndex = BitUtil.toInt(MathUtil.pow(2.0, this.destBitsPerPixel), 14) - 1;
        int num2 = 8 / this.destBitsPerPixel;
        
        this.pixelsPerByte2 = num2;
        // samplesPerPixel and bytesPerPixel come from integer division, so a 16-bit source gives 2
        // bytes per pixel.
        num2 = this.sourceBitsPerPixel / this.destBitsPerPixel;
        this.samplesPerPixel = num2;
        int num3 = this.sourceBitsPerPixel / 8;
        this.bytesPerPixel = num3;
        num3 = 8 - this.destBitsPerPixel;
        this.initialBitShift = num3;
    }

    @Override
    protected void convertPixels(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride)
    {
        // Position of the first pixel inside its destination byte
        int slot = this.pixelsPerByte2 - startBit / this.sourceBitsPerPixel % this.pixelsPerByte2 - 1;
        // Example with a 16-bit source and 4-bit destination: startBit 0 gives slot 1 and shift 4
        // (the high nibble), while startBit 16 gives slot 0 and shift 0.
        this.convertPackedWithShift(source, sourceOffset, startBit, width, height, destination, destinationOffset, destinationStride, slot * this.destBitsPerPixel);
    }

    protected abstract void convertPackedWithShift(byte[] source, int sourceOffset, int startBit, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int initialShift);
}
