/*
 * Stateless filter that binarizes the source by delegating to Binarizer.binarizeOtsu, with no
 * settings of its own.
 */
package com.aspose.barcode.internal.filters2;

import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * The primary image filter.
 */
public class PrimaryFilter implements ImageFilter
{
    @Override
    public ByteBitmap2 apply(ByteBitmap2 source) {
        return Binarizer.binarizeOtsu(source);
    }
}
