/*
 * Places an offset on one chosen side of a direction only. The min fields stay at zero and the max
 * fields hold twice a mapped normal, flipped when needed so it lies to the right when forward is
 * true and to the left otherwise. A zero direction yields an all-zero box.
 */
package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.NormalMapping;
import com.aspose.barcode.internal.geometry.PointSide;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.margins.Box;

public class SideAlignment extends AbstractAlignment {
    private final boolean forward;
    private final NormalMapping mapping;

    /**
     * Constructs a SideAlignment.
     * 
     * @param forward - true to place the offset on the right side of the direction, false for the left side.
     * @param mapping - A mapping method for this alignment.
     */
    public SideAlignment(boolean forward, NormalMapping mapping) {
        this.forward = forward;
        this.mapping = mapping;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Box normalAt(float x, float y) {
        Box result = new Box();
        float length = x * x + y * y;
        result.minX = 0;
        result.minY = 0;
        if (length == 0) {
            result.maxX = 0;
            result.maxY = 0;
        } else {
            float[] pixel = mapping.map(x, y);
            float normalX = -pixel[0];
            float normalY = -pixel[1];
            // Any classification other than the wanted side flips the vector, so a result that is
            // neither LEFT nor RIGHT is flipped in both modes.
            RenderOptions orientation = PointSide.classify(new PointF(0, 0), new PointF(x, y),
                    new PointF(normalX, normalY));
            if (!forward) {
                if (orientation != RenderOptions.LEFT) {
                    normalX = -normalX;
                    normalY = -normalY;
                }
            } else {
                if (orientation != RenderOptions.RIGHT) {
                    normalX = -normalX;
                    normalY = -normalY;
                }
            }
            // Doubling gives the full offset width on the one side; e.g. a mapped (-1, 0) becomes
            // (1, 0) after negation and, unless flipped, an offset of (2, 0).
            result.maxX = 2 * normalX;
            result.maxY = 2 * normalY;
        }
        return result;
    }
}
