/*
 * Holds x and y scale ratios and passes them unchanged to the renderer's scaleWindowExt when
 * played, before base playback. Unlike the viewport record it has no float constructor, so
 * explicit factors come as numerator and denominator shorts.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * META_SCALEWINDOWEXT: scales the window extent by its numerators and denominators.
 */
public final class WmfScaleWindowExtRecord extends WmfScaleExtRecordBase {
   public WmfScaleWindowExtRecord() {
   }

   /**
    * Protected, so only this package or subclasses can build one with explicit factors.
    */
   protected WmfScaleWindowExtRecord(short xNum, short xDenom, short yNum, short yDenom) {
      super(xNum, xDenom, yNum, yDenom);
   }

   @Override
   public int getType() {
      return 1040;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The factors are passed in xNum, xDenom, yNum, yDenom order, regardless of how they are
      // stored.
      renderer.scaleWindowExt(this.xNum, this.xDenom, this.yNum, this.yDenom);
      super.play(renderer, metafile, flags);
   }
}
