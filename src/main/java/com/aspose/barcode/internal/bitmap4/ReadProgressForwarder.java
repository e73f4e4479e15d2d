/*
 * Relays image progress from a reader it listens to into the BmpImageReader given at construction.
 * That reader is also the enclosing instance that the inner adapter superclass requires.
 */
package com.aspose.barcode.internal.bitmap4;

import javax.imageio.ImageReader;

/**
 * Forwards image-read progress to the owning reader's processImageProgress.
 */
class ReadProgressForwarder extends BmpImageReader.ReadProgressAdapter {
   final BmpImageReader reader;

   ReadProgressForwarder(BmpImageReader reader) {
      reader.super();
      this.reader = reader;
   }

   @Override
   public void imageProgress(ImageReader source, float percentageDone) {
      this.reader.processImageProgress(percentageDone);
   }
}
