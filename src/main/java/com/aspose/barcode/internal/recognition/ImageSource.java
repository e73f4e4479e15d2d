/*
 * Wraps a bitmap with a list of scan regions and renders each region into its own canvas as raw
 * pixel bytes for recognition. A constructor first stores the bitmap, its EXIF-derived
 * orientation, size and DPI, then clamps the requested regions to the bitmap, falling back to the
 * whole image when none remain. Region index -1 always means the full image rather than a listed
 * region. Drawing from the shared bitmap and close() both synchronize on one lock, so a region
 * copy and the release of the bitmap cannot overlap.
 */
package com.aspose.barcode.internal.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeRecognitionException;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing5.StyledPen;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.imaging3.ExifTag;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.marshal.Marshal;

public class ImageSource implements CloseableIterator
{
    /**
     * Guards the bitmap while it is drawn from or cleared.
     */
    protected Object lock = new Object();

    protected BitmapImage bitmap;

    /**
     * Clamped regions; after any constructor this list holds at least one entry.
     */
    protected ObjectList<Bounds> regions;

    protected Dimension2 size = new Dimension2();

    /**
     * Used only until setBitmap replaces it with the bitmap's own DPI.
     */
    protected SizeF resolution = new SizeF(300.0F, 300.0F);

    protected int orientation = 0;

    // Keeps the rectangle inside the bitmap and at least one pixel wide and high
    public final Bounds clampRect(Bounds rect)
    {
        int top = rect.getY();
        int left = rect.getX();
        if (top < 0)
        {
            top = 0;
        }
        if (left < 0)
        {
            left = 0;
        }
        // The edge is pulled back to the last row or column, so a rectangle starting past the
        // bitmap still yields one pixel. For a 100x80 bitmap, a rectangle at (-10, 20) with right
        // edge 40 and bottom edge 120 becomes left 0, top 20, width 40, height 60.
        if (this.bitmap.getHeight3() <= top)
        {
            top = this.bitmap.getHeight3() - 1;
        }
        if (this.bitmap.getWidth3() <= left)
        {
            left = this.bitmap.getWidth3() - 1;
        }
        int right = rect.getRight();
        int bottom = rect.getBottom();
        // The right and bottom edges come from the original rectangle, so an edge left of or above
        // the adjusted start is raised to give a width or height of one.
        if (bottom <= top)
        {
            bottom = top + 1;
        }
        if (right <= left)
        {
            right = left + 1;
        }
        if (this.bitmap.getWidth3() < right)
        {
            right = this.bitmap.getWidth3();
        }
        if (this.bitmap.getHeight3() < bottom)
        {
            bottom = this.bitmap.getHeight3();
        }
        return new Bounds(left, top, right - left, bottom - top);
    }

    /**
     * Replaces any earlier regions; each entry is clamped, so the bitmap must already be set.
     */
    protected final void setRegions(ObjectList<Bounds> regionList)
    {
        regions = new ObjectList<Bounds>();
        for (int i = 0; i < regionList.size(); i++)
        {
            Bounds r = clampRect(regionList.get(i));
            if ((r.getWidth() > 0) && (r.getHeight() > 0))
            {
                regions.add(r.copy());
            }
        }
        // An empty input list, or one with no usable rectangle, leaves the whole bitmap as the
        // single region.
        if (regions.size() <= 0)
        {
            regions.add(new Bounds(0, 0, bitmap.getWidth3(), bitmap.getHeight3()));
        }
    }

    protected final void setRegion(Bounds bounds)
    {
        ObjectList<Bounds> list = new ObjectList<Bounds>();
        list.add(bounds.copy());
        setRegions(list);
    }

    /**
     * Must run before setRegion or setRegions, because clamping reads the bitmap's width and
     * height.
     */
    protected final void setBitmap(BitmapImage bitmap)
    {
        if (null == bitmap)
        {
            throw new BarCodeRecognitionException("Bitmap cannot be null");
        }
        this.bitmap = bitmap;
        this.orientation = readOrientation(bitmap);
        this.size = new Dimension2(
                this.bitmap.getWidth3(),
                this.bitmap.getHeight3());
        this.resolution = new SizeF(this.bitmap.getDpiX(), this.bitmap.getDpiY());
    }

    // Maps the EXIF orientation tag (274) to the internal rotation code
    private int readOrientation(BitmapImage bitmap)
    {
        int result = 0;
        // Each tag is checked, so the last orientation tag wins; only the first data byte is read,
        // and values outside 2 to 8 leave the previous result.
        for (ExifTag tag : bitmap.getFrames())
        {
            if ((tag != null) && (tag.getTagId() == 274))
            {
                switch (tag.getData()[0])
                {
                    case 2:
                        result = 6;
                        break;
                    case 3:
                        result = 2;
                        break;
                    case 4:
                        result = 4;
                        break;
                    case 5:
                        result = 7;
                        break;
                    case 6:
                        result = 1;
                        break;
                    case 7:
                        result = 5;
                        break;
                    case 8:
                        result = 3;
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Other indices go straight to the region list, with no range check here.
     */
    protected final Bounds getRegionOrFull(int index)
    {
        if (-1 == index)
        {
            return new Bounds(0, 0, this.size.getWidth(), this.size.getHeight());
        }
        return regions.get(index);
    }

    public ImageSource(BitmapImage bitmap)
    {
        setBitmap(bitmap);
        setRegion(new Bounds(0, 0, bitmap.getWidth3(), bitmap.getHeight3()));
    }

    public ImageSource(BitmapImage bitmap, Bounds bounds)
    {
        setBitmap(bitmap);
        setRegion(bounds.copy());
    }

    public ImageSource(BitmapImage bitmap, ObjectList<Bounds> regionList)
    {
        setBitmap(bitmap);
        setRegions(regionList);
    }

    public ImageSource(BitmapImage bitmap, Bounds[] bounds)
    {
        setBitmap(bitmap);
        ObjectList<Bounds> list = new ObjectList<Bounds>();
        list.addRange(SystemArray.asList(bounds));
        setRegions(list);
    }

    public final int regionCount()
    {
        return this.regions.size();
    }

    public final Dimension2 getSize()
    {
        return this.size;
    }

    public final SizeF getResolution()
    {
        return this.resolution;
    }

    public final Bounds getRegion(int index)
    {
        return getRegionOrFull(index);
    }

    public int getOrientation()
    {
        return orientation;
    }

    /**
     * Renders region pageIndex (or the whole image for -1) into a new canvas of the region's size
     * and returns the canvas pixels with their stride and format.
     */
    public RasterData createRaster(int pageIndex)
    {
        RasterData raster = new RasterData();
        raster.pageIndex = pageIndex;
        Bounds bounds = getRegionOrFull(pageIndex).copy();
        raster.size = new Dimension2(bounds.getWidth(), bounds.getHeight());
        BitmapImage canvas = new BitmapImage(
                bounds.getWidth(),
                bounds.getHeight(),
                925707);
        StyledPen graphics = new StyledPen(canvas);
        try
        {
            // This pen only sets the background brush and is disposed before the drawing pen is
            // created.
            graphics.setBrush(ArgbColor.getBackground());
        }
        finally
        {
            if (graphics != null)
            {
                graphics.dispose();
            }
        }
        // The lock keeps close() from clearing the bitmap while its pixels are drawn; after
        // close() the bitmap is null and this call cannot succeed.
        synchronized (this.lock)
        {
            canvas.setResolution(bitmap.getDpiX(), bitmap.getDpiY());
            graphics = new StyledPen(canvas);
            try
            {
                // The region rectangle of the source is drawn onto the canvas rectangle at the
                // origin, so region pixels start at canvas (0, 0).
                graphics.drawImage(
                        bitmap,
                        new Bounds(0, 0, bounds.getWidth(), bounds.getHeight()),
                        bounds.copy());
            }
            finally
            {
                if (graphics != null)
                {
                    graphics.dispose();
                }
            }
        }
        raster.format = canvas.getPixelFormat();
        ImageBuffer buffer = canvas.lockBits(
                new Bounds(0, 0, bounds.getWidth(), bounds.getHeight()),
                1,
                canvas.getPixelFormat());
        try
        {
            // The stride is stored with its sign, so callers can tell the row order of the copied
            // bytes.
            raster.stride = buffer.getStride();
            // The stride may be negative, so its absolute value sizes the copy, e.g. stride -400
            // with 50 rows copies 20000 bytes.
            int length = MathUtil.abs(buffer.getStride())
                    * canvas.getHeight3();
            raster.data = new byte[length];
            Marshal.copyFromPointer(
                    buffer.getPixelData(),
                    raster.data,
                    0,
                    length);
        }
        finally
        {
            // Unlocking in finally releases the canvas even when the copy throws.
            canvas.unlockBits(buffer);
        }
        return raster;
    }

    /**
     * Works like createRaster but renders the request's bounds as given, without region lookup or
     * clamping, and keeps no stride.
     */
    public FrameCrop cropFrame(RegionRequest request)
    {
        FrameCrop crop = new FrameCrop();
        crop.index = request.index;
        request.bounds.copyTo(crop.bounds);
        BitmapImage canvas = new BitmapImage(
                crop.bounds.getWidth(),
                crop.bounds.getHeight(),
                925707);
        StyledPen graphics = new StyledPen(canvas);
        try
        {
            graphics.setBrush(ArgbColor.getBackground());
        }
        finally
        {
            if (graphics != null)
            {
                graphics.dispose();
            }
        }
        synchronized (this.lock)
        {
            canvas.setResolution(bitmap.getDpiX(), bitmap.getDpiY());
            graphics = new StyledPen(canvas);
            try
            {
                graphics.drawImage(
                        bitmap,
                        new Bounds(0, 0, crop.bounds.getWidth(), crop.bounds.getHeight()),
                        crop.bounds.copy());
            }
            finally
            {
                if (graphics != null)
                {
                    graphics.dispose();
                }
            }
        }
        crop.format = canvas.getPixelFormat();
        ImageBuffer buffer = canvas.lockBits(
                new Bounds(0, 0, crop.bounds.getWidth(), crop.bounds.getHeight()),
                1,
                canvas.getPixelFormat());
        try
        {
            int length = MathUtil.abs(buffer.getStride())
                    * canvas.getHeight3();
            crop.pixels = new byte[length];
            Marshal.copyFromPointer(
                    buffer.getPixelData(),
                    crop.pixels,
                    0,
                    length);
        }
        finally
        {
            canvas.unlockBits(buffer);
        }
        return crop;
    }

    /**
     * The frame count is the number of regions, even when index is -1 and the full image is
     * described.
     */
    public final FrameInfo buildFrameInfo(int index)
    {
        FrameInfo frameInfo = new FrameInfo();
        getSize().copyTo(frameInfo.size);
        getResolution().copyTo(frameInfo.resolution);
        getRegionOrFull(index).copyTo(frameInfo.bounds);
        frameInfo.index = index;
        frameInfo.frameCount = regions.size();

        return frameInfo;
    }

    @Override
    public void close()
    {
        // Clearing under the lock waits for any drawing in progress; a second call finds bitmap
        // null and does nothing.
        synchronized (this.lock)
        {
            if (bitmap != null)
            {
                this.bitmap.clear();
                this.bitmap = null;
            }
        }
    }
}
