/*
 * Turns a cap's width scale into the factor used to place the cap, reading only the original and
 * minimum pen widths from the stroke parameters.
 */
package com.aspose.barcode.internal.yyl;

import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.path.StrokeParams;

import java.awt.geom.AffineTransform;

/**
 * Factor a cap's margin vector (half the drawn width) is scaled by to place the cap's own
 * coordinates, which are in pen widths.
 */
public class AffineScaler {
    private final StrokeParams params;

    /**
     * The margins are already in the space of the transform, so only the stroke parameters are
     * kept.
     */
    public AffineScaler(AffineTransform transform, StrokeParams params) {
        this.params = params;
    }

    public float getScale(StrokedPath cap) {
        return scale(cap.getScale());
    }

    /**
     * The given width scale, 1 when not positive, doubled from half to full width unless the pen
     * was widened to the minimum width, so that a thin pen keeps small caps.
     */
    public float scale(float widthScale) {
        float scale = widthScale;
        if (scale <= 0.0f) scale = 1.0f;
        // Example with minimum width 1: original width 2 and scale 1 give 2, which is at least 1,
        // so 2 is returned; original width 0.5 gives 0.5, below 1, so 1 is returned unchanged.
        if (params.getOriginalWidth() * scale >= params.getMinWidth()) {
            scale = 2.0f * scale;
        }
        return scale;
    }
}
