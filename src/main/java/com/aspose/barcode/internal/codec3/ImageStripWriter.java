/*
 * Collects pixel regions into one JPEG image of the full width and height, and emits it only once
 * the written area adds up to every pixel. The metadata comes from the options: channels from the
 * photometric value, component styles from tag 530 when compression is 6, and bit depth from the
 * first sample size. Output is the encoded image as one block followed by writeByte with the
 * height, so the sink sees a single strip covering every row.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.DisposableBase;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.model.JpegMetadataWrapper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorTypeConverter;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.tiff5.YCbCrComponents;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;

class ImageStripWriter extends DisposableBase {
   private BlockSink output;

   private int height;

   private int width;

   private int remainingPixels;

   private JpegImage encoder;

   public ImageStripWriter(int width, int height, BlockSink output, DataOptions options) {
      this.width = width;
      this.height = height;
      this.output = output;
      this.remainingPixels = this.height * this.width;
      JpegMetadataWrapper metadata = new JpegMetadataWrapper();
      metadata.setChannels(ColorTypeConverter.fromPhotometric(options.getPhotometric()));
      if (options.getCompression() == 6) {
         metadata.setStyles(YCbCrComponents.createComponents(((ShortArrayField) options.getTag(530)).getValues()));
      }

      metadata.setBitDepth((byte) options.getBitsPerSample()[0]);
      metadata.setOffset(metadata.getBitDepth() == 8 ? 0 : 2);
      this.encoder = new JpegImage(metadata, width, height);
   }

   public final void writeRows(int[] pixels, Bounds bounds) {
      this.encoder.writeRegion(bounds.copy(), pixels);
      // Completion is counted by area, so regions must not overlap. For example, a 100x50 image
      // completes after two 100x25 regions.
      this.remainingPixels -= bounds.getWidth() * bounds.getHeight();
      // the encoded image is emitted once every pixel has arrived
      if (this.remainingPixels == 0) {
         // The buffer is closed in finally even if saving or writing throws.
         ByteBuffer2 buffer = new ByteBuffer2();

         try {
            this.encoder.saveTo(buffer);
            byte[] bytes = buffer.toByteArray();
            this.output.write(bytes, bytes.length);
            this.output.writeByte(this.height);
         } finally {
            if (buffer != null) {
               buffer.close();
            }
         }
      }
   }

   @Override
   protected void onDispose() {
      // Releases the encoder once; the null check makes a second dispose skip it.
      if (this.encoder != null) {
         this.encoder.dispose();
         this.encoder = null;
      }

      super.onDispose();
   }
}
