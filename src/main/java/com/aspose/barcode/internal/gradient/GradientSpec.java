/*
 * Holds one gradient's endpoints, stop positions, stop colors, cycle mode and alpha flag. The
 * fields are final, but the getters return the arrays and points themselves, so any change made
 * through them shows in every holder of the spec.
 */
package com.aspose.barcode.internal.gradient;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PointF;

public class GradientSpec {

    private final PointF startPoint;
    private final PointF endPoint;
    private final float[] fractions;
    private final ArgbColor[] colors;
    /**
     * Raw int, compared with WrapMode constants and with 0, 2 and 4 by GradientPaintContext.
     */
    private final int cycleMethod;
    private final boolean useAlpha;

    GradientSpec(PointF startPoint, PointF endPoint, float[] fractions, ArgbColor[] colors, int cycleMethod, boolean useAlpha) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.fractions = fractions;
        this.colors = colors;
        this.cycleMethod = cycleMethod;
        this.useAlpha = useAlpha;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public float[] getFractions() {
        return fractions;
    }

    public ArgbColor[] getColors() {
        return colors;
    }

    public int getCycleMethod() {
        return cycleMethod;
    }

    public boolean isUseAlpha() {
        return useAlpha;
    }
}
