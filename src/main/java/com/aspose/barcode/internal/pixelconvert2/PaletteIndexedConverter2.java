/*
 * Builds a table in the constructor that turns any source byte of packed palette indices directly
 * into the destination bytes for those pixels, so convertLine only does lookups. The table is
 * bytesPerEntry slices of 256 bytes, and slice n holds the n-th output byte for each source byte
 * value. paletteMode 1 sends indices through the expanded source palette and destPalette, mode 0
 * keeps them, and any other mode uses the mapIndexes result. Modes 0 and 1 replace values above
 * the destination mask with fallbackIndex.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Converts indexed pixel data between different bit-depths using a lookup table
 * and optional color merger callback. Supports three modes: palette-based
 * color remapping, direct index copy, and callback-driven index remapping.
 */
public class PaletteIndexedConverter2 extends PixelConverter
{
    /**
     * One entry for each possible source byte value.
     */
    private static final int ENTRY_COUNT = 256;

    protected final byte[] lookupTable;
    private int bytesPerEntry;
    private final int bitsPerSample;

    public PaletteIndexedConverter2(int offset, int sourceStride, int sourceRowCount,
                                   GeometryInfo sourcePalette, PixelFormat sourceFormat,
                                   Rectangle2 rect, int destStride,
                                   GeometryInfo destPalette, PixelFormat destFormat,
                                   int paletteMode, ChannelMerger callback,
                                   int fallbackIndex)
    {
        super(offset, sourceStride, sourceRowCount, sourceFormat, rect.copy(), destFormat, destStride);

        // Both palettes are required in every mode, even modes 0 and other, which do not read
        // them.
        if (sourcePalette == null)
        {
            throw new ArgumentNullException("sourcePalette");
        }
        if (destPalette == null)
        {
            throw new ArgumentNullException("destinationPalette");
        }

        int sourceEntryCount = (int) MathUtil.pow(2.0, sourceBitsPerPixel);
        // sourceDiv and destDiv are pixels per byte, so bits per pixel is expected to divide 8.
        int sourceDiv = 8 / sourceBitsPerPixel;
        int bitMask = sourceEntryCount - 1;

        int nDestPal = (int) MathUtil.pow(2.0, destBitsPerPixel);
        int destMask = nDestPal - 1;
        int destDiv = 8 / destBitsPerPixel;

        // Output bytes per source byte. For 1 to 4 bits per pixel, 8 / 2 = 4 bytes of two pixels
        // each. For 4 to 1 it is 2 / 8 = 0, so the branch below uses one byte and packs all
        // sourceDiv pixels into its top bits.
        bytesPerEntry = sourceDiv / destDiv;
        // sh is how many pixels go into each output byte.
        int sh = destDiv;
        if (bytesPerEntry == 0)
        {
            bytesPerEntry = 1;
            sh = sourceDiv;
        }

        // Source bits that feed one output byte; 1 to 4 bits per pixel gives 8 / 4 = 2.
        bitsPerSample = 8 / bytesPerEntry;

        lookupTable = new byte[ENTRY_COUNT * bytesPerEntry];

        if (paletteMode == 1)
        {
            // map source palette colors to the nearest destination palette index
            int[] expArgb = expandPalette(sourcePalette, sourceBitsPerPixel).getValues();

            for (int i = 0; i < ENTRY_COUNT; i++)
            {
                // Pixels are taken from the high-order bits down, and sShift and dShift each drop
                // by one pixel width per inner step.
                int sShift = 8 - sourceBitsPerPixel;
                int cnt = 0;
                int j = 0;
                while (cnt < sourceDiv)
                {
                    byte val = (byte) 0;
                    int dShift = 8 - destBitsPerPixel;
                    for (int k = 0; k < sh; k++)
                    {
                        int index = (i >> sShift) & bitMask;
                        int value = expArgb[index];
                        value = destPalette.getValueAt(value);
                        if (value > destMask)
                        {
                            value = fallbackIndex;
                        }
                        // & binds tighter than |, so the shifted index is ORed into val and masked
                        // to one byte.
                        val = (byte) (val & 0xFF | (value << dShift) & 0xFF);
                        sShift -= sourceBitsPerPixel;
                        dShift -= destBitsPerPixel;
                    }
                    // j steps by ENTRY_COUNT, so the consecutive output bytes for source value i
                    // land at i, i + 256, i + 512, and so on.
                    lookupTable[i + j] = val;
                    cnt += sh;
                    j += ENTRY_COUNT;
                }
            }
        }
        else if (paletteMode == 0)
        {
            // copy indices as they are, replacing those out of the destination range
            for (int i = 0; i < ENTRY_COUNT; i++)
            {
                int sShift = 8 - sourceBitsPerPixel;
                int cnt = 0;
                int j = 0;
                while (cnt < sourceDiv)
                {
                    byte val = (byte) 0;
                    int dShift = 8 - destBitsPerPixel;
                    for (int k = 0; k < sh; k++)
                    {
                        // Mode 0 copies the source index itself and only applies the fallback.
                        int value = (i >> sShift) & bitMask;
                        if (value > destMask)
                        {
                            value = fallbackIndex;
                        }
                        val = (byte) (val & 0xFF | (value << dShift) & 0xFF);
                        sShift -= sourceBitsPerPixel;
                        dShift -= destBitsPerPixel;
                    }
                    lookupTable[i + j] = val;
                    cnt += sh;
                    j += ENTRY_COUNT;
                }
            }
        }
        else
        {
            byte[] map = mapIndexes(callback, sourceFormat, destFormat, sourceEntryCount, nDestPal);

            for (int i = 0; i < ENTRY_COUNT; i++)
            {
                int sShift = 8 - sourceBitsPerPixel;
                int cnt = 0;
                int j = 0;
                while (cnt < sourceDiv)
                {
                    byte val = (byte) 0;
                    int dShift = 8 - destBitsPerPixel;
                    for (int k = 0; k < sh; k++)
                    {
                        int value = (i >> sShift) & bitMask;
                        value = map[value];
                        // map holds bytes, so & 255 reads them unsigned before shifting.
                        val = (byte) (val & 0xFF | ((value & 255) << dShift) & 0xFF);
                        sShift -= sourceBitsPerPixel;
                        dShift -= destBitsPerPixel;
                    }
                    lookupTable[i + j] = val;
                    cnt += sh;
                    j += ENTRY_COUNT;
                }
            }
        }
    }

    @Override
    protected void convertLine(byte[] source, int sourceIndex, int x, int width, int lineCount,
                           byte[] destination, int destIndex, int destStride)
    {
        // Despite its name this is the span's bit count, width times source bits per pixel; x is
        // also a bit offset.
        int bytesPerPixel = width * sourceBitsPerPixel;
        int srcByteCount = ((x + bytesPerPixel - 1) / 8) - (x / 8) + 1;
        int dstByteOffset = (x * bytesPerEntry) / 8;
        // Example for 1 to 4 bits per pixel, x = 0, width = 10: (40 - 1) / 8 - 0 + 1 = 5
        // destination bytes from srcByteCount = 2 source bytes.
        int dstByteCount = ((((bytesPerPixel + x) * bytesPerEntry)) - 1)/ 8 - dstByteOffset  + 1;
        // Which slice of the first source byte the span starts at, when x falls inside a byte.
        int startSample = x / bitsPerSample % bytesPerEntry;
        int _sourceLineSize = sourceLineSize;

        for (int line = 0; line < lineCount; line++)
        {
            int pLine = sourceIndex + _sourceLineSize * line;
            int pRes = line * destStride + destIndex;
            int i = 0;
            // Only the first source byte starts at slice startSample; lines below reset j and
            // sampleNum to 0 for the rest.
            int j = startSample * ENTRY_COUNT;
            int sampleNum = startSample;
            int cnt;
            int samplesCount;
            for (int b = 0; b < srcByteCount; b++)
            {
                int pixel = (source[pLine++] & 0xFF);
                samplesCount = bytesPerEntry;
                int bLeft = bytesPerEntry - sampleNum;
                samplesCount = MathUtil.min(samplesCount, bLeft);
                // Caps the count at the destination bytes left. In the example above the first
                // source byte writes 4 bytes and the second writes 1.
                cnt = dstByteCount - i;
                samplesCount = MathUtil.min(samplesCount, cnt);
                for (int s = 0; s < samplesCount; s++, j += ENTRY_COUNT)
                {
                    byte value = lookupTable[j + pixel];
                    destination[pRes + i++] = value;
                }
                j = 0;
                sampleNum = 0;
            }
        }
    }
}
