package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;

/**
 * Four pattern pairs taken as the corners of one symbol, in corner order. The score is the
 * relative spread of the four sides plus the relative difference of the diagonals, offset by 1;
 * lower is better, and -1 marks corners whose module sizes differ more than the quality allows.
 */
class QuadCandidate {
    private PatternPair[] pairs;
    private double score;

    public QuadCandidate(PatternPair pair0, PatternPair pair1, PatternPair pair2, PatternPair pair3, BarcodeQualityMode quality) {
        pairs = new PatternPair[] {pair0, pair1, pair2, pair3};
        // The allowed relative gap between the smallest and largest module size: 0.25 for HIGH,
        // 0.5 for LOW, 0.35 otherwise.
        float tolerance = quality == BarcodeQualityMode.HIGH ? 0.25f : quality == BarcodeQualityMode.LOW ? 0.5f : 0.35f;
        float minSize = pair0.moduleSize, maxSize = pair0.moduleSize;
        double[] sides = new double[4];
        double sum = 0;
        for (int i = 0; i < 4; i++) {
            minSize = MathUtil.min(minSize, pairs[i].moduleSize);
            maxSize = MathUtil.max(maxSize, pairs[i].moduleSize);
            // Side i joins corner i to the next corner, and the fourth corner wraps back to the
            // first.
            sides[i] = GeometryUtils.distance(pairs[i].center, pairs[(i + 1) % 4].center);
            sum += sides[i];
        }
        // This also keeps the divisions below off zero. For example, sizes 3 and 4 give 1 - 0.75 =
        // 0.25, which is not above any tolerance.
        if (maxSize <= 0 || 1 - minSize / maxSize > tolerance || sum <= 0) {
            score = -1;
            return;
        }
        double mean = sum / 4, spread = 0;
        for (int i = 0; i < 4; i++) {
            spread += Math.abs(sides[i] - mean);
        }
        double d1 = GeometryUtils.distance(pair0.center, pair2.center);
        double d2 = GeometryUtils.distance(pair1.center, pair3.center);
        // A perfect square scores exactly 1, because equal sides and equal diagonals add nothing.
        score = 1 + spread / sum + Math.abs(d1 - d2) / (d1 + d2);
    }

    public double getScore() {
        return score;
    }

    /** The mean module size of the four pairs in source pixels. */
    public float getScale() {
        return (pairs[0].moduleSize + pairs[1].moduleSize + pairs[2].moduleSize + pairs[3].moduleSize) / 4;
    }

    public boolean isMirrored() {
        return pairs[0].mirrored;
    }

    public PatternPair firstPair() {
        return pairs[0];
    }

    public PatternPair secondPair() {
        return pairs[1];
    }

    public PatternPair thirdPair() {
        return pairs[2];
    }

    public PatternPair fourthPair() {
        return pairs[3];
    }
}
