/*
 * Converts interleaved 3-byte Y, Cb, Cr pixels, or three separate planes, to RGB through the
 * inherited lookup tables. Each colour is mapped to an index in a cached destination palette, and
 * the indices are packed destBitsPerPixel bits at a time with the first pixel in the highest bits.
 * onInitialize must run before either path, because it builds paletteCache and sets maxIndex and
 * mask. Both paths write the pending byte at the end of each row, so output rows never share a
 * byte.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.jpeg7.IntMath;

/**
 * 处理 8位 YCbCr 到索引颜色的转换。从 YCbCr 值获取 ARGB 值并编码为颜色表索引。
 */

public class IndexedPaletteConverter extends YCbCrConverter {
    /**
     * 用于累积来自像素的字节的临时变量。
     */
    private byte tempByte;
    /**
     * 使用此图像的图像编码的颜色索引范围
     */
    private int maxIndex;
    /**
     * 每个输出字节中第一个像素的位移
     */
    private int mask;
    /**
     * 用于获取颜色索引的目标调色板
     */
    private CachedPaletteImage paletteCache;

    @Override
    protected void convertPixels(byte[] image, int offset, int startX, int width, int height, byte[] outData, int
            destOffset, int destStride) {
        // Derives the bit shift of each row's first pixel from startX. With two pixels per byte
        // and 4 bits per pixel, an even startX / sourceBitsPerPixel gives (2 − 0 − 1) × 4 = 4, the
        // high nibble; an odd one gives 0, the low nibble.
        convertWithOffset(image, offset, startX, width, height, outData, destOffset, destStride, (pixelsPerByte - startX / sourceBitsPerPixel % pixelsPerByte - 1) * destBitsPerPixel);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Stops with an exception when an indexed destination has no palette, because the cache
        // below is built from secondaryBuffer.
        if (destBitsPerPixel <= 8 && secondaryBuffer == null) {
            throw new ArgumentNullException("DestinationColorPalette");
        }
        paletteCache = new CachedPaletteImage(secondaryBuffer);
        // maxIndex is 2^destBitsPerPixel - 1. For example, 4 bits gives 15.
        maxIndex = BitUtil.toInt(MathUtil.pow(2.0, destBitsPerPixel), 14) - 1;
        // After a full byte is written, the next pixel starts at this shift; for 4 bits per pixel
        // that is 4, the high nibble.
        mask = (8 - destBitsPerPixel);
    }

    /**
     * 按给定的初始位移转换像素并打包为颜色表索引
     */
    protected final void convertWithOffset(byte[] image, int offset, int startX, int width, int height, byte[] outData, int destOffset, int destStride, int i2) {
        for (int h = 0; h < height; h++) {
            int baseOffset = offset + sourceLineSize * h;
            int index = h * destStride + destOffset;
            int shiftOffset = i2;
            // Each channel is one lookup in the range table, at rangeOffset plus Y plus a chroma
            // term.
            int rangeOffset = scratchBuffer.getRowIndex();
            byte[] rangeTable = scratchBuffer.getRowBytes();
            int inPos = baseOffset;
            for (int w = 0; w < width; w++) {
                int Y = image[inPos++] & 0xff;
                int Cb = image[inPos++] & 0xff;
                int Cr = image[inPos++] & 0xff;
                int red = rangeTable[rangeOffset + Y + crToRed[Cr]] & 0xff;
                int green = rangeTable[rangeOffset + Y + IntMath.shiftRight(cbToGreen[Cb] + crToGreen[Cr], 16)] & 0xff;
                int blue = rangeTable[rangeOffset + Y + cbToBlue[Cb]] & 0xff;
                int bgra32 = 255 << 24 | red << 16 | green << 8 | blue;
                int paletteIndex = paletteCache.getCachedValue(bgra32);
                // An index that cannot fit in destBitsPerPixel bits is replaced by options.
                if (paletteIndex > maxIndex) {
                    paletteIndex = options;
                }
                // The cast to byte keeps only the low eight bits of the shifted index. With 1 bit
                // per pixel and a starting shift of 7, pixels 0 to 7 land on bits 7 down to 0; the
                // eighth pixel takes the shift to −1, which writes the byte.
                tempByte |= (byte) (paletteIndex << shiftOffset);
                shiftOffset -= destBitsPerPixel;
                // A short last group at the row end is written as it is, with its unused low bits
                // zero. Later bytes in the row start at mask, not at i2.
                if (shiftOffset < 0 || w + 1 == width) {
                    shiftOffset = mask;
                    outData[index++] = tempByte;
                    tempByte = (byte) 0;
                }
            }
        }
    }

    @Override
    protected void gatherPlanes(Bounds region, byte[][] plane, int offset, int startX, int width, int height, byte[
            ] outData, int destOffset, int destStride, int planeStride) {
        // Uses the same starting shift as convertPixels.
        int oi2 = (pixelsPerByte - startX / sourceBitsPerPixel % pixelsPerByte - 1) * this.destBitsPerPixel;
        // Added after each row to move lineOffset from the region's right edge to its left edge
        // one plane row further down.
        int wStride2 = planeStride - region.getWidth();
        int lineOffset = offset + region.getLeft();
        int rangeOffset = scratchBuffer.getRowIndex();
        byte[] rangeTable = scratchBuffer.getRowBytes();
        byte[] yPlane = plane[0];
        byte[] cbPlane = plane[1];
        byte[] crPlane = plane[2];
        int index = 0;
        // Fields are copied into locals for the inner loop; this method does not write back to the
        // field tempByte.
        int maxIndexV = maxIndex;
        int optionsV = options;
        int bitsPerPixelV = destBitsPerPixel;
        byte tempByteV = tempByte;
        int maskV = mask;
        for (int h = 0; h < region.getHeight(); h++) {
            int shiftOffset = oi2;
            index = h * destStride + destOffset;
            for (int w = region.getLeft(); w < region.getRight(); w++) {
                byte Y = yPlane[lineOffset];
                byte Cb = cbPlane[lineOffset];
                byte Cr = crPlane[lineOffset];
                int yvv = rangeOffset + (Y & 0xff);
                // In this expression + binds tighter than >>, so the two green chroma terms are
                // summed before the shift by 16.
                int bgra32 = 255 << 24 | (rangeTable[yvv + crToRed[Cr & 0xff]] & 0xff) << 16
                        | (rangeTable[yvv + (cbToGreen[Cb & 0xff] + crToGreen[Cr & 0xff] >> 16)] & 0xff) << 8
                        | rangeTable[yvv + cbToBlue[Cb & 0xff]] & 0xff;

                int paletteIndex = paletteCache.getCachedValue(bgra32);
                if (paletteIndex > maxIndexV) {
                    paletteIndex = optionsV;
                }
                tempByteV |= (byte) (paletteIndex << shiftOffset);
                shiftOffset -= bitsPerPixelV;
                // The row-end test compares w against the region's right edge, so each row
                // begins a new byte.
                if (shiftOffset < 0 || w + 1 == region.getRight()) {
                    shiftOffset = maskV;
                    outData[index++] = tempByteV;
                    tempByteV = (byte) 0;
                }
                ++lineOffset;
            }
            lineOffset += wStride2;
        }
    }
}
