/*
 * Holds a rectangle that is cut out of the renderer's clip when the record is played, before the
 * RectangleTag playback. The class sets no bounds itself, so they come only through RectangleTag.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.RectangleTag;

/**
 * Rectangle record (META_EXCLUDECLIPRECT) that applies its bounds as a clip with mode 4, which
 * cuts them out of the clip.
 */
public final class WmfExcludeClipRectRecord extends RectangleTag {
   @Override
   public int getType() {
      return 1045;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The clip is applied before base playback.
      renderer.applyClip(this.bounds, 4);
      super.play(renderer, metafile, flags);
   }
}
