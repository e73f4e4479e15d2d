package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.mmi.ee;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * A pen of the metafile device context. A pen wider than one unit is geometric and is drawn in
 * world space; a thin one keeps its width in device space. A null colour paints nothing.
 */
public class oo {
    private final Stroke a;
    private final Color b;
    private final boolean c;

    public oo(Stroke stroke, Color color) {
        this.a = stroke;
        this.b = color;
        // Only a BasicStroke wider than 1 counts. Width exactly 1 or any other Stroke type keeps
        // device width.
        this.c = stroke instanceof BasicStroke && ((BasicStroke) stroke).getLineWidth() > 1;
    }

    public static Stroke a(int style, int width) {
        return Pen.createStroke(style, width);
    }

    public boolean a() {
        return c;
    }

    public Color b() {
        return b;
    }

    /**
     * Installs the stroke, with the miter limit of the context, and the colour mapped by it.
     */
    public void a(ee context) {
        Graphics2D graphics = context.q();
        if (a instanceof BasicStroke) {
            BasicStroke stroke = (BasicStroke) a;
            // BasicStroke has no setters, so a new one is built with everything kept except the
            // miter limit. With a miter join, BasicStroke throws IllegalArgumentException for a
            // limit below 1.
            graphics.setStroke(new BasicStroke(stroke.getLineWidth(), stroke.getEndCap(), stroke.getLineJoin(),
                    context.s().S, stroke.getDashArray(), stroke.getDashPhase()));
        } else {
            // Other Stroke types are installed unchanged and get no miter limit.
            graphics.setStroke(a);
        }
        // A null colour becomes fully transparent, so drawing leaves no mark. Other colours go
        // through the context's mapping.
        graphics.setPaint(b == null ? new Color(0, 0, 0, 0) : context.c(b));
    }
}
