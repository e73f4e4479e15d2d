/*
 * Turns TYPE_INT_RGB and TYPE_INT_ARGB pixels into three YCbCr bytes per pixel by unpacking each
 * int and passing its red, green and blue bytes to a LookupColorConverter prepared once for the
 * image.
 */
package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * Convert TYPE_INT_RGB / TYPE_INT_ARGB pixel data
 *
 */
public class IntBgrConverter implements ImageConverter {

  @Override
  public byte[] convert(BufferedImage src) {
    int width = src.getWidth();
    int height = src.getHeight();
    
    DataBufferInt buf = (DataBufferInt) src.getRaster().getDataBuffer();
    int[] bgr = buf.getData();
    // Three output bytes per int in the data array, written starting at index i times 3.
    byte[] buffer = new byte[bgr.length * 3];
  
    Bounds rect = new Bounds( 0, 0, width, height);

    PixelFormat srcFormat = PixelFormat.getRgb24Bpp();
    PixelFormat destFormat = PixelFormat.getYCbCr();

    LookupColorConverter converter = new LookupColorConverter();
    converter.initialize( 
        width, height, width * srcFormat.getChannelCount(), null, srcFormat, rect, null,
        destFormat, width * destFormat.getChannelCount(), 0, null, null,
        0, null);

    for (int i = 0; i < bgr.length; i++) {
        int color = bgr[i];
        // Bits 24 to 31, which hold alpha for ARGB, are never read, so transparency does not
        // change the result.
        int r = ((color >> 16) & 0xFF); //red
		int g = ((color >> 8) & 0xFF); //green
		int b = ((color >> 0) & 0xFF); //blue
		
		converter.convertPixel((byte) r, (byte) g, (byte) b, buffer, i*3);
    }
    return buffer;
  }
}
