/*
 * Relies entirely on the base class, which reads every pixel into ARGB and writes it back in the
 * destination format's colour type and depths.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts 16-bit grayscale to 24-bit RGB.
 */
public class Gray16ToRgb24Converter extends ArgbRelayPixelConverter
{
    public Gray16ToRgb24Converter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        // No source palette is supplied here.
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize, null);
    }
}
