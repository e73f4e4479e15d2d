/*
 * Turns TYPE_INT_BGR pixels, one packed int each, into three YCbCr bytes per pixel. A
 * LookupColorConverter is set up once for a 24-bit RGB to YCbCr conversion of the whole image and
 * is then fed one pixel at a time.
 */
package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * Convert TYPE_INT_BGR pixel data
 *
 */
public class ArgbPixelConverter implements ImageConverter {

  @Override
  public byte[] convert(BufferedImage src) {
    int width = src.getWidth();
    int height = src.getHeight();
    // The cast throws ClassCastException unless the raster is int-backed; the factory sends only
    // TYPE_INT_BGR images here.
    DataBufferInt buf = (DataBufferInt) src.getRaster().getDataBuffer();
    int[] rgb = buf.getData();
    
    byte[] buffer = new byte[ rgb.length * 3 ];
    
    Bounds rect = new Bounds( 0, 0, width, height );
    PixelFormat srcFormat = PixelFormat.getRgb24Bpp();
    PixelFormat destFormat = PixelFormat.getYCbCr();

    LookupColorConverter converter = new LookupColorConverter();
    converter.initialize( 
            width, height, width * srcFormat.getChannelCount(), null, srcFormat, rect, null,
            destFormat, width * destFormat.getChannelCount(), 0, null, null,
            0, null);

    for ( int i = 0; i < rgb.length; i++)
    {
        int color = rgb[i];
        // In this layout red sits in the low byte and blue in bits 16 to 23, so 0x00FF0010 gives r
        // 16 and b 255.
        int r = ( (color >> 0) & 0xFF);
        int g = ( (color >> 8) & 0xFF);
        int b = ( (color >> 16) & 0xFF);
        
        converter.convertPixel((byte) r, (byte) g, (byte) b, buffer, i * 3);
    }
    return buffer;
  }
}
