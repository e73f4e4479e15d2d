/*
 * Draws a source region of a bitmap into a destination region. AbstractGraphics implements it.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;

public interface ImageDrawer {
    void drawImage(final BitmapImage bitmap, final Bounds sourceRect, final Bounds destinationRect);
}
