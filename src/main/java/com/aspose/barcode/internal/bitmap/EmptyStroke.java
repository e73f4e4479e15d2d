/*
 * A Stroke whose outline is always an empty path, so any shape drawn with it paints nothing.
 */
package com.aspose.barcode.internal.bitmap;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

final class EmptyStroke implements Stroke {

   @Override
   public Shape createStrokedShape(Shape shape) {
      return new GeneralPath(GeneralPath.WIND_NON_ZERO);
   }
}
