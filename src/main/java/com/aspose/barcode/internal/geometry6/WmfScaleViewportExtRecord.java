/*
 * Holds x and y scale ratios that are passed to scaleViewportExt on the renderer when the record
 * is played, before base playback. The float constructor fixes both denominators at 100.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * META_SCALEVIEWPORTEXT: scales the viewport extent; the constructor turns float scale factors
 * into hundredths.
 */
public final class WmfScaleViewportExtRecord extends WmfScaleExtRecordBase {
   public WmfScaleViewportExtRecord() {
   }

   /**
    * The int cast truncates toward zero: 0.333 gives 33 and -1.257 gives -125, so anything finer
    * than a hundredth is lost.
    */
   public WmfScaleViewportExtRecord(float x, float y) {
      // Example: x=1.5 becomes xNum=150 with xDenom 100, so the values express ratios over 100.
      // Products beyond the short range wrap.
      super((short)((int)(x * 100.0F)), (short)100, (short)((int)(y * 100.0F)), (short)100);
   }

   @Override
   public int getType() {
      return 1042;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The renderer state is set before the base play runs.
      renderer.scaleViewportExt(this.xNum, this.xDenom, this.yNum, this.yDenom);
      super.play(renderer, metafile, flags);
   }
}
