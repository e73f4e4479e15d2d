/*
 * Keeps a compositing mode and an alpha flag for one GraphicsCanvas and pushes a matching java.awt
 * Composite to the canvas's Graphics3 target. This happens in the constructor and again on each
 * setter call. Mode 1 selects AlphaComposite.Src and any other mode selects SrcOver. Alpha values
 * 2 and 3 wrap that choice in a GammaComposite, and other alpha values use it directly.
 */
package com.aspose.barcode.internal.composite;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

import java.awt.AlphaComposite;
import java.awt.Composite;

public class CompositeSettings
{
    private final GraphicsCanvas graphics;
    private int mode;
    private int alpha;

    public CompositeSettings(GraphicsCanvas graphics, int mode, int alpha)
    {
        this.graphics = graphics;
        this.mode = mode;
        this.alpha = alpha;
        // The composite is applied during construction, so the canvas already carries it before
        // any setter is called.
        apply(mode, alpha);
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
        apply(this.mode, alpha);
    }

    public int getAlpha()
    {
        return alpha;
    }

    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
        apply(mode, this.alpha);
    }

    private void apply(int mode, int alpha)
    {
        Composite composite;
        if (needsGamma(alpha))
        {
            composite = new GammaComposite(selectComposite(mode));
        }
        else
        {
            composite = selectComposite(mode);
        }
        graphics.getGraphics3().setComposite(composite);
    }

    /**
     * For example, mode 1 gives Src, while modes 0, 2 or -1 all give SrcOver.
     */
    private Composite selectComposite(int mode)
    {
        return mode == 1
                ? AlphaComposite.Src
                : AlphaComposite.SrcOver;
    }

    // values 2 and 3 wrap the composite for gamma-corrected blending
    private boolean needsGamma(int alpha)
    {
        return alpha == 3 || alpha == 2;
    }
}
