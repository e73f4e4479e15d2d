/*
 * Supplies just a constructor; the base class relays each pixel through ARGB, so the formats
 * passed in, not this class, choose the colour conversion.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts 32-bit RGBA to CMYK.
 */
public class Rgba32ToCmykConverter extends ArgbRelayPixelConverter
{
    public Rgba32ToCmykConverter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        // sourcePalette is given as null.
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize, null);
    }
}
