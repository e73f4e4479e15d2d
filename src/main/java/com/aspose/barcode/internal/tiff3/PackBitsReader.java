/*
 * Decodes PackBits-compressed TIFF data for TiffRasterLoader. initDecoder wraps the strip reader
 * in a PackBitsDecoder, and each decodeBytes call has it fill the whole tileData array. The
 * decoder is a small state machine that pulls input chunks from a ResourceProvider on demand. It
 * keeps its run state and current chunk between calls, so a run that crosses the end of one
 * destination array resumes in the next call.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.imaging.EncodeSettings;
import com.aspose.barcode.internal.imaging.OptionSet;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.bitstream3.TiffStripReader;
import com.aspose.barcode.internal.rendering3.ResourceProvider;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class PackBitsReader extends TiffRasterLoader
{
    public PackBitsReader(DataOptions dataFormat, int rasterLength, int rasterWidth, RenderState source)
    {
        super(dataFormat, rasterLength, rasterWidth, source);
    }

    private PackBitsDecoder decoder;

    @Override
    protected void initDecoder(TiffStripReader imageStream)
    {
        decoder = new PackBitsDecoder(imageStream);
    }

    /**
     * destCount is not passed on; the decoder always fills up to tileData.length bytes and reports
     * how many it wrote in the result's limit.
     */
    @Override
    protected OptionSet decodeBytes(byte[] tileData, int destCount)
    {
        return decoder.decode(tileData);
    }

    private static class PackBitsDecoder
    {
        // 0 = reading a run header, 1 = copying literal bytes, 2 = repeating one byte
        private int state = 0;

        /**
         * Bytes of the current run already emitted; state returns to header reading once this
         * reaches runLength.
         */
        private int runDone;

        private int runLength;

        /**
         * Current input chunk; null until the first refill, and replaced whenever bufferPos passes
         * bufferLength - 1.
         */
        private byte[] buffer = null;

        private int bufferPos;

        private int bufferLength;

        private ResourceProvider source;

        public PackBitsDecoder(ResourceProvider ts)
        {
            source = ts;
        }

        public final OptionSet decode(byte[] data)
        {
            OptionSet result = new OptionSet();
            int dataOffset = 0;
            int destCount = data.length;

            while (dataOffset < destCount)
            {
                if ((buffer == null) || (bufferPos > bufferLength - 1))
                {
                    // This local shadows the state field only inside the refill block; the state
                    // checks below read the field. A height of 1 stops decoding and keeps what was
                    // written so far, while a height of 2 aborts with enabled false and the
                    // chunk's label as title.
                    EncodeSettings state = source.getResource().copy();
                    if (state.height == 1)
                    {
                        break; // certain end of stream
                    }

                    if (state.height == 2)
                    {
                        OptionSet res = new OptionSet();
                        res.enabled = false;
                        res.title = state.label;
                        return res;
                    }

                    buffer = state.data;
                    bufferLength = state.width;
                    bufferPos = 0;
                }

                if (state == 0)
                {
                    // The byte is signed, so header values 128 to 255 arrive here as -128 to -1.
                    int code = buffer[bufferPos++];

                    // code >= 0 and  code <= 127
                    if (code >= 0 & code <= 127)
                    {
                        // Literal run: header n copies the next n + 1 bytes, e.g. 2 copies 3
                        // bytes.
                        state = 1;
                        runLength = code + 1;
                        runDone = 0;
                        continue;
                    }

                    // code <= -1 and  code >= -127
                    if (code <= -1 & code >= -127)
                    {
                        // Repeat run: header -n repeats the next byte n + 1 times, e.g. -3 writes
                        // it 4 times.
                        state = 2;
                        runLength = -code + 1;
                        runDone = 0;
                        continue;
                    }

                    // else it's -128, a no-op header: the next byte is the next header
                    continue;
                }

                if (state == 1)
                {
                    // Stops at the end of the run, the chunk or the destination; at chunk end the
                    // next pass refills and copying continues in state 1.
                    while ((runDone < runLength) && (bufferPos < bufferLength) && (dataOffset < destCount))
                    {
                        data[dataOffset++] = buffer[bufferPos++];
                        runDone += 1;
                    }
                    if (runDone == runLength)
                    {
                        state = 0;
                    }
                    continue;
                }

                if (state == 2)
                {
                    // bufferPos stays on the repeated byte until the run is done, so a run split
                    // across two decode calls reuses the same value.
                    byte val = buffer[bufferPos];
                    while ((runDone < runLength) && (dataOffset < destCount))
                    {
                        data[dataOffset++] = val;
                        runDone += 1;
                    }
                    if (runDone == runLength)
                    {
                        bufferPos += 1;
                        state = 0;
                    }
                }
            }

            // limit is the count of bytes written, below data.length only when the input signalled
            // its end early.
            result = new OptionSet();
            result.enabled = true;
            result.limit = dataOffset;
            return result;
        }

        /**
         * Names the three values the state field takes; the decoder itself compares state with the
         * raw ints.
         */
        private static final class PackBitsOpKind extends EnumBase
        {
            static
            {
                register(new EnumRegistration(PackBitsOpKind.class, Integer.class)
                {
                    {
                        addValue("Number", 0L);
                        addValue("Copying", 1L);
                        addValue("Repeating", 2L);
                    }
                });
            }

            public static final int NUMBER = 0;

            public static final int COPYING = 1;

            public static final int REPEATING = 2;
        }
    }

}
