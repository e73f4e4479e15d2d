/*
 * Compresses rows with a DeflateOutputStream, starting a new stream for each strip. Pixels pass
 * through a TiffRowBuffer from createEncoder into ZlibSink, which feeds bytes to ZlibWriter and
 * counts the rows reported through setCapacity. When a strip's rows are all reported, the writer
 * flushes and closes its stream and sends the bytes and row count to the target sink. It then
 * starts the next strip. Everything is built on the first call, so later target sinks are not
 * used.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.compression2.DeflateOutputStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.tiff4.TiffOptions;

/**
 * Renews Zlib or Deflate codecs on strip rows, and moves encoder output to target stream.
 */
public class ZlibCodec extends TiffPixelEncoder
{
        /**
         * Passed to ZlibWriter's headerless parameter, which becomes DeflateOutputStream's third
         * argument.
         */
        private final boolean useHeader;
        private ZlibSink sink;
        private int pendingRows;
        private boolean stripDone;
        private int outputOffset;
        private int lineBits;
        private TiffRowBuffer encoder;
        /**
         * Used as ZlibWriter's level, given to every DeflateOutputStream it creates.
         */
        private int bitDepth = 6;

        public ZlibCodec(TiffOptions options, int columns, int rows, boolean useHeader)
        {
                super(options, columns, rows);
                this.useHeader = useHeader;
        }

        public int getPendingRows()
        {
                return pendingRows;
        }

        public void setPendingRows(int pendingRows)
        {
                this.pendingRows = pendingRows;
        }

        public int getOutputOffset()
        {
                return outputOffset;
        }

        public void setOutputOffset(int outputOffset)
        {
                this.outputOffset = outputOffset;
        }

        public int getLineBits()
        {
                return lineBits;
        }

        public void setLineBits(int lineBits)
        {
                this.lineBits = lineBits;
        }

        @Override
        public void filterPixels(int[] pixels, Rectangle2 area, FlushableSink target)
        {
                if (encoder == null)
                {
                        int stripRows = getStripRows();
                        encoder = createEncoder(getOptions(), getColumns(), getRows(), stripRows);
                        // The strip row count fills the writer's columns parameter.
                        ZlibWriter writer = new ZlibWriter(stripRows, target, bitDepth, useHeader);
                        writer.start();
                        sink = new ZlibSink(writer, getRows(), getStripRows());
                }

                encoder.writeSamples(pixels, sink);
        }

        private static class ZlibSink implements FlushableSink
        {
                private final ZlibWriter writer;
                private final int rowLength;
                /**
                 * Rows of the image not yet in a finished strip.
                 */
                private int rowsLeft;
                /**
                 * Rows still expected in the current strip.
                 */
                private int bytesLeft;

                public ZlibSink(ZlibWriter writer, int rows, int rowLength)
                {
                        this.writer = writer;
                        rowsLeft = rows;
                        this.rowLength = rowLength;
                        bytesLeft = rowLength;
                }

                @Override
                public void flush()
                {
                        // A flush counts the rows still expected in the current strip as done,
                        // which forces the strip to close, also when it is the shorter last one.
                        if (bytesLeft > 0)
                        {
                                setCapacity(bytesLeft);
                        }
                }

                @Override
                public void setCapacity(int count)
                {
                        // count is a number of rows. For 3-row strips in a 7-row image, strips
                        // close after rows 3, 6 and 7, and the last one holds min(3, 1) = 1 row.
                        bytesLeft -= count;
                        if (bytesLeft == 0)
                        {
                                int rows = MathUtil.min(rowLength, rowsLeft);
                                writer.finish(rows);
                                rowsLeft -= rows;
                                // A new stream is started only while rows remain.
                                if (rowsLeft > 0)
                                {
                                        bytesLeft = MathUtil.min(rowLength, rowsLeft);
                                        writer.start();
                                }
                        }
                }

                @Override
                public void write(byte[] data, int length)
                {
                        writer.write(data, length);
                }
        }

        private static class ZlibWriter
        {
                private final int columns;
                private final FlushableSink sink;
                private final int level;
                private final boolean headerless;
                private ByteBuffer2 buffer;
                private DeflateOutputStream deflater;

                public ZlibWriter(int columns, FlushableSink sink, int level, boolean headerless)
                {
                        this.columns = columns;
                        this.sink = sink;
                        this.level = level;
                        this.headerless = headerless;
                }

                public void start()
                {
                        // Each strip gets its own buffer and deflate stream, so each strip's bytes
                        // form a separate compressed stream.
                        buffer = new ByteBuffer2();
                        deflater = new DeflateOutputStream(buffer, level, headerless, false);
                }

                public void finish(int rows)
                {
                        // The stream is flushed and closed before its buffered bytes are taken, so
                        // they include the stream's end.
                        deflater.flush();
                        deflater.close();
                        byte[] data = buffer.toArray();
                        sink.write(data, data.length);
                        // The strip's row count follows its bytes.
                        sink.setCapacity(rows);
                }

                public void write(byte[] data, int length)
                {
                        deflater.write(data, 0, length);
                }
        }
}
