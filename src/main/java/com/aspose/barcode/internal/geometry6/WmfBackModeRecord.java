/*
 * Carries one short and, when played, hands it to setBackgroundMode on the renderer before the
 * ShortBase playback.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Short record whose value sets the background mode. The value is passed unchecked.
 */
public final class WmfBackModeRecord extends ShortBase {
   public WmfBackModeRecord() {
   }

   public WmfBackModeRecord(short value) {
      // The short is stored as given in the inherited field that play forwards.
      this.value = value;
   }

   @Override
   public int getType() {
      return 258;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // Any short is forwarded, so range checks, if any, happen in the renderer.
      renderer.setBackgroundMode(this.value);
      super.play(renderer, metafile, flags);
   }
}
