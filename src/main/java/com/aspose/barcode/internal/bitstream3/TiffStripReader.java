/*
 * Reads image data strip by strip from an EndianReader, locating each strip through the offset and
 * byte-count arrays and mapping positions to strips with an IntervalIndex. seekStrip or
 * seekStripChecked must run first, because loadStrip is what opens a ChunkReader over the chosen
 * strip and clears the bit state. readBits then pulls chunks on demand and stacks bytes above the
 * bits already held, so BitBuffer's peekBits and discardBits take bits least significant first.
 * getResource hands back the next chunk whole.
 */
package com.aspose.barcode.internal.bitstream3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.codec.ChunkReader;
import com.aspose.barcode.internal.codec.IntervalIndex;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.imaging.EncodeSettings;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.rendering3.ResourceProvider;
import com.aspose.barcode.internal.tiff6.TiffRasterConverter;

/**
 * Reads bits from the strips or tiles of an image.
 */
public class TiffStripReader extends BitBuffer implements ResourceProvider
{
    private final IntervalIndex stripLayout;
    private final int predictor;
    private final EndianReader input;
    private final long[] stripOffsets;
    private final long[] stripByteCounts;
    private ChunkReader currentStrip;
    private int stripIndex;
    private byte[] buffer;
    private int bufferLength;

    public TiffStripReader(EndianReader input, DataOptions options, int extent, int stripExtent)
    {
        // Takes the strip offsets and byte counts from the options' long arrays stored under keys
        // 273 and 279.
        this(input, options, extent, options.getCachedLongArray(273), options.getCachedLongArray(279), stripExtent);
    }

    public TiffStripReader(EndianReader input, DataOptions options, int extent, long[] stripOffsets, long[] stripByteCounts, int stripExtent)
    {
        this.input = input;
        this.predictor = options.getPredictor();
        this.stripOffsets = stripOffsets;
        this.stripByteCounts = stripByteCounts;
        // Sized by the number of offsets. loadStrip reads stripByteCounts at the same index, so
        // that array needs at least as many entries.
        stripLayout = new IntervalIndex(extent, this.stripOffsets.length, stripExtent);
    }

    public final int getIndex()
    {
        return this.stripIndex;
    }

    public final int getStripOffset()
    {
        int boundary = this.stripLayout.getBoundary(this.stripIndex);
        return this.findStripIndex(boundary);
    }

    public final int findStripIndex(int position)
    {
        int index = 0;
        if (position > 0)
        {
            index = this.stripLayout.findIndex(position);
        }
        // Steps to the strip after the one holding the position, clamped to the last strip. With
        // four strips and a position in strip 3, index 4 falls back to 3.
        index++;
        if (index >= this.stripLayout.size())
        {
            index--;
        }
        return this.stripLayout.getBoundary(index);
    }

    /**
     * Loads the strip containing the given position and returns its boundary.
     */
    public final int seekStrip(int position)
    {
        if (position > 0)
        {
            this.stripIndex = this.stripLayout.findIndex(position);
        }
        else
        {
            this.stripIndex = 0;
        }
        this.loadStrip();
        return this.stripLayout.getBoundary(this.stripIndex);
    }

    public final int seekStripChecked(int index)
    {
        if (index >= 0 && index < this.stripOffsets.length)
        {
            this.stripIndex = index;
            this.loadStrip();
            return this.stripLayout.getBoundary(this.stripIndex);
        }
        throw new JpegCodeException(StringUtil.concat(new String[] {"The strip/tile index=", Int32Utils.formatInt(index), " not included in the range from 0 to ", Int32Utils.formatInt(this.stripOffsets.length - 1)}));
    }

    public final DecodeInfo readBits(int count, boolean mask)
    {
        int result = 0;
        int status = 0;
        int level = 0;
        String message = null;
        boolean completed = true;
        // Bits stay in bitBuffer after this call, since readBits only tops it up; the caller
        // consumes them with discardBits. Right after loadStrip, bufferLength is 0, so the first
        // pass fetches a chunk.
        while (this.bitCount < count)
        {
            if (this.bytePosition >= this.bufferLength)
            {
                EncodeSettings chunk = this.currentStrip.readChunk().copy();
                status = chunk.height;
                level = chunk.level;
                // A nonzero height stops reading. The code becomes that height, text becomes the
                // chunk label, and the result stays 0 unless the case below applies.
                if (chunk.height != 0)
                {
                    // Height 1 with some bits already held is reported as code 0 with the buffered
                    // bits unmasked, and bitCount is raised to count as if the request had been
                    // met.
                    if (chunk.height == 1 && this.bitCount != 0)
                    {
                        this.bitCount = count;
                        result = (int) this.bitBuffer;
                        status = 0;
                    }
                    message = chunk.label;
                    completed = false;
                    break;
                }

                this.buffer = chunk.data;
                this.bufferLength = chunk.width;
                this.bytePosition = 0;
                // Data is bit-reversed here only when the predictor is 1, whereas getResource
                // reverses only when it is 2.
                if (this.predictor == 1)
                {
                    TiffRasterConverter.reverseBits(this.buffer, 0, this.bufferLength);
                }
            }
            // Each byte goes above the bits held, kept to 32 bits. Starting empty, byte 0xA5 gives
            // 0xA5 with 8 bits, then byte 0x01 gives 0x1A5 with 16.
            this.bitBuffer = (this.bitBuffer | (this.buffer[this.bytePosition++] & 255) << (this.bitCount & 31)) & 0xFFFFFFFFL;
            this.bitCount += 8;
        }
        if (completed)
        {
            result = (int) this.bitBuffer;
            if (mask)
            {
                // Keeps only the low count bits. With 0x1A5 buffered, count 12 leaves 0x1A5 and
                // count 4 leaves 0x5.
                result &= (1 << count) - 1;
            }
        }

        DecodeInfo info = new DecodeInfo();
        info.text = message;
        info.width = result;
        info.code = status;
        info.height = level;
        return info;
    }

    @Override
    public final EncodeSettings getResource()
    {
        EncodeSettings chunk = this.currentStrip.readChunk().copy();
        // A height of 0 makes the chunk the current buffer. Any other height clears the buffer, so
        // the next readBits fetches a fresh chunk.
        if (chunk.height == 0)
        {
            this.buffer = chunk.data;
            this.bufferLength = chunk.width;
            if (this.predictor == 2)
            {
                TiffRasterConverter.reverseBits(chunk.data, 0, chunk.width);
            }
        }
        else
        {
            this.buffer = null;
            this.bufferLength = 0;
        }
        return chunk;
    }

    /**
     * Opens the current strip and clears the bit buffer.
     */
    private void loadStrip()
    {
        long offset = this.stripOffsets[this.stripIndex];
        long byteCount = this.stripByteCounts[this.stripIndex];
        // Masking with 4294967295L keeps the low 32 bits, so an offset stored as -1 is read as
        // 4294967295.
        this.currentStrip = new ChunkReader(this.input, offset & 4294967295L, byteCount & 4294967295L);
        // Clears bitCount, bytePosition and bitBuffer, so bits from the previous strip do not
        // carry over.
        this.reset();
        this.buffer = null;
        this.bufferLength = 0;
    }
}
