/*
 * Carries one short that becomes the renderer's fill rule mode through setFillRuleMode when
 * played, before ShortBase playback. The constructors either set no value or store the given
 * short.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Short record that sets the renderer's fill rule mode.
 */
public final class WmfPolyFillModeRecord extends ShortBase {
   public WmfPolyFillModeRecord() {
   }

   public WmfPolyFillModeRecord(short value) {
      this.value = value;
   }

   @Override
   public int getType() {
      return 262;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The value is forwarded without validation.
      renderer.setFillRuleMode(this.value);
      super.play(renderer, metafile, flags);
   }
}
