package com.aspose.barcode.internal.geometry;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.rendering.options.RenderOptions;

public final class PointSide {

    private PointSide() {
    }

    /**
     * The side of the line from a to b that p lies on; with y pointing down, (0, 1) is right of
     * the line from (0, 0) to (1, 0).
     */
    public static RenderOptions classify(PointF a, PointF b, PointF p) {
        // The differences are taken in float, then widened so the products are formed in double.
        double cross = (double) (b.getX() - a.getX()) * (p.getY() - a.getY()) - (double) (b.getY() - a.getY()) * (p.getX() - a.getX());
        // Only an exact zero counts as collinear; any tiny cross product picks a side.
        return cross > 0 ? RenderOptions.RIGHT : cross < 0 ? RenderOptions.LEFT : RenderOptions.COLLINEAR;
    }
}
