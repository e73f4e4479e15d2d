/*
 * Decodes a region from a JPEG stream embedded in the file. loadTags takes the stream's offset
 * from tag 513 of the given entries, and decode runs a JpegStripLoader over the bounds. For each
 * region, the loader seeks the shared reader to that offset, decodes the JPEG, restores the
 * reader's position and sends the region's pixels to the sink.
 */
package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RegionProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.tiff7.TiffDataType;

public class JpegThumbnailDecoder extends com.aspose.barcode.internal.tiff7.StripFrame
{
  private long jpegOffset;
  private TiffDataType[] entries;
  
  public JpegThumbnailDecoder(com.aspose.barcode.internal.tiff4.TiffOptions options, int x, int y)
  {
    super(options, x, y);
  }
  
  public TiffDataType[] getEntries() {
    return entries;
  }
  
  /**
   * The first long of the tag 513 value becomes the offset. A later entry with that tag overrides
   * an earlier one, and without any such entry the offset stays 0.
   */
  public void loadTags(TiffDataType[] entries) {
    this.entries = entries;
    
    for (int i = 0; i < this.entries.length; i++)
    {
      switch (this.entries[i].getTag())
      {
      case 513: 
        jpegOffset = BitUtil.cast(this.entries[i].getValue(), long[].class)[0];
        
        break;
      }
      
    }
  }
  
  @Override
  public void decode(com.aspose.barcode.internal.rowpattern.model.RapStreamReader data, Rectangle2 bounds, com.aspose.barcode.internal.rendercallbacks.RowRendererCallback sink)
  {
    JpegStripLoader loader = new JpegStripLoader(data, sink, jpegOffset);
    
    RegionProcessor.process(bounds.copy(), loader);
  }
  
  static class JpegStripLoader implements com.aspose.barcode.internal.rendercallbacks.Preparable
  {
    private final com.aspose.barcode.internal.rendercallbacks.RowRendererCallback sink;
    
    private final long offset;
    
    private final com.aspose.barcode.internal.rowpattern.model.RapStreamReader stream;
    
    public JpegStripLoader(com.aspose.barcode.internal.rowpattern.model.RapStreamReader stream, com.aspose.barcode.internal.rendercallbacks.RowRendererCallback sink, long offset)
    {
      this.stream = stream;
      this.sink = sink;
      this.offset = offset;
    }
    
    @Override
    public void prepare(Rectangle2 bounds) {
      // The whole JPEG is decoded again on every prepare call, and only the requested bounds are
      // taken from it.
      com.aspose.barcode.internal.imageformats.JpegReader decoder = new com.aspose.barcode.internal.imageformats.JpegReader();
      




      long oldPosition = stream.getPosition();
      // The offset is masked to its low 32 bits, so it is read as unsigned; the old position is
      // restored after decoding, so the reader's position is left as it was.
      stream.seek(offset & 0xFFFFFFFFL, 0);
      
      com.aspose.barcode.internal.jpeg6.JpegImage image = 
        (com.aspose.barcode.internal.jpeg6.JpegImage)decoder.createSurface(
        new OffsetStream(stream.getBaseStream()), null);
      
      stream.setPosition(oldPosition);
      
      int[] pixels = image.getPixels(bounds.copy());
      sink.process(bounds.copy(), pixels, new Point2(bounds.getX(), bounds.getY()), 
        new Point2(bounds.getRight(), bounds.getBottom()));
    }
  }
}
