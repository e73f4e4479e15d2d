/*
 * Relays image progress from the delegate writer into the BmpImageWriter given at construction.
 * That writer is also the enclosing instance of the inner, otherwise empty, adapter.
 */
package com.aspose.barcode.internal.bitmap4;

import javax.imageio.ImageWriter;

/**
 * Forwards image-write progress to the owning writer's processImageProgress.
 */
class WriteProgressForwarder extends BmpImageWriter.WriteProgressAdapter {
   final BmpImageWriter writer;

   WriteProgressForwarder(BmpImageWriter writer) {
      writer.super();
      this.writer = writer;
   }

   @Override
   public void imageProgress(ImageWriter source, float percentageDone) {
      this.writer.processImageProgress(percentageDone);
   }
}
