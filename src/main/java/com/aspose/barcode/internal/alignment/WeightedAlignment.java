package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.geometry.NormalMapping;
import com.aspose.barcode.internal.margins.Box;

public class WeightedAlignment extends AbstractAlignment {
    private final float startFraction;
    private final float endFraction;
    private final NormalMapping mapping;

    /**
     * Constructs a WeightedAlignment with the specified alignment and mapping.
     * 
     * @param start - The starting ratio through the line segment to start on the alignment curve.
     * @param end - The ending ratio through the line segment to stop on the alignment curve.
     * @param mapping - A mapping method for this alignment.
     */
    public WeightedAlignment(float start, float end, NormalMapping mapping) {
        startFraction = start;
        endFraction = end;
        this.mapping = mapping;
    }

    @Override
    public Box normalAt(float x, float y) {
        return interpolate(x, y, startFraction, endFraction);
    }

    @Override
    public Box tangentAt(float x, float y) {
        return interpolate(x, y, 1 - startFraction, 1 - endFraction);
    }

    private Box interpolate(float x, float y, float startFraction, float endFraction) {
        Box result = new Box();
        float length = x * x + y * y;
        // A zero direction leaves the Box with its default values and never reaches the mapping.
        if (length != 0) {
            // The mapped vector and its negation are the endpoints that the two fractions
            // interpolate between; a fraction of 0.5 gives the origin.
            float[] pixelA = mapping.map(x, y);
            float x1 = pixelA[0];
            float y1 = pixelA[1];
            float x2 = -x1;
            float y2 = -y1;
            result.minX = x1 + (x2 - x1) * startFraction;
            result.minY = y1 + (y2 - y1) * startFraction;
            result.maxX = x1 + (x2 - x1) * endFraction;
            result.maxY = y1 + (y2 - y1) * endFraction;
        }
        return result;
    }
}
