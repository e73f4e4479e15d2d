/*
 * Surface whose brush is a color owned by the holder. It is filled once from the constructor
 * argument and then returned as that same instance on every call.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public class CanvasHolder
        implements Surface
{
    private final ArgbColor canvas = new ArgbColor();

    @Override
    public ArgbColor getBrush()
    {
        return canvas;
    }

    public CanvasHolder(ArgbColor brush)
    {
        brush.copyTo(canvas);
    }

    @Override
    public void dispose()
    {
    }
}
