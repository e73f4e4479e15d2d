/*
 * Contract for a filter that maps a source bitmap to a new bitmap.
 */
package com.aspose.barcode.internal.filters2;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * Image filter interface.
 */
public interface ImageFilter {
    ByteBitmap2 apply(ByteBitmap2 source);
}
