/*
 * Static helpers shared by row-scanning decoders, in two groups. The first group turns a
 * ByteBitmap2 into a binarized byte array. It combines resampling by a factor of start (linear or
 * nearest), optional sharpening with ConvolutionFilters, thresholding against a global mean or a
 * local-mean window, and spur removal. The second group runs each AbstractDecoder over a run list
 * built from such bytes, in forward order and, if asked, in reversed order. It maps each hit back
 * onto the scanned segment's endpoints and hands the hits to ScanUtil.removeNearDuplicates along
 * with already-known items. collectMatchingSymbols is the core used by all three collect methods.
 */
package com.aspose.barcode.internal.multiscan;

import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.ConvolutionFilters;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decoding4.AbstractDecoder;
import com.aspose.barcode.internal.decoding4.PointTransform;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.decoding3.ScanUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BarcodeRowUtil {
    protected static byte[] getRawData(ByteBitmap2 u) {
        // The whole data array is thresholded with no resampling or filtering.
        return Binarizer2.binarize(u.data);
    }

    protected static byte[] getRowData(ByteBitmap2 u, int start) {
        // resampleLinear is given u.width * start as its target, e.g. width 200 and start 3 give
        // 600.
        return Binarizer2.binarize(Binarizer2.resampleLinear(u.data, u.width * start));
    }

    protected static byte[] getScaledRowData(ByteBitmap2 u, int start, float factor) {
        // The local-mean window of 20 * start grows with the resampled length, e.g. start 3 gives
        // 60.
        return Binarizer2.binarizeByLocalMean(Binarizer2.resampleLinear(u.data, u.width * start), 20 * start, factor);
    }

    protected static ByteBitmap2 cropRowData(ByteBitmap2 u, int start) {
        // The returned bitmap is start times wider and as tall as u, and holds resampled grey data
        // that is not binarized.
        ByteBitmap2 buffer = new ByteBitmap2(u.width * start, u.height);
        buffer.data = Binarizer2.resampleLinear(u.data, u.width * start);
        return buffer;
    }

    protected static byte[] getBinarizedRow(ByteBitmap2 u, int start, boolean inverted) {
        // Uses a fixed local window of 15 and parameter 0.9 with the nearest-neighbour path of
        // getFilteredRow.
        return getFilteredRow(u, start, inverted, 15, 0.9F);
    }

    protected static byte[] getInvertedRow(ByteBitmap2 u, int start, boolean inverted) {
        // Delegates with the same 15 and 0.9, but that path thresholds against the global mean,
        // not a local window.
        return getFilteredInvertedRow(u, start, inverted, 15, 0.9F);
    }

    protected static byte[] getFilteredRow(ByteBitmap2 u, int start, boolean inverted, int radius, float parameter) {
        // Nearest-neighbour resampling is followed by local-mean thresholding, then removeSpurs
        // with the inverted flag.
        return Binarizer2.removeSpurs(Binarizer2.binarizeByLocalMean(Binarizer2.resampleNearest(u.data, u.width * start), radius, parameter), inverted);
    }

    protected static byte[] getFilteredInvertedRow(ByteBitmap2 u, int start, boolean inverted, int radius, float parameter) {
        // Thresholds the resampled row against the global mean scaled by parameter, then removes
        // spurs.
        return Binarizer2.removeSpurs(Binarizer2.binarizeByMean(Binarizer2.resampleNearest(u.data, u.width * start), parameter), inverted);
    }

    protected static byte[] getThresholdRow(ByteBitmap2 u, int start, boolean inverted, float parameter) {
        return Binarizer2.removeSpurs(Binarizer2.binarizeByMean(Binarizer2.resampleNearest(u.data, u.width * start), parameter), inverted);
    }

    protected static byte[] getBinarizedImage(ByteBitmap2 u) {
        // The image variants from here to getThresholdedImage all sharpen with sharpen3 through
        // apply3 before thresholding. They differ only in local or global mean and in fixed or
        // passed-in parameters.
        return Binarizer2.binarizeByLocalMean(ConvolutionFilters.apply3(u.data, ConvolutionFilters.sharpen3), 20, 0.9F);
    }

    protected static byte[] getThresholdImage(ByteBitmap2 u) {
        return Binarizer2.binarizeByMean(ConvolutionFilters.apply3(u.data, ConvolutionFilters.sharpen3), 0.9F);
    }

    protected static byte[] getScaledImage(ByteBitmap2 u, int radius, float parameter) {
        return Binarizer2.binarizeByLocalMean(ConvolutionFilters.apply3(u.data, ConvolutionFilters.sharpen3), radius, parameter);
    }

    protected static byte[] getThresholdedImage(ByteBitmap2 u, float parameter) {
        return Binarizer2.binarizeByMean(ConvolutionFilters.apply3(u.data, ConvolutionFilters.sharpen3), parameter);
    }

    protected static byte[] getRotatedImage(ByteBitmap2 u, int radius) {
        // No sharpening is applied; the caller chooses the local window, and the parameter is
        // fixed at 0.9.
        return Binarizer2.binarizeByLocalMean(u.data, radius, 0.9F);
    }

    protected static byte[] getScaledTo20(ByteBitmap2 u) {
        return Binarizer2.binarizeByLocalMean(u.data, 20, 0.9F);
    }

    protected static byte[] getScaledWithFactor(ByteBitmap2 u, int radius, float parameter) {
        return Binarizer2.binarizeByLocalMean(u.data, radius, parameter);
    }

    protected static byte[] getFilteredImage(ByteBitmap2 u, float parameter) {
        return Binarizer2.binarizeByMean(u.data, parameter);
    }

    protected static byte[] getRepeatedRow(ByteBitmap2 u, int start, boolean inverted, int count) {
        byte[] raw;
        // A start of 1 or less skips resampling and binarizes a copy of u.data instead of the
        // array itself.
        if (1 < start) {
            raw = Binarizer2.resampleNearest(u.data, u.width * start);
        } else {
            raw = Arrays.copyOf(u.data, u.data.length);
        }
        byte[] b = Binarizer2.binarize(raw);
        // Each pass removes spurs from the previous pass's output; a count of 0 returns the plain
        // binarization.
        for (int i = 0; i < count; i++) {
            b = Binarizer2.removeSpurs(b, inverted);
        }
        return b;
    }

    protected static byte[] getSampledRow(ByteBitmap2 u, int start) {
        // The resampled row is sharpened with the sharpen5 kernel through apply5 before global
        // binarization.
        return Binarizer2.binarize(ConvolutionFilters.apply5(Binarizer2.resampleLinear(u.data, u.width * start), ConvolutionFilters.sharpen5));
    }

    protected static byte[] getSampledRowWithFactor(ByteBitmap2 u, int start, float parameter) {
        return Binarizer2.binarizeByMean(ConvolutionFilters.apply5(Binarizer2.resampleLinear(u.data, u.width * start), ConvolutionFilters.sharpen5), parameter);
    }

    protected static byte[] getCopiedRow(ByteBitmap2 u, int start) {
        return Binarizer2.binarize(Binarizer2.resampleLinear(u.data, u.width * start));
    }

    protected static List<ScanSegment> collectEdgeRows(Segment2 segment, List<RunList.BarcodeRecord> runs, int width, List<AbstractDecoder> bars, List<ScanSegment> items, boolean scaled, boolean inverted, boolean forward) {
        // Both passes add to one list, so with scaled and inverted both false an empty list is
        // handed to removeNearDuplicates.
        List<ScanSegment> results = new ArrayList<com.aspose.barcode.internal.decoding4.ScanSegment>();
        if (scaled) {
            // A width of 0 is passed, so collectMatchingSymbols never builds its collapsed run
            // list for these prebuilt runs.
            List<ScanSegment> current = collectMatchingSymbols(runs, bars, 0, forward);
            PointTransform.transformPoints(current, segment.start, segment.end);
            results.addAll(current);
        }
        if (inverted) {
            // Reversed runs are mapped from segment.end to segment.start, so the positions of
            // reversed hits land back on the same line as the forward hits.
            List<ScanSegment> current = collectMatchingSymbols(RunList.reverse(runs, width), bars, 0, forward);
            PointTransform.transformPoints(current, segment.end, segment.start);
            results.addAll(current);
        }
        // The new results and the caller's items go to removeNearDuplicates with a tolerance of
        // 1.1, and its return value becomes the method's result.
        return ScanUtil.removeNearDuplicates(items, results, 1.1F);
    }

    protected static List<ScanSegment> collectEdgeBytes(Segment2 segment, byte[] data, List<AbstractDecoder> bars, List<ScanSegment> items, int width, boolean scaled, boolean inverted, boolean forward) {
        List<ScanSegment> results = new ArrayList<com.aspose.barcode.internal.decoding4.ScanSegment>();
        // Runs are built here from the binarized bytes, and data.length serves as the span when
        // reversing them.
        List<RunList.BarcodeRecord> runs = RunList.fromBytes(data);
        if (scaled) {
            // The caller's width is passed on, so a positive width also enables the collapsed-run
            // pass.
            List<ScanSegment> current = collectMatchingSymbols(runs, bars, width, forward);
            PointTransform.transformPoints(current, segment.start, segment.end);
            results.addAll(current);
        }
        if (inverted) {
            List<ScanSegment> current = collectMatchingSymbols(RunList.reverse(runs, data.length), bars, width, forward);
            PointTransform.transformPoints(current, segment.end, segment.start);
            results.addAll(current);
        }
        return ScanUtil.removeNearDuplicates(items, results, 1.1F);
    }

    protected static List<ScanSegment> collectEdgeBytesScaled(Segment2 segment, byte[] data, List<AbstractDecoder> bars, List<ScanSegment> items, int width, boolean scaled, boolean inverted, boolean forward) {
        List<ScanSegment> results = new ArrayList<com.aspose.barcode.internal.decoding4.ScanSegment>();
        List<RunList.BarcodeRecord> runs = RunList.fromBytes(data);
        if (scaled) {
            List<ScanSegment> current = collectMatchingSymbols(runs, bars, width, forward);
            // The scaled transform also receives data.length, the length of the possibly resampled
            // row, when mapping hits onto the segment.
            PointTransform.transformPointsScaled(current, segment.start, segment.end, data.length);
            results.addAll(current);
        }
        if (inverted) {
            List<ScanSegment> current = collectMatchingSymbols(RunList.reverse(runs, data.length), bars, width, forward);
            PointTransform.transformPointsScaled(current, segment.end, segment.start, data.length);
            results.addAll(current);
        }
        // The tolerance here is 4.1, looser than the 1.1 used by the unscaled variants.
        return ScanUtil.removeNearDuplicates(items, results, 4.1F);
    }

    protected static List<ScanSegment> collectMatchingSymbols(List<RunList.BarcodeRecord> runs, List<AbstractDecoder> bars, int width, boolean flag) {
        List<ScanSegment> results = new ArrayList<com.aspose.barcode.internal.decoding4.ScanSegment>();
        List<RunList.BarcodeRecord> merged = null;
        // A collapsed run list is built only for a positive width, and it is kept only if
        // collapsing changed the number of runs.
        if (width > 0) {
            merged = RunList.collapse(runs, width, true);
            // an unchanged run list needs no second pass
            if (merged.size() == runs.size()) {
                merged = null;
            }
        }
        // Decoders are tried in list order; each adds its own hits before the next decoder runs.
        for (int i = 0; i < bars.size(); i++) {
            AbstractDecoder bar = bars.get(i);
            List<ScanSegment> current;
            // flag chooses findRegions over findCandidates, and the same choice applies to both
            // passes.
            if (flag) {
                current = bar.findRegions(runs);
            } else {
                current = bar.findCandidates(runs);
            }
            if (0 < current.size()) {
                results.addAll(current);
            }
            if (null != merged) {
                List<ScanSegment> extra;
                if (flag) {
                    extra = bar.findRegions(merged);
                } else {
                    extra = bar.findCandidates(merged);
                }
                // Hits from the collapsed runs go to removeNearDuplicates together with the same
                // decoder's hits on the original runs, with a tolerance of 3.1.
                results.addAll(ScanUtil.removeNearDuplicates(current, extra, 3.1F));
            }
        }
        return results;
    }

    /**
     * True only for the four ScanVariants types named here.
     */
    public static boolean isKnownDecoder(RowBarcodeDecoder decoder) {
        if (!BitUtil.isInstanceOf(decoder, ScanVariants.DirectScan.class)
                && !BitUtil.isInstanceOf(decoder, ScanVariants.InvertedSharpenScan.class)
                && !BitUtil.isInstanceOf(decoder, ScanVariants.HalfWeightScan.class)
                && !BitUtil.isInstanceOf(decoder, ScanVariants.MixedLevelScan.class)) {
            return false;
        }
        return true;
    }
}
