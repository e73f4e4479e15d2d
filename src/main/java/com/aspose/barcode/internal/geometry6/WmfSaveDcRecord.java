/*
 * Record with no payload. When played it calls saveState on the renderer, then runs EmptyTag
 * playback. It stores nothing, so every instance behaves the same.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.EmptyTag;

/**
 * Record with no payload that saves the renderer state, to be paired with a later restore.
 */
public final class WmfSaveDcRecord extends EmptyTag {
   @Override
   public int getType() {
      return 30;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // Saves before base playback.
      renderer.saveState();
      super.play(renderer, metafile, flags);
   }
}
