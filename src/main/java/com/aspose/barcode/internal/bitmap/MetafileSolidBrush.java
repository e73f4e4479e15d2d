/*
 * Installs a solid paint on the context's graphics: the colour mapped by the context, or fully
 * transparent black for a null colour, which still replaces the current paint.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.eei.MetafileBrush;
import com.aspose.barcode.internal.mmi.MetafileDeviceContext;

import java.awt.Color;

/**
 * A solid brush of the metafile device context; a null colour is the hollow brush, which paints
 * nothing.
 */
public class MetafileSolidBrush extends MetafileBrush {
    private final Color color;

    public MetafileSolidBrush(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public void apply(MetafileDeviceContext context) {
        context.getGraphics().setPaint(color == null ? new Color(0, 0, 0, 0) : context.mapColor(color));
    }
}
