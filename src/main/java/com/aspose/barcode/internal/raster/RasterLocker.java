/*
 * Guards a BitmapImage so that at most one region is locked at a time. lockBitmap builds a region
 * from the bounds, lock mode and format, gets an ImageBuffer from a ContextFactory context, and
 * records the lock. unlockBitmap passes the source, the stored region and that buffer to an
 * ImageHandlerFactory handler, calls finish, and clears the lock. Every lock must be unlocked
 * before the next lock succeeds.
 */
package com.aspose.barcode.internal.raster;

import com.aspose.barcode.internal.bitmap2.ContextFactory;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ExternalException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.pixelwriter.Finishable;
import com.aspose.barcode.internal.pixelwriter.PixelDataSource;
import com.aspose.barcode.internal.raster2.ImageHandlerFactory;

public class RasterLocker
{
  private final Object lockMonitor = new Object();

  private Boolean locked = false;
  private BitmapImage bitmapSource;
  private BitmapRegion region;
  private ContextFactory contextFactory;
  private ImageHandlerFactory writerFactory;
  
  public RasterLocker(BitmapImage bitmapSource)
  {
    this.contextFactory = new ContextFactory();
    this.writerFactory = new ImageHandlerFactory();
    this.bitmapSource = bitmapSource;
  }

  /**
   * <p>Init locker.</p>
   * @param rect Bitmap region
   * @param lockMode Lock mode flags
   * @param format Pixel format
   * @param required Passed on to the created context
   * @return Image buffer
   */
  public ImageBuffer lockBitmap(Bounds rect, int lockMode, int format, boolean required)
  {
    synchronized(lockMonitor)
    {
      if (isLocked())
      {
        throw new InvalidOperationException("Bitmap is already locked");
      }

      // lockMode becomes the region's left value, and format becomes its top value, which
      // RasterConverter reads as the pixel format.
      BitmapRegion region = new BitmapRegion(rect.getArea(), lockMode, format);
      PixelDataSource context = createContext(bitmapSource, region);
      ImageBuffer bitmapData = context.toRaster(required);

      // The flag and region are set only after toRaster returns, so an exception there leaves the
      // bitmap unlocked.
      markLocked();
      this.region = region;

      return bitmapData;
    }
  }
  
  /**
   * <p>Unlock resource.</p>
   * @param data Image buffer
   */
  public void unlockBitmap(ImageBuffer data)
  {
    // This check runs outside the monitor, so a null buffer fails even when nothing is locked.
    if (data == null)
    {
      throw new ArgumentException("Parameter is not valid");
    }

    synchronized (lockMonitor)
    {
      if (!isLocked())
      {
        throw new ExternalException("Image is not locked");
      }

      Finishable writer = createWriter(data);
      writer.finish();

      // The flag is cleared only after finish succeeds; if the writer throws, the bitmap stays
      // locked.
      markUnlocked();
    }
  }

  /**
   * <p>Indicates whether the bitmap is locked.</p>
   */
  public boolean isLocked()
  {
    return locked;
  }

  /**
   * <p>Set lock.</p>
   */
  private void markLocked()
  {
    locked = true;
  }

  /**
   * <p>Unset lock.</p>
   */
  private void markUnlocked()
  {
    locked = false;
  }

  private PixelDataSource createContext(BitmapImage source, BitmapRegion region)
  {
    return contextFactory.create(source, region);
  }
  
  private Finishable createWriter(ImageBuffer data)
  {
    return writerFactory.createHandler(bitmapSource, region, data);
  }
}
