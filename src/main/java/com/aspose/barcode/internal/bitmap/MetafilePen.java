/*
 * Wraps a stroke and a colour for replay on a metafile device context, deciding once at
 * construction whether the pen is geometric. apply writes both into the context's Graphics2D. It
 * rebuilds a BasicStroke so the context's current miter limit replaces the stroke's own, and maps
 * the colour through the context. The pen keeps no reference to any context, so one pen can be
 * applied to several.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.mmi.MetafileDeviceContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * A pen of the metafile device context. A pen wider than one unit is geometric and is drawn in
 * world space; a thin one keeps its width in device space. A null colour paints nothing.
 */
public class MetafilePen {
    private final Stroke stroke;
    private final Color color;
    private final boolean geometric;

    public MetafilePen(Stroke stroke, Color color) {
        this.stroke = stroke;
        this.color = color;
        // Only a BasicStroke can be geometric: width 1 is not, width 1.5 is, and any other Stroke
        // type counts as thin.
        this.geometric = stroke instanceof BasicStroke && ((BasicStroke) stroke).getLineWidth() > 1;
    }

    public static Stroke createStroke(int style, int width) {
        return Pen.createStroke(style, width);
    }

    public boolean isGeometric() {
        return geometric;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Installs the stroke, with the miter limit of the context, and the colour mapped by it.
     */
    public void apply(MetafileDeviceContext context) {
        Graphics2D graphics = context.getGraphics();
        if (this.stroke instanceof BasicStroke) {
            BasicStroke stroke = (BasicStroke) this.stroke;
            // Everything but the miter limit is copied. BasicStroke throws
            // IllegalArgumentException when the join is JOIN_MITER and the limit is below 1.
            graphics.setStroke(new BasicStroke(stroke.getLineWidth(), stroke.getEndCap(), stroke.getLineJoin(),
                    context.getState().miterLimit, stroke.getDashArray(), stroke.getDashPhase()));
        } else {
            graphics.setStroke(this.stroke);
        }
        // A null colour is installed as fully transparent black rather than skipped, so the
        // previous paint is still replaced.
        graphics.setPaint(color == null ? new Color(0, 0, 0, 0) : context.mapColor(color));
    }
}
