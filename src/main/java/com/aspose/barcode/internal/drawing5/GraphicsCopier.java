/*
 * Each call to copy builds a new BitmapImage from src through its copying constructor.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.BitmapImage;

public class GraphicsCopier
{
    public static BitmapImage copy(BitmapImage src)
    {
        return new BitmapImage(src);
    }
}
