package com.aspose.barcode.internal.drawing3;

import java.awt.PaintContext;
import java.awt.Rectangle;

/**
 * Keeps the pixels of another paint context that lie inside a device-space rectangle.
 */
class ClippedRectPaintContext extends ClippedShapePaintContext {
    ClippedRectPaintContext(Bounds rect, PaintContext paint) {
        // A pixel is kept when its centre lies inside, so x 2 width 3 keeps pixels 2 to 4.
        super(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), paint);
    }
}
