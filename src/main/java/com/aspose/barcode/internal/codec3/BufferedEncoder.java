/*
 * Encodes pixel arrays through a strip encoder built once, at construction, from the options,
 * image size and rows per strip. Each call that has pixels wraps that call's sink in an adapter.
 * The adapter forwards flush, byte and block writes unchanged, so the strip encoder's output goes
 * straight to the current sink. Raw data is not handled and throws.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.Resettable;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class BufferedEncoder extends TiffPixelEncoder {
   private SinkAdapter sink;

   private final StripEncoder compressor;

   public BufferedEncoder(DataOptions options, int width, int height) {
      super(options, width, height);
      this.compressor = createEncoder(this.getOptions(), width, height, this.getRowsPerStrip());
   }

   @Override
   public void encodePixels(int[] pixels, Bounds bounds, BlockSink sink) {
      if (pixels != null) {
         // A new adapter is made on every call, so output always goes to the sink of the current
         // call. A null pixel array writes nothing.
         this.sink = new BufferedEncoder.SinkAdapter(sink);
         this.compressor.writeInts(pixels, this.sink);
      }
   }

   @Override
   public void encodeRaw(byte[] data, Bounds bounds, BlockSink sink, RawDataSettings settings) {
      throw new NotImplementedException();
   }

   private static class SinkAdapter implements BlockSink, Resettable {
      private final BlockSink sink;

      public SinkAdapter(BlockSink sink) {
         this.sink = sink;
         this.reset();
      }

      @Override
      public final void flush() {
         sink.flush();
      }

      @Override
      public final void writeByte(int value) {
         sink.writeByte(value);
      }

      @Override
      public final void write(byte[] data, int length) {
         sink.write(data, length);
      }

      /**
       * There is nothing to clear, because the adapter holds only the wrapped sink.
       */
      @Override
      public final void reset() {
      }
   }
}
