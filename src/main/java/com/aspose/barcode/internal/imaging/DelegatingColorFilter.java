/*
 * Adapts an IntArrayPainter to the PixelRenderer interface: render hands a copy of the bounds and
 * the same pixel array to the painter, and the from and to points are not used.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.IntArrayPainter;
import com.aspose.barcode.internal.rendering3.PixelRenderer;

public class DelegatingColorFilter implements PixelRenderer {
  private final IntArrayPainter painter;
  
  public DelegatingColorFilter(IntArrayPainter painter) {
    this.painter = painter;
  }
  
  @Override
  public final void render(Bounds bounds, int[] pixels, IntPoint from, IntPoint to) {
    this.painter.paint(bounds.copy(), pixels);
  }
}
