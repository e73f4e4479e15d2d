/*
 * A mutable box of four public float bounds. It can be copied, zeroed, flipped, or offset and
 * passed to PointSide.classify.
 */
package com.aspose.barcode.internal.margins;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointSide;
import com.aspose.barcode.internal.rendering.options.RenderOptions;

public class Box {
   public float minX;
   public float minY;
   public float maxX;
   public float maxY;

   public void copyTo(Box target) {
      target.minX = this.minX;
      target.minY = this.minY;
      target.maxX = this.maxX;
      target.maxY = this.maxY;
   }

   public void reset() {
      this.minX = 0.0F;
      this.minY = 0.0F;
      this.maxX = 0.0F;
      this.maxY = 0.0F;
   }

   /**
    * Swapping min and max on both axes turns the offsets around, so that what was the max corner
    * becomes the min corner.
    */
   public void flip() {
      float tmp = this.minX;
      this.minX = this.maxX;
      this.maxX = tmp;
      tmp = this.minY;
      this.minY = this.maxY;
      this.maxY = tmp;
   }

   /**
    * The min and max offsets are added to the (x, y) corner and to the (x+w, y+h) corner, and the
    * two midpoints are passed to classify with the first offset point. For example, with x=y=0,
    * w=h=10, min=(0,0) and max=(2,2), the midpoints are (1,1) and (11,11) and the tested point is
    * (0,0).
    */
   public RenderOptions toPolygon(float x, float y, float w, float h) {
      float x1 = x + this.minX;
      float y1 = y + this.minY;
      float x2 = x + this.maxX;
      float y2 = y + this.maxY;
      float x3 = x + w + this.minX;
      float y3 = y + h + this.minY;
      float x4 = x + w + this.maxX;
      float y4 = y + h + this.maxY;
      float xx1 = (x1 + x2) / 2.0F;
      float yy1 = (y1 + y2) / 2.0F;
      float xx2 = (x3 + x4) / 2.0F;
      float yy2 = (y3 + y4) / 2.0F;
      return PointSide.classify(new PointF(xx1, yy1), new PointF(xx2, yy2), new PointF(x1, y1));
   }
}
