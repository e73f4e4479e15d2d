/*
 * Holds a colour and, when played, makes it the renderer's text background before the shared
 * ColorBase playback runs. getType gives this class its fixed record type.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.Color;

/**
 * Color record that sets the renderer text background color. Its four-byte encoding is inherited from
 * ColorBase.
 */
public final class WmfBackColorRecord extends ColorBase {
   public WmfBackColorRecord() {
   }

   /**
    * The colour goes to ColorBase, and play later reads it from the inherited color field.
    */
   public WmfBackColorRecord(Color color) {
      super(color);
   }

   @Override
   public int getType() {
      return 513;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The background color is set before the base play step.
      renderer.setTextBackgroundColor(this.color);
      super.play(renderer, metafile, flags);
   }
}
