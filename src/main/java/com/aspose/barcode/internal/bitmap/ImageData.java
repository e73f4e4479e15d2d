/*
 * Holds encoded image bytes together with the rendered image they describe.
 */
package com.aspose.barcode.internal.bitmap;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

public  class ImageData 
{
  private byte[] data;
  private RenderedImage image;
  
  public ImageData(byte[] data, RenderedImage image)
  {
    this.data = data;
    this.image = image;
  }
  
  public byte[] getData() 
  {
    // Returns a copy, so callers cannot change the stored bytes.
    return this.data.clone();
  }
  
  public BufferedImage toBufferedImage() 
  {
    // Builds a new BufferedImage from the image's color model and a copy of its raster, not
    // alpha-premultiplied.
    return new BufferedImage(this.image.getColorModel(), this.image.copyData(null), false, null);
  }
  
  public void writeTo(OutputStream stream)
    throws IOException
  {
    stream.write(this.data, 0, this.data.length);
  }
}
