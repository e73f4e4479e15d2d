/*
 * Holds a point whose x and y shift the renderer's clip when played, before the PointTag playback.
 * It declares no constructors, so its point is set only through PointTag.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.PointTag;

/**
 * Point record that translates the clip by its coordinates on play.
 */
public final class WmfOffsetClipRgnRecord extends PointTag {
   @Override
   public int getType() {
      return 544;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // Translation happens before base playback.
      renderer.translateClip(this.point.x, this.point.y);
      super.play(renderer, metafile, flags);
   }
}
