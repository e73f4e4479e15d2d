/*
 * Builds a smoothed copy of an OrientationField in which each direction's response can only rise.
 * Each direction plane is sampled along a fixed line through the pixel: the horizontal plane up
 * and down its column, the vertical plane along its row, and the 45° and 135° planes along the two
 * diagonals. The samples count only when the neighbours on both sides carry that direction. smooth
 * copies the planes, resolves the copy, then overwrites interior pixels with computeWeights, whose
 * direction gates read the source field.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.FloatBitmap;

class OrientationFilter {
    /**
     * Gives a weighted sum of the vertical plane at up to three pixels left and right along the
     * row, or 0 when the direction gate fails.
     */
    private static float horizontalWeight(OrientationField field, int x, int y) {
        // The sum counts only if both sides have Vertical as the primary direction within two
        // steps, or, failing that, both sides have it as the second direction. A pixel with the
        // match on one side as primary and on the other side only as second therefore gets 0.
        if (field.directionAt(x - 2, y) != ScanDirection.Vertical && field.directionAt(x - 1, y) != ScanDirection.Vertical || field.directionAt(x + 2, y) != ScanDirection.Vertical && field.directionAt(x + 1, y) != ScanDirection.Vertical) {
            if (field.secondDirectionAt(x - 2, y) != ScanDirection.Vertical && field.secondDirectionAt(x - 1, y) != ScanDirection.Vertical || field.secondDirectionAt(x + 2, y) != ScanDirection.Vertical && field.secondDirectionAt(x + 1, y) != ScanDirection.Vertical) {
                return 0.0f;
            }
        }
        FloatBitmap v = field.getVertical();
        // Each side's weights 0.24, 0.16 and 0.1 add up to 0.5, so the six weights total 1. If all
        // six samples equal 10, the result is 10.
        return v.getValue(x - 3, y) * 0.1f + v.getValue(x - 2, y) * 0.16f + v.getValue(x - 1, y) * 0.24f + v.getValue(x + 3, y) * 0.1f + v.getValue(x + 2, y) * 0.16f + v.getValue(x + 1, y) * 0.24f;
    }

    /**
     * Does the same as horizontalWeight, but reads the horizontal plane up and down the column,
     * gated on Horizontal directions above and below.
     */
    private static float verticalWeight(OrientationField field, int x, int y) {
        if (field.directionAt(x, y - 2) != ScanDirection.Horizontal && field.directionAt(x, y - 1) != ScanDirection.Horizontal || field.directionAt(x, y + 2) != ScanDirection.Horizontal && field.directionAt(x, y + 1) != ScanDirection.Horizontal) {
            if (field.secondDirectionAt(x, y - 2) != ScanDirection.Horizontal && field.secondDirectionAt(x, y - 1) != ScanDirection.Horizontal || field.secondDirectionAt(x, y + 2) != ScanDirection.Horizontal && field.secondDirectionAt(x, y + 1) != ScanDirection.Horizontal) {
                return 0.0f;
            }
        }
        FloatBitmap h = field.getHorizontal();
        return h.getValue(x, y - 3) * 0.1f + h.getValue(x, y - 2) * 0.16f + h.getValue(x, y - 1) * 0.24f + h.getValue(x, y + 3) * 0.1f + h.getValue(x, y + 2) * 0.16f + h.getValue(x, y + 1) * 0.24f;
    }

    /**
     * Reads the 45° plane along the diagonal where x and y change with the same sign, gated on
     * Angle45 neighbours on both sides.
     */
    private static float diagonal45Weight(OrientationField field, int x, int y) {
        if (field.directionAt(x - 2, y - 2) != ScanDirection.Angle45 && field.directionAt(x - 1, y - 1) != ScanDirection.Angle45 || field.directionAt(x + 2, y + 2) != ScanDirection.Angle45 && field.directionAt(x + 1, y + 1) != ScanDirection.Angle45) {
            if (field.secondDirectionAt(x - 2, y - 2) != ScanDirection.Angle45 && field.secondDirectionAt(x - 1, y - 1) != ScanDirection.Angle45 || field.secondDirectionAt(x + 2, y + 2) != ScanDirection.Angle45 && field.secondDirectionAt(x + 1, y + 1) != ScanDirection.Angle45) {
                return 0.0f;
            }
        }
        FloatBitmap h = field.getAngle45();
        return h.getValue(x - 3, y - 3) * 0.1f + h.getValue(x - 2, y - 2) * 0.16f + h.getValue(x - 1, y - 1) * 0.24f + h.getValue(x + 3, y + 3) * 0.1f + h.getValue(x + 2, y + 2) * 0.16f + h.getValue(x + 1, y + 1) * 0.24f;
    }

    /**
     * Reads the 135° plane along the diagonal where x and y change with opposite signs, gated on
     * Angle135 neighbours on both sides.
     */
    private static float diagonal135Weight(OrientationField field, int x, int y) {
        if (field.directionAt(x - 2, y + 2) != ScanDirection.Angle135 && field.directionAt(x - 1, y + 1) != ScanDirection.Angle135 || field.directionAt(x + 2, y - 2) != ScanDirection.Angle135 && field.directionAt(x + 1, y - 1) != ScanDirection.Angle135) {
            if (field.secondDirectionAt(x - 2, y + 2) != ScanDirection.Angle135 && field.secondDirectionAt(x - 1, y + 1) != ScanDirection.Angle135 || field.secondDirectionAt(x + 2, y - 2) != ScanDirection.Angle135 && field.secondDirectionAt(x + 1, y - 1) != ScanDirection.Angle135) {
                return 0.0f;
            }
        }
        FloatBitmap h = field.getAngle135();
        return h.getValue(x + 3, y - 3) * 0.1f + h.getValue(x + 2, y - 2) * 0.16f + h.getValue(x + 1, y - 1) * 0.24f + h.getValue(x - 3, y + 3) * 0.1f + h.getValue(x - 2, y + 2) * 0.16f + h.getValue(x - 1, y + 1) * 0.24f;
    }

    /**
     * Returns four values in the planeAt order. Each value is the pixel's own response or its line
     * support, whichever is larger, so smoothing never lowers a response. Every sample reaches
     * three pixels out, so x and y need a margin of at least 3 from each edge.
     */
    public static float[] computeWeights(OrientationField field, int x, int y) {
        float[] result = new float[4];

        result[0] = (MathUtil.max(field.getHorizontal().getValue(x, y), OrientationFilter.verticalWeight(field, x, y)));
        result[1] = (MathUtil.max(field.getAngle45().getValue(x, y), OrientationFilter.diagonal45Weight(field, x, y)));
        result[2] = (MathUtil.max(field.getVertical().getValue(x, y), OrientationFilter.horizontalWeight(field, x, y)));
        result[3] = (MathUtil.max(field.getAngle135().getValue(x, y), OrientationFilter.diagonal135Weight(field, x, y)));
        return result;
    }

    /**
     * Needs source to have been resolved already, since the gates in computeWeights read source's
     * direction arrays rather than the copy's.
     */
    public static OrientationField smooth(OrientationField source) {
        // The copy gets fresh planes, so the mask is not carried over, and maxResponse and
        // strength come only from the resolveOrientations call below.
        OrientationField result = new OrientationField(source.getWidth(), source.getHeight(), source.getDepth());
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                result.getAngle135().setValue(x, y, source.getAngle135().getValue(x, y));
                result.getAngle45().setValue(x, y, source.getAngle45().getValue(x, y));
                result.getHorizontal().setValue(x, y, source.getHorizontal().getValue(x, y));
                result.getVertical().setValue(x, y, source.getVertical().getValue(x, y));
            }
        }
        // This call runs before the smoothed values are written, so the copy's directions,
        // maxResponse and strength describe the unsmoothed values.
        result.resolveOrientations();
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                // The three-pixel border is skipped because the weight samples reach three pixels
                // out. Border pixels keep their copied values; with width 10, for example, only x
                // from 3 to 6 is smoothed.
                if (x <= 2 || x >= result.getWidth() - 3 || y <= 2 || y >= result.getHeight() - 3) {
                    continue;
                }
                float[] weights = OrientationFilter.computeWeights(source, x, y);
                result.getHorizontal().setValue(x, y, (weights[0]));
                result.getAngle45().setValue(x, y, (weights[1]));
                result.getVertical().setValue(x, y, (weights[2]));
                result.getAngle135().setValue(x, y, (weights[3]));
            }
        }
        return result;
    }
}
