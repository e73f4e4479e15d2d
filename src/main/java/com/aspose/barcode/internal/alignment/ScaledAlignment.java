package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.margins.Box;

public class ScaledAlignment extends RatioAlignment {
    private final float scaleX;
    private final float scaleY;

    /**
     * Constructs a ScaledAlignment that scales the alignment with the specified scales.
     * 
     * @param radius - The maximum extent of the normal.
     * @param startOn - The starting ratio through the line segment to start on the alignment curve.
     * @param stopAt - The ending ratio through the line segment to stop on the alignment curve.
     * @param scaleX - The scaling along the x-axis.
     * @param scaleY - The scaling along the y-axis.
     */
    public ScaledAlignment(float radius, float startOn, float stopAt, float scaleX, float scaleY) {
        super(radius, startOn, stopAt);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public Box normalAt(float x, float y) {
        // Scaling runs after interpolation, so a non-uniform scale changes both the length and the
        // direction of each offset.
        Box result = super.normalAt(x, y);
        applyScale(result);
        return result;
    }

    @Override
    public Box tangentAt(float x, float y) {
        Box result = super.tangentAt(x, y);
        applyScale(result);
        return result;
    }

    /**
     * Mutates the box in place; it relies on the superclass returning a fresh Box on each call.
     */
    private void applyScale(Box normal) {
        normal.minX *= scaleX;
        normal.minY *= scaleY;
        normal.maxX *= scaleX;
        normal.maxY *= scaleY;
    }
}
