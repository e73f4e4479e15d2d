package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.ImageCodec;

/** Rendered page layout
 
*/
public final class PageLayout
{
    private ImageCodec format;
    private Dimension2 bounds = new Dimension2();

    public PageLayout(ImageCodec format, Dimension2 canvasSize)
    {
        this.format = format;
        // Copies the size into a private instance, so later changes to canvasSize do not affect
        // the layout.
        canvasSize.copyTo(bounds);
    }

    /** Format of the page
     @return Format of the page*/
    public ImageCodec getFormat()
    {
        return format;
    }

    /** Bounds of the page
     @return Bounds of the page*/
    public Dimension2 getBounds()
    {
        return bounds;
    }

}
