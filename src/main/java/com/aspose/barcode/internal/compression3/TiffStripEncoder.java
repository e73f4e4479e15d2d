/*
 * Feeds a TIFF image through LZW one strip at a time. The first filterPixels call builds a
 * TiffRowBuffer with rows grouped by the strip height and an LzwEncoder over the output, and every
 * call then passes its pixels to that buffer. RowSink forwards the packed bytes to the LZW encoder
 * and counts the rows the buffer reports. It closes the LZW stream at the end of each strip and
 * starts a new one while rows remain.
 */
package com.aspose.barcode.internal.compression3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.compression.LzwEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;
import com.aspose.barcode.internal.tiff4.TiffOptions;

public class TiffStripEncoder extends TiffPixelEncoder {
    private TiffStripEncoder.RowSink sink;
    private int width2;
    private int height;
    private boolean interleaved;
    private int stripRows;
    private int stripOffset;
    private int dataLength;
    private TiffPixelEncoder.TiffRowBuffer encoder;

    public TiffStripEncoder(TiffOptions options, int width, int height) {
        super(options, width, height);
    }

    public int getConfiguredWidth() {
        return this.width2;
    }

    public void setWidth(int width) {
        this.width2 = width;
    }

    public int getConfiguredHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isInterleaved() {
        return this.interleaved;
    }

    public void setInterleaved(boolean interleaved) {
        this.interleaved = interleaved;
    }

    public int getConfiguredStripRows() {
        return this.stripRows;
    }

    public void setStripRows(int stripRows) {
        this.stripRows = stripRows;
    }

    public int getStripOffset() {
        return this.stripOffset;
    }

    public void setStripOffset(int stripOffset) {
        this.stripOffset = stripOffset;
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    /**
     * The encoder and sink are created once and reused, so their cursor and strip state carry over
     * between calls. The LzwEncoder takes the height field set through setHeight, while the row
     * buffer and RowSink take getHeight().
     */
    @Override
    public void filterPixels(int[] pixels, Rectangle2 bounds, FlushableSink output) {
        if (this.encoder == null) {
            this.encoder = createEncoder(this.getOptions(), this.getWidth(), this.getHeight(), this.getStripRows());
            LzwEncoder lzwEncoder = new LzwEncoder(output, this.height);
            lzwEncoder.start();
            this.sink = new RowSink(lzwEncoder, this.getHeight(), this.getStripRows());
        }

        this.encoder.writeSamples(pixels, this.sink);
    }

    /**
     * countdown holds the rows left in the current strip, and remaining holds the rows not yet
     * closed into a strip.
     */
    private static class RowSink implements FlushableSink {
        private final LzwEncoder writer;
        private final int blockLength;
        private int remaining;
        private int countdown;

        public RowSink(LzwEncoder writer, int totalRows, int blockLength) {
            this.blockLength = blockLength;
            this.writer = writer;
            this.remaining = totalRows;
            this.countdown = blockLength;
        }

        /**
         * Counts one finished row.
         */
        @Override
        public void flush() {
            this.setCapacity(1);
        }

        /**
         * For example, 10 rows in strips of 4 finish strips of 4, 4 and 2 rows; after the third,
         * remaining is -2 and no new strip starts. Only an exact zero closes a strip.
         */
        @Override
        public void setCapacity(int rows) {
            this.countdown -= rows;
            // A strip is complete: finish it and start the next one
            if (this.countdown == 0) {
                this.writer.finish(MathUtil.min(this.blockLength, this.remaining));
                this.remaining -= this.blockLength;
                if (this.remaining > 0) {
                    this.countdown = MathUtil.min(this.blockLength, this.remaining);
                    this.writer.start();
                }
            }

        }

        /**
         * Bytes go straight to the LZW encoder of the current strip.
         */
        @Override
        public void write(byte[] data, int length) {
            this.writer.encode(data, length);
        }
    }
}
