/*
 * Classifies the sampled positions of barcode segments into four zones (Full, Ascender, Descender,
 * Tracker) by comparing how much dark coverage each segment's start-side and end-side quadrangles
 * show at each position. Each classifyRows variant walks every SegmentHit and builds per-position
 * measures. The chain is pairSamples, then LineSampler sampling, then Binarizer2 thresholding,
 * then measureInk or measureRuns, then windowed smoothing. The measures from all hits are
 * concatenated, and thresholds are chosen once over the whole collection, either from gaps in the
 * sorted totals (findSplitPair) or from a per-side variance-minimizing cut (computeOtsuThreshold).
 * The result holds one zone per position, hit after hit in input order, and all methods are static
 * with no shared state.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.conversion.NumberConverter;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class ElementClassifier {
    /**
     * Zone values are plain int constants that the returned lists hold; the static block registers
     * each constant with its display name through EnumBase.
     */
    public static final class Zone extends EnumBase {
        public static final int FULL = 0;
        public static final int ASCENDER = 1;
        public static final int DESCENDER = 2;
        public static final int TRACKER = 3;

        private Zone() {}

        static {
            EnumBase.register(new EnumBase.EnumRegistration(Zone.class, Integer.class) {
                {
                    addValue("Full", FULL);
                    addValue("Ascender", ASCENDER);
                    addValue("Descender", DESCENDER);
                    addValue("Tracker", TRACKER);
                }
            });
        }
    }

    /**
     * Uses measureInk with summing windows to get one total, one start-side value and one end-side
     * value per position. Each total is then compared with the two thresholds from findSplit. For
     * example, with thresholds (6, 16), a total of 4 gives TRACKER, a total of 10 with start 7 and
     * end 3 gives ASCENDER, and a total of 20 gives FULL. When findSplit collapses to (q, q), the
     * middle branch can never be reached, so only TRACKER and FULL appear.
     */
    public static List<Integer> classifyRows(List<SegmentHit> lines, ByteBitmap2 img2) {
        List<Integer> s2 = new ArrayList<Integer>();
        List<Integer> st2 = new ArrayList<Integer>();
        List<Integer> sb2 = new ArrayList<Integer>();
        for (int i = 0; i < lines.size(); i++) {
            // The three lists of a triple have equal length, so appending all three keeps index i
            // pointing at the same position in s2, st2 and sb2.
            Triple<List<Integer>, List<Integer>, List<Integer>> triple = buildRowSums(lines.get(i), img2);
            s2.addAll(triple.first);
            st2.addAll(triple.second);
            sb2.addAll(triple.third);
        }
        Integer[] s3 = s2.toArray(new Integer[0]);
        // Thresholds are computed over the positions of all hits together, so one cut applies to
        // every hit.
        Pair<Integer, Integer> splits = findSplit(java.util.Arrays.stream(s3).mapToInt(Integer::intValue).toArray());
        List<Integer> zones = new ArrayList<Integer>();
        for (int i = 0; i < s2.size(); i++) {
            if (s2.get(i) <= splits.first) {
                zones.add(Zone.TRACKER);
            } else if (s2.get(i) <= splits.second) {
                // Equal start-side and end-side values fall to DESCENDER.
                zones.add(st2.get(i) > sb2.get(i) ? Zone.ASCENDER : Zone.DESCENDER);
            } else {
                zones.add(Zone.FULL);
            }
        }
        return zones;
    }

    /**
     * Same zoning as classifyRows, except that the measures come from measureInk with
     * max-of-window smoothing instead of window sums.
     */
    public static List<Integer> classifyRowsInverted(List<SegmentHit> lines, ByteBitmap2 img2) {
        List<Integer> s2 = new ArrayList<Integer>();
        List<Integer> st2 = new ArrayList<Integer>();
        List<Integer> sb2 = new ArrayList<Integer>();
        for (int i = 0; i < lines.size(); i++) {
            Triple<List<Integer>, List<Integer>, List<Integer>> triple = buildRowSumsInverted(lines.get(i), img2);
            s2.addAll(triple.first);
            st2.addAll(triple.second);
            sb2.addAll(triple.third);
        }
        Integer[] s3 = s2.toArray(new Integer[0]);
        Pair<Integer, Integer> splits = findSplit(java.util.Arrays.stream(s3).mapToInt(Integer::intValue).toArray());
        List<Integer> zones = new ArrayList<Integer>();
        for (int i = 0; i < s2.size(); i++) {
            if (s2.get(i) <= splits.first) {
                zones.add(Zone.TRACKER);
            } else if (s2.get(i) <= splits.second) {
                zones.add(st2.get(i) > sb2.get(i) ? Zone.ASCENDER : Zone.DESCENDER);
            } else {
                zones.add(Zone.FULL);
            }
        }
        return zones;
    }

    /**
     * Same zoning as classifyRows, except that the measures come from measureRuns with
     * max-of-window smoothing.
     */
    public static List<Integer> classifyRowsBalanced(List<SegmentHit> lines, ByteBitmap2 img2) {
        List<Integer> s2 = new ArrayList<Integer>();
        List<Integer> st2 = new ArrayList<Integer>();
        List<Integer> sb2 = new ArrayList<Integer>();
        for (int i = 0; i < lines.size(); i++) {
            Triple<List<Integer>, List<Integer>, List<Integer>> triple = buildRowSumsBalanced(lines.get(i), img2);
            s2.addAll(triple.first);
            st2.addAll(triple.second);
            sb2.addAll(triple.third);
        }
        Integer[] s3 = s2.toArray(new Integer[0]);
        Pair<Integer, Integer> splits = findSplit(java.util.Arrays.stream(s3).mapToInt(Integer::intValue).toArray());
        List<Integer> zones = new ArrayList<Integer>();
        for (int i = 0; i < s2.size(); i++) {
            if (s2.get(i) <= splits.first) {
                zones.add(Zone.TRACKER);
            } else if (s2.get(i) <= splits.second) {
                zones.add(st2.get(i) > sb2.get(i) ? Zone.ASCENDER : Zone.DESCENDER);
            } else {
                zones.add(Zone.FULL);
            }
        }
        return zones;
    }

    /**
     * Uses the measureRuns-based measures but thresholds the start-side and end-side lists
     * independently; the totals in s2 only set the loop length.
     */
    public static List<Integer> classifyRowsByMean(List<SegmentHit> lines, ByteBitmap2 img2) {
        List<Integer> s2 = new ArrayList<Integer>();
        List<Integer> st2 = new ArrayList<Integer>();
        List<Integer> sb2 = new ArrayList<Integer>();
        for (int i = 0; i < lines.size(); i++) {
            Triple<List<Integer>, List<Integer>, List<Integer>> triple = buildRowSumsBalanced(lines.get(i), img2);
            s2.addAll(triple.first);
            st2.addAll(triple.second);
            sb2.addAll(triple.third);
        }
        // A threshold of Integer.MAX_VALUE (constant or fewer than six samples) makes every value
        // on that side count as low.
        int split = computeOtsuThreshold(st2);
        int split2 = computeOtsuThreshold(sb2);
        List<Integer> zones = new ArrayList<Integer>();
        for (int i = 0; i < s2.size(); i++) {
            // Branch order decides boundary cases. With split 100 and split2 50: start 80 and end
            // 60 gives DESCENDER, start 120 and end 40 gives ASCENDER, and start 120 and end 60
            // gives FULL. A start value exactly equal to split with a high end value takes the
            // DESCENDER branch first.
            if (st2.get(i) <= split && sb2.get(i) <= split2) {
                zones.add(Zone.TRACKER);
            } else if (st2.get(i) <= split && sb2.get(i) >= split2) {
                zones.add(Zone.DESCENDER);
            } else if (st2.get(i) >= split && sb2.get(i) <= split2) {
                zones.add(Zone.ASCENDER);
            } else {
                zones.add(Zone.FULL);
            }
        }
        return zones;
    }

    /**
     * Default split: each group on either side of a chosen gap must hold at least 3 values, and a
     * second gap must reach 45% of the widest one.
     */
    private static Pair<Integer, Integer> findSplit(int[] s) {
        return findSplitPair(s, 3, 0.45);
    }

    /**
     * Same as findSplit but with a caller-chosen minimum group size.
     */
    private static Pair<Integer, Integer> findSplitWindow(int[] s, int window) {
        return findSplitPair(s, window, 0.45);
    }

    // Looks for the two widest gaps in the sorted values; falls back to the single widest gap
    // when the second one is too small relative to it.
    private static Pair<Integer, Integer> findSplitPair(int[] s, int window, double minGapFraction) {
        // Example with window 3 and sorted values 1,2,3,10,11,12,20,21,22. The gaps are
        // 1,1,7,1,1,8,1,1, the widest valid gap is 8 at index 5, and the best pair is indices 2
        // and 5 with a score of min(7,8) = 7. Since 7 is at least round(0.45 * 8) = 4, the method
        // returns (midpoint(3,10), midpoint(12,20)) = (6, 16).
        int n = s.length;
        int[] u = Arrays.copyOf(s, n);
        Arrays.sort(u);
        int splitIndex = -1;
        int big = -1;
        // First pass: finds the widest gap whose both sides hold at least window values. Ties keep
        // the lowest index. At least 2*window values are needed for any index to qualify.
        for (int i = 0; i < n - 1; i++) {
            if (!isWindowValid(i, window, n)) {
                continue;
            }
            int gap = u[i + 1] - u[i];
            if (gap > big) {
                splitIndex = i;
                big = gap;
            }
        }
        int split2Index = -1;
        int split1Index = -1;
        int score = -1;
        // g[i] is the gap between u[i] and u[i+1], the same indexing that isWindowValid and
        // isPairValid use.
        int[] g = new int[n - 1];
        for (int i = 0; i < n - 1; i++) {
            g[i] = u[i + 1] - u[i];
        }
        // Second pass: tries every ordered pair of gaps that cut the sorted values into three
        // groups of at least window each, and keeps the pair whose smaller gap is largest, so both
        // cuts must be wide.
        for (int i = 0; i < n - 1; i++) {
            if (!isWindowValid(i, window, n)) {
                continue;
            }
            for (int j = i + 1; j < n - 1; j++) {
                if (!isWindowValid(j, window, n) || !isPairValid(i, j, window, n)) {
                    continue;
                }
                int score2 = Math.min(g[i], g[j]);
                if (score2 > score) {
                    score = score2;
                    split1Index = i;
                    split2Index = j;
                }
            }
        }
        // The two-cut answer is used only if a valid pair exists and its smaller gap reaches 45%
        // of the widest single gap, rounded through MathUtil.round.
        if (split1Index >= 0 && score >= NumberConverter.castToInt(MathUtil.round(minGapFraction * big), 14)) {
            int q1 = midpoint(u[split1Index], u[split1Index + 1]);
            int q2 = midpoint(u[split2Index], u[split2Index + 1]);
            return new Pair<Integer, Integer>(q1, q2);
        }
        // Fallback returns one threshold twice, which leaves callers with only a low and a high
        // class.
        int q = midpoint(u[splitIndex], u[splitIndex + 1]);
        return new Pair<Integer, Integer>(q, q);
    }

    /**
     * Gap i lies between u[i] and u[i+1], with i+1 values at or below it and n-i-1 above it. For
     * example, with n = 9 and window 3, only i from 2 to 5 passes.
     */
    private static boolean isWindowValid(int i, int window, int n) {
        return (i + 1) >= window && (n - (i + 1)) >= window;
    }

    /**
     * Gaps a and b split the sorted values into groups of a+1, b-a and n-b-1 values, and each
     * group must hold at least window values.
     */
    private static boolean isPairValid(int a, int b, int window, int n) {
        if (a >= b) {
            return false;
        }
        return (a + 1) >= window && (b - a) >= window && (n - (b + 1)) >= window;
    }

    /**
     * Sorts the samples and tries every cut that leaves at least 3 values on each side. It keeps
     * the cut with the smallest sum of within-group squared deviations and returns the midpoint of
     * the two values around it. For example, 1,2,3,10,11,12 allows only k = 2 and gives
     * midpoint(3,10) = 6.
     */
    private static int computeOtsuThreshold(List<Integer> samples) {
        int k;
        int[] vals = new int[samples.size()];
        for (int i = 0; i < vals.length; i++) {
            vals[i] = samples.get(i);
        }
        Arrays.sort(vals);
        // prefix sums of values and squared values
        double[] s1 = new double[vals.length + 1];
        double[] s2 = new double[vals.length + 1];
        for (int i = 0; i < vals.length; i++) {
            s1[i + 1] = s1[i] + vals[i];
            s2[i + 1] = s2[i] + (double) vals[i] * vals[i];
        }
        // Constant input has no meaningful cut; Integer.MAX_VALUE places every sample at or below
        // the threshold.
        if (segmentVariance(s1, s2, 0, vals.length - 1) <= 1e-12) {
            return Integer.MAX_VALUE;
        }
        final int minSize = 3;
        int n = vals.length;
        // Fewer than six samples, including an empty list, cannot give two groups of three, so the
        // threshold is again Integer.MAX_VALUE.
        if (n < minSize * 2) {
            return Integer.MAX_VALUE;
        }
        int bestK = -1;
        double bestW = Double.POSITIVE_INFINITY;
        // k is the last index of the lower group: k >= 2 keeps at least 3 values below, and k <=
        // n-4 keeps at least 3 above.
        for (k = minSize - 1; k <= n - minSize - 1; k++) {
            double c1 = segmentVariance(s1, s2, 0, k);
            double c2 = segmentVariance(s1, s2, k + 1, n - 1);
            double w = c1 + c2;
            if (w < bestW) {
                bestW = w;
                bestK = k;
            }
        }
        return midpoint(vals[bestK], vals[bestK + 1]);
    }

    /**
     * Returns the sum of squared deviations from the mean over vals[a..b] inclusive, not divided
     * by the count. It is computed from prefix sums as sum2 - sum²/n; for the values 2 and 4 that
     * is 20 - 36/2 = 2.
     */
    private static double segmentVariance(double[] s1, double[] s2, int a, int b) {
        int n = b - a + 1;
        double sum = s1[b + 1] - s1[a];
        double sum2 = s2[b + 1] - s2[a];
        return sum2 - (sum * sum / n);
    }

    // Average of two ints without overflowing the sum
    private static int midpoint(int a, int b) {
        // For non-negative inputs this equals the floor of the average: midpoint(3,10) = 1+5 = 6,
        // and midpoint(3,5) = 1+2+1 = 4 because both are odd.
        return a / 2 + b / 2 + (((a & 1) + (b & 1) >= 2) ? 1 : 0);
    }

    /**
     * Measures ink along the start quadrangle, using startIndex as the binarization bias, and
     * along the end quadrangle with endIndex. It smooths both lists at each entry of positions and
     * returns (start + end, start, end) per position.
     */
    private static Triple<List<Integer>, List<Integer>, List<Integer>> buildRowSums(SegmentHit segment, ByteBitmap2 img) {
        List<Integer> sUp = measureInk(img, segment.segment, segment.startPoint, segment.startIndex);
        List<Integer> sDown = measureInk(img, segment.segment, segment.endPoint, segment.endIndex);
        // The end-side list is reversed before smoothing, so positions index it in the opposite
        // sampling order from the start-side list.
        Collections.reverse(sDown);
        List<Integer> stUp = smoothSums(sUp, segment.positions, segment.segment);
        List<Integer> sbDown = smoothSums(sDown, segment.positions, segment.segment);
        List<Integer> s = new ArrayList<Integer>();
        // Both smoothed lists have positions.size() entries, so the element-wise sum is aligned.
        for (int i = 0; i < stUp.size(); i++) {
            s.add(stUp.get(i) + sbDown.get(i));
        }
        return new Triple<List<Integer>, List<Integer>, List<Integer>>(s, stUp, sbDown);
    }

    /**
     * Like buildRowSums, but takes the maximum inside each window instead of the sum.
     */
    private static Triple<List<Integer>, List<Integer>, List<Integer>> buildRowSumsInverted(SegmentHit segment, ByteBitmap2 img) {
        List<Integer> sUp = measureInk(img, segment.segment, segment.startPoint, segment.startIndex);
        List<Integer> sDown = measureInk(img, segment.segment, segment.endPoint, segment.endIndex);
        Collections.reverse(sDown);
        List<Integer> stUp = smoothSumsMax(sUp, segment.positions, segment.segment);
        List<Integer> sbDown = smoothSumsMax(sDown, segment.positions, segment.segment);
        List<Integer> s = new ArrayList<Integer>();
        for (int i = 0; i < stUp.size(); i++) {
            s.add(stUp.get(i) + sbDown.get(i));
        }
        return new Triple<List<Integer>, List<Integer>, List<Integer>>(s, stUp, sbDown);
    }

    /**
     * Uses measureRuns extents instead of ink sums, smoothed by the window maximum.
     */
    private static Triple<List<Integer>, List<Integer>, List<Integer>> buildRowSumsBalanced(SegmentHit segment, ByteBitmap2 img) {
        List<Integer> sUp = measureRuns(img, segment.segment, segment.startPoint, segment.startIndex);
        List<Integer> sDown = measureRuns(img, segment.segment, segment.endPoint, segment.endIndex);
        Collections.reverse(sDown);
        List<Integer> stUp = smoothSumsMax(sUp, segment.positions, segment.segment);
        List<Integer> sbDown = smoothSumsMax(sDown, segment.positions, segment.segment);
        List<Integer> s = new ArrayList<Integer>();
        for (int i = 0; i < stUp.size(); i++) {
            s.add(stUp.get(i) + sbDown.get(i));
        }
        return new Triple<List<Integer>, List<Integer>, List<Integer>>(s, stUp, sbDown);
    }

    /**
     * For each center p, sums s over the inclusive range [p-w, p+w], clipped to the list bounds,
     * with w being barHeight plus 0.5 converted to int. For example, with s = 5,3,8,2,6 and w = 1,
     * p = 2 gives 3+8+2 = 13 and p = 0 gives 5+3 = 8. A center past the end gives 0.
     */
    private static List<Integer> smoothSums(List<Integer> s, List<Integer> center, BarcodeCandidate scanline) {
        List<Integer> sm = new ArrayList<Integer>();
        for (int i = 0; i < center.size(); i++) {
            int p = center.get(i);
            int w = NumberConverter.castToInt(scanline.barHeight + 0.5f, 13);
            int sum = 0;
            int count = 0;
            for (int k = MathUtil.max(0, p - w); k <= MathUtil.min(s.size() - 1, p + w); k++) {
                sum += s.get(k);
                count++;
            }
            sm.add(sum);
        }
        return sm;
    }

    /**
     * Takes the maximum of s over k from max(0, p-w) up to but excluding min(s.size()-1, p+w),
     * with w being barHeight converted to int. For example, with s = 5,3,8,2,6, p = 2 and w = 1, k
     * runs over 1 and 2, giving 8. An empty range gives 0.
     */
    private static List<Integer> smoothSumsMax(List<Integer> s, List<Integer> center, BarcodeCandidate scanline) {
        List<Integer> sm = new ArrayList<Integer>();
        for (int i = 0; i < center.size(); i++) {
            int p = center.get(i);
            int w = NumberConverter.castToInt(scanline.barHeight, 13);
            int max = 0;
            int count = 0;
            for (int k = MathUtil.max(0, p - w); k < MathUtil.min(s.size() - 1, p + w); k++) {
                max = MathUtil.max(s.get(k), max);
                count++;
            }
            sm.add(max);
        }
        return sm;
    }

    // Sums the darkness of each binarized sample line
    private static List<Integer> measureInk(ByteBitmap2 img, BarcodeCandidate scan, Quadrangle q, byte bias) {
        List<Segment2> pairs = pairSamples(q);
        List<Integer> vals = new ArrayList<Integer>(pairs.size());
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < pairs.size(); i++) {
            // Samples the image along each paired segment with LineSampler, using 0xff as the fill
            // argument, and thresholds the samples with the given bias.
            byte[] sample = Binarizer2.applyThreshold(LineSampler.sampleLine(img, pairs.get(i).start.copy(), pairs.get(i).end.copy(), (byte)0xff).data, bias);
            vals.add(0);
            for (int k = 0; k < sample.length; k++) {
                // Each byte adds 255 minus its unsigned value, so a 0 byte adds 255 and a 255 byte
                // adds 0. For example, 0,255,0 sums to 510.
                vals.set(i, vals.get(i) + (255 - (((int)sample[k]) & 0xFF)));
            }
            if (vals.get(i) < min) {
                min = vals.get(i);
            }
        }
        return vals;
    }

    // Measures each sample line up to the first white run as long as a module,
    // then shifts all results so the smallest one is zero
    private static List<Integer> measureRuns(ByteBitmap2 img, BarcodeCandidate scan, Quadrangle q, byte bias) {
        List<Segment2> pairs = pairSamples(q);
        List<Integer> vals = new ArrayList<Integer>(pairs.size());
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < pairs.size(); i++) {
            byte[] sample = Binarizer2.applyThreshold(LineSampler.sampleLine(img, pairs.get(i).start.copy(), pairs.get(i).end.copy(), (byte)0xff).data, bias);
            vals.add(0);
            // Counts consecutive 255 bytes; any other byte resets the count.
            int zeros = 0;
            for (int k = 0; k < sample.length; k++) {
                vals.set(i, vals.get(i) + 255);
                if ((sample[k] & 0xFF) == 255) {
                    zeros++;
                    // Stops at the first run of 255 bytes at least barHeight long. Without such a
                    // run, the whole line is scanned and any trailing run is still removed below.
                    if (zeros >= scan.barHeight) {
                        break;
                    }
                } else {
                    zeros = 0;
                }
            }
            // Removes the trailing 255 run, leaving 255 times the pixels up to that run. For
            // example, with barHeight 2, the bytes 0,0,255,0,255,255,0 stop at index 5 with a run
            // of 2, giving 6*255 - 2*255 = 1020.
            vals.set(i, vals.get(i) - (zeros * 255));
            if (vals.get(i) < min) {
                min = vals.get(i);
            }
        }
        // Subtracts the smallest value, so the least extended line becomes 0 and all others are
        // relative to it.
        for (int i = 0; i < vals.size(); i++) {
            vals.set(i, vals.get(i) - min);
        }
        return vals;
    }

    // Pairs each point of one quadrangle edge with the proportionally matching point of the opposite edge
    private static List<Segment2> pairSamples(Quadrangle q) {
        List<Segment2> pairs = new ArrayList<Segment2>();
        List<IntPoint> a = LineSampler.linePoints(q.bottomLeft.copy(), q.bottomRight.copy());
        List<IntPoint> b = LineSampler.linePoints(q.topLeft.copy(), q.topRight.copy());
        // step maps indices on the a edge proportionally onto the b edge. For example, 4 points on
        // a and 8 on b give j = 0, 2, 4, 6.
        double step = (double)b.size() / (double)a.size();
        for (int i = 0; i < a.size(); i++) {
            int j = NumberConverter.castToInt((double)i * step + 0.5, 14);
            // Rounding can push j one past the end of b, so j is clamped to b's last point.
            if (b.size() <= j) {
                j = b.size() - 1;
            }
            pairs.add(new Segment2(a.get(i).copy(), b.get(j).copy()));
        }
        return pairs;
    }
}
