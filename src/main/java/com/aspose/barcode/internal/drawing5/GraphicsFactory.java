/*
 * Creates blank BitmapImage objects of the requested pixel width and height.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.BitmapImage;

public class GraphicsFactory {
    private static final int DEFAULT_DPI = 96;

    public static BitmapImage createSize(final int w, final int h) {
        return new BitmapImage(w, h);
    }
}
