/*
 * Defines only a constructor that hands the formats and geometry to the base relay converter,
 * which performs the per-pixel conversion through ARGB.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts YCCK to CMYK.
 */
public class Type5ToCmykConverter extends ArgbRelayPixelConverter
{
    public Type5ToCmykConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        // Without a palette argument the base class keeps sourceColors null.
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize, null);
    }
}
