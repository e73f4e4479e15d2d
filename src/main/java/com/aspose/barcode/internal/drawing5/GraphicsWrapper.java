/*
 * Surface backed by a PixelSource created from the brush's toArgbColor value. getBrush reads the
 * color back from that source, and dispose releases it.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PixelSource;

public class GraphicsWrapper
        implements Surface
{
    private final PixelSource pixelSource;


    public GraphicsWrapper(ArgbColor brush)
    {
        pixelSource = new PixelSource(brush.toArgbColor());
    }

    @Override
    public ArgbColor getBrush()
    {
        return pixelSource.getColor();
    }

    /**
     * Returns the underlying PixelSource itself, the same object this wrapper disposes.
     */
    public PixelSource getState()
    {
        return pixelSource;
    }

    @Override
    public void dispose()
    {
        pixelSource.dispose();
    }
}
