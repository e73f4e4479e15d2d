package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.margins.Box;

/**
 * Provides a linear alignment of the specified radius.
 * <p>
 * The offsets are interpolated between the two perpendiculars of length {@code radius} on either side of the
 * direction, using the start and stop ratios.
 * </p>
 */
public class RatioAlignment extends AbstractAlignment {
    private final float radius;
    /**
     * These are protected and not final, so subclasses may change the ratios after construction.
     */
    protected float startFraction, endFraction;

    /**
     * Constructs a RatioAlignment with the specified alignment.
     * 
     * @param radius - The maximum extent of the normal.
     * @param startOn - The starting ratio through the line segment to start on the alignment curve.
     * @param stopAt - The ending ratio through the line segment to stop on the alignment curve.
     */
    public RatioAlignment(float radius, float startOn, float stopAt) {
        this.radius = radius;
        this.startFraction = startOn;
        this.endFraction = stopAt;
    }

    @Override
    public Box normalAt(float x, float y) {
        return interpolate(x, y, startFraction, endFraction);
    }

    @Override
    public Box tangentAt(float x, float y) {
        // The tangent box uses the complementary ratios, 1 - start and 1 - stop.
        return interpolate(x, y, 1 - startFraction, 1 - endFraction);
    }

    protected Box interpolate(float x, float y, float startWeight, float stopWeight) {
        Box result = new Box();
        float length = x * x + y * y;
        // A zero direction leaves the Box with its default values and avoids dividing by a zero
        // length.
        if (length != 0) {
            length = (float) Math.sqrt(length);
            // (x1, y1) is the perpendicular of length radius and (x2, y2) its opposite; a weight
            // of 0 picks the first and 1 picks the second. For direction (0,1) with radius 2 and
            // weights 0 and 1, min is (2, 0) and max is (-2, 0).
            float x1 = y * radius / length;
            float y1 = -(x * radius) / length;
            float x2 = -x1;
            float y2 = -y1;
            result.minX = x1 + (x2 - x1) * startWeight;
            result.minY = y1 + (y2 - y1) * startWeight;
            result.maxX = x1 + (x2 - x1) * stopWeight;
            result.maxY = y1 + (y2 - y1) * stopWeight;
        }
        return result;
    }
}
