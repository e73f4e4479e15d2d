/*
 * Stateless filter that binarizes the source through Binarizer.binarizeSauvolaDefault, adding no
 * settings of its own.
 */
package com.aspose.barcode.internal.filters2;

import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * The secondary image filter.
 */
public class SecondaryFilter implements ImageFilter
{
    @Override
    public ByteBitmap2 apply(ByteBitmap2 source)
    {
        return Binarizer.binarizeSauvolaDefault(source);
    }
}
