/*
 * Holds a point and, when played, passes the Point object to the renderer's setOriginPoint before
 * PointTag playback. The offset-window record instead hands separate coordinates to moveOrigin.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.PointTag;

import java.awt.Point;

/**
 * Point record that sets the renderer origin point on play.
 */
public final class WmfWindowOrgRecord extends PointTag {
   public WmfWindowOrgRecord() {
   }

   public WmfWindowOrgRecord(int x, int y) {
      // Builds a new Point directly instead of calling the base constructor.
      this.point = new Point(x, y);
   }

   @Override
   public int getType() {
      return 523;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The Point object itself is passed to the renderer.
      renderer.setOriginPoint(this.point);
      super.play(renderer, metafile, flags);
   }
}
