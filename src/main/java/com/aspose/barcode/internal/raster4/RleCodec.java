/*
 * Encodes image strips through an encoder from the inherited createEncoder or createTransformed,
 * and forwards whatever that encoder emits to the caller's BlockSink unchanged via SinkAdapter.
 * The encoder is built on the first call and then reused.
 */
package com.aspose.barcode.internal.raster4;

import com.aspose.barcode.internal.codec3.TiffPixelEncoder;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.Resettable;

public class RleCodec extends TiffPixelEncoder {
    private SinkAdapter sinkAdapter;
    /**
     * Whichever of encodePixels or encodeRaw runs first decides which factory builds this encoder.
     */
    private StripEncoder rowLoader;

    public RleCodec(DataOptions options, int width, int height) {
        super(options, width, height);
    }

    @Override
    public void encodePixels(int[] pixels, Bounds bounds, BlockSink output) {
        // A null pixel array is ignored, and no adapter or encoder is created.
        if (pixels != null) {
            // A new adapter is made on each call, so output goes to the sink passed this time.
            sinkAdapter = new SinkAdapter(output);
            if (rowLoader == null)
                rowLoader = createEncoder(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerStrip());
            rowLoader.writeInts(pixels, sinkAdapter);
        }
    }

    @Override
    public void encodeRaw(byte[] data, Bounds bounds, BlockSink output, RawDataSettings settings) {
        // Unlike encodePixels, this method does not filter out a null data array.
        sinkAdapter = new SinkAdapter(output);
        if (rowLoader == null)
            rowLoader = createTransformed(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerStrip(), settings);
        rowLoader.writeBytes(data, sinkAdapter);
    }

    /**
     * Passes flush, writeByte and write straight to the wrapped sink; reset does nothing, so the
     * call in the constructor has no effect.
     */
    private static class SinkAdapter implements BlockSink, Resettable {
        private final BlockSink target;

        public SinkAdapter(BlockSink target) {
            this.target = target;
            this.reset();
        }

        @Override
        public final void flush() {
            target.flush();
        }

        @Override
        public final void writeByte(int value) {
            target.writeByte(value);
        }

        @Override
        public final void write(byte[] data, int length) {
            target.write(data, length);
        }

        @Override
        public final void reset() {
        }
    }
}
