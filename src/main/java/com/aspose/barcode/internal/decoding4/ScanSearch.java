/*
 * Tests a barcode candidate against a neighbouring strip built by ScanLineHelper.createEdgeSegment
 * from a start offset and a width. checkScanPair sums gradients over the candidate's own quad and
 * over the strip, then compares their principal angles and their normalized component vectors.
 * checkMidpoint takes an Otsu threshold from the candidate's brightness histogram and measures
 * what share of the strip's pixels falls on one side of it. isValidScan and isValidPattern combine
 * the two checks in different orders with fixed thresholds.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.AngleEstimator;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

import java.util.Arrays;

/**
 * Checks whether the region next to a barcode candidate looks like the candidate itself,
 * by comparing gradient directions and by splitting brightness with an Otsu threshold.
 */
class ScanSearch
{
    // ---- 1D scan validation ----
    public static boolean isValidScan(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean vertical, float left, float right, float sinPi8, int scanStep)
    {
        // Fixed limits: 0.8 for the midpoint share, 0.6 for the component ratio and Math.PI / 8
        // for the angle difference.
        return isValidScanWithThreshold(candidate, bitmap, vertical, left, right, sinPi8, 0.8F, 0.6F, Math.PI / 8, scanStep);
    }

    public static boolean isValidScanWithThreshold(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean vertical, float left, float right, float check, float ratioThreshold, float midSinThreshold, double angleDeg, int scanStep)
    {
        // Either check passing is enough, with the midpoint check tried first. The value given as
        // check becomes checkScanPair's strip width, and midSinThreshold becomes its ratio limit.
        if (checkMidpoint(candidate, bitmap, vertical, left, right, ratioThreshold, scanStep))
        {
            return true;
        }
        return checkScanPair(candidate, bitmap, vertical, left, check, midSinThreshold, angleDeg, scanStep);
    }

    public static boolean isValidPattern(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean vertical, float left, float right, float sinPi8, int scanStep)
    {
        return isValidPatternWithThreshold(candidate, bitmap, vertical, left, right, sinPi8, 0.74F, 0.6F, Math.PI / 8, scanStep);
    }

    public static boolean isValidPatternWithThreshold(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean vertical, float left, float right, float check, float ratioThreshold, float midSinThreshold, double angleDeg, int scanStep)
    {
        // Passes with the right-width strip only when both checks agree; otherwise the result
        // depends on a midpoint check over a strip whose width is the check value.
        if (checkScanPair(candidate, bitmap, vertical, left, check, midSinThreshold, angleDeg, scanStep))
        {
            if (checkMidpoint(candidate, bitmap, vertical, left, right, ratioThreshold, scanStep))
            {
                return true;
            }
        }
        return checkMidpoint(candidate, bitmap, vertical, left, check, ratioThreshold, scanStep);
    }

    // ---- Sub-check helpers used by the scan validation ----
    public static boolean checkScanPair(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean vertical, float left, float right, float sinPi8, double toDegrees, int scanStep)
    {
        float _start = 0.0F, _end = 0.0F;

        // For example, left 4 and right 0.5 give a vertical strip from 4 to max(4.5, 5) = 5; a
        // horizontal strip uses the same two values in the opposite order.
        if (vertical)
        {
            _start = left;
            // The far edge lies right past left, and at least one unit past it.
            _end = MathUtil.max(right + left, left + 1);
        }
        else
        {
            _start = MathUtil.max(right + left, left + 1);
            _end = left;
        }
        Quadrangle segment = ScanLineHelper.createEdgeSegment(candidate, vertical, 0.0F, _start, _end, 10.0F);

        // The candidate's own quad and the neighbouring strip are summarized the same way, so
        // their angles and component vectors can be compared directly.
        ScanResult popResponse = buildScanResult(GeometryHelper.quadFromSegments(candidate.startPoint, candidate.endPoint), bitmap, scanStep);
        ScanResult offsetResponse = buildScanResult(segment, bitmap, scanStep);

        // An angle difference above the toDegrees limit counts as valid without the ratio test.
        if (toDegrees < GeometryUtils.angleDifference(popResponse.score, offsetResponse.score))
        {
            return true;
        }
        // Otherwise both vectors are normalized and compared at the reference's largest component;
        // a ratio below sinPi8 also counts as valid.
        float minCos = ratioAtMinimum(normalizeValues(popResponse.values, popResponse.count), normalizeValues(offsetResponse.values, offsetResponse.count));

        return minCos < sinPi8;
    }

    /**
     * Finds the index of the largest reference value, keeping the first one on ties, and divides
     * the candidate's value there by it; reference {0, 2, 5, 1} and candidate {0, 1, 2, 3} give 2
     * / 5 = 0.4. A largest value of 0 or less returns 0, which is below any positive threshold in
     * checkScanPair.
     */
    protected static float ratioAtMinimum(float[] reference, float[] candidate)
    {
        float result = 0;
        int k = 0;

        for (int i = 0; i < reference.length; i++)
        {
            if (reference[k] < reference[i])
            {
                k = i;
            }
        }
        float refMin = reference[k];
        float candidateMin = candidate[k];

        if (refMin <= 0)
        {
            return result;
        }
        result = candidateMin / refMin;
        return result;
    }

    /**
     * Shifts a copy so its smallest value becomes 0, then divides by count when count is positive;
     * {3, 5, 4, 7} with count 2 becomes {0, 1, 0.5, 2}. values must not be empty, because
     * result[0] is read first.
     */
    protected static float[] normalizeValues(float[] values, int count)
    {
        float[] result = values.clone();
        float min = result[0];

        for (int i = 0; i < result.length; i++)
        {
            if (result[i] < min)
            {
                min = result[i];
            }
        }
        for (int i = 0; i < result.length; i++)
        {
            result[i] -= min;
        }
        if (count <= 0)
        {
            return result;
        }
        for (int i = 0; i < result.length; i++)
        {
            result[i] /= count;
        }
        return result;
    }

    /**
     * Accumulates four gradient sums over every scanStep-th sampled line and turns them into one
     * angle; scanStep must be at least 1 or the loop does not advance.
     */
    protected static ScanResult buildScanResult(Quadrangle segment, ByteBitmap2 bitmap, int scanStep)
    {
        ScanResult result = new ScanResult();
        float[] values = new float[4];
        java.util.List<Segment2> lines = GeometryHelper.sampleQuadEdges(segment, scanStep);

        for (int i = 0; i < lines.size(); i = i + scanStep)
        {
            Segment2 line = lines.get(i);
            java.util.List points = LineSampler.linePoints(line.start, line.end);

            // count totals the sampled points, so normalizeValues can scale the sums per point.
            result.count += points.size();

            AngleEstimator.accumulateGradients(points, bitmap, values);
        }
        result.values = values.clone();
        // score is the negated principal angle of the summed gradients, and checkScanPair compares
        // two such scores.
        result.score = -AngleEstimator.principalAngle(AngleEstimator.estimateAngle(values));

        return result;
    }

    protected static class ScanResult
    {
        public float[] values;
        public double score;
        public int count;

        public ScanResult()
        {
            values = new float[4];
            score = 0;
            count = 0;
        }
    }

    // ---- Otsu midpoint check ----
    public static boolean checkMidpoint(BarcodeCandidate candidate, ByteBitmap2 bitmap, boolean vertical, float left, float right, float thresh, int scanStep)
    {
        // Builds the same neighbouring strip as checkScanPair from left and right.
        float _start = 0.0F, _end = 0.0F;

        if (vertical)
        {
            _start = left;
            _end = MathUtil.max(right + left, left + 1);
        }
        else
        {
            _start = MathUtil.max(right + left, left + 1);
            _end = left;
        }
        Quadrangle quad = ScanLineHelper.createEdgeSegment(candidate, vertical, 0.0F, _start, _end, 10.0F);
        int[] hist1 = buildHistogram(bitmap, GeometryHelper.sampleQuadEdges(quad, scanStep), true, candidate.reversed);
        int[] hist2 = buildHistogram(bitmap, candidate, scanStep);
        // the summed histogram is not used; the threshold comes from the candidate's own histogram
        addHistograms(hist1, hist2);
        // The split point comes only from the candidate's own brightness, so the strip is judged
        // against the candidate's threshold.
        int thr = Binarizer.otsuIndex(hist2);
        // The strip is sampled again without clamping; bins at or below thr count as down, and
        // bins above it count as up.
        int[] histL = buildHistogram(bitmap, GeometryHelper.sampleQuadEdges(quad, scanStep), false, candidate.reversed);
        int down = 0;
        int up = 0;

        for (int i = 0; i < histL.length; i++)
        {
            if (i <= thr)
            {
                down += histL[i];
            }
            else
            {
                up += histL[i];
            }
        }
        // A strip with no sampled pixels fails the check.
        if (up + down <= 0)
        {
            return false;
        }
        double midPos = 0;
        // A reversed candidate uses the share at or below the threshold, any other the share above
        // it. For example, up 30 and down 10 give 0.75, which fails against 0.8 but passes against
        // 0.74.
        if (candidate.reversed)
        {
            midPos = ((double)(down) / (up + down));
        }
        else
        {
            midPos = ((double)up / (up + down));
        }

        return thresh < midPos;
    }

    protected static int[] buildHistogram(ByteBitmap2 bitmap, BarcodeCandidate candidate, int scanStep)
    {
        // Histogram of the candidate's own quad, clamped to the bitmap and sampled with reversed
        // set to false.
        java.util.List<Segment2> lines = GeometryHelper.sampleQuadEdges(GeometryHelper.quadFromSegments(candidate.startPoint, candidate.endPoint), scanStep);

        return buildHistogram(bitmap, lines, true, false);
    }

    /**
     * Returns a new array and leaves hist1 unchanged; hist2 must be at least as long as hist1.
     */
    protected static int[] addHistograms(int[] hist1, int[] hist2)
    {
        int[] result = Arrays.copyOf(hist1, hist1.length);

        for (int i = 0; i < result.length; i++)
        {
            result[i] += hist2[i];
        }
        return result;
    }

    protected static int[] buildHistogram(ByteBitmap2 bitmap, java.util.List<Segment2> lines, boolean flip, boolean reversed)
    {
        int[] hist = new int[256];

        for (int j = 0; j < lines.size(); j++)
        {
            Segment2 pair = lines.get(j);

            // When flip is true, the segment's endpoints are clamped to the bitmap and written
            // back into the segment itself.
            if (flip)
            {
                pair.start = com.aspose.barcode.internal.binarize.ScanLineUtils.clampPoint(bitmap, pair.start);
                pair.end = com.aspose.barcode.internal.binarize.ScanLineUtils.clampPoint(bitmap, pair.end);
            }
            byte[] data = LineSampler.sampleLine(bitmap, pair.start, pair.end, reversed ? (byte)0 : (byte)-1).data;

            for (int i = 0; i < data.length; i++)
            {
                // Masking with 255 turns a signed byte into a bin from 0 to 255, so byte -1 lands
                // in bin 255 rather than at a negative index.
                hist[data[i] & 255]++;
            }
        }
        return hist;
    }
}
