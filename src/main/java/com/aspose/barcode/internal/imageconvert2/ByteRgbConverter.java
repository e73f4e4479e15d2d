/*
 * Converts TYPE_4BYTE_ABGR pixel bytes to three YCbCr bytes per pixel through LookupRowConverter,
 * which reads four source bytes per pixel, skips the first (alpha in this layout) and looks up the
 * other three.
 */
package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.PixelFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * table byte-based converter
 *
 */
public class ByteRgbConverter implements ImageConverter {

  @Override
  public byte[] convert(BufferedImage src) {
    int width = src.getWidth();
    int height = src.getHeight();

    byte[] buffer = ((DataBufferByte) src.getRaster().getDataBuffer())
            .getData();

    // Three bytes per pixel, e.g. 10 by 4 pixels gives 120 bytes, while the source holds four per
    // pixel.
    byte[] result = new byte[ width * height * 3 ];
 
    Bounds rect = new Bounds( 0, 0, width, height);
    PixelFormat srcFormat = PixelFormat.getRgba32Bpp();
    PixelFormat destFormat = PixelFormat.getYCbCr();

    LookupRowConverter converter = new LookupRowConverter();
    converter.initialize( width, height, width * srcFormat.getChannelCount(), null, srcFormat, rect, null,
        destFormat, width * destFormat.getChannelCount(), 0, null, null,
        0, null);

    converter.convert( rect,
            buffer, 0, result, 0 );
 
  
    return result;
  }
}
