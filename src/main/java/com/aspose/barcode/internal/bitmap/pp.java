package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.eei.rr;
import com.aspose.barcode.internal.mmi.ee;

import java.awt.Color;

/**
 * A solid brush of the metafile device context; a null colour is the hollow brush, which paints
 * nothing.
 */
public class pp extends rr {
    /**
     * Null marks the hollow brush. The colour is stored as given and converted only when the brush
     * is applied.
     */
    private final Color a;

    public pp(Color color) {
        this.a = color;
    }

    public Color a() {
        return a;
    }

    @Override
    public void a(ee context) {
        // A null colour becomes fully transparent black, so the paint has zero alpha.
        context.q().setPaint(a == null ? new Color(0, 0, 0, 0) : context.c(a));
    }
}
