/*
 * Decodes 64-bit pixels into packed 32-bit ARGB; each pixel holds four 16-bit little-endian
 * channels stored blue, green, red, alpha.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.raster3.ByteStream;

public class Argb64Reader extends Rgba64PixelWriter
{
    public Argb64Reader(BitmapImage bitmap, BitmapRegion bitmapRegion, ImageBuffer format)
    {
        super(bitmap, bitmapRegion, format);
    }
    
    @Override
    protected int readPixel(ByteStream bitmap)
    {
        int bLow = bitmap.readByte() & 0xFF;
        int bHigh = bitmap.readByte() & 0xFF;
        
        int gLow = bitmap.readByte() & 0xFF;
        int gHigh = bitmap.readByte() & 0xFF;
        
        int rLow = bitmap.readByte() & 0xFF;
        int rHigh = bitmap.readByte() & 0xFF;
        
        int aLow = bitmap.readByte() & 0xFF;
        int aHigh = bitmap.readByte() & 0xFF;
        
        // Used only in the fallback branches below, as the alpha and as the divisor for each
        // channel.
        int scaledAlpha = scale16to8(aLow, aHigh);
        int a, r, g, b;
        try
        {
            // Combines the 16-bit alpha and red into one int for JavaImageHelper; alpha comes from
            // bits 8-15 of the result and red from bits 0-7.
            int combineR = JavaImageHelper.getColorFrom64PArgb((aHigh << 24) | (aLow << 16) | (rHigh << 8) | rLow);
            a = ((combineR >> 8) & 0xFF);
            r = ((combineR) & 0xFF);
        }
        catch (IllegalStateException e)
        {
            // If the helper throws IllegalStateException, red is narrowed to 8 bits and scaled by
            // 255/alpha: red 64 with alpha 128 gives 127, and alpha 0 leaves it unscaled.
            a = scaledAlpha;
            r = (JavaImageHelper.as8BitColorComponent((rHigh << 8) | rLow) & 0xFF);
            if (scaledAlpha != 0)
            {
                r = (r * 255) / scaledAlpha;
            }
        }
        
        // Green and blue keep only the low byte of the helper's result, so alpha changes here only
        // if their fallback runs.
        try
        {
            g = JavaImageHelper.getColorFrom64PArgb((aHigh << 24) | (aLow << 16) | (gHigh << 8) | gLow) & 0xFF;
        }
        catch (IllegalStateException e)
        {
            a = scaledAlpha;
            g = (JavaImageHelper.as8BitColorComponent((gHigh << 8) | gLow) & 0xFF);
            if (scaledAlpha != 0)
            {
                g = (g * 255) / scaledAlpha;
            }
        }
        
        try
        {
            b = JavaImageHelper.getColorFrom64PArgb((aHigh << 24) | (aLow << 16) | (bHigh << 8) | bLow) & 0xFF;
        }
        catch (IllegalStateException e)
        {
            a = scaledAlpha;
            b = (JavaImageHelper.as8BitColorComponent((bHigh << 8) | bLow) & 0xFF);
            if (scaledAlpha != 0)
            {
                b = (b * 255) / scaledAlpha;
            }
        }
        
        // Packs a, r, g and b into bits 24-31, 16-23, 8-15 and 0-7.
        return ((a << 24)) | (r << 16) | (g << 8) | b;
    }
}
