/*
 * Feeds pixel regions into an ImageStripWriter created on the first call, sized to the full image
 * and bound to that call's sink. The writer emits the JPEG once all pixels have arrived. close
 * disposes the writer once, and the closed flag is set even if closing throws, so later closes do
 * nothing. The object is then passed to MemoryUtil.discard.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.tiff6.TiffRowDecoder;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class StripBufferedEncoder extends TiffRowDecoder implements CloseableIterator {
   private final int imageWidth;

   private final int imageHeight;

   private ImageStripWriter writer;

   private boolean closed;

   public StripBufferedEncoder(DataOptions options, int imageWidth, int imageHeight) {
      super(options, imageWidth, imageHeight);
      this.imageWidth = imageWidth;
      this.imageHeight = imageHeight;
   }

   @Override
   public void encodePixels(int[] pixels, Bounds bounds, BlockSink sink) {
      if (writer == null) {
         writer = new ImageStripWriter(this.imageWidth, this.imageHeight, sink, this.getOptions());
      }

      // Later calls reuse the first sink, and each bounds is copied before it is passed on.
      this.writer.writeRows(pixels, bounds.copy());
   }

   @Override
   public final void close() {
      this.dispose(true);
      MemoryUtil.discard(this);
   }

   private void dispose(boolean disposing) {
      if (!this.closed) {
         try {
            if (disposing && this.writer != null) {
               this.writer.close();
               this.writer = null;
            }
         } finally {
            // Set in finally so that a failed close is not retried.
            this.closed = true;
         }
      }
   }

   @Override
   public void encodeRaw(byte[] data, Bounds bounds, BlockSink sink, RawDataSettings settings) {
      throw new NotImplementedException();
   }
}
