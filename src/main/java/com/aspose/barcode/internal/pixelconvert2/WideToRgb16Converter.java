/*
 * Forwards its arguments, including the source palette, to the base relay converter; the palette
 * lets an indexed source of up to 8 bits per pixel be turned into ARGB before writing.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;

/**
 * Converts palette indices to 16-bit RGB through the source palette.
 */
public class WideToRgb16Converter extends ArgbRelayPixelConverter
{
    public WideToRgb16Converter(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize, GeometryInfo sourcePalette)
    {
        // sourcePalette may be null, in which case no palette colours are kept.
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize, sourcePalette);
    }
}
