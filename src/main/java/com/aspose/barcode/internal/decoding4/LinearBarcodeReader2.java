/*
 * Base for linear readers that find barcode candidates in one row of run-length records.
 * findCandidates walks the records and uses collectRun to gather alternating bar and space widths
 * within width-ratio limits. buildCandidate sorts the bars into narrow and wide, checks the
 * surrounding runs and scores the fit. It then asks the subclass's createResult to turn the
 * narrow-bar mask into a decode type. DecodeTask runs the subclass's detectCandidates over
 * candidates in parallel, and countMatches re-scans proposed segments to count agreeing decodes.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.multiscan.ScanVariants;
import com.aspose.barcode.internal.parallel.LoopRange;

import java.util.ArrayList;
import java.util.List;

abstract class LinearBarcodeReader2 extends LinearScanBase {

    /**
     * Indexes outside the list and the first or last record are accepted; any other neighbouring
     * run must be at least edgeMax long. For example, with edgeMax 10 a 6-pixel neighbour fails.
     */
    protected boolean isValidEdge(List<RunList.BarcodeRecord> rects, int index, float edgeMax) {
        if (index < 0 || rects.size() <= index) return true;
        if (index == 0 || rects.size() - 1 == index)
            return true;

        return edgeMax <= rects.get(index).length;
    }

    protected List<ScanSegment> findCandidates(List<RunList.BarcodeRecord> rects, AbstractBarcodeReader reader){

        List<ScanSegment> candidates = new ArrayList<>();
        int narrowCount = reader.narrowCount;
        int wideCount = reader.wideCount;
        float narrowMin = reader.narrowMin;
        float wideMin = reader.wideMin;
        float narrowMax = reader.narrowMax;
        float wideMax = reader.wideMax;
        float narrowSpace = reader.narrowSpace;
        float wideSpace = reader.wideSpace;
        float narrowSpaceMin = reader.narrowSpaceMin;
        float wideSpaceMax = reader.wideSpaceMax;
        float heightMin = reader.heightMin;
        float heightMax = reader.heightMax;
        float ratioMin = reader.ratioMin;
        float minScore = reader.scanRatio;
        float ratioLimit = reader.ratioLimit;
        float scaleLimit = reader.scaleLimit;

        // In Black mode only records of color 0 start a run; in modes other than Black and
        // BlackOrWhite only records of color -1 (byte 0xff) do. BlackOrWhite starts a run at every
        // record.
        int collectColor = this.colorMode == ColorMode.Black ? 0 : -1;

        for (int i = 0; i < rects.size(); i++) {
            if (this.colorMode == ColorMode.BlackOrWhite || rects.get(i).color == collectColor) {
                // The reader's narrowCount and wideCount become collectRun's minimum and maximum
                // bar counts.
                int[] runs = collectRun(rects, rects.get(i).color, i, narrowCount, wideCount, narrowMin, wideMin, narrowMax, wideMax, false);
                ScanSegment segment = null;

                if (null != runs) {
                    segment = buildCandidate(rects, i, runs, heightMin, heightMax, ratioMin, ratioLimit, scaleLimit, minScore);
                    if (null != segment) {
                        candidates.add(segment);
                    }
                }

                // second pass with the space limits, starting only at an edge
                runs = collectRun(rects, rects.get(i).color, i, narrowCount, wideCount, narrowSpace, wideSpace, narrowSpaceMin, wideSpaceMax, true);
                ScanSegment segment2 = null;
                if (null != runs) {
                    segment2 = buildCandidate(rects, i, runs, heightMin, heightMax, ratioMin, ratioLimit, scaleLimit, minScore);
                    // The edge pass result is dropped when the first pass already produced a
                    // segment with the same startIndex, so one start does not yield a duplicate.
                    if (null != segment2 && (segment == null || segment.startIndex != segment2.startIndex)) {
                        candidates.add(segment2);
                    }
                }

            }
        }

        return candidates;
    }


    /**
     * widths alternate bar, space, bar and so on, so even indexes are bars; at least one bar and
     * one space are required.
     */
    protected ScanSegment buildCandidate(List<RunList.BarcodeRecord> rects, int startIndex, int[] widths, float heightMin, float heightMax, float ratioMin, float ratioLimit, float scaleLimit, float minScore) {
        if (null == widths) return null;
        if (widths.length < 2) return null;
        // (length + 1) / 2 counts the bars, e.g. 5 widths give 3 bars and 2 spaces.
        int[] barWidths = new int[(widths.length + 1) / 2];
        int minBar = widths[0], maxBar = widths[0];
        int totalBar = 0;
        int minSpace = widths[1], maxSpace = widths[1];
        int totalSpace = 0;
        //<editor-fold desc="Find Top/Bottom/.. and calculate spec!">
        for (int i = 0; i < widths.length; i++) {
            int value = widths[i];
            if (0 == i % 2) {
                barWidths[i / 2] = value;
                totalBar += value;
                if (value < minBar) minBar = value;
                if (maxBar < value) maxBar = value;
            } else {
                totalSpace += value;
                if (value < minSpace) minSpace = value;
                if (maxSpace < value) maxSpace = value;
            }
        }

        float spaceH = (float) maxSpace / (float) minSpace;
        float barHeight = (float) maxBar / (float) minBar;
        // Spaces must be nearly equal: with spaces 2 and 6 the ratio is 3 and the difference 4, so
        // a ratioMin below 3 rejects the run. A difference of at most 2 pixels always passes.
        if (ratioMin < spaceH && 2 < (maxSpace - minSpace)) {
            return null;
        }

        if (heightMin < barHeight) {
            return null;
        }
        //</editor-fold>

        float spaceAvg = (float) totalSpace / (float) (widths.length / 2);

        //<editor-fold desc="0 / 1 bits calculate!">
        int narrowSum = 0, narrowCount = 0, wideSum = 0, wideCount = 0;
        int narrowMask = 0;

        // Example: minBar 2, maxBar 8 and ratioLimit 0.5 give a threshold of 5, so bars under 5
        // pixels count as narrow.
        float barThreshold = ((float) minBar) + ((float) (maxBar - minBar) * ratioLimit);

        // When the bars barely differ they are all called wide if the average bar exceeds the
        // average space, otherwise all narrow.
        if (barHeight < heightMax || maxBar - minBar < 2) {
            // bars of nearly equal width: all wide or all narrow
            if (spaceAvg < ((float) totalBar / (float) barWidths.length)) {
                wideSum = totalBar;
                wideCount = barWidths.length;
                narrowMask = 0;
            } else {
                narrowSum = totalBar;
                narrowCount = barWidths.length;

                for (int i = 0; i < barWidths.length; i++) {
                    // Bit i is set for each narrow bar i, e.g. narrow, wide, narrow gives mask
                    // 0b101 = 5.
                    narrowMask += 1 << i;
                }
            }
        } else {
            // Normal/Binary
            for (int i = 0; i < barWidths.length; i++) {
                int width = barWidths[i];

                if (width < barThreshold) {
                    narrowSum += width;
                    narrowCount++;
                    narrowMask += 1 << i;

                } else {
                    wideSum += width;
                    wideCount++;
                }
            }
        }


        float narrowBarWidth = 0;
        float wideBarWidth = 0;
        // With no bars of one kind the missing width is derived with the 1:3 ratio, e.g. all-wide
        // bars averaging 9 give a narrow width of 3.
        if (0 != narrowCount) {
            narrowBarWidth = (float) narrowSum / (float) narrowCount;
        } else {
            wideBarWidth = (float) wideSum / (float) wideCount;
            narrowBarWidth = wideBarWidth / 3;
        }

        if (0 != wideCount) {
            wideBarWidth = (float) wideSum / (float) wideCount;
        } else {
            narrowBarWidth = (float) narrowSum / (float) narrowCount;
            wideBarWidth = narrowBarWidth * 3;
        }
        //</editor-fold>

        //<editor-fold desc="Edge Control!">
        float edgeMax = narrowBarWidth * scaleLimit;
        // Checks the record before the first bar and the record after the last bar; both must be
        // long runs unless they are out of range or at the row ends.
        if (!isValidEdge(rects, startIndex - 1, edgeMax)) {
            return null;
        }

        if (!isValidEdge(rects, startIndex + widths.length, edgeMax)) {
            return null;
        }
        //</editor-fold>

        //<editor-fold desc="Calculate barcode!">
        CandidateResult result = createResult(barWidths.length, narrowMask);
        if (null == result) return null;

        // Counts narrow bars as 1 module, wide bars as 3 and each space as 2, e.g. 2 narrow, 1
        // wide and 2 spaces give 2 + 4 + 3 = 9.
        int totalLength = narrowCount + (widths.length / 2) * 2 + (wideCount * 3);

        // Spaces of 1, 2 and 3 modules are each tried, and the best fitting score is kept.
        float ratio1 = measureRatio(widths, narrowCount, wideCount, ratioLimit, 1);
        float ratio2 = measureRatio(widths, narrowCount, wideCount, ratioLimit, 2);
        float ratio3 = measureRatio(widths, narrowCount, wideCount, ratioLimit, 3);


        float score = MathUtil.max(MathUtil.max(ratio1, ratio2), ratio3);

        float confidence = totalLength * (1f - score);
        if (score < minScore)
            return null;
        //</editor-fold>

        ScanSegment segment = new ScanSegment();

        segment.decodeType = result.type;
        // startIndex receives the weight chosen by createResult, not a record index;
        // findCandidates and countMatches compare segments by it.
        segment.startIndex = result.weight;
        segment.firstBar = startIndex;
        // lastBar stores the number of widths taken, not the index of the last record.
        segment.lastBar = widths.length;
        segment.startPoint.setX(rects.get(startIndex).start);
        segment.endPoint.setX(segment.startPoint.getX() + (totalBar + totalSpace) - 1);

        segment.moduleSize = totalLength;
        segment.confidence = confidence;
        segment.score = score;

        // Only segments whose first record has color byte 0xff are marked valid.
        segment.valid = (rects.get(startIndex).color & 0xff) == 0xff;
        return segment;
    }

    /**
     * Scores how well the normalized widths fit narrow (1) and wide (3) bars
     * with spaces of the given module width.
     */
    private float measureRatio(int[] widths, int narrowCount, int wideCount, float ratioLimit, int factor) {
        // The widths are scaled by ZebraDecoder.normalize against the expected module total. A
        // perfect fit with bars of exactly 1 or 3 and spaces of exactly factor gives 1. For
        // example, a summed deviation of 0.9 out of 9 modules gives 0.9.
        int totalLength = narrowCount + (widths.length / 2) * factor + (wideCount * 3);
        float[] normTemp = ZebraDecoder.normalize(widths, totalLength);
        float margin = 0;

        // bars
        if (0 == narrowCount || 0 == wideCount) {
            float theorValue = 0 == narrowCount ? 3 : 1;
            for (int i = 0; i < normTemp.length; i += 2)
                margin += MathUtil.abs(normTemp[i] - theorValue);
        } else {
            // With both narrow and wide bars present, each normalized bar is assigned to 1 or 3 by
            // splitting between the smallest and largest bar at ratioLimit.
            float min = Integer.MAX_VALUE;
            float max = 0;
            for (int i = 0; i < normTemp.length; i += 2) {
                if (normTemp[i] < min) min = normTemp[i];
                if (max < normTemp[i]) max = normTemp[i];
            }
            float threshold = min + ratioLimit * (max - min);

            for (int i = 0; i < normTemp.length; i += 2) {
                float theorValue = normTemp[i] < threshold ? 1 : 3;
                margin += MathUtil.abs(normTemp[i] - theorValue);
            }
        }

        // spaces
        float spaceViolation = 0;
        for (int i = 1; i < normTemp.length; i += 2)
            spaceViolation += MathUtil.abs(normTemp[i] - factor);

        float ratio1 = MathUtil.abs(totalLength - margin - spaceViolation) / totalLength;
        return ratio1;
    }

    /**
     * Receives the bar count and the narrow-bar mask built by buildCandidate; returning null
     * rejects the candidate.
     */
    abstract protected CandidateResult createResult(int value, int pattern);

    /**
     * Collects widths from startIndex while bars stay within ratioMin..ratioMax and spaces within
     * spaceMin..spaceMax. The result is null when the start record is out of range or has another
     * color, or when fewer than minBar bars were counted.
     */
    protected int[] collectRun(List<RunList.BarcodeRecord> rects, byte tone, int startIndex, int minBar, int maxBar, float ratioMin, float ratioMax, float spaceMin, float spaceMax, boolean onlyEdge) {

        if (startIndex < 0 || rects.size() <= startIndex) return null;

        if (tone != rects.get(startIndex).color) return null;

        // prevWidth stays the width of the first run, so every later width is measured against
        // that first run.
        float prevWidth = rects.get(startIndex).length;
        // A thin first run, at most 4 pixels or under 10 in the edge pass, widens all limits, e.g.
        // ratioMin 0.8 becomes 0.4 and ratioMax 2 becomes 3.
        if ((onlyEdge && prevWidth < 10) || prevWidth <= 4) {
            ratioMin *= 0.5f;
            ratioMax *= 1.5f;
            spaceMin *= 0.5f;
            spaceMax *= 1.5f;
        }

        List<Integer> runs = new ArrayList<Integer>(maxBar + 1);
        runs.add(rects.get(startIndex).length);
        int countBar = 1;

        int i = startIndex + 1;
        // Stops once maxBar bars are collected or the first width breaks a limit; the breaking
        // width is not added.
        while (i < rects.size() && maxBar > countBar) {
            int width = rects.get(i).length;
            float sample = (float) width / prevWidth;
            float edge = MathUtil.abs(width - prevWidth);
            if (rects.get(i).color == tone) {
                if (sample < ratioMin || ratioMax < sample) break;

                countBar++;
            } else {
                if (sample < spaceMin || spaceMax < sample) break;
            }

            runs.add(width);
            i++;
        }

        if (countBar < minBar) return null;

        // startIndex + runs.size() - 1 is the last record taken; a trailing space is dropped so
        // the widths end on a bar.
        if (rects.get(startIndex + runs.size() - 1).color != tone) {
            runs.remove(runs.size() - 1);
        }

        return runs.stream().mapToInt(j1 -> j1.intValue()).toArray();
    }


    abstract protected List<LinearResult> detectCandidates(BarcodeCandidate candidate, ByteBitmap2 bitmap, BaseDecodeType decodeHints, ScanSettings settings);

    /**
     * Adds a PharmacodeDecoder and then a PatchCodeReader, each only when it supports the hints;
     * the list can be empty.
     */
    public static List<AbstractDecoder> createDecoders4(BaseDecodeType decodeHints, ScanSettings settings){
        List<AbstractDecoder> devicesList = new ArrayList<>();
        AbstractDecoder decoder = null;
        decoder = new PharmacodeDecoder(settings);
        if (decoder.supports(decodeHints)) {
            devicesList.add(decoder);
        }
        decoder = new PatchCodeReader(settings);
        if (decoder.supports(decodeHints)) {
            devicesList.add(decoder);
        }
        return devicesList;
    }

    public LinearBarcodeReader2(ScanSettings defaultSettings) {
        super(defaultSettings);
    }

    public LinearBarcodeReader2(LinearBarcodeReader2 other) {
        super(other);
    }

    /**
     * Pairs the decode type chosen by createResult with a weight that buildCandidate stores as the
     * segment's startIndex.
     */
    protected static class CandidateResult {
        public SingleDecodeType type;
        public int weight;

        public CandidateResult(SingleDecodeType type, int weight) {
            this.type = DecodeType.NONE;
            this.weight = 0;

            this.type = type;
            this.weight = weight;
        }
    }

    /**
     * Integer constants 0 to 3 registered under names with EnumBase; the private constructor
     * prevents instances.
     */
    protected static final class Side extends EnumBase {

        public static final int TOP = 0;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(Side.class, Integer.class) {
                {
                    add("Top", TOP);

                    add("Left", LEFT);

                    add("Rigth", RIGHT);

                    add("Bottom", BOTTOM);
                }
            });
        }

        private Side() {
        }

        public static final int LEFT = 1;

        public static final int RIGHT = 2;

        public static final int BOTTOM = 3;
    }

    protected static class DecodeTask extends LinearScanBase.ResultBuilder {

        public DecodeTask(LinearScanBase barcodeReader, List<BarcodeCandidate> targets, ByteBitmap2 bitmap, BaseDecodeType decodeHints, ScanSettings settings) {
            super(barcodeReader, targets, bitmap, decodeHints, settings);
        }

        @Override
        public void run(LoopRange range) {
            if (options.progressChecker.isCancelled(false))
                return;

            LinearBarcodeReader2 localBarcodeReader = null;

            synchronized (range.lock) {
                // Each worker decodes with its own copy of the reader, made under the shared lock,
                // so the workers do not share reader state.
                localBarcodeReader = (LinearBarcodeReader2) owner.copy();
            }

            List<LinearResult> tempResults = new ArrayList<LinearResult>();

            // Elements are split by stride: a worker handles range.start, range.start + range.step
            // and so on.
            for (int index = range.start; index < elements.size(); index += range.step) {
                if (options.progressChecker.isCancelled(false))
                    return;


                List<LinearResult> candidateResults = localBarcodeReader.detectCandidates(elements.get(index), scanner, decodeType, options);

                tempResults.addAll(candidateResults);
            }

            if (options.progressChecker.isCancelled(false))
                return;

            // Results are gathered locally and appended under the lock once per worker.
            synchronized (range.lock) {
                this.results.addAll(tempResults);
            }
        }
    }

    /**
     * Returns 0 for an empty list. Otherwise it decodes along each candidate's start and end
     * points with this reader and counts the decoded segments whose startIndex matches.
     */
    protected int countMatches(List<ScanSegment> candidateSegments, ByteBitmap2 bitmap, Cancelable canceller) {
        canceller.isCancelled(true);
        int countResult = 0;
        if (candidateSegments.size() <= 0) {
            return countResult;
        }
        List<Segment2> proposedSegments = new ArrayList<Segment2>();
        for (int i = 0; i < candidateSegments.size(); i++) {
            proposedSegments.add(new Segment2(candidateSegments.get(i).startPoint, candidateSegments.get(i).endPoint));
        }
        ScanVariants.SingleRowScan singleRowScanner = new ScanVariants.SingleRowScan();

        List<ScanSegment> scanSegments = singleRowScanner.decodeOne(bitmap, proposedSegments, this, true, false, false, canceller);
        /*
         we need to filter only segments with the same index
         */
        int popularStartIndex = candidateSegments.get(0).startIndex;

        for (int i = 0; i < scanSegments.size(); i++) {
            if (scanSegments.get(i).startIndex == popularStartIndex) {
                countResult++;
            }

        }

        return countResult;
    }

}
