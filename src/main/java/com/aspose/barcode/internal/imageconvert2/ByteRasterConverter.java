/*
 * Converts the whole byte buffer of a three-byte-per-pixel image to YCbCr in one call to
 * RgbToYCbCrConverter, not pixel by pixel. The converter is initialized for the full image
 * rectangle, then converts from offset 0 of the source into offset 0 of a result of equal length.
 */
package com.aspose.barcode.internal.imageconvert2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.pixelconvert4.RgbToYCbCrConverter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * byte raster converter
 *
 */
class ByteRasterConverter implements ImageConverter {

  @Override
  public byte[] convert(BufferedImage src) {
    int width = src.getWidth();
    int height = src.getHeight();
    
    byte[] buffer = ((DataBufferByte) src.getRaster().getDataBuffer())
              .getData();

    byte[] result = new byte[ buffer.length ];

    Bounds rect = new Bounds( 0, 0, width, height);
    PixelFormat srcFormat = PixelFormat.getRgb24Bpp();
    PixelFormat destFormat = PixelFormat.getYCbCr();
     
    RgbToYCbCrConverter converter = new RgbToYCbCrConverter();
 
    // Line sizes are the width times each format's channel count.
    converter.initialize( 
        width, height, width * srcFormat.getChannelCount(), null, srcFormat, rect, null,
            destFormat, width * destFormat.getChannelCount(), 0, null, null,
            0, null );

    converter.convert( rect, 
        buffer, 0, 
        result, 0 );
    
    return result;
  }
}
