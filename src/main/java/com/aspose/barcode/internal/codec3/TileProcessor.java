/*
 * Encodes image rows for a TIFF-style writer by handing them to a strip encoder that reports
 * progress into a TileCursor, which opens and closes blocks on a GifBlockWriter. The first call to
 * encodePixels or encodeRaw builds the encoder, the writer and the cursor. Every later call to
 * either method reuses them, so whichever method runs first decides between the plain encoder and
 * the settings-based one. The cursor counts units up to the rows-per-strip value and closes a
 * block each time that count is reached, until the image height is used up.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.compression2.GifBlockWriter;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.Resettable;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class TileProcessor extends TiffPixelEncoder {
    public TileProcessor(DataOptions options, int width, int height) {
        super(options, width, height);
    }

    private TileCursor cursor;
    private int tileWidth;
    private int tileHeight;
    private boolean clipped;
    private int offsetX;
    private int offsetY;
    private int overlap;
    /**
     * Stays null until the first encode call; once it is set, later calls skip the setup.
     */
    private StripEncoder encoder;

    public final int getTileWidth() {
        return this.tileWidth;
    }

    public final void setTileWidth(int value) {
        this.tileWidth = value;
    }

    public final int getTileHeight() {
        return this.tileHeight;
    }

    public final void setTileHeight(int value) {
        this.tileHeight = value;
    }

    public final boolean isClipped() {
        return this.clipped;
    }

    public final void setClipped(boolean value) {
        this.clipped = value;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(int value) {
        this.offsetX = value;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(int value) {
        this.offsetY = value;
    }

    public final int getOverlap() {
        return this.overlap;
    }

    public final void setOverlap(int value) {
        this.overlap = value;
    }

    @Override
    public void encodePixels(int[] scanLine, Bounds bounds, BlockSink outputStream) {
        if (this.encoder == null) {
            this.encoder = createEncoder(getOptions(), getWidth(), getHeight(), getRowsPerStrip());
            // The writer is sized by tileHeight as it stands at this first call; changing
            // tileHeight afterwards does not reach the writer already built.
            GifBlockWriter writer = new GifBlockWriter(outputStream, this.tileHeight);
            writer.beginEncoding();
            // The cursor's height parameter gets the image height and its width parameter gets the
            // rows-per-strip value, so each block is rowsPerStrip units long.
            this.cursor = new TileCursor(writer, getHeight(), getRowsPerStrip());
        }
        this.encoder.writeInts(scanLine, this.cursor);
    }

    @Override
    public void encodeRaw(byte[] scanLine, Bounds bounds, BlockSink outputStream, RawDataSettings settings) {
        if (this.encoder == null) {
            // The RawDataSettings are read only here, on the first call; later calls that pass
            // other settings keep this encoder.
            this.encoder = createTransformed(getOptions(), getWidth(), getHeight(), getRowsPerStrip(), settings);
            GifBlockWriter writer = new GifBlockWriter(outputStream, this.tileHeight);
            writer.beginEncoding();
            this.cursor = new TileCursor(writer, getHeight(), getRowsPerStrip());
        }

        this.encoder.writeBytes(scanLine, this.cursor);
    }

    // Counts written units and closes a block on the writer each time a block is complete.
    private static class TileCursor implements BlockSink, Resettable {
        private final GifBlockWriter stream;
        private final int width;
        private final int height;
        private int blockLength;
        private int remaining;
        private int pending;

        /**
         * Arguments arrive as (height, width): width becomes the block length and height becomes
         * the total that is counted down in writeByte.
         */
        public TileCursor(GifBlockWriter stream, int height, int width) {
            this.width = width;
            this.stream = stream;
            this.height = height;

            reset();
        }

        @Override
        public final void flush() {
            writeByte(1);
        }

        @Override
        public final void writeByte(int value) {
            // Example with height 10 and width 4: after 4 units the block closes at length 4 with
            // 6 remaining, after 4 more it closes at 4 with 2 left, and the last block opens with
            // pending 2 and closes at length 2, after which remaining is negative and no new block
            // begins.
            pending -= value;
            if (pending == 0) {
                stream.finishEncoding(MathUtil.min(blockLength, remaining));
                remaining -= blockLength;
                if (remaining > 0) {
                    pending = MathUtil.min(blockLength, remaining);
                    stream.beginEncoding();
                }
            }
        }

        @Override
        public final void write(byte[] buffer, int value) {
            stream.encode(buffer, value);
        }

        @Override
        public final void reset() {
            this.blockLength = this.width;
            this.remaining = this.height;
            this.pending = blockLength;
            stream.beginEncoding();
        }
    }
}
