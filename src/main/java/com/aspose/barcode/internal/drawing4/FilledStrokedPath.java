package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.drawing3.PointF;

/**
 * Arrow line cap: its tip on the line end and its base width wide, height back along the line,
 * in pen widths. A middle inset pulls the base centre towards the tip. A filled arrow is a
 * closed fill path; an open one is stroked through base, tip and base.
 */
public class FilledStrokedPath extends StrokedPath {

    private final GraphicsPath arrow;
    private final float width;
    private final float height;
    private final boolean filled;
    private float inset;

    public FilledStrokedPath(float width, float height, boolean filled) {
        this(new GraphicsPath(), width, height, filled);
    }

    private FilledStrokedPath(GraphicsPath arrow, float width, float height, boolean filled) {
        // The one arrow path is the fill path when filled and the stroke path otherwise; the other
        // path stays null.
        super(filled ? arrow : null, filled ? null : arrow);
        this.arrow = arrow;
        this.width = width;
        this.height = height;
        this.filled = filled;
        build();
    }

    public void setInset(float inset) {
        this.inset = inset;
        // build clears and redraws the arrow, so a new inset takes effect at once.
        build();
    }

    private void build() {
        arrow.clear();
        PointF left = new PointF(-width / 2, -height);
        PointF tip = new PointF(0f, 0f);
        PointF right = new PointF(width / 2, -height);
        if (filled) {
            // For width 2, height 3 and inset 1, the points are (-1,-3), (0,0), (1,-3) and (0,-2).
            arrow.addClosedPolygon(new PointF[]{left, tip, right, new PointF(0f, -height + inset)});
        } else {
            // An open arrow ignores the inset.
            arrow.addPolyline(new PointF[]{left, tip, right});
        }
    }
}
