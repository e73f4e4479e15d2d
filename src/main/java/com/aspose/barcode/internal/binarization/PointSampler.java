package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.IntPoint;

/**
 * Maps positions of a line sampled in a fixed number of divisions back onto the line.
 */
public class PointSampler {
    /**
     * The points at the given steps of the line from p1 to p2 when the line is divided into
     * divisions equal parts; step 0 is p1 and step divisions is p2.
     */
    public static IntPoint[] sample(IntPoint p1, IntPoint p2, int divisions, int[] steps) {
        IntPoint[] result = new IntPoint[steps.length];
        // Steps may be fractions of a pixel. With p1 (0,0), p2 (10,0), 4 divisions and step 1, x
        // is 2.5 and rounds to 3. Steps past divisions extrapolate beyond p2.
        double dx = (p2.getX() - p1.getX()) / (double) divisions;
        double dy = (p2.getY() - p1.getY()) / (double) divisions;
        for (int i = 0; i < steps.length; i++) {
            result[i] = new IntPoint((int) Math.round(p1.getX() + dx * steps[i]), (int) Math.round(p1.getY() + dy * steps[i]));
        }
        return result;
    }
}
