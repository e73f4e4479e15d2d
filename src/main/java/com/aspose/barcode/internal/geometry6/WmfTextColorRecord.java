/*
 * Holds a colour and, when played, makes it the renderer's text foreground before ColorBase
 * playback. It has the same shape as the background-colour record and differs only in its type and
 * the renderer call.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.Color;

/**
 * Color record that sets the renderer text color on play.
 */
public final class WmfTextColorRecord extends ColorBase {
   public WmfTextColorRecord() {
   }

   public WmfTextColorRecord(Color color) {
      super(color);
   }

   @Override
   public int getType() {
      return 521;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The text color is set before base playback.
      renderer.setTextForegroundColor(this.color);
      super.play(renderer, metafile, flags);
   }
}
