/*
 * Tiles an image as a brush: the first apply builds a TexturePaint anchored at the renderer origin
 * and scaled by stroke width, then caches it and reuses it for later applies.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public final class TexturePaintStyle extends Brush {

   BufferedImage image;
   Paint paint;
   static int counter = 0;

   public TexturePaintStyle(BufferedImage image) {
      this.image = image;
   }

   @Override
   public synchronized void apply(GraphicsRenderer graphics) {
      // Tile size is rounded, so width 10 at stroke width 1.25 gives (int)(12.5 + 0.5) = 13.
      if (this.paint == null) {
         this.paint = new TexturePaint(this.image, new Rectangle(graphics.getState().originX, graphics.getState().originY,
               (int) (this.image.getWidth() * graphics.getStrokeWidth() + 0.5D),
               (int) (this.image.getHeight() * graphics.getStrokeWidth() + 0.5D)));
      }
      graphics.getAwtGraphics().setPaint(this.paint);
   }

   @Override
   public Object deepClone() {
      // The copy shares the image and any non-Color paint; only a Color paint is rebuilt from its
      // components.
      TexturePaintStyle copy = new TexturePaintStyle(this.image);
      copy.paint = this.paint;
      if (this.paint instanceof Color) {
         copy.paint = new Color(((Color) this.paint).getRed(), ((Color) this.paint).getGreen(), ((Color) this.paint).getBlue(),
               ((Color) this.paint).getAlpha());
      }
      return copy;
   }
}
