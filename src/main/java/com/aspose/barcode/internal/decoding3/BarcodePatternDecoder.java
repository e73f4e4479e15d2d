/*
 * Matches runs of bar and space widths from one scan row against the bit-pattern tables of
 * ScanCluster candidates and turns each match into a ScanSegment. The public entry points try
 * every run index as a start position and ask each cluster for a match, keeping the longest
 * pattern and then the highest score; the split/merge path instead repairs a window where one
 * element was read as three or three as one. For a window, widths are turned into a narrow (1) /
 * wide (0) mask by a computed threshold, the mask is packed into an int key and looked up in
 * indexByKey, and optionally one flipped bit or a bounded number of mismatches against the
 * cluster's keys is tolerated. Confidence is the total width minus the summed deviation of each
 * width from its class average, divided by the total width. Every method is static and works only
 * on its arguments, so there is no shared state and no required call order.
 */
package com.aspose.barcode.internal.decoding3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.hhe.CollectionHelper;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarcodePatternDecoder extends ScanUtil {

    public BarcodePatternDecoder() {
    }

    /**
     * Tries every run index as a start and keeps the single best segment findBestMatch reports
     * there, so the output has at most one segment per start index, in ascending start order. The
     * two ratio arguments are forwarded in this order and reach computeThreshold as the lower and
     * the upper limit of the max/min width ratio respectively.
     */
    public static List<ScanSegment> findAllMatches(List<RunList.BarcodeRecord> list, List<ScanCluster> arrayList, ColorMode colorMode, float confidence, float maxValueRatio, float minValueRatio, int countHorizontal, boolean allowMissingStartMarker, boolean allowMissingEndMarker, int deviation) {
        ArrayList<ScanSegment> result = new ArrayList();

        for(int i = 0; i < list.size(); ++i) {
            ScanSegment segment = findBestMatch(list, i, arrayList, colorMode, confidence, maxValueRatio, minValueRatio, countHorizontal, allowMissingStartMarker, allowMissingEndMarker, deviation);
            if (null != segment) {
                result.add(segment);
            }
        }

        return result;
    }

    /**
     * Among the clusters that match at this position, a longer pattern always wins, because
     * lastBar holds the cluster's segment count; at equal length the higher score wins, and a full
     * tie keeps the earlier cluster. For example a 9-run hit scoring 0.80 is replaced by a 9-run
     * hit scoring 0.85 but not by a 7-run hit scoring 0.99. Returns null when no cluster matches.
     */
    public static ScanSegment findBestMatch(List<RunList.BarcodeRecord> records, int position, List<ScanCluster> barcodeTracts, ColorMode colorMode, float confidence, float deviationDown, float deviationUp, int countHorizontal, boolean allowMissingStartMarker, boolean allowMissingEndMarker, int deviation) {
        ScanSegment segment = null;

        for(int i = 0; i < barcodeTracts.size(); ++i) {
            // isValidTransition gets the cluster's segment count and the deviation argument and
            // filters clusters before any width work is done.
            if (isValidTransition(records, position, barcodeTracts.get(i).segmentCount, deviation)) {
                ScanSegment temp = matchRowWithPattern(records, position, barcodeTracts.get(i), colorMode, confidence, deviationDown, deviationUp, countHorizontal, allowMissingStartMarker, allowMissingEndMarker);
                if (null != temp) {
                    if (null == segment) {
                        segment = temp;
                    }

                    if (segment.lastBar < temp.lastBar) {
                        segment = temp;
                    }

                    if (temp.lastBar >= segment.lastBar && segment.score < temp.score) {
                        segment = temp;
                    }
                }
            }
        }

        return segment;
    }

    /**
     * Collects every segment findSplitMergeRows reports for each start index, so one index may
     * contribute several segments (alternative keys or clusters). confidence becomes
     * matchSplitMergeRow's acceptance floor, countHorizontal its mismatch budget and minValueRatio
     * its margin for extra candidates.
     */
    public static List<ScanSegment> findAllSplitMerge(List<RunList.BarcodeRecord> list, List<ScanCluster> integerLists, ColorMode colorMode, float confidence, int countHorizontal, float minValueRatio, BarcodePatternDecoder.SplitMergeMode splitMerge) {
        ArrayList<ScanSegment> result = new ArrayList();

        for(int i = 0; i < list.size(); ++i) {
            result.addAll(findSplitMergeRows(list, i, integerLists, colorMode, confidence, countHorizontal, minValueRatio, splitMerge));
        }

        return result;
    }

    /**
     * For each cluster Both runs the split attempt and then the merge attempt, while Split and
     * Merge run only their own; a null mode runs neither and yields an empty list. Null returns
     * are skipped, and each non-null list is appended whole.
     */
    public static List<ScanSegment> findSplitMergeRows(List<RunList.BarcodeRecord> list, int startIndex, List<ScanCluster> barcodeTracts, ColorMode colorMode, float confidence, int countHorizontal, float minValueRatio, BarcodePatternDecoder.SplitMergeMode splitMerge) {
        ArrayList<ScanSegment> result = new ArrayList<>();

        for(int i = 0; i < barcodeTracts.size(); ++i) {
            if (splitMerge == BarcodePatternDecoder.SplitMergeMode.Split || splitMerge == BarcodePatternDecoder.SplitMergeMode.Both) {
                List<ScanSegment> temp = matchSplitMergeRow(list, startIndex, barcodeTracts.get(i), colorMode, confidence, countHorizontal, minValueRatio, BarcodePatternDecoder.SplitMergeMode.Split);
                if (null != temp) {
                    result.addAll(temp);
                }
            }

            if (splitMerge == BarcodePatternDecoder.SplitMergeMode.Merge || splitMerge == BarcodePatternDecoder.SplitMergeMode.Both) {
                List<ScanSegment> temp = matchSplitMergeRow(list, startIndex, barcodeTracts.get(i), colorMode, confidence, countHorizontal, minValueRatio, BarcodePatternDecoder.SplitMergeMode.Merge);
                if (null != temp) {
                    result.addAll(temp);
                }
            }
        }

        // With zero or one result there is nothing to rank, so the list is returned unfiltered.
        if (result.size() <= 1) {
            return result;
        } else {
            int max = 0;

            int i;
            for(i = 0; i < result.size(); ++i) {
                if (max < result.get(i).lastBar) {
                    max = result.get(i).lastBar;
                }
            }

            // keep only the segments covering the most bars
            ArrayList<ScanSegment> filtered = new ArrayList();

            for(i = 0; i < result.size(); ++i) {
                // All results tied at the maximum survive: lastBar values 7, 9 and 9 keep both
                // 9-run segments and drop the 7-run one.
                if (max <= result.get(i).lastBar) {
                    filtered.add(result.get(i));
                }
            }

            return filtered;
        }
    }

    /**
     * Same per-index loop as findAllMatches, but through findBestSimple, which applies no
     * transition check and reads windows with matchRowSimple's even/odd scheme.
     */
    public static List<ScanSegment> findAllMatchesSimple(List<RunList.BarcodeRecord> list, List<ScanCluster> lines, ColorMode colorMode, float confidence, int countHorizontal) {
        ArrayList<ScanSegment> result = new ArrayList();

        for(int i = 0; i < list.size(); ++i) {
            ScanSegment segment = findBestSimple(list, i, lines, colorMode, confidence, countHorizontal);
            if (null != segment) {
                result.add(segment);
            }
        }

        return result;
    }

    /**
     * Chooses among matchRowSimple hits with the same rule as findBestMatch: larger lastBar first,
     * then higher score, the earlier cluster on a full tie; null when nothing matched.
     */
    public static ScanSegment findBestSimple(List<RunList.BarcodeRecord> list, int startIndex, List<ScanCluster> barcodeTracts, ColorMode colorMode, float confidence, int countHorizontal) {
        ScanSegment segment = null;

        for(int i = 0; i < barcodeTracts.size(); ++i) {
            ScanSegment temp = matchRowSimple(list, startIndex, barcodeTracts.get(i), colorMode, confidence, countHorizontal);
            if (null != temp) {
                if (null == segment) {
                    segment = temp;
                }

                if (segment.lastBar < temp.lastBar) {
                    segment = temp;
                }

                if (temp.lastBar >= segment.lastBar && segment.score < temp.score) {
                    segment = temp;
                }
            }
        }

        if (null == segment) {
            return null;
        } else {
            return segment;
        }
    }

    /**
     * Packs a 0/1 array into an int key with element i setting bit i; bytes other than 1 count as
     * 0. For example {1, 0, 1, 1} gives 1 + 4 + 8 = 13. The matchers below build their keys the
     * same way before looking them up in indexByKey.
     */
    protected static int packBits(byte[] bits) {
        int index = 0;

        for(int i = 0; i < bits.length; ++i) {
            if ((bits[i] & 255) == 1) {
                index += 1 << i;
            }
        }

        return index;
    }

    /**
     * Exact match: the mask is packed into a key that must be present in barcodeTract.indexByKey,
     * otherwise null, and the returned index is the value stored for that key. Confidence is
     * (slant − Σ|width − class average|) / slant, each width compared with the mean of the
     * elements sharing its bit, slant being the window's total width; it drops below zero when the
     * deviations exceed the total. Results under the confidence argument are dropped.
     */
    protected static BarcodePatternDecoder.MatchResult matchPattern(byte[] bits, int[] widths, ScanCluster barcodeTract, int slant, float confidence, boolean allowMissingStartMarker, boolean allowMissingEndMarker) {
        int index = 0;
        int startIndex = 0;
        int endIndex = widths.length;
        // A missing start marker forces bit 0 on without reading bits[0], and the loops then begin
        // at element 1, so that element affects neither the key nor the deviation sum.
        if (allowMissingStartMarker) {
            startIndex = 1;
            index = 1;
        }

        // A missing end marker likewise forces the last bit on, and endIndex stops every loop
        // before that element.
        if (allowMissingEndMarker) {
            endIndex = widths.length - 1;
            index += 1 << endIndex;
        }

        for(int i = startIndex; i < endIndex; ++i) {
            if ((bits[i] & 255) == 1) {
                index += 1 << i;
            }
        }

        Integer[] outRef = new Integer[]{-1};
        // The stored value is read back from outRef[0] only when the lookup succeeds; a missing
        // key ends the match.
        boolean temp = !barcodeTract.indexByKey.tryGetValue(index, outRef);
        int stitchIndex = temp ? -1 : outRef[0];
        if (temp) {
            return null;
        } else {
            float stitchConfidence = 0.0F;
            int wSum = 0;
            int wCount = 0;
            int bSum = 0;
            int bCount = 0;

            int i;
            int width;
            // Elements with bit 1 (narrow, as matchRowWithPattern marks them) collect in
            // wSum/wCount and bit 0 in bSum/bCount; a class with no element keeps an average of 0.
            for(i = startIndex; i < endIndex; ++i) {
                width = widths[i];
                if ((bits[i] & 255) == 0) {
                    bSum += width;
                    ++bCount;
                } else {
                    wSum += width;
                    ++wCount;
                }
            }

            float wAvg = 0.0F;
            if (0 < wCount) {
                wAvg = (float)wSum / (float)wCount;
            }

            float bAvg = 0.0F;
            if (0 < bCount) {
                bAvg = (float)bSum / (float)bCount;
            }

            for(i = startIndex; i < endIndex; ++i) {
                width = widths[i];
                float deviation;
                if ((bits[i] & 255) == 0) {
                    deviation = (float)width - bAvg;
                } else {
                    deviation = (float)width - wAvg;
                }

                if (deviation < 0.0F) {
                    deviation = -deviation;
                }

                stitchConfidence += deviation;
            }

            // Example: widths {2, 6, 3, 1, 6} with bits {1, 0, 1, 1, 0} give a narrow average of
            // 2, a wide average of 6 and deviations 0 + 0 + 1 + 1 + 0 = 2, so with slant 18 the
            // confidence is (18 − 2) / 18 ≈ 0.89.
            stitchConfidence = ((float)slant - stitchConfidence) / (float)slant;
            if (stitchConfidence < confidence) {
                return null;
            } else {
                return new BarcodePatternDecoder.MatchResult(stitchIndex, stitchConfidence);
            }
        }
    }

    /**
     * Tries the exact match first; if it fails, flips one element at a time and keeps the known
     * key with the highest confidence that reaches quality, so exactly one misclassified element
     * is tolerated. Class averages come from the unflipped bits, while each candidate is scored
     * with its flipped bits, so the changed element is compared with the average of its new class.
     * Returns null when no single flip yields a known key with enough confidence.
     */
    protected static BarcodePatternDecoder.MatchResult matchPatternFlipped(byte[] bits, int[] widths, ScanCluster barcodeTract, int slant, float quality, boolean allowMissingStartMarker, boolean allowMissingEndMarker) {
        BarcodePatternDecoder.MatchResult token = matchPattern(bits, widths, barcodeTract, slant, quality, allowMissingStartMarker, allowMissingEndMarker);
        if (token != null) {
            return token;
        } else {
            // Unlike matchPattern, the loops here always run to the last element, so
            // allowMissingEndMarker only affects the exact attempt above.
            int index = 0;
            if (allowMissingStartMarker) {
                index = 1;
            }

            int wSum = 0;
            int wCount = 0;
            int bSum = 0;
            int bCount = 0;

            int i;
            int width;
            for(i = index; i < widths.length; ++i) {
                width = widths[i];
                if ((bits[i] & 255) == 0) {
                    bSum += width;
                    ++bCount;
                } else {
                    wSum += width;
                    ++wCount;
                }
            }

            float wAvg = 0.0F;
            if (0 < wCount) {
                wAvg = (float)wSum / (float)wCount;
            }

            float bAvg = 0.0F;
            if (0 < bCount) {
                bAvg = (float)bSum / (float)bCount;
            }

            // try flipping one element at a time
            BarcodePatternDecoder.MatchResult result = null;
            // Working on a copy lets one position at a time be flipped and restored while bits
            // itself stays untouched.
            byte[] test = Arrays.copyOf(bits, bits.length);
            // With a missing start marker bit 0 stays at 1 for every key built below, as in the
            // exact path.
            if (allowMissingStartMarker) {
                test[0] = 1;
            }

            for(i = index; i < bits.length; ++i) {
                if (0 != (bits[i] & 255)) {
                    test[i] = 0;
                } else {
                    test[i] = 1;
                }

                int result1 = 0;

                // The whole test array is packed, so the last element counts with whatever value
                // it holds.
                for(int z = 0; z < test.length; ++z) {
                    if ((test[z] & 255) == 1) {
                        result1 += 1 << z;
                    }
                }

                Integer[] outRef = new Integer[]{-1};
                boolean temp = barcodeTract.indexByKey.tryGetValue(result1, outRef);
                int stitchIndex = temp ? outRef[0] : -1;
                if (temp) {
                    float stitchConfidence = 0.0F;
                    // The start element is scored against the bit-1 average, as its forced bit
                    // says, although the deviation loop starts after it.
                    if (allowMissingStartMarker) {
                        stitchConfidence = MathUtil.abs((float)widths[0] - wAvg);
                    }

                    for(int j = index; j < widths.length; ++j) {
                        width = widths[j];
                        float deviation;
                        if ((test[j] & 255) == 0) {
                            deviation = (float)width - bAvg;
                        } else {
                            deviation = (float)width - wAvg;
                        }

                        if (deviation < 0.0F) {
                            deviation = -deviation;
                        }

                        stitchConfidence += deviation;
                    }

                    stitchConfidence = ((float)slant - stitchConfidence) / (float)slant;
                    if (quality <= stitchConfidence) {
                        BarcodePatternDecoder.MatchResult match = new BarcodePatternDecoder.MatchResult(stitchIndex, stitchConfidence);
                        if (null == result) {
                            result = match;
                        }

                        // Only a strictly higher confidence replaces the choice, so among equal
                        // candidates the lowest flipped position wins.
                        if (result.confidence < match.confidence) {
                            result = match;
                        }
                    }
                }

                // Restoring the element keeps each candidate one position away from bits, apart
                // from the forced start bit.
                test[i] = bits[i];
            }

            return result;
        }
    }

    /**
     * Exact match first; on failure every key in barcodeTract.keys is compared bit by bit with the
     * window and accepted when at most deviation elements differ, each width being scored against
     * the average of the class the key gives it. The best accepted key wins, and here the result
     * index is the key's position in keys rather than a value from indexByKey. Returns null when
     * no key stays within the error budget and the confidence floor.
     */
    protected static BarcodePatternDecoder.MatchResult matchPatternWithErrors(byte[] bits, int[] widths, ScanCluster barcodeTract, int slant, float confidence, int deviation, boolean allowMissingStartMarker, boolean allowMissingEndMarker) {
        BarcodePatternDecoder.MatchResult hit = matchPattern(bits, widths, barcodeTract, slant, confidence, allowMissingStartMarker, allowMissingEndMarker);
        if (hit != null) {
            return hit;
        } else {
            int startIndex = 0;
            if (allowMissingStartMarker) {
                startIndex = 1;
            }

            // sum/count accumulate the bit-1 elements and white/black the bit-0 elements, so
            // whiteAvg is the mean width of 0 elements and sumAvg that of 1 elements.
            int sum = 0;
            int count = 0;
            int white = 0;
            int black = 0;

            int i;
            int width;
            for(i = startIndex; i < widths.length; ++i) {
                width = widths[i];
                if ((bits[i] & 255) == 0) {
                    white += width;
                    ++black;
                } else {
                    sum += width;
                    ++count;
                }
            }

            float sumAvg = 0.0F;
            if (0 < count) {
                sumAvg = (float)sum / (float)count;
            }

            float whiteAvg = 0.0F;
            if (0 < black) {
                whiteAvg = (float)white / (float)black;
            }

            hit = null;

            // compare against every known mask, tolerating up to 'deviation' mismatches
            for(i = 0; i < barcodeTract.keys.length; ++i) {
                int val = barcodeTract.keys[i];
                float stitchConfidence = 0.0F;
                // The start element, left out of the comparison, is scored against the bit-1
                // average as its forced marker bit implies.
                if (allowMissingStartMarker) {
                    stitchConfidence = MathUtil.abs((float)widths[0] - sumAvg);
                }

                boolean isFit = false;
                int errors = 0;
                int color = 0;

                for(int j = startIndex; j < widths.length; ++j) {
                    // Bit j of the key is the expected value of element j, the layout packBits
                    // produces.
                    color = val >> j & 1;
                    width = widths[j];
                    if ((bits[j] & 255) != color) {
                        ++errors;
                    }

                    // The mismatch is counted before this test, so exactly deviation mismatches
                    // are still accepted: with deviation 1 one differing element passes and a
                    // second rejects the key. isFit set to true marks a rejected key, whose
                    // partial sum is then discarded.
                    if (deviation < errors) {
                        isFit = true;
                        break;
                    }

                    float deviationF;
                    if (0 == color) {
                        deviationF = (float)width - whiteAvg;
                    } else {
                        deviationF = (float)width - sumAvg;
                    }

                    if (deviationF < 0.0F) {
                        deviationF = -deviationF;
                    }

                    stitchConfidence += deviationF;
                }

                if (!isFit) {
                    stitchConfidence = ((float)slant - stitchConfidence) / (float)slant;
                    if (!(stitchConfidence < confidence)) {
                        if (null == hit) {
                            hit = new BarcodePatternDecoder.MatchResult(i, stitchConfidence);
                        }

                        // The hit is updated in place, and only a strictly higher confidence
                        // replaces it, so the first of equally good keys keeps the slot.
                        if (hit.confidence < stitchConfidence) {
                            hit.index = i;
                            hit.confidence = stitchConfidence;
                        }
                    }
                }
            }

            return hit;
        }
    }

    /**
     * Tries to read barcodeTract.segmentCount runs starting at position as one pattern. It returns null
     * when too few runs remain, when the first run has the wrong colour for colorMode, when no
     * threshold is found, or when the 0-class average exceeds five times the 1-class average.
     */
    protected static ScanSegment matchRowWithPattern(List<RunList.BarcodeRecord> records, int position, ScanCluster barcodeTract, ColorMode colorMode, float confidence, float deviationDown, float deviationUp, int countHorizontal, boolean allowMissingStartMarker, boolean allowMissingEndMarker) {
        if (records.size() - position < barcodeTract.segmentCount) {
            return null;
        } else {
            // Outside BlackOrWhite the first run must have a fixed colour: 255 (the byte −1
            // masked) when exactly one of reliable and colorMode == Black holds, otherwise 0,
            // since == binds tighter than ^. For example reliable false in Black mode requires
            // 255.
            if (colorMode != ColorMode.BlackOrWhite) {
                byte targetColor = (byte)(barcodeTract.reliable ^ colorMode == ColorMode.Black ? -1 : 0);
                if ((records.get(position).color & 255) != (targetColor & 255)) {
                    return null;
                }
            }

            byte firstColor;
            // firstColor is the colour of the second run for reliable clusters and of the first
            // run otherwise; a border run is treated as a missing marker only when its colour
            // equals firstColor.
            if (barcodeTract.reliable) {
                firstColor = records.get(position + 1).color;
            } else {
                firstColor = records.get(position).color;
            }

            int patternSize = barcodeTract.segmentCount;
            int[] widths = new int[patternSize];
            int totalWidth = 0;

            int indexFrom;
            int i;
            // widths holds every run of the window and totalWidth their sum, which later serves
            // both as the slant for confidence and as the segment length.
            for(indexFrom = 0; indexFrom < patternSize; ++indexFrom) {
                int width = records.get(indexFrom + position).length;
                totalWidth += width;
                widths[indexFrom] = width;
            }

            boolean guardStart = false;
            boolean guardEnd = false;
            int startIndex = 0;
            int endIndex = patternSize;
            if (allowMissingStartMarker && (records.get(position).color & 255) == (firstColor & 255)) {
                guardStart = true;
                startIndex = 1;
            }

            if (allowMissingEndMarker && (records.get(position + endIndex - 1).color & 255) == (firstColor & 255)) {
                guardEnd = true;
                endIndex = patternSize - 1;
            }

            // Guard elements are left out of the threshold input, so their widths do not move the
            // narrow/wide split.
            Integer[] widInner = new Integer[endIndex - startIndex];

            for(i = 0; i < widInner.length; ++i) {
                widInner[i] = widths[i + startIndex];
            }

            // The cluster's maxValue and minValue go in as computeThreshold's two element counts,
            // and deviationDown / deviationUp as the lower and upper limit of the max/min width
            // ratio; a ratio outside that range rejects the window here.
            ThresholdRange threshold = computeThreshold(widInner, barcodeTract.maxValue, barcodeTract.minValue, deviationDown, deviationUp);
            if (null == threshold) {
                return null;
            } else {
                byte[] bits = new byte[widths.length];
                // Guard bits are set to 1 whatever the guard's actual width, matching the forced
                // bits in matchPattern and its variants.
                if (guardStart) {
                    bits[0] = 1;
                }

                if (guardEnd) {
                    bits[bits.length - 1] = 1;
                }

                // Only widths strictly below the threshold become 1; when all inner widths are
                // equal the threshold equals that width and every inner element stays 0.
                for(i = startIndex; i < endIndex; ++i) {
                    if (widths[i] < threshold.threshold) {
                        bits[i] = 1;
                    }
                }

                float dSum = 0.0F;
                indexFrom = 0;

                for(i = startIndex; i < endIndex; ++i) {
                    if ((bits[i] & 255) == 1) {
                        ++indexFrom;
                        dSum += (float)widths[i];
                    }
                }

                // depth is the mean width of the narrow inner elements; the next loop reuses dSum
                // and indexFrom for the mean of the wide ones.
                float depth = dSum / (float)indexFrom;
                dSum = 0.0F;
                indexFrom = 0;

                for(i = startIndex; i < endIndex; ++i) {
                    if ((bits[i] & 255) == 0) {
                        ++indexFrom;
                        dSum += (float)widths[i];
                    }
                }

                // For example a narrow mean of 2 and a wide mean of 11 give 5.5, which rejects the
                // window.
                if (dSum / (float)indexFrom / depth > 5.0F) {
                    return null;
                } else {
                    BarcodePatternDecoder.MatchResult hit = null;
                    // countHorizontal sets the error tolerance: 0 asks for an exact key; 1 with
                    // fewer elements than known keys uses single flips, one lookup per element
                    // instead of a scan over every key; any other positive value allows that many
                    // mismatches against each key.
                    if (0 < countHorizontal) {
                        if (bits.length < barcodeTract.keys.length && countHorizontal == 1) {
                            hit = matchPatternFlipped(bits, widths, barcodeTract, totalWidth, confidence, guardStart, guardEnd);
                        } else {
                            hit = matchPatternWithErrors(bits, widths, barcodeTract, totalWidth, confidence, countHorizontal, guardStart, guardEnd);
                        }
                    } else {
                        hit = matchPattern(bits, widths, barcodeTract, totalWidth, confidence, guardStart, guardEnd);
                    }

                    if (null == hit) {
                        return null;
                    } else if (!(hit.confidence < confidence) && hit.index >= 0) {
                        // The segment's confidence field receives a cost, (1 − match confidence) ×
                        // cluster width, while score receives the match confidence; 0.9 with width
                        // 11 gives a cost of 1.1.
                        float score = (1.0F - hit.confidence) * barcodeTract.width;
                        ScanLine scanInfo = barcodeTract.segments.get(hit.index);
                        ScanSegment stitch = new ScanSegment();
                        stitch.decodeType = barcodeTract.decodeType;
                        stitch.firstBar = position;
                        // lastBar holds the number of runs in the pattern, not an end index; the
                        // best-match selectors compare it as a length.
                        stitch.lastBar = barcodeTract.segmentCount;
                        stitch.startPoint.setX(records.get(position).start);
                        // endPoint is inclusive: a window starting at x = 100 with total width 40
                        // ends at 139.
                        stitch.endPoint.setX(stitch.startPoint.getX() + totalWidth - 1);
                        stitch.moduleSize = scanInfo.sum;
                        stitch.startIndex = scanInfo.row;
                        stitch.confidence = score;
                        stitch.score = hit.confidence;
                        // valid is true when reliable is set and the first run's colour is
                        // non-zero, or when reliable is clear and that colour is 0.
                        stitch.valid = barcodeTract.reliable != ((records.get(position).color & 255) == 0);
                        // trim oversized guard elements to about one module
                        if (guardStart && (float)records.get(position).length > 4.0F * depth) {
                            indexFrom = records.get(position).start + records.get(position).length - BitUtil.castFloatToInt(depth + 0.5F, 13);
                            stitch.startPoint.setX(MathUtil.maxInt(indexFrom, stitch.startPoint.getX()));
                        }

                        // The end guard is cut the same way: the end becomes the guard's start
                        // plus about one narrow width, and minInt keeps it from moving right.
                        if (guardEnd && (float)records.get(position + patternSize - 1).length > 4.0F * depth) {
                            indexFrom = records.get(position + patternSize - 1).start + BitUtil.castFloatToInt(depth + 0.5F, 13);
                            stitch.endPoint.setX(MathUtil.minInt(indexFrom, stitch.endPoint.getX()));
                        }

                        return stitch;
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Even/odd form of matchPatternWithErrors, run after the exact matchEvenOdd fails. Positions
     * whose index parity equals parity are never compared with the key and are scored against the
     * fixed width depth; only the other positions are compared with each key and may differ in at
     * most deviation places. The result index is the key's position in keys.
     */
    protected static BarcodePatternDecoder.MatchResult matchEvenOddWithErrors(byte[] bits, int[] widths, ScanCluster barcodeTract, int slant, int parity, float depth, float confidence, int deviation) {
        BarcodePatternDecoder.MatchResult token = matchEvenOdd(bits, widths, barcodeTract, slant, parity, depth, confidence);
        if (token != null) {
            return token;
        } else {
            int wSum = 0;
            int wCount = 0;
            int bSum = 0;
            int bCount = 0;

            int i;
            int width;
            // Class averages use only the non-parity elements, so the fixed-width group does not
            // shift them.
            for(i = 0; i < widths.length; ++i) {
                if (i % 2 != parity) {
                    width = widths[i];
                    if ((bits[i] & 255) == 0) {
                        bSum += width;
                        ++bCount;
                    } else {
                        wSum += width;
                        ++wCount;
                    }
                }
            }

            float wAvg = 0.0F;
            if (0 < wCount) {
                wAvg = (float)wSum / (float)wCount;
            }

            float bAvg = 0.0F;
            if (0 < bCount) {
                bAvg = (float)bSum / (float)bCount;
            }

            token = null;

            for(i = 0; i < barcodeTract.keys.length; ++i) {
                int val = barcodeTract.keys[i];
                float stitchConfidence = 0.0F;
                boolean isFit = false;
                int errors = 0;

                for(int j = 0; j < widths.length; ++j) {
                    float deviationF;
                    // A parity element adds |depth − width| whatever the key holds at that bit.
                    if (j % 2 == parity) {
                        deviationF = depth - (float)widths[j];
                        if (deviationF < 0.0F) {
                            deviationF = -deviationF;
                        }

                        stitchConfidence += deviationF;
                    } else {
                        int shift = val >> j & 1;
                        width = widths[j];
                        if ((bits[j] & 255) != shift) {
                            ++errors;
                        }

                        // As in matchPatternWithErrors, a count equal to deviation still passes
                        // and one more mismatch rejects the key.
                        if (deviation < errors) {
                            isFit = true;
                            break;
                        }

                        if (0 == shift) {
                            deviationF = (float)width - bAvg;
                        } else {
                            deviationF = (float)width - wAvg;
                        }

                        if (deviationF < 0.0F) {
                            deviationF = -deviationF;
                        }

                        stitchConfidence += deviationF;
                    }
                }

                if (!isFit) {
                    stitchConfidence = ((float)slant - stitchConfidence) / (float)slant;
                    if (!(stitchConfidence < confidence)) {
                        if (null == token) {
                            token = new BarcodePatternDecoder.MatchResult(i, stitchConfidence);
                        }

                        if (token.confidence < stitchConfidence) {
                            token.index = i;
                            token.confidence = stitchConfidence;
                        }
                    }
                }
            }

            return token;
        }
    }

    /**
     * Exact even/odd match: all bits, including parity positions that matchRowSimple sets to 1,
     * are packed and looked up in indexByKey. Parity elements are scored against sum, the mean
     * parity width the caller passes, and the others against their class average; confidence is
     * (slant − total deviation) / slant. For example parity widths 3 and 5 around a mean of 4 add
     * 2, so with no other deviation and slant 40 the confidence is 0.95.
     */
    protected static BarcodePatternDecoder.MatchResult matchEvenOdd(byte[] bits, int[] widths, ScanCluster barcodeTract, int slant, int parity, float sum, float confidence) {
        int index = 0;

        for(int i = 0; i < bits.length; ++i) {
            if ((bits[i] & 255) == 1) {
                index += 1 << i;
            }
        }

        Integer[] refOut = new Integer[]{-1};
        boolean temp = !barcodeTract.indexByKey.tryGetValue(index, refOut);
        int stitchIndex = temp ? -1 : refOut[0];
        if (temp) {
            return null;
        } else {
            float stitchConfidence = 0.0F;
            int wSum = 0;
            int wCount = 0;
            int bSum = 0;
            int bCount = 0;

            int i;
            int width;
            for(i = 0; i < widths.length; ++i) {
                if (i % 2 != parity) {
                    width = widths[i];
                    if ((bits[i] & 255) == 0) {
                        bSum += width;
                        ++bCount;
                    } else {
                        wSum += width;
                        ++wCount;
                    }
                }
            }

            float wAvg = 0.0F;
            if (0 < wCount) {
                wAvg = (float)wSum / (float)wCount;
            }

            float bAvg = 0.0F;
            if (0 < bCount) {
                bAvg = (float)bSum / (float)bCount;
            }

            for(i = 0; i < widths.length; ++i) {
                width = widths[i];
                float deviation;
                if (i % 2 == parity) {
                    deviation = sum - (float)width;
                    if (deviation < 0.0F) {
                        deviation = -deviation;
                    }

                    stitchConfidence += deviation;
                } else {
                    if ((bits[i] & 255) == 0) {
                        deviation = (float)width - bAvg;
                    } else {
                        deviation = (float)width - wAvg;
                    }

                    if (deviation < 0.0F) {
                        deviation = -deviation;
                    }

                    stitchConfidence += deviation;
                }
            }

            stitchConfidence = ((float)slant - stitchConfidence) / (float)slant;
            if (stitchConfidence < confidence) {
                return null;
            } else {
                return new BarcodePatternDecoder.MatchResult(stitchIndex, stitchConfidence);
            }
        }
    }

    /**
     * Reads a window whose elements alternate between a fixed-width group and a narrow/wide group:
     * positions whose index parity equals parity form the fixed group and only the others are
     * thresholded. Returns null on too few runs, a wrong first colour, a failed threshold, too
     * wide a spread, an oversized fixed group or no key match.
     */
    protected static ScanSegment matchRowSimple(List<RunList.BarcodeRecord> records, int position, ScanCluster barcodeTract, ColorMode colorLevel, float confidence, int countHorizontal) {
        if (records.size() - position < barcodeTract.segmentCount) {
            return null;
        } else {
            if (colorLevel != ColorMode.BlackOrWhite) {
                byte targetColor = (byte)(barcodeTract.reliable ^ colorLevel == ColorMode.Black ? -1 : 0);
                if ((records.get(position).color & 255) != (targetColor & 255)) {
                    return null;
                }
            }

            int patternSize = barcodeTract.segmentCount;
            int[] widths = new int[patternSize];
            // Reliable clusters put the fixed group on odd positions, the others on even
            // positions.
            int parity = barcodeTract.reliable ? 1 : 0;
            int count = 0;
            int sum = 0;
            int min = Integer.MAX_VALUE;
            int max = 0;
            ArrayList<Integer> widInner = new ArrayList(widths.length);

            int indexFrom;
            int width;
            // Fixed-group widths feed count, sum, min and max; the others go to widInner for
            // computeThreshold.
            for(indexFrom = 0; indexFrom < patternSize; ++indexFrom) {
                width = records.get(indexFrom + position).length;
                widths[indexFrom] = width;
                if (indexFrom % 2 == parity) {
                    ++count;
                    sum += width;
                    if (width < min) {
                        min = width;
                    }

                    if (max < width) {
                        max = width;
                    }
                } else {
                    widInner.add(width);
                }
            }

            Integer[] integers = widInner.toArray(new Integer[0]);
            // The ratio limits are fixed at 1.5 and 8.0, so the widest thresholded element must
            // lie between 1.5 and 8 times the narrowest.
            ThresholdRange threshold = computeThreshold(integers, barcodeTract.maxValue, barcodeTract.minValue, 1.5F, 8.0F);
            if (null == threshold) {
                return null;
            } else if (threshold.min == 0) {
                return null;
            } else if (min != 0 && count != 0) {
                // A spread is rejected only when the difference exceeds 12 and the ratio exceeds
                // 5: widths 2 and 16 (14 apart, 8×) fail, widths 3 and 14 (11 apart) pass.
                if (12 < threshold.max - threshold.min && 5.0F < (float)threshold.max / (float)threshold.min) {
                    return null;
                } else if (12 < max - min && 5.0F < (float)max / (float)min) {
                    return null;
                } else {
                    BarcodePatternDecoder.MatchResult hit = null;
                    float depth = (float)sum / (float)count;
                    // A fixed-group mean more than twice the widest thresholded width rejects the
                    // window: depth 10 against a maximum of 4 gives 2.5.
                    if (0 != threshold.max && 2.0F < depth / (float)threshold.max) {
                        return null;
                    } else {
                        // threshold.sum plus sum is the total width of the window, used both as
                        // slant and for the segment end.
                        indexFrom = threshold.sum + sum;
                        byte[] bits = new byte[widths.length];

                        for(width = 0; width < widths.length; ++width) {
                            // Fixed-group positions are always 1, so the packed key carries them
                            // as set bits alongside the narrow elements of the other group.
                            if (widths[width] < threshold.threshold || width % 2 == parity) {
                                bits[width] = 1;
                            }
                        }

                        // There is no single-flip path here: 0 asks for an exact key, any positive
                        // count allows that many mismatches on non-parity positions.
                        if (0 < countHorizontal) {
                            hit = matchEvenOddWithErrors(bits, widths, barcodeTract, indexFrom, parity, depth, confidence, countHorizontal);
                        } else {
                            hit = matchEvenOdd(bits, widths, barcodeTract, indexFrom, parity, depth, confidence);
                        }

                        if (null == hit) {
                            return null;
                        } else if (!(hit.confidence < confidence) && hit.index >= 0) {
                            // The segment fields follow matchRowWithPattern: the cost in
                            // confidence, the match confidence in score and an inclusive end taken
                            // from the total width.
                            float score = (1.0F - hit.confidence) * barcodeTract.width;
                            ScanLine scanInfo = barcodeTract.segments.get(hit.index);
                            ScanSegment stitch = new ScanSegment();
                            stitch.decodeType = barcodeTract.decodeType;
                            stitch.firstBar = position;
                            stitch.lastBar = barcodeTract.segmentCount;
                            stitch.startPoint.setX(records.get(position).start);
                            stitch.endPoint.setX(stitch.startPoint.getX() + indexFrom - 1);
                            stitch.moduleSize = scanInfo.sum;
                            stitch.startIndex = scanInfo.row;
                            stitch.confidence = score;
                            stitch.score = hit.confidence;
                            stitch.valid = barcodeTract.reliable != ((records.get(position).color & 255) == 0);
                            return stitch;
                        } else {
                            return null;
                        }
                    }
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Handles windows where one element was read as three (Split) or three as one (Merge): for a
     * cluster of n runs it reads n − 2 runs when splitting, since a split turns one element into
     * three, and n + 2 when merging. All candidates are matched exactly first; only if none
     * matches and countFail is positive are the flip or mismatch matchers tried. Returns the best
     * segment plus copies for other distinct keys within the margin confidence, or null.
     */
    protected static List<ScanSegment> matchSplitMergeRow(List<RunList.BarcodeRecord> list, int startIndex, ScanCluster integer, ColorMode colorLevel, float minConfidence, int countFail, float confidence, BarcodePatternDecoder.SplitMergeMode splitMerge) {
        // Clusters with fewer than five segments are never repaired.
        if (integer.segmentCount < 5) {
            return null;
        } else {
            int size = splitMerge == BarcodePatternDecoder.SplitMergeMode.Split ? integer.segmentCount - 2 : integer.segmentCount + 2;
            if (list.size() - startIndex < size) {
                return null;
            } else {
                if (colorLevel != ColorMode.BlackOrWhite) {
                    byte targetColor = (byte)(integer.reliable ^ colorLevel == ColorMode.Black ? -1 : 0);
                    if ((list.get(startIndex).color & 255) != (targetColor & 255)) {
                        return null;
                    }
                }

                int[] widths = new int[size];
                int max = 0;

                for(int i = 0; i < size; ++i) {
                    int width = list.get(i + startIndex).length;
                    max += width;
                    widths[i] = width;
                }

                // Taking the second smallest and second largest widths keeps a single outlier at
                // either end from deciding the checks and the threshold below.
                int[] sorted = Arrays.copyOf(widths, widths.length);
                Arrays.sort(sorted);
                int barWidth = sorted[1];
                int maxWidth = sorted[sorted.length - 2];
                if (0 == barWidth) {
                    return null;
                } else if (12 < maxWidth - barWidth && 5.0F < (float)maxWidth / (float)barWidth && 3 < barWidth) {
                    return null;
                } else if (20 < maxWidth - barWidth && 5.0F < (float)maxWidth / (float)barWidth) {
                    return null;
                } else {
                    // Example: with 9 and 12 as the two largest widths the threshold is max(6.15,
                    // 4.10) = 6.15, so widths up to 6 become 1.
                    float nextBarWidth = (float)MathUtil.maxDouble(sorted[sorted.length - 2] * 0.6834, sorted[sorted.length - 1] * 0.3417);
                    byte[] bits = new byte[widths.length];

                    for(int i = 0; i < widths.length; ++i) {
                        if ((float)widths[i] < nextBarWidth) {
                            bits[i] = 1;
                        }
                    }

                    new ArrayList();

                    List candidates;
                    // Both candidate builders take the second largest width as the reference width
                    // of a normal wide element.
                    if (splitMerge == BarcodePatternDecoder.SplitMergeMode.Split) {
                        candidates = findSplitCandidates(bits, widths, maxWidth);
                    } else {
                        candidates = findMergeCandidates(bits, widths, maxWidth);
                    }

                    BarcodePatternDecoder.MatchResult best = null;
                    ArrayList<BarcodePatternDecoder.MatchResult> extras = new ArrayList();

                    // Every exact hit, not only the best, goes to extras for the alternative
                    // readings built later.
                    for(int i = 0; i < candidates.size(); ++i) {
                        BarcodePatternDecoder.MatchResult hit = matchPatternRow((BarcodePatternDecoder.PatternRow)candidates.get(i), integer, minConfidence);
                        if (null != hit) {
                            extras.add(hit);
                            if (null == best) {
                                best = hit;
                            }

                            if (best.confidence < hit.confidence) {
                                best = hit;
                            }
                        }
                    }

                    // The tolerant pass runs only when the exact pass found nothing, so extras
                    // then holds only its own hits.
                    if (null == best && 0 < countFail) {
                        for(int i = 0; i < candidates.size(); ++i) {
                            BarcodePatternDecoder.PatternRow dirtyPattern = (BarcodePatternDecoder.PatternRow)candidates.get(i);
                            BarcodePatternDecoder.MatchResult hit = null;
                            // The same choice as matchRowWithPattern: single flips when countFail
                            // is 1 and the row is shorter than the key list, mismatch counting
                            // otherwise.
                            if (dirtyPattern.pattern.length < integer.keys.length && countFail == 1) {
                                hit = matchPatternRowFlipped(dirtyPattern, integer, minConfidence);
                            } else {
                                hit = matchPatternRowWithErrors(dirtyPattern, integer, minConfidence, countFail);
                            }

                            if (null != hit) {
                                extras.add(hit);
                                if (null == best) {
                                    best = hit;
                                }

                                if (best.confidence < hit.confidence) {
                                    best = hit;
                                }
                            }
                        }
                    }

                    if (null == best) {
                        return null;
                    } else if (!(best.confidence < minConfidence) && best.index >= 0) {
                        float score = (1.0F - best.confidence) * integer.width;
                        ScanLine scanInfo = integer.segments.get(best.index);
                        ScanSegment stitch = new ScanSegment();
                        stitch.decodeType = integer.decodeType;
                        stitch.firstBar = startIndex;
                        // lastBar is the cluster's segment count even though size runs were read;
                        // max is the total width of those runs, giving an inclusive end.
                        stitch.lastBar = integer.segmentCount;
                        stitch.startPoint.setX(list.get(startIndex).start);
                        stitch.endPoint.setX(stitch.startPoint.getX() + max - 1);
                        stitch.moduleSize = scanInfo.sum;
                        stitch.startIndex = scanInfo.row;
                        stitch.confidence = score;
                        stitch.score = best.confidence;
                        stitch.valid = integer.reliable != ((list.get(startIndex).color & 255) == 0);
                        ArrayList<ScanSegment> result = new ArrayList();
                        ArrayList<Integer> indexes = new ArrayList();
                        result.add(stitch);
                        indexes.add(best.index);

                        // add further distinct candidates that are close enough to the best one
                        for(int i = 0; i < extras.size(); ++i) {
                            // best has the highest confidence in extras, so the difference is
                            // never positive and only a zero or negative margin admits more hits:
                            // with −0.05 a hit at 0.86 beside a best of 0.90 is added, one at 0.80
                            // is not. indexes keeps a key already reported, the best's included,
                            // from being added twice.
                            if (!(extras.get(i).confidence - best.confidence < confidence) && 0 > indexes.indexOf(extras.get(i).index)) {
                                indexes.add(extras.get(i).index);
                                // The copy is built from stitch, and the fields set below replace
                                // the ones that depend on the key.
                                ScanSegment stitch2 = new ScanSegment(stitch);
                                stitch2.startIndex = integer.segments.get(extras.get(i).index).row;
                                stitch2.moduleSize = integer.segments.get(extras.get(i).index).sum;
                                stitch2.score = extras.get(i).confidence;
                                result.add(stitch2);
                            }
                        }

                        return result;
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Builds split candidates for each element marked 0 (wide), in bands relative to refWidth:
     * below 1.5× it becomes narrow-narrow-narrow, above 1.2× wide-narrow-narrow and
     * narrow-narrow-wide, above 1.7× also wide-narrow-wide. With refWidth 10, width 8 gives one
     * candidate, 13 gives three, 16 gives two and 18 gives three. Each candidate row is two
     * elements longer than bits.
     */
    protected static List<BarcodePatternDecoder.PatternRow> findSplitCandidates(byte[] bits, int[] widths, int refWidth) {
        ArrayList<BarcodePatternDecoder.PatternRow> result = new ArrayList();
        byte[] zzZ = new byte[]{1, 1, 1};
        byte[] bzZ = new byte[]{0, 1, 1};
        byte[] zzB = new byte[]{1, 1, 0};
        byte[] bzB = new byte[]{0, 1, 0};

        for(int i = 0; i < bits.length; ++i) {
            if (0 == (bits[i] & 255)) {
                int width = widths[i];
                if ((double)width < (double)refWidth * 1.5) {
                    result.add(insertPattern(bits, widths, i, zzZ));
                }

                if ((double)refWidth * 1.2 < (double)width) {
                    result.add(insertPattern(bits, widths, i, bzZ));
                    result.add(insertPattern(bits, widths, i, zzB));
                }

                if ((double)refWidth * 1.7 < (double)width) {
                    result.add(insertPattern(bits, widths, i, bzB));
                }
            }
        }

        return result;
    }

    /**
     * Replaces element index with pattern and divides its width with weight 3 for a 0 (wide) and 1
     * for a 1 (narrow), each share rounded and kept at least 1: width 10 with {0, 1, 1} has
     * weights summing to 5 and becomes 6, 2, 2. Inserted positions get mask 1, and the replaced
     * width becomes firstWidth, so PatternRow's totalWidth equals the width of the original runs.
     */
    protected static BarcodePatternDecoder.PatternRow insertPattern(byte[] bits, int[] widths, int index, byte[] pattern) {
        int patternLenght = bits.length - 1 + pattern.length;
        byte[] newPattern = new byte[patternLenght];
        byte[] newMask = new byte[patternLenght];
        int[] newWidths = new int[patternLenght];
        int width = widths[index];

        int i;
        for(i = 0; i < index; ++i) {
            newPattern[i] = bits[i];
            newWidths[i] = widths[i];
        }

        // wide elements weigh three times a narrow one when splitting the width
        int zCount = 0;
        int[] probs = new int[pattern.length];

        int j;
        for(j = 0; j < pattern.length; ++j) {
            if (0 == (pattern[j] & 255)) {
                probs[j] = 3;
            } else {
                probs[j] = 1;
            }

            zCount += probs[j];
        }

        for(j = 0; j < pattern.length; ++j) {
            newPattern[j + index] = pattern[j];
            newWidths[j + index] = MathUtil.maxInt(BitUtil.castObjectToInt(MathUtil.round((double)width * (double)probs[j] / (double)zCount), 14), 1);
            newMask[j + index] = 1;
        }

        // Elements after index move right by pattern.length − 1 places.
        int srcFrom = index + 1;
        int dstFrom = index + pattern.length;
        int tail = bits.length - srcFrom;
        for(j = 0; j < tail; ++j) {
            newPattern[j + dstFrom] = bits[j + srcFrom];
            newWidths[j + dstFrom] = widths[j + srcFrom];
        }

        return new BarcodePatternDecoder.PatternRow(newPattern, newWidths, newMask, width);
    }

    /**
     * Builds a merge candidate at each start i whose three neighbouring widths sum to no more than
     * 1.2 × refWidth and whose bits CollectionHelper.matchesAt accepts for one of the three
     * patterns (all narrow, or wide at one end). With refWidth 10, widths 3, 3, 4 (sum 10, limit
     * 12) marked 1, 1, 1 qualify.
     */
    protected static List<BarcodePatternDecoder.PatternRow> findMergeCandidates(byte[] bits, int[] widths, int refWidth) {
        ArrayList<BarcodePatternDecoder.PatternRow> result = new ArrayList();
        byte[] zzZ = new byte[]{1, 1, 1};
        byte[] bzZ = new byte[]{0, 1, 1};
        byte[] zzB = new byte[]{1, 1, 0};

        for(int i = 0; i < bits.length - 3; ++i) {
            if (!((float)(widths[i] + widths[i + 1] + widths[i + 2]) > 1.2F * (float)refWidth) && (CollectionHelper.matchesAt(bits, i, zzZ) || CollectionHelper.matchesAt(bits, i, bzZ) || CollectionHelper.matchesAt(bits, i, zzB))) {
                result.add(mergeAtIndex(bits, widths, i));
            }
        }

        return result;
    }

    /**
     * Collapses elements index to index + 2 into one wide element (bit 0, mask 1) whose width is
     * their sum; the row becomes two elements shorter. The summed width is also firstWidth, so
     * totalWidth stays the original total.
     */
    protected static BarcodePatternDecoder.PatternRow mergeAtIndex(byte[] bits, int[] widths, int index) {
        int patternLenght = bits.length - 2;
        byte[] newPattern = new byte[patternLenght];
        byte[] newMask = new byte[patternLenght];
        int[] newWidths = new int[patternLenght];
        int width = widths[index] + widths[index + 1] + widths[index + 2];

        int j;
        for(j = 0; j < index; ++j) {
            newPattern[j] = bits[j];
            newWidths[j] = widths[j];
        }

        newPattern[index] = 0;
        newMask[index] = 1;

        // newWidths[index] starts at 0 from array creation, so this loop adds up the three widths.
        for(int i = 0; i < 3; ++i) {
            newWidths[index] += widths[index + i];
        }

        for(j = 0; j < bits.length - index - 3; ++j) {
            newPattern[j + index + 1] = bits[j + index + 3];
            newWidths[j + index + 1] = widths[j + index + 3];
        }

        return new BarcodePatternDecoder.PatternRow(newPattern, newWidths, newMask, width);
    }

    /**
     * Averages use only unmasked elements, so the estimated widths from insertPattern and the sums
     * from mergeAtIndex do not affect them. The pair holds the 0-class average first and the
     * 1-class average second.
     */
    protected static Pair<Float, Float> computeBarAverages(BarcodePatternDecoder.PatternRow row) {
        int wCount = 0;
        int wSum = 0;
        int bCount = 0;
        int bSum = 0;

        int i;
        for(i = 0; i < row.widths.length; ++i) {
            if (0 == (row.mask[i] & 255)) {
                int width = row.widths[i];
                if ((row.pattern[i] & 255) == 0) {
                    bSum += width;
                    ++bCount;
                } else {
                    wSum += width;
                    ++wCount;
                }
            }
        }

        float wAvg = 0.0F;
        if (0 < wCount) {
            wAvg = (float)wSum / (float)wCount;
        }

        float bAvg = 0.0F;
        if (0 < bCount) {
            bAvg = (float)bSum / (float)bCount;
        }

        // A class with no element is derived from the other at the 3:1 ratio insertPattern uses: a
        // wide average of 9 with no narrow element gives 3; with no unmasked element both stay 0.
        if (0.0F == wAvg) {
            wAvg = bAvg / 3.0F;
        }

        if (0.0F == bAvg) {
            bAvg = wAvg * 3.0F;
        }

        return new Pair(bAvg, wAvg);
    }

    /**
     * Scores a row for a given bit assignment, which may differ from row.pattern: every element,
     * masked ones included, adds |width − average of its class|, and the sum is normalised as
     * (totalWidth − sum) / totalWidth.
     */
    protected static float computeDeviation(byte[] bits, Pair<Float, Float> barAverages, BarcodePatternDecoder.PatternRow row) {
        float stitchConfidence = 0.0F;

        for(int i = 0; i < bits.length; ++i) {
            int width = row.widths[i];

            float deviation;
            if (bits[i] == 0) {
                deviation = (float)width - barAverages.first;
            } else {
                deviation = (float)width - barAverages.second;
            }

            if (deviation < 0.0F) {
                deviation = -deviation;
            }

            stitchConfidence += deviation;
        }

        stitchConfidence = ((float)row.totalWidth - stitchConfidence) / (float)row.totalWidth;
        return stitchConfidence;
    }

    /**
     * Exact key lookup for a candidate row, packed as packBits does; the returned index is the
     * value indexByKey stores.
     */
    protected static BarcodePatternDecoder.MatchResult matchPatternRow(BarcodePatternDecoder.PatternRow row, ScanCluster barcodeTract, float confidence) {
        int index = 0;

        for(int i = 0; i < row.pattern.length; ++i) {
            if ((row.pattern[i] & 255) == 1) {
                index += 1 << i;
            }
        }

        Integer[] outRef = new Integer[]{-1};
        boolean temp = !barcodeTract.indexByKey.tryGetValue(index, outRef);
        int stitchIndex = temp ? -1 : outRef[0];
        if (temp) {
            return null;
        } else {
            Pair<Float, Float> barAverages = computeBarAverages(row);
            float stitchConfidence = computeDeviation(row.pattern, barAverages, row);
            if (stitchConfidence < confidence) {
                return null;
            } else {
                return new BarcodePatternDecoder.MatchResult(stitchIndex, stitchConfidence);
            }
        }
    }

    /**
     * Single-flip search over unmasked elements only, so inserted or merged elements keep their
     * assigned bits. Averages come from the unflipped row and each score from the flipped bits;
     * the highest confidence reaching the floor wins, the earliest flip on ties.
     */
    protected static BarcodePatternDecoder.MatchResult matchPatternRowFlipped(BarcodePatternDecoder.PatternRow row, ScanCluster barcodeTract, float confidence) {
        BarcodePatternDecoder.MatchResult sentinel = matchPatternRow(row, barcodeTract, confidence);
        if (sentinel != null) {
            return sentinel;
        } else {
            Pair<Float, Float> uwavg = computeBarAverages(row);
            BarcodePatternDecoder.MatchResult result = null;
            byte[] test = Arrays.copyOf(row.pattern, row.pattern.length);

            for(int i = 0; i < test.length; ++i) {
                if (0 == (row.mask[i] & 255)) {
                    if (0 != (row.pattern[i] & 255)) {
                        test[i] = 0;
                    } else {
                        test[i] = 1;
                    }

                    int index = packBits(test);
                    Integer[] outRef = new Integer[]{-1};
                    boolean temp = barcodeTract.indexByKey.tryGetValue(index, outRef);
                    int stitchIndex = temp ? outRef[0] : -1;
                    if (temp) {
                        float stitchConfidence = computeDeviation(test, uwavg, row);
                        if (confidence <= stitchConfidence) {
                            BarcodePatternDecoder.MatchResult match = new BarcodePatternDecoder.MatchResult(stitchIndex, stitchConfidence);
                            if (null == result) {
                                result = match;
                            }

                            if (result.confidence < match.confidence) {
                                result = match;
                            }
                        }
                    }

                    test[i] = row.pattern[i];
                }
            }

            return result;
        }
    }

    /**
     * Compares the row with every key: a mismatch on a masked element rejects the key at once,
     * other mismatches count against errors. Each width is scored against the class the key gives
     * it, and the result index is the key's position in keys.
     */
    protected static BarcodePatternDecoder.MatchResult matchPatternRowWithErrors(BarcodePatternDecoder.PatternRow row, ScanCluster barcodeTract, float confidence, int errors) {
        BarcodePatternDecoder.MatchResult hit = matchPatternRow(row, barcodeTract, confidence);
        if (hit != null) {
            return hit;
        } else {
            Pair<Float, Float> barAverages = computeBarAverages(row);
            hit = null;

            for(int i = 0; i < barcodeTract.keys.length; ++i) {
                int val = barcodeTract.keys[i];
                float stitchConfidence = 0.0F;
                int countError = 0;
                boolean isFit = false;
                int color = 0;

                for(int j = 0; j < row.widths.length; ++j) {
                    int shift = val >> j & 1;
                    int width = row.widths[j];
                    color = row.pattern[j] & 255;
                    // inserted or merged elements must match exactly
                    if (0 != (row.mask[j] & 255) && color != shift) {
                        countError = Integer.MAX_VALUE;
                        isFit = true;
                        break;
                    }

                    if (color != shift) {
                        ++countError;
                    }

                    // Exactly errors mismatches are tolerated: with errors 2 the third mismatch
                    // rejects the key.
                    if (errors < countError) {
                        isFit = true;
                        break;
                    }

                    float deviation;
                    if (0 == shift) {
                        deviation = (float)width - barAverages.first;
                    } else {
                        deviation = (float)width - barAverages.second;
                    }

                    if (deviation < 0.0F) {
                        deviation = -deviation;
                    }

                    stitchConfidence += deviation;
                }

                if (!isFit) {
                    stitchConfidence = ((float)row.totalWidth - stitchConfidence) / (float)row.totalWidth;
                    if (!(stitchConfidence < confidence)) {
                        if (null == hit) {
                            hit = new BarcodePatternDecoder.MatchResult(i, stitchConfidence);
                        }

                        if (hit.confidence < stitchConfidence) {
                            hit.index = i;
                            hit.confidence = stitchConfidence;
                        }
                    }
                }
            }

            return hit;
        }
    }

    /**
     * Splits widths into narrow and wide. Returns null for a zero width or a max/min ratio outside
     * [minValue, maxValue], and min as threshold when all widths are equal. Otherwise it finds the
     * split of the sorted widths with the largest between-class variance, puts the threshold 80%
     * of the way from the split value to the next larger width, and adjusts it using maxErrors and
     * maxBars2 as counts of elements at the wide end of the sorted widths.
     */
    protected static ThresholdRange computeThreshold(Integer[] widths, int maxErrors, int maxBars2, float minValue, float maxValue) {
        int min = widths[0];
        int max = widths[0];
        int sum = 0;

        for(int i = 0; i < widths.length; ++i) {
            int width = widths[i];
            sum += width;
            if (width < min) {
                min = width;
            }

            if (max < width) {
                max = width;
            }
        }

        if (0 == min) {
            return null;
        } else {
            // Example: min 2 and max 9 give a ratio of 4.5, accepted for limits 1.5 to 8.0 and
            // rejected for an upper limit of 4.
            float depth = (float)((double)max / (double)min);
            if (!(maxValue < depth) && !(depth < minValue)) {
                if (max == min) {
                    return new ThresholdRange(min, max, sum, (float)min);
                } else {
                    // The stream builds a new array, so sorting does not reorder the caller's
                    // widths.
                    Integer[] intArray = Arrays.stream(widths).toArray((length) -> {
                        return new Integer[length];
                    });
                    Arrays.sort(intArray);
                    // split the sorted widths where the between-class variance is largest
                    float leftSum = 0.0F;
                    int leftCount = 0;
                    float bestScore = 0.0F;
                    int threshold = 0;

                    // Position j splits after j + 1 elements and scores (leftAvg − rightAvg)² ×
                    // leftCount × rightCount; ties keep the earliest position. The last position
                    // has an empty right side, and its float 0/0 is NaN, which never beats
                    // bestScore. Example: {2, 2, 3, 6, 7} scores 25, 66.7, 104.2 and 56.3, so the
                    // split falls after the 3.
                    for(int j = 0; j < intArray.length; ++j) {
                        ++leftCount;
                        int rightCount = intArray.length - leftCount;
                        leftSum += (float)intArray[j];
                        float leftAvg = leftSum / (float)leftCount;
                        float rightAvg = (float)sum - leftSum;
                        rightAvg /= (float)rightCount;
                        float diff = leftAvg - rightAvg;
                        float factor = diff * diff;
                        float score = factor * (float)leftCount;
                        score *= (float)rightCount;
                        if (score > bestScore) {
                            bestScore = score;
                            threshold = j;
                        }
                    }

                    int splitValue = intArray[threshold];
                    float avg = (float)splitValue;
                    int maxError = threshold;

                    // maxError ends on the first width larger than the split value: index 3 (width
                    // 6) in the example, giving 3 + 0.8 × (6 − 3) = 5.4.
                    for(int i = threshold; i < intArray.length; ++i) {
                        maxError = i;
                        if (intArray[i].intValue() != splitValue) {
                            break;
                        }
                    }

                    double v = (double)avg + 0.8 * ((double)intArray[maxError].intValue() - (double)avg);
                    avg = (float)v;
                    float result;
                    // With different counts the split is kept when exactly maxErrors widths lie
                    // from maxError on (the double comparison means equality); otherwise the
                    // threshold drops to at most 0.76 × the mean of the top maxBars2 widths. In
                    // the example maxErrors 3 and maxBars2 2 give expected 2, not 3, so the
                    // threshold becomes min(5.4, 0.76 × 6.5) ≈ 4.94.
                    if (maxErrors != maxBars2) {
                        int topFrom = intArray.length - maxBars2;
                        int expected = intArray.length - maxErrors;
                        if (expected <= maxError && maxError <= expected) {
                            result = avg;
                        } else {
                            int topSum = 0;
                            int count = 0;

                            for(int seg = intArray.length - 1; topFrom <= seg; --seg) {
                                topSum += intArray[seg];
                                ++count;
                            }

                            double d = (double)topSum / (double)count;
                            result = MathUtil.minFloat(avg, (float)(0.76 * d));
                        }
                    } else {
                        // With equal counts an offset of 0 means the first larger width begins
                        // exactly the top maxBars2 widths, which keeps 5.4 in the example for
                        // counts of 2; otherwise the threshold is the smaller of 0.8 × the first
                        // of those widths and 0.65 × max.
                        int topFrom = intArray.length - maxBars2;
                        int offset = maxError - topFrom;
                        if (-1 < offset && offset <= 0) {
                            result = avg;
                        } else {
                            result = MathUtil.minFloat(intArray[topFrom].intValue() * 0.8F, max * 0.65F);
                        }
                    }

                    return new ThresholdRange(min, max, sum, result);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Same checks and variance split as computeThreshold, without the count adjustment; the
     * threshold lies halfway between the split value and the next larger width, so {2, 2, 3, 6, 7}
     * gives 3 + (6 − 3) / 2 = 4.5. Sorting works on a copy, leaving the caller's order intact.
     */
    protected static ThresholdRange computeThresholdFromInts(int[] range, float minValue, float maxValue) {
        int min = range[0];
        int max = range[0];
        int sum = 0;

        for(int i = 0; i < range.length; ++i) {
            int width = range[i];
            sum += width;
            if (width < min) {
                min = width;
            }

            if (max < width) {
                max = width;
            }
        }

        if (0 == min) {
            return null;
        } else {
            float depth = (float)((double)max / (double)min);
            if (!(maxValue < depth) && !(depth < minValue)) {
                if (max == min) {
                    return new ThresholdRange(min, max, sum, (float)min);
                } else {
                    int[] rng = Arrays.copyOf(range, range.length);
                    Arrays.sort(rng);
                    float leftSum = 0.0F;
                    int leftCount = 0;
                    float bestScore = 0.0F;
                    int threshold = 0;

                    int i;
                    for(i = 0; i < rng.length; ++i) {
                        ++leftCount;
                        int rightCount = rng.length - leftCount;
                        leftSum += (float)rng[i];
                        float leftAvg = leftSum / (float)leftCount;
                        float rightAvg = (float)sum - leftSum;
                        rightAvg /= (float)rightCount;
                        float diff = leftAvg - rightAvg;
                        float factor = diff * diff;
                        float score = factor * (float)leftCount;
                        score *= (float)rightCount;
                        if (score > bestScore) {
                            bestScore = score;
                            threshold = i;
                        }
                    }

                    int splitValue = rng[threshold];
                    float avg = (float)splitValue;
                    int maxError = threshold;

                    for(i = threshold; i < rng.length; ++i) {
                        maxError = i;
                        if (rng[i] != splitValue) {
                            break;
                        }
                    }

                    double v = (double)avg + ((double)rng[maxError] - (double)avg) / 2.0;
                    avg = (float)v;
                    return new ThresholdRange(min, max, sum, avg);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Result of the threshold functions: min, max and sum of the input widths, and the threshold
     * below which a width counts as narrow (bit 1).
     */
    protected static class ThresholdRange {
        int min;
        int max;
        int sum;
        float threshold;

        ThresholdRange() {
        }

        ThresholdRange(int min, int max, int sum, float threshold) {
            this.min = min;
            this.max = max;
            this.sum = sum;
            this.threshold = threshold;
        }
    }

    /**
     * A repaired candidate row: pattern holds the bits, widths the element widths, and mask 1 for
     * elements created by a split or merge, whose widths are estimates or sums. firstWidth is the
     * width of the original element or elements replaced, and totalWidth the row's measured width.
     */
    protected static class PatternRow {
        public byte[] pattern = null;
        public byte[] mask = null;
        public int[] widths = null;
        public int firstWidth = 0;
        public int totalWidth = 0;

        /**
         * Adds firstWidth to the unmasked widths; the masked elements replace exactly the width
         * held in firstWidth, so the total equals the width of the original runs. widths and mask
         * must both be set, mask at least as long as widths.
         */
        protected void computeWidth() {
            this.totalWidth = this.firstWidth;

            for(int i = 0; i < this.widths.length; ++i) {
                if (0 == (this.mask[i] & 255)) {
                    this.totalWidth += this.widths[i];
                }
            }

        }

        public PatternRow() {
        }

        public PatternRow(byte[] bits, int[] widths, byte[] mask, int firstWidth) {
            this.pattern = bits;
            this.mask = mask;
            this.widths = widths;
            this.firstWidth = firstWidth;
            this.computeWidth();
        }
    }

    /**
     * index is either the value indexByKey stores (exact and flip paths) or a position in keys
     * (mismatch-counting paths); confidence is the normalised deviation score, at most 1 and
     * possibly negative.
     */
    protected static class MatchResult {
        public int index;
        public float confidence;

        public MatchResult() {
        }

        public MatchResult(int index, float confidence) {
            this.index = index;
            this.confidence = confidence;
        }
    }

    /**
     * Selects which repairs findSplitMergeRows tries; Both runs the split attempt before the merge
     * attempt.
     */
    public static enum SplitMergeMode {
        Split,
        Merge,
        Both;

        /**
         * Returns a fresh array of the constants, so callers may change it without affecting
         * others.
         */
        public static BarcodePatternDecoder.SplitMergeMode[] copyValues() {
            return values().clone();
        }

        /**
         * Enum.valueOf needs the exact constant name: "Split" parses, "split" throws
         * IllegalArgumentException, and null throws NullPointerException.
         */
        public static BarcodePatternDecoder.SplitMergeMode parseMode(String value) {
            return Enum.valueOf(BarcodePatternDecoder.SplitMergeMode.class, value);
        }
    }
}
