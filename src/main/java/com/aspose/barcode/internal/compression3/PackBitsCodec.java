/*
 * Packs pixel rows with PackBits run-length coding, one strip at a time. A TiffRowBuffer from
 * createEncoder turns pixels into bytes and sends them to PackBitsSink. The sink hands the bytes
 * to PackBitsWriter and counts the rows reported through setCapacity. When a strip's rows are
 * done, the writer sends its buffer and row count to the target sink and starts a new buffer. Both
 * are built on the first call, so later target sinks are not used.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.exceptions.ErrorCodeException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.tiff4.TiffOptions;

public class PackBitsCodec extends TiffPixelEncoder
{
    private PackBitsSink sink;
    private TiffRowBuffer encoder;


    public PackBitsCodec(TiffOptions conf, int x, int y)
    {
        super(conf, x, y);
    }

    @Override
    public void filterPixels(int[] data, Rectangle2 space, FlushableSink sink)
    {
        if (encoder == null)
        {
            int rows = getStripRows();

            encoder = createEncoder(getOptions(), getColumns(), getRows(), rows);

            PackBitsWriter stripeWriter = new PackBitsWriter(sink, rows, getOptions().getBitsPerPixel(), getColumns());
            stripeWriter.start();
            this.sink = new PackBitsSink(stripeWriter, getRows(), rows);
        }

        encoder.writeSamples(data, this.sink);
    }

    private static class PackBitsSink implements FlushableSink
    {
        private final PackBitsWriter writer;
        private final int rowLength;
        /**
         * Rows not yet in a finished strip; the constructor's columns argument receives getRows().
         */
        private int rowsLeft;
        /**
         * Rows still expected in the current strip, counted down by setCapacity.
         */
        private int bytesLeft;

        public PackBitsSink(PackBitsWriter w, int columns, int rowLength)
        {
            writer = w;
            this.rowsLeft = columns;
            this.rowLength = rowLength;
            bytesLeft = rowLength;
        }


        @Override
        public void flush()
        {
            // Reports any rows missing from the current strip, so that even a shorter last strip
            // is closed.
            if (bytesLeft > 0)
            {
                setCapacity(bytesLeft);
            }
        }

        @Override
        public void setCapacity(int bytesLeft)
        {
            // The argument is a row count. For 8-row strips in a 20-row image, strips close after
            // rows 8, 16 and 20, and the last one holds min(8, 4) = 4 rows.
            this.bytesLeft -= bytesLeft;

            // Only an exact 0 closes a strip, so the reported counts must add up to the strip's
            // rows.
            if (this.bytesLeft == 0)
            {
                int rows = MathUtil.min(rowLength, rowsLeft);
                writer.finish(rows);

                rowsLeft -= rows;
                if (rowsLeft > 0)
                {
                    this.bytesLeft = MathUtil.min(rowLength, rowsLeft);
                    writer.start();
                }
            }
        }

        @Override
        public void write(byte[] data, int byteCount)
        {
            writer.packRows(data, byteCount);
        }
    }

    private static class PackBitsWriter
    {
        private final FlushableSink sink;
        private final int rowBytes;
        private final int stripBytes;

        private byte[] buffer;
        private int bufferPos;

        public PackBitsWriter(FlushableSink sink, int rowLength, int bits, int columns)
        {
            this.sink = sink;
            int inputBytes = (bits * columns + 7) / 8;
            // stripBytes is the worst case for a strip: each row of inputBytes gains one header
            // byte per started 128-byte piece. For example, 300 bytes per row need 300 + 3 = 303,
            // times the strip rows.
            stripBytes = (inputBytes + (inputBytes + 127) / 128) * rowLength;
            rowBytes = inputBytes;
        }

        public void start()
        {
            // Each strip gets a fresh buffer.
            buffer = new byte[stripBytes];
            bufferPos = 0;
        }

        public void finish(int rows)
        {
            sink.write(buffer, bufferPos);
            sink.setCapacity(rows);
        }

        /**
         * Packs strip as consecutive rows of rowBytes bytes, appending to buffer. stripLength must
         * be a whole multiple of rowBytes; a leftover of 1 to rowBytes - 1 bytes throws
         * ErrorCodeException.
         */
        public void packRows(byte[] strip, int stripLength)
        {
            int rowsLeft = stripLength;
            int rowPos = 0;
            while (true)
            {
                bufferPos = packBits(strip, rowPos, rowBytes, buffer, bufferPos);
                rowPos += rowBytes;
                rowsLeft -= rowBytes;
                if (rowsLeft < rowBytes)
                {
                    if (rowsLeft == 0) break;
                    throw new ErrorCodeException("The strip has corrupt data and cannot be decoded.");
                }
            }
        }

        /**
         * Encodes source[position..position+length) into target from targetPos and returns the new
         * target position. A repeat becomes a header of -(count-1) & 255 followed by the value;
         * literal bytes become a header of count-1 followed by the bytes.
         */
        private static int packBits(byte[] source, int position, int length, byte[] target, int targetPos)
        {
            int last = position + length - 1;
            int beforeLast = last - 1;
            while (position <= last)
            {
                int repeatCount = 1;
                byte value = source[position];
                // Counts equal neighbours up to 127. position stops on the last byte of the
                // repeat, and the next line steps past it.
                for (; repeatCount < 127 && position < last && (source[position] & 255) == (source[position + 1] & 255); ++repeatCount, ++position)
                {
                }

                if (repeatCount > 1)
                {
                    ++position;
                    target[targetPos++] = (byte) (-(repeatCount - 1) & 255);
                    target[targetPos++] = value;
                }

                int literalCount = 0;
                int headerPos = targetPos;
                // A byte stays literal while it differs from the next byte or from the one after.
                // A pair of equal bytes followed by a different byte therefore stays in the
                // literal; a header holds at most 128 literals.
                while (literalCount < 128 && (position < last && (source[position] & 255) != (source[position + 1] & 255) || position < beforeLast && (source[position] & 255) != (source[position + 2] & 255)))
                {
                    ++literalCount;
                    ++targetPos;
                    target[targetPos] = source[position++];
                }

                if (literalCount > 0)
                {
                    target[headerPos] = (byte) ((literalCount - 1) & 255);
                    ++targetPos;
                }

                // A single byte left at the end joins the open literal if it has room, and
                // otherwise gets its own header 0. For example, AA AA AA BB CC packs to FE AA 01
                // BB CC.
                if (position == last)
                {
                    if (literalCount > 0 && literalCount < 128)
                    {
                        ++target[headerPos];
                        target[targetPos++] = source[position++];
                    } else
                    {
                        target[targetPos++] = 0;
                        target[targetPos++] = source[position++];
                    }
                }
            }

            return targetPos;
        }
    }
}
