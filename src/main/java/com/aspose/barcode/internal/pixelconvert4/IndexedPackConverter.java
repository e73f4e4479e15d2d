/*
 * Repacks palette-indexed pixels from one bit depth to another by table lookup. onInitialize
 * precomputes, for each of the 256 source byte values, the packed destination bytes that byte
 * expands to; convertPixels only indexes that table. The table has pixelsPerByte3 slices of 256
 * entries, and slice j holds the j-th destination byte. flags picks how an index is mapped: 1 goes
 * through the indices expanded from primaryBuffer and a CachedPaletteImage over secondaryBuffer, 0
 * keeps the index, and any other value uses buildIndexMap. onInitialize must run before
 * convertPixels.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Класс преобразования изображения с палитрой при помощи поиска цветов
 */
public class IndexedPackConverter extends ColorConverter {
    protected byte[] lookupTable;

    private static final int paletteSize = 256;

    /**
     * Destination bytes produced per source byte, at least 1. bitsPerSample is the number of
     * source bits covered by one of those bytes, 8 / pixelsPerByte3.
     */
    private int pixelsPerByte3;

    private int bitsPerSample;

    @Override
    protected void onInitialize() {
        // Both buffers are required before any table is built.
        if (primaryBuffer == null) {
            throw new ArgumentNullException("SourcePalette");
        }
        if (secondaryBuffer == null) {
            throw new ArgumentNullException("DestinationColorPalette");
        }

        int tableSize = paletteSize;
        double power = MathUtil.pow(2.0, sourceBitsPerPixel);
        int sourceColorCount = BitUtil.toInt(power, 14);

        int sourcePixelsPerByte = 8 / sourceBitsPerPixel;
        int sourceMask = sourceColorCount - 1;

        power = MathUtil.pow(2.0, destBitsPerPixel);
        int destColorCount = BitUtil.toInt(power, 14);

        int destMaxIndex = destColorCount - 1;
        int destPixelsPerByte = 8 / destBitsPerPixel;
        // Example: a 1-bit source to a 4-bit destination gives 8 / 2 = 4 destination bytes per
        // source byte, each holding two pixels. A 4-bit source to a 1-bit destination gives 2 / 8
        // = 0, which is handled below.
        pixelsPerByte3 = sourcePixelsPerByte / destPixelsPerByte;

        int pixelsPerEntry = destPixelsPerByte;
        // When the destination packs more pixels per byte, one destination byte is made per source
        // byte. It holds all of the source byte's pixels in its high bits, and its low bits stay
        // zero.
        if (pixelsPerByte3 == 0) {
            pixelsPerByte3 = 1;
            pixelsPerEntry = sourcePixelsPerByte;
        }

        bitsPerSample = 8 / pixelsPerByte3;
        lookupTable = new byte[tableSize * pixelsPerByte3];
        if (flags == 1) {
            CachedPaletteImage palette = new CachedPaletteImage(secondaryBuffer);
            int[] indexes = expandTable(primaryBuffer, sourceBitsPerPixel).getIndices();
            for (int value = 0; value < tableSize; value++) {
                // sourceShift walks the source byte from its top pixel down and is not reset
                // between destination bytes; destShift restarts at the top of each destination
                // byte.
                int sourceShift = 8 - sourceBitsPerPixel;
                int pixel = 0;
                int tableOffset = 0;
                while (pixel < sourcePixelsPerByte) {
                    byte packed = 0;
                    int destShift = 8 - destBitsPerPixel;
                    for (int k = 0; k < pixelsPerEntry; k++) {
                        int sourceIndex = value >> sourceShift & sourceMask;
                        int destIndex = palette.getCachedValue(indexes[sourceIndex]);
                        // Indices larger than destBitsPerPixel bits can hold are replaced by
                        // options.
                        if (destIndex > destMaxIndex) {
                            destIndex = options;
                        }

                        // Masking both sides with 0xff ORs the shifted index in without sign
                        // extension; the byte cast drops bits shifted past bit 7.
                        packed = (byte) (packed & 0xff | ((byte) (destIndex << destShift)) & 0xff);
                        sourceShift -= sourceBitsPerPixel;
                        destShift -= destBitsPerPixel;
                    }

                    lookupTable[value + tableOffset] = packed;
                    pixel += pixelsPerEntry;
                    tableOffset += tableSize;
                }
            }

        } else if (flags == 0) {
            for (int value = 0; value < tableSize; value++) {
                int sourceShift = 8 - sourceBitsPerPixel;
                int pixel = 0;
                int tableOffset = 0;
                while (pixel < sourcePixelsPerByte) {
                    byte packed = 0;
                    int destShift = 8 - destBitsPerPixel;
                    for (int k = 0; k < pixelsPerEntry; k++) {
                        int sourceIndex = value >> sourceShift & sourceMask;
                        int destIndex = sourceIndex;
                        if (sourceIndex > destMaxIndex) {
                            destIndex = options;
                        }

                        packed = (byte) (packed & 0xff | ((byte) (destIndex << destShift)) & 0xff);
                        sourceShift -= sourceBitsPerPixel;
                        destShift -= destBitsPerPixel;
                    }

                    // Example, 1-bit to 4-bit: value 0x80 yields 0x10 in slice 0 (pixels 1 and 0)
                    // and zero in slices 1 to 3.
                    lookupTable[value + tableOffset] = packed;
                    pixel += pixelsPerEntry;
                    tableOffset += tableSize;
                }
            }
        } else {
            // The mapped entries are not checked against destMaxIndex here, so bits above
            // destBitsPerPixel would fall into the next pixel's field.
            byte[] indexMap = buildIndexMap(indexedConverter, sourceModel, targetModel, sourceColorCount,
                    destColorCount);
            for (int value = 0; value < tableSize; value++) {
                int sourceShift = 8 - sourceBitsPerPixel;
                int pixel = 0;
                int tableOffset = 0;
                while (pixel < sourcePixelsPerByte) {
                    byte packed = 0;
                    int destShift = 8 - destBitsPerPixel;
                    for (int k = 0; k < pixelsPerEntry; k++) {
                        int sourceIndex = value >> sourceShift & sourceMask;
                        int mapped = indexMap[sourceIndex] & 0xff;
                        packed = (byte) (packed & 0xff | ((byte) (mapped << destShift)) & 0xff);
                        sourceShift -= sourceBitsPerPixel;
                        destShift -= destBitsPerPixel;
                    }

                    lookupTable[value + tableOffset] = packed;
                    pixel += pixelsPerEntry;
                    tableOffset += tableSize;
                }
            }
        }
    }

    @Override
    protected void convertPixels(byte[] sourcePixels, int sourceOffset, int bitOffset, int width, int height,
            byte[] destPixels, int destOffset, int destStride) {
        int bitCount = width * sourceBitsPerPixel;
        // Example, 1-bit to 4-bit with bitOffset 3 and width 10: bits 3..12 span source bytes 0
        // and 1, so sourceBytes = 2. firstDestByte = 12 / 8 = 1, destBytes = (13 * 4 - 1) / 8 - 1
        // + 1 = 6, and startPhase = 3 / 2 % 4 = 1.
        int sourceBytes = (bitOffset + bitCount - 1) / 8 - bitOffset / 8 + 1;
        int firstDestByte = bitOffset * pixelsPerByte3 / 8;
        bitCount += bitOffset;
        int destBytes = (bitCount * pixelsPerByte3 - 1) / 8 - firstDestByte + 1;
        int startPhase = bitOffset / bitsPerSample % pixelsPerByte3;
        for (int row = 0; row < height; ++row) {
            int sourceIndex = sourceOffset + sourceLineSize * row;
            // Writing starts at the row start itself; firstDestByte only reduces the destBytes
            // count.
            int destLineStart = row * destStride + destOffset;
            int tableOffset = startPhase * 256;
            int written = 0;
            int phase = startPhase;
            // The first source byte skips the slices before startPhase, so in the example it gives
            // 3 bytes and the second byte gives the other 3. written caps the output at destBytes,
            // and each later byte starts at slice 0.
            for (int k = 0; k < sourceBytes; ++k) {
                byte b = sourcePixels[sourceIndex++];

                int count =
                        MathUtil.min(MathUtil.min(pixelsPerByte3, pixelsPerByte3 - phase), destBytes - written);
                for (int n = 0; n < count; ++n) {
                    byte packed = lookupTable[tableOffset + (b & 0xFF)];
                    destPixels[destLineStart + written++] = packed;
                    tableOffset += 256;
                }
                tableOffset = 0;
                phase = 0;
            }
        }
    }
}
