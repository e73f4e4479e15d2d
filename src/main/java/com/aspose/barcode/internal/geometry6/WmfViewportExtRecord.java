/*
 * Holds a width and height that are passed to the renderer's setOffsetSize when played, before the
 * DimensionRecordBase playback. The coordinate constructor builds a fresh Dimension, and play
 * passes that same object on.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.awt.Dimension;

/**
 * Record carrying a Dimension that sets the renderer offset size on play.
 */
public final class WmfViewportExtRecord extends DimensionRecordBase {
   public WmfViewportExtRecord() {
   }

   public WmfViewportExtRecord(int width, int height) {
      // The no-arg constructor leaves the size to be filled when the record is read.
      this.size = new Dimension(width, height);
   }

   @Override
   public int getType() {
      return 526;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The size is passed as is; null would arrive if the record was never read or set.
      renderer.setOffsetSize(this.size);
      super.play(renderer, metafile, flags);
   }
}
