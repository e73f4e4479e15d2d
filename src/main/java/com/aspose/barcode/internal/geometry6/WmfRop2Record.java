/*
 * Carries one short that becomes the renderer's composite mode when played, before ShortBase
 * playback. The short constructor stores the value; the no-arg one sets none.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Short record that sets the renderer's composite mode.
 */
public final class WmfRop2Record extends ShortBase {
   public WmfRop2Record() {
   }

   public WmfRop2Record(short value) {
      this.value = value;
   }

   @Override
   public int getType() {
      return 260;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The value is forwarded unchanged before base play.
      renderer.setCompositeMode(this.value);
      super.play(renderer, metafile, flags);
   }
}
