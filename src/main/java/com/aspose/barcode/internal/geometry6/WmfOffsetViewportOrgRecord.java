/*
 * Holds a point whose coordinates go to the renderer's moveOffset when played, before PointTag
 * playback. The viewport-origin record instead passes the whole Point to setOffsetPoint. The
 * coordinate constructor hands x and y to PointTag.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.PointTag;

/**
 * Point record that moves the renderer offset by its coordinates.
 */
public final class WmfOffsetViewportOrgRecord extends PointTag {
   public WmfOffsetViewportOrgRecord() {
   }

   public WmfOffsetViewportOrgRecord(int x, int y) {
      super(x, y);
   }

   @Override
   public int getType() {
      return 529;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The offset is moved before base play runs.
      renderer.moveOffset(this.point.x, this.point.y);
      super.play(renderer, metafile, flags);
   }
}
