/*
 * Read access to a Dimension2 from getFont, a Bounds from getGraphics, and integer width and
 * height.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;

public interface RenderContext2 {
    Dimension2 getFont();
    Bounds getGraphics();
    int getWidth();
    int getHeight();
}
