/*
 * Carries one short that goes to the renderer's setCharSpacing when played, before ShortBase
 * playback. It declares no constructors, so its value is set only through ShortBase.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Single short record; its value goes to the renderer's char spacing on play.
 */
public final class WmfTextCharExtraRecord extends ShortBase {
   @Override
   public int getType() {
      return 264;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The renderer is updated before base playback, matching the other records.
      renderer.setCharSpacing(this.value);
      super.play(renderer, metafile, flags);
   }
}
