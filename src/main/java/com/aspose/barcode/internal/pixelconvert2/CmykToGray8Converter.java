/*
 * Only forwards its arguments to the base converter; what a pixel becomes depends solely on the
 * source and destination formats given here.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts CMYK to 8-bit grayscale.
 */
public class CmykToGray8Converter extends ArgbRelayPixelConverter
{
    public CmykToGray8Converter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        // The null argument means no source palette.
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize, null);
    }
}
