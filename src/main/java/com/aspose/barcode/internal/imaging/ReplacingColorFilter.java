/*
 * Acts as a pixel renderer that, in place, gives every pixel equal to the target color or to zero
 * the replacement color, then passes the array on to the wrapped renderer. As a LongMapper it
 * forwards map to the wrapped renderer when that renderer also implements LongMapper.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.LongMapper;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.runtime.Operators;

public class ReplacingColorFilter implements LongMapper, PixelRenderer {
  private final int targetColor;
  
  private final int replacementColor;
  
  private final PixelRenderer renderer;
  
  public ReplacingColorFilter(int targetColor, int replacementColor, PixelRenderer renderer) {
    this.targetColor = targetColor;
    this.replacementColor = replacementColor;
    this.renderer = renderer;
  }
  
  @Override
  public final void render(Bounds bounds, int[] pixels, IntPoint from, IntPoint to) {
    // Pixels matching the target color, and zero pixels, take the replacement color.
    for (int i = 0; i < pixels.length; i++) {
      if (pixels[i] == this.targetColor || pixels[i] == 0)
        pixels[i] = this.replacementColor; 
    } 
    // The array was changed in place, so both the wrapped renderer and the caller see the replaced
    // values; bounds and points are passed as copies.
    this.renderer.render(bounds.copy(), pixels, from.copy(), to.copy());
  }
  
  @Override
  public final long map(long value) {
    // Stays 0 when the wrapped renderer is not a LongMapper.
    long result = 0L;
    LongMapper longMapper = Operators.safeCast(this.renderer, LongMapper.class);
    if (longMapper != null)
      result += longMapper.map(value); 
    return result;
  }
}
