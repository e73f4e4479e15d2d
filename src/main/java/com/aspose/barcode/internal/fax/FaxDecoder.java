/*
 * Decodes each strip by delegating to a BitmapLzwDecoder that is built over the strip's bit reader
 * with the current mode; initDecoder must run before decodeStrip.
 */
package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.bitstream2.BitStreamReader;
import com.aspose.barcode.internal.compression.BitmapLzwDecoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.tiff4.TiffOptions;

public class FaxDecoder extends StripDecoder
{
  private int mode;
  private BitmapLzwDecoder decoder;
  
  public FaxDecoder(TiffOptions options, int x, int y, ColorSettings s)
  {
    super(options, x, y, s);
  }
  
  public int getMode()
  {
    return mode;
  }
  
  public void setMode(int value)
  {
    mode = value;
  }
  
  @Override
  protected void initDecoder(BitStreamReader dis)
  {
    // The mode is read only here, so setMode takes effect at the next initDecoder; reset runs
    // before any strip is decoded.
    decoder = new BitmapLzwDecoder(dis, mode);
    decoder.reset();
  }
  
  @Override
  protected ImageOptions decodeStrip(byte[] currentStripArray, int startRow)
  {
    return decoder.decode(currentStripArray, startRow);
  }
}
