/*
 * Base for graphics objects that set the paint on a GraphicsRenderer through apply.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

public abstract class Brush
    implements IGraphicsObject
{
  
  public abstract void apply(GraphicsRenderer renderer); 
}
