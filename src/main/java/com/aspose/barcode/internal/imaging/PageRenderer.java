/*
 * Pairs a page handler with a raster image and drives area processing over it. Each render method
 * wraps the supplied painter in an adapter bound to the page, lets AreaProcessor walk the area of
 * the given bounds, and then releases the painter. The accessors only forward to the page held
 * since construction.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;

public class PageRenderer
{
    protected final ProcessingHandler page;
    protected final RasterImage2 context;

    public PageRenderer(RasterImage2 context, ProcessingHandler page)
    {
        this.context = context;
        this.page = page;
    }

    public final RawDataSettings getBounds()
    {
        return page.getStyle();
    }

    public final boolean isEnabled()
    {
        return page.isEnabled();
    }

    public final ProcessingHandler getPage()
    {
        return this.page;
    }


    void renderContent(Bounds bounds, PixelRenderer painter)
    {
        PixelRenderer callback = painter;
        try
        {
            CallbackAdapter adapter = new CallbackAdapter(page, callback);
            AreaProcessor.process(bounds.getArea(), adapter);
        }
        finally
        {
            // Runs in finally, so a painter that is also a CloseableIterator is disposed even when
            // processing throws; painters of other types are left to the caller.
            if (BitUtil.isInstance(callback, CloseableIterator.class))
            {
                ((CloseableIterator)callback).dispose();
            }
        }
    }


    void renderContentWithBounds(Bounds bounds, RawDataSettings pageBounds, RasterPainter painter)
    {
        RasterPainter visitor = painter;
        try
        {
            // Unlike renderContent, the visitor receives the caller's pageBounds instead of
            // reading them from the page.
            ElementVisitor elementVisitor = new ElementVisitor(page, visitor, pageBounds);
            AreaProcessor.process(bounds.getArea(), elementVisitor);
        }
        finally
        {
            if (BitUtil.isInstance(visitor, CloseableIterator.class))
            {
                ((CloseableIterator)visitor).dispose();
            }
        }
    }

}
