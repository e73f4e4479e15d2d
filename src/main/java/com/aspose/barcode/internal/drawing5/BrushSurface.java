/*
 * A Surface that keeps its color inside an AlphaColor holder. SvgWriter reads that holder for hex,
 * transparency and alpha-percent output.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;

public class BrushSurface implements Surface {
    private final AlphaColor holder;

    public BrushSurface(final ArgbColor brush) {
        this.holder = new AlphaColor(brush.copy());
    }

    @Override
    public ArgbColor getBrush() {
        return this.holder.getColor();
    }

    @Override
    public void close() {
    }

    public AlphaColor getHolder() {
        return this.holder;
    }
}
