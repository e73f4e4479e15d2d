package com.aspose.barcode.barcoderecognition.common.algorithms;

import com.aspose.barcode.internal.bitmap3.ByteBitmap;
import com.aspose.barcode.internal.drawing6.Point2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.MathUtil;

/**
 * Estimates an object's dominant edge direction from gray-level differences around the given
 * points of its bitmap.
 */
public class OrientationEstimator {
    /**
     * rawAngle folds the result into [-PI/2, PI/2]. If every point lies on the border, all four
     * moments stay zero, dominantAngle divides 0 by 0 and the result is NaN.
     */
    public static float estimateOrientation(ObjectList<Point2> polyPoints, ByteBitmap objectBitmap) {
        float[] momentsNorth_West_East_South = new float[4];

        accumulateMoments(polyPoints, objectBitmap, momentsNorth_West_East_South);

        // Dominant angle, inverted
        return -rawAngle(dominantAngle(momentsNorth_West_East_South));
    }

    /**
     * Expects four bins in the order accumulateMoments fills them. It works on a clone, so the
     * caller's array is not changed.
     */
    public static float dominantAngle(float[] weightedCountNWES) {
        float[] normalized_weightedCountNWES = weightedCountNWES.clone();

        // Subtract the weaker value of each opposite pair from both values of the pair
        float weakestValue = MathUtil.min(normalized_weightedCountNWES[0], normalized_weightedCountNWES[2]);
        // Afterwards at most one value of each opposite pair is nonzero, e.g. 5 and 3 become 2 and
        // 0.
        normalized_weightedCountNWES[0] -= weakestValue;
        normalized_weightedCountNWES[2] -= weakestValue;

        weakestValue = MathUtil.min(normalized_weightedCountNWES[1], normalized_weightedCountNWES[3]);
        normalized_weightedCountNWES[1] -= weakestValue;
        normalized_weightedCountNWES[3] -= weakestValue;

        // The maximum gives the base angle (a multiple of 45 degree),
        // the largest remaining value outside the opposite index corrects it by up to 22.5 degree,
        // its index gives the sign of the correction.

        // Find max in quadrant
        int indexQuadrant1 = 0;
        float maxHit1 = normalized_weightedCountNWES[0];
        for (int i = 1; i < normalized_weightedCountNWES.length; i++) {
            if (maxHit1 < normalized_weightedCountNWES[i]) {
                maxHit1 = normalized_weightedCountNWES[i];
                indexQuadrant1 = i;
            }
        }

        // Index opposite to the maximum
        int oppositeQuaderantIndex1 = (~indexQuadrant1 & 2) | (indexQuadrant1 & 1);

        // Find max among the remaining indices
        int index_remainder = 0;
        // Starting at zero means only a positive bin counts. If there is none, the correction
        // below is zero.
        float hit_remainder = 0;

        // The opposite of an index keeps bit 0 and flips bit 1, pairing 0 with 2 and 1 with 3 (1
        // gives 2 | 1 = 3).
        for (int i = 0; i < normalized_weightedCountNWES.length; i++) {
            if (i != indexQuadrant1
                    && i != oppositeQuaderantIndex1
                    && hit_remainder < normalized_weightedCountNWES[i]) {
                index_remainder = i;
                hit_remainder = normalized_weightedCountNWES[i];
            }
        }

        // Determine orientation
        float angle = 0;
        float direction = 1;

        final float angleDelta = 0.3926991F; // PI / 8, 22.5 degree

        // Base angles per bin: 0 gives 0, 1 gives 45, 2 gives 90 and 3 gives -45 degree.
        switch (indexQuadrant1) {
            case 0:
                if (3 == index_remainder)
                    direction = -1;
                break;
            case 1:
                if (0 == index_remainder)
                    direction = -1;
                angle = 0.7853982F; // 45 degree
                break;
            case 2:
                if (1 == index_remainder)
                    direction = -1;
                angle = 1.5707964F; // 90 degree
                break;
            case 3:
                if (2 == index_remainder)
                    direction = -1;
                angle = -0.7853982F; // -45 degree
                break;
            default:
                break;
        }

        // The ratio is at most 1, so the correction stays within 22.5 degree. Example: bin 1 holds
        // 8 and bin 2 holds 4, giving 45 + 22.5 * 0.5 = 56.25 degree.
        float correctedAngle = direction * angleDelta * (hit_remainder / normalized_weightedCountNWES[indexQuadrant1]); // normalized hit_remainder

        return angle + correctedAngle;
    }

    /*
     * Accumulates data required to do dominant angle estimation.
     * For every point not on the bitmap border the absolute differences between the pixel
     * and its 3 x 3 neighbours are summed into four bins:
     * 0 - upper and lower neighbour, 1 - upper left and lower right neighbour,
     * 2 - left and right neighbour, 3 - upper right and lower left neighbour.
     * The smaller value of the pairs (0, 2) and (1, 3) is subtracted from both values of the pair.
     */
    public static void accumulateMoments(ObjectList<Point2> polyPoints, ByteBitmap objectBitmap, float[] momentsNorth_West_East_South) {

        byte[] sourceData = objectBitmap.getData();
        int sourceWidth = objectBitmap.getWidth();

        int[] patch = new int[4];

        for (int i = 0; i < polyPoints.size(); i++) {
            int x = polyPoints.get(i).getX();
            int y = polyPoints.get(i).getY();

            // Collect all points except border pixels
            if (x > 0 && y > 0
                    && objectBitmap.getWidth() - 1 > x
                    && objectBitmap.getHeight() - 1 > y)
            {
                // The border test keeps all nine reads inside the row-major data. The & 0xff reads
                // each byte as 0 to 255.
                int index = (y - 1) * sourceWidth + (x - 1); // upper left neighbour
                patch[1] = sourceData[index] & 0xff;
                patch[0] = sourceData[++index] & 0xff; // upper neighbour
                patch[3] = sourceData[++index] & 0xff; // upper right neighbour
                // From the upper right pixel, one row down and two columns back is the left
                // neighbour.
                index += sourceWidth - 2; // going to next line
                patch[2] = sourceData[index] & 0xff; // left neighbour
                int center = sourceData[++index] & 0xff; // central position

                // Raw pixel values are replaced by differences only now, after the centre has been
                // read.
                patch[0] = MathUtil.abs(patch[0] - center);
                patch[3] = MathUtil.abs(patch[3] - center);
                patch[2] = MathUtil.abs(patch[2] - center);
                patch[1] = MathUtil.abs(patch[1] - center);

                patch[2] += MathUtil.abs((sourceData[++index] & 0xff) - center); // right neighbour
                index += sourceWidth - 2; // going to next line
                patch[3] += MathUtil.abs((sourceData[index] & 0xff) - center); // lower left neighbour
                patch[0] += MathUtil.abs((sourceData[++index] & 0xff) - center); // lower neighbour
                patch[1] += MathUtil.abs((sourceData[++index] & 0xff) - center); // lower right neighbour

                // Correct by the lowest value
                int lowestValue;

                // Subtraction must not be negative
                lowestValue = MathUtil.min(patch[0], patch[2]);
                patch[0] -= lowestValue;
                patch[2] -= lowestValue;

                lowestValue = MathUtil.min(patch[1], patch[3]);
                patch[1] -= lowestValue;
                patch[3] -= lowestValue;

                // accumulate to common data
                for (int j = 0; j < patch.length; j++) {
                    // The array is added to, not reset, and must hold at least four values.
                    momentsNorth_West_East_South[j] += (float) patch[j];
                }
            }
        }
    }

    // maps the angle to the range [0, PI)
    public static float normalizedAngle(float angle) {
        double angle_to_return = MathUtil.atan(MathUtil.tan(angle));

        if (angle_to_return < 0) // normalization
        {
            // This equals PI + angle, e.g. -PI/4 becomes 3PI/4.
            angle_to_return = Math.PI / 2 + (Math.PI / 2 - MathUtil.abs(angle_to_return));
        }

        return (float) angle_to_return;
    }

    // maps the angle to the range of the arc tangent
    public static float rawAngle(float angle) {
        // The period is PI, so 3PI/4 gives -PI/4.
        return (float) MathUtil.atan(MathUtil.tan(angle));
    }

    // maps the angle to the range [0, PI)
    public static double normalizedAngle(double angle) {
        double angle_to_return = MathUtil.atan(MathUtil.tan(angle));

        if (angle_to_return < 0) // normalization
        {
            angle_to_return = Math.PI / 2 + (Math.PI / 2 - MathUtil.abs(angle_to_return));
        }

        return angle_to_return;
    }

    // maps the angle to the range of the arc tangent
    public static double rawAngle(double angle) {
        return MathUtil.atan(MathUtil.tan(angle));
    }


}
