/*
 * Base for the converters: the constructor derives source and destination byte geometry from
 * converterContext and rejects line sizes too small to hold it. convert clips a request rectangle
 * to converterContext, finds the first source byte, asks countDestBytes for the output row stride,
 * checks the output has room, and then hands the whole block to the subclass's convertLine.
 * convert changes no fields. expandPalette and mapIndexes are shared helpers for the indexed
 * subclasses.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Palette;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 ///   A base pixel converter class.
 
*/
public abstract class PixelConverter
{
    /**
     * Byte index of the last source bit before converterContext's right edge; countDestBytes
     * compares against it.
     */
    private final int sourceLastByte;

    public final int width;

    public final int sourceBitsPerPixel;

    public final int sourceLineSize;

    public final int sourceOffset;

    public final PixelFormat sourceFormat;

    /**
     * The constructor fills this instance's own rectangle through copyTo.
     */
    public final Rectangle2 converterContext = new Rectangle2();

    public final int destLastBit;

    public final int destLastByte;

    public final int destLineSize;

    public final PixelFormat destFormat;

    public final int destBitsPerPixel;

    public final int destBitsPerLine;

    public final int destStartByte;

    public final int destRowLastByte;

    protected PixelConverter(int sourceWidth, int sourceOffset, int fullSourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destinationFormat, int fullDestLineSize)
    {
        this.width = sourceWidth;
        this.sourceOffset = sourceOffset;
        this.sourceLineSize = fullSourceLineSize;
        this.sourceFormat = sourceFormat;
        converterContext.copyTo(this.converterContext);
        this.destLineSize = fullDestLineSize;
        this.destFormat = destinationFormat;
        this.destBitsPerPixel = destinationFormat.getBitsPerPixel();
        // Holds left * destBitsPerPixel, the first destination bit of the context. Example: left
        // 3, right 10 and 4 bits per pixel give bits 12..39, which is bytes 1..4, so the
        // destination line must be at least 4 bytes.
        this.destBitsPerLine = this.converterContext.getLeft() * this.destBitsPerPixel;
        this.destLastBit = this.converterContext.getRight() * this.destBitsPerPixel - 1;
        this.destStartByte = this.destBitsPerLine / 8;
        this.destLastByte = this.destLastBit / 8;

        final int actualDestLineSize = this.destLastByte - this.destStartByte + 1;
        if (fullDestLineSize < actualDestLineSize)
        {
            throw new ArgumentOutOfRangeException("destinationLineSize", StringUtil.concat(new String[]{"Expected at least ",
                Int32Utils.toString(actualDestLineSize),
                " bytes for the line size, otherwise the destination data does not fit."}));
        }

        this.sourceBitsPerPixel = sourceFormat.getBitsPerPixel();
        // Rounds up to whole bytes: 10 pixels at 1 bit per pixel need 2 bytes.
        final int actualSourceLineSize = (this.sourceBitsPerPixel * this.width + 7) / 8;
        if (fullSourceLineSize < actualSourceLineSize)
        {
            throw new ArgumentOutOfRangeException("lineSize", StringUtil.concat(new String[]{"Expected at least ",
                Int32Utils.toString(actualSourceLineSize),
                " bytes for the line size, otherwise the source data does not fit."}));
        }

        // Index of the last byte of a full destination row of width pixels; countDestBytes uses it
        // to detect a request that spans the whole row.
        this.destRowLastByte = (sourceWidth * this.destBitsPerPixel - 1) / 8;
        this.sourceLastByte = (this.converterContext.getRight() * this.sourceBitsPerPixel - 1) / 8;
    }

    protected static GeometryInfo expandPalette(GeometryInfo paletteBrush, int bitsPerPixel)
    {
        // The padded entries stay zero because a new int array starts zeroed; a palette that
        // already has enough entries is returned unchanged.
        final int expectedEntriesCount = (int)MathUtil.pow(2, (double)bitsPerPixel);
        GeometryInfo result = paletteBrush;
        if (paletteBrush.getCount() < expectedEntriesCount)
        {
            final int[] entries = paletteBrush.getValues();
            final int[] targetEntries = new int[expectedEntriesCount];
            System.arraycopy(entries, 0, targetEntries, 0, entries.length);
            result = new Palette(targetEntries);
        }

        return result;
    }

    protected static byte[] mapIndexes(ChannelMerger indexedConverter, PixelFormat sourcePixelFormat,
        PixelFormat destPixelFormat, int mapsCount, int possibleEntriesCount)
    {
        if (indexedConverter == null)
        {
            throw new ArgumentNullException("indexedConverter");
        }

        // The merger fills one byte per map entry; each value, read unsigned, must be below
        // possibleEntriesCount, or the exception names the first bad index.
        final byte[] resultRawData = new byte[mapsCount];
        indexedConverter.merge(resultRawData, sourcePixelFormat, destPixelFormat);
        for (int i = 0; i < mapsCount; i++)
        {
            if ((resultRawData[i] & 0xFF) >= possibleEntriesCount)
            {
                throw new ArgumentOutOfRangeException("indexedConverter", StringUtil.concat(new String[]{"The converted value at map index ",
                    Int32Utils.toString(i), " is not valid since it goes out of destination entries range."}));
            }
        }

        return resultRawData;
    }

    protected abstract void convertLine(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride);

    protected int countDestBytes(int index, int width, int height)
    {
        // index is a source bit position: dividing by sourceBitsPerPixel gives the pixel, and
        // multiplying by destBitsPerPixel gives its destination bit.
        final int destIndex = index / this.sourceBitsPerPixel * this.destBitsPerPixel;
        final int destStartByte = destIndex / 8;
        final int destEndByte = (destIndex + width * this.destBitsPerPixel - 1) / 8;
        int resultLineSize = destEndByte - destStartByte + 1;
        // A block that spans a full destination row and has more than one row uses the whole
        // destLineSize as its stride, padding included.
        if (destStartByte == 0 && destEndByte == this.destRowLastByte && height > 1)
        {
            resultLineSize = this.destLineSize;
        }
        else
        {
            // Example: 8-bit source, 1-bit destination, index 0, width 10: the destination needs
            // bytes 0..1 (2 bytes); the source ends at byte 9, 9 % 8 = 1 < 7, so if that is not
            // sourceLastByte the size drops to 1.
            final int packingFactor = this.sourceBitsPerPixel / this.destBitsPerPixel;
            if (packingFactor > 1)
            {
                final int sourceEndByte = (index + width * this.sourceBitsPerPixel - 1) / 8;
                if (sourceEndByte % packingFactor < packingFactor - 1 && sourceEndByte != this.sourceLastByte)
                {
                    resultLineSize--;
                }
            }
        }

        return resultLineSize;
    }

    /**
     * Returns the number of output bytes written, or 0 when bounds and converterContext don't
     * overlap; data holds the pixels of bounds, with its top-left pixel at offset.
     */
    public int convert(Rectangle2 bounds, byte[] data, int offset, byte[] resultData, int resultOffset)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }

        // The first test rejects an offset at or past the end, the second a negative one; the
        // output test allows an offset equal to the length, since the result may need no bytes.
        if (data.length - offset <= 0 || data.length - offset > data.length)
        {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }

        if (resultData == null)
        {
            throw new ArgumentNullException("outputData");
        }

        if (resultData.length - resultOffset < 0 || resultData.length - resultOffset > resultData.length)
        {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }

        int outputBytesCount = 0;
        // Only the overlap of the converter's area and the given bounds is converted.
        final Rectangle2 bitsRectangle = Rectangle2.intersect(this.converterContext.copy(), bounds.copy()).copy();
        final int width = bitsRectangle.getWidth();
        final int height = bitsRectangle.getHeight();
        final int left = bitsRectangle.getLeft();
        final int sourceBoundsLeft = bounds.getLeft();
        final int top = bitsRectangle.getTop();
        final int sourceBoundsTop = bounds.getTop();

        if (width > 0 && height > 0)
        {
            final int index = left * this.sourceBitsPerPixel;
            // Example at 8 bits per pixel with bounds at (2, 5) and the overlap at (4, 6): 4 - 2 +
            // 1 * sourceLineSize + offset.
            final int inputOffset = index / 8 - sourceBoundsLeft * this.sourceBitsPerPixel / 8 + (top - sourceBoundsTop) * this.sourceLineSize + offset;
            final int destRowLineSize = this.countDestBytes(index, width, height);
            outputBytesCount = destRowLineSize * height;
            // The whole block is checked for room before convertLine writes anything.
            if (resultData.length - resultOffset >= outputBytesCount)
            {
                this.convertLine(data, inputOffset, index, width, height, resultData, resultOffset, destRowLineSize);
            }
            else
            {
                final String errorMsg = StringUtil.format("Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                    new Object[]{BitUtil.formatByteCount(outputBytesCount),
                    BitUtil.formatByteCount(resultData.length - resultOffset)});
                throw new ArgumentOutOfRangeException("outputData", errorMsg);
            }
        }

        return outputBytesCount;
    }
}
