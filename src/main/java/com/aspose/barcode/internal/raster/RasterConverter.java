/*
 * Base for converters that move pixel data between a BitmapImage and a byte raster the size of a
 * region. The constructor takes the offset and size from the region's bounds. When the source
 * pixel format equals the region's top value and the offset allows it, it widens them to whole
 * source rows. It then derives the row sizes from that value's high byte, taken as bits per pixel.
 * Subclasses wrap data in a BlockWalker over a ByteStream built from these fields.
 */
package com.aspose.barcode.internal.raster;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.raster3.BlockWalker;
import com.aspose.barcode.internal.raster3.ByteStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class RasterConverter
{
  protected BitmapImage source;
  protected BitmapRegion region;
  protected int width;
  protected int stride;
  protected int paddedWidth;
  protected int height;
  protected int offsetX;
  protected int offsetY;

  protected RasterConverter( BitmapImage source, BitmapRegion region )
  {
    this.source = source;
    this.region = region;
    this.offsetX = region.getBitmap().getX();
    this.offsetY = region.getBitmap().getY();
    this.width = region.getBitmap().getWidth();
    this.height = region.getBitmap().getHeight();

    // When direct copying applies, the bounds' offsetX and width are discarded in favour of the
    // full source row starting at column zero.
    if ( canCopyDirectly( getSourceType(), getTop(), offsetX ) )
    {
      offsetX = 0;
      width = this.source.getWidth();
    }

    this.paddedWidth = ImageBuffer.calcRowStride( width, getBitsPerPixel() );
    // stride holds the calcPaddingBytes result rather than paddedWidth, and createRaster passes
    // this stride to ByteStream.
    this.stride = ImageBuffer.calcPaddingBytes( width, getBitsPerPixel(), paddedWidth );
  }

  /**
   * True only when the formats match and offsetX is zero, a multiple of 8 for 196865, or even for
   * 197634. For example, offsetX 16 with 196865 gives true, while offsetX 3 gives false.
   */
  private boolean canCopyDirectly( int sourceType, int targetType, int offsetX )
  {
    //Direct copying raster data possible only if all bits used and offset = 0
    if ( sourceType == targetType )
    {
      if ( offsetX == 0 )
      {
        return true;
      }

      // 1 bit per pixel indexed
      if ( targetType == 196865 && ( offsetX % 8 == 0 ) )
      {
        return true;
      }

      // 8 bit per pixel indexed
      if ( targetType == 197634 && ( offsetX % 2 == 0 ) )
      {
        return true;
      }
    }
    return false;
  }

  @Deprecated
  protected int getDataOffset()
  {
    // Element index of the region's first pixel in the whole image. For example, offsetX 2,
    // offsetY 1, image width 10 and 3 elements per pixel give (2 + 10) * 3 = 36.
    return ( offsetX + offsetY * getImage().getWidth() ) * getRaster2().getNumDataElements();
  }

  @Deprecated
  protected int getRowPadding()
  {
    return ( getImage().getWidth() - width ) * getRaster2().getNumDataElements();
  }

  protected int getSourceType()
  {
    return source.getPixelFormat();
  }

  protected BufferedImage getImage()
  {
    return source.getBufferedImage();
  }

  protected WritableRaster getRaster2()
  {
    return getImage().getRaster();
  }

  protected DataBuffer getDataBuffer2()
  {
    return getImage().getRaster().getDataBuffer();
  }

  protected int getLeft()
  {
    return region.getLeft();
  }

  protected int getTop()
  {
    return region.getTop();
  }

  protected int getBitsPerPixel()
  {
    return ImageCodec.getHighByte( getTop() );
  }

  protected final int getBytesPerPixel()
  {
    // Integer division by eight, so 24 bits give 3 but any format under 8 bits gives 0.
    return getBitsPerPixel() >> 3;
  }

  protected boolean hasAlphaBit( int pixelFormat )
  {
    return ( pixelFormat & 1 ) != 0;
  }

  protected boolean hasMaskBit( int pixelFormat )
  {
    return ( pixelFormat & 2 ) != 0;
  }

  protected BlockWalker createBitmap( byte[] data )
  {
    return new BlockWalker( offsetX, offsetY, width, height, createRaster( data ) );
  }

  protected ByteStream createRaster( byte[] data )
  {
    return new ByteStream( width, stride, data );
  }

  /**
   * Allocates a one-pixel array with one slot per band, of the primitive type matching the buffer.
   * Any other type, including TYPE_SHORT, throws IllegalArgumentException.
   */
  protected Object createScanlineBuffer(Raster raster) {
    final int bandCount = raster.getNumBands();
    final int dataType = raster.getDataBuffer().getDataType();

    switch (dataType) {
      case DataBuffer.TYPE_BYTE:
        return new byte[bandCount];

      case DataBuffer.TYPE_INT:
        return new int[bandCount];

      case DataBuffer.TYPE_USHORT:
        return new short[bandCount];

      case DataBuffer.TYPE_FLOAT:
        return new float[bandCount];

      case DataBuffer.TYPE_DOUBLE:
        return new double[bandCount];

      case DataBuffer.TYPE_UNDEFINED:
      default:
        throw new IllegalArgumentException("Unknown data buffer type: " +
                dataType);
    }
  }
}
