/*
 * Carries one short that is handed to the renderer's setMode when the record is played, before
 * ShortBase playback. The no-arg constructor sets no value; the other stores the given short.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Short record whose value sets the renderer mode on play.
 */
public final class WmfMapModeRecord extends ShortBase {
   public WmfMapModeRecord() {
   }

   public WmfMapModeRecord(short value) {
      this.value = value;
   }

   @Override
   public int getType() {
      return 259;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The value is forwarded unchanged, with no range check here.
      renderer.setMode(this.value);
      super.play(renderer, metafile, flags);
   }
}
