/*
 * Graphics target that draws into a given BitmapImage. The base class receives a Flag for its
 * rendering settings, createNativeGraphics opens a canvas over the held bitmap, and getDisplayInfo
 * reports that bitmap's width and height.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.support.Diagnostics;

public class StyledPen extends AbstractGraphics
{
    private final BitmapImage source;

    public StyledPen(BitmapImage src, Flag flag)
    {
        super(flag);

        Diagnostics.assertTrue(src != null);
        this.source = src;
    }

    public StyledPen(BitmapImage src)
    {
        // Without an explicit flag, the disabled settings, Flag(false), are used.
        super(new Flag(false));

        Diagnostics.assertTrue(src != null);
        this.source = src;
    }

    @Override
    protected com.aspose.barcode.internal.drawing3.GraphicsCanvas createNativeGraphics()
    {
        return GraphicsCanvas.fromBitmap(source);
    }

    @Override
    public Dimension2 getDisplayInfo()
    {
        return new Dimension2(source.getWidth(), source.getHeight());
    }
}
