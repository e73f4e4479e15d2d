/*
 * Compresses image rows strip by strip. The strip encoder writes pixel bytes into ChunkedSink,
 * which feeds them to a DeflateWriter that compresses into an in-memory buffer, and counts the
 * finished rows the encoder reports through writeByte. When a strip is complete, the block's
 * compressed bytes go to the output, followed by one byte holding its row count, and a new buffer
 * is started. The encoder, writer and sink are built on the first encode call and reused
 * afterwards; position, offset and count are only stored and returned.
 */
package com.aspose.barcode.internal.raster4;

import com.aspose.barcode.internal.codec3.TiffPixelEncoder;
import com.aspose.barcode.internal.compression2.DeflateOutputStream;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.Resettable;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.arrays.MathUtil;

public class RleCodecAlt extends TiffPixelEncoder {
    private final boolean compressed;
    private ChunkedSink sink;
    private int position;
    private boolean ready;
    private int offset;
    private int count;
    private StripEncoder loader;
    /**
     * Passed to every DeflateOutputStream the writer creates; always 6 here.
     */
    private int bytesPerPixel = 6;

    public RleCodecAlt(DataOptions options, int width, int height, boolean compressed) {
        super(options, width, height);
        this.compressed = compressed;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public void encodePixels(int[] pixels, Bounds bounds, BlockSink output) {
        // Setup runs once, so the output given on later calls is ignored and data keeps going to
        // the first call's sink.
        if (loader == null) {
            int rowsPerStrip = this.getRowsPerStrip();
            loader = createEncoder(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip);
            // rowsPerStrip is passed in the writer's rowBytes slot.
            DeflateWriter writer = new DeflateWriter(rowsPerStrip, output, bytesPerPixel, compressed);
            // ChunkedSink's reset calls initialize again, so the buffer created here is replaced
            // before any data is written.
            writer.initialize();
            sink = new ChunkedSink(writer, this.getHeight(), rowsPerStrip);
        }

        loader.writeInts(pixels, sink);
    }

    @Override
    public void encodeRaw(byte[] data, Bounds bounds, BlockSink output, RawDataSettings settings) {
        if (loader == null) {
            int rowsPerStrip = this.getRowsPerStrip();
            loader = createTransformed(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerStrip(), settings);
            DeflateWriter writer = new DeflateWriter(rowsPerStrip, output, bytesPerPixel, compressed);
            writer.initialize();
            sink = new ChunkedSink(writer, this.getHeight(), this.getRowsPerStrip());
        }

        loader.writeBytes(data, sink);
    }

    private static class DeflateWriter {
        private final int rowBytes;
        private final BlockSink sink;
        private final int bytesPerPixel;
        private final boolean compressed;
        private ByteBuffer2 buffer;
        private DeflateOutputStream deflater;

        public DeflateWriter(int rowBytes, BlockSink sink, int bytesPerPixel, boolean compressed) {
            this.rowBytes = rowBytes;
            this.sink = sink;
            this.bytesPerPixel = bytesPerPixel;
            this.compressed = compressed;
        }

        public final void initialize() {
            buffer = new ByteBuffer2();
            deflater = new DeflateOutputStream(buffer, bytesPerPixel, compressed, false);
        }

        public final void finishBlock(int rows) {
            // The deflater is closed before the buffer is read; ChunkedSink calls initialize for a
            // fresh buffer and deflater when more rows remain.
            deflater.close();
            byte[] data = buffer.toArray();
            sink.write(data, data.length);
            // The trailing byte carries the block's row count, so each block on the output is
            // compressed data followed by its row count.
            sink.writeByte(rows);
        }

        public final void writeData(byte[] data, int length) {
            deflater.write(data, 0, length);
        }
    }

    private static class ChunkedSink implements BlockSink, Resettable {
        private final DeflateWriter writer;
        private int chunkSize;
        private int remaining;
        private int chunkLeft;
        private final int rowBytes;
        private final int rows;

        /**
         * The rowBytes argument receives rowsPerStrip, which becomes the number of rows per chunk.
         */
        public ChunkedSink(DeflateWriter writer, int rows, int rowBytes) {
            this.rowBytes = rowBytes;
            this.writer = writer;
            this.rows = rows;
            this.reset();
        }

        @Override
        public final void flush() {
            // Reports the rows still expected in the current strip at once, so the strip closes
            // also when it is the shorter last one.
            if (chunkLeft > 0) {
                // After the last block chunkLeft stays 0, so flushing a finished image emits
                // nothing more.
                writeByte(chunkLeft);
            }
        }

        @Override
        public final void writeByte(int value) {
            // value is a count of finished rows, not a data byte, and must not step past zero,
            // because a block closes only when chunkLeft is exactly 0. Example: height 10 with 4
            // rows per strip gives blocks of 4, 4 and 2 rows, and remaining goes 10, 6, 2, 0.
            chunkLeft -= value;
            // A full chunk was written: emit it and start the next one while rows remain
            if (chunkLeft == 0) {
                int chunkRows = MathUtil.min(chunkSize, remaining);
                writer.finishBlock(chunkRows);
                remaining -= chunkRows;
                if (remaining > 0) {
                    chunkLeft = MathUtil.min(chunkSize, remaining);
                    writer.initialize();
                }
            }

        }

        @Override
        public final void write(byte[] data, int length) {
            // Bytes go to the current block's deflater as they arrive.
            writer.writeData(data, length);
        }

        @Override
        public final void reset() {
            // Starts a whole image again: a full chunk, all rows remaining and a fresh compressed
            // buffer.
            chunkSize = rowBytes;
            remaining = rows;
            chunkLeft = chunkSize;
            writer.initialize();
        }
    }
}
