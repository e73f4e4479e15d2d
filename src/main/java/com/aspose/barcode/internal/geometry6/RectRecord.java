package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Rectangle record that sets the renderer origin bounds from its four shorts.
 */
public final class RectRecord extends RectBase {
   public RectRecord() {
   }

   /**
    * Protected, so only this package or subclasses can build one with explicit bounds.
    */
   protected RectRecord(short left, short top, short right, short bottom) {
      super(left, top, right, bottom);
   }

   @Override
   public int getType() {
      return 1040;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The bounds are passed in left, top, right, bottom order, regardless of how they are
      // stored.
      renderer.setOriginBounds(this.left, this.top, this.right, this.bottom);
      super.play(renderer, metafile, flags);
   }
}
