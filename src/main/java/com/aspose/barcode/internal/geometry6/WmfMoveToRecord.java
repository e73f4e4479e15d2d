/*
 * Holds a point and, when played, moves the renderer's current drawing position to it before the
 * PointTag playback. The coordinate constructor stores x and y through PointTag; the no-arg
 * constructor sets no point.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.PointTag;

/**
 * Point record that moves the renderer's current point on play.
 */
public final class WmfMoveToRecord extends PointTag {
   public WmfMoveToRecord() {
   }

   public WmfMoveToRecord(int x, int y) {
      // The base class stores the coordinates in point.
      super(x, y);
   }

   @Override
   public int getType() {
      return 532;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The point's x and y are passed as separate values, not as a Point.
      renderer.moveToPoint(this.point.x, this.point.y);
      super.play(renderer, metafile, flags);
   }
}
