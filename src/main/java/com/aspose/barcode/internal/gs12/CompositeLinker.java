/*
 * Pairs 2D components with nearby linear barcodes and merges each pair into one GS1 composite
 * result. filter hands the result list to linkComposites, which checks every result: a compact
 * MicroPDF417 result looks for a partner chosen by its version through findLinearPartner, and a
 * compact PDF417-family result looks among GS1-128, SCC-14, SSCC-18 and EAN-14 results through
 * findGs1Candidates. Both searches end in pickNearest, which keeps candidates overlapping an area
 * built from the 2D component's corners and returns the one whose centre is closest. Each pair
 * becomes a TwoTypeResult from buildCompositeResult, and paired inputs are left out of the
 * returned list.
 */
package com.aspose.barcode.internal.gs12;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.decode2.BarcodeResult;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decode2.TwoTypeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins PDF417 / MicroPDF417 components with the linear barcode below them into GS1 composite results.
 */
public class CompositeLinker extends DecodeStage {
    private static final char SEPARATOR = '|';

    public static List<DecodeResult> linkComposites(List<DecodeResult> inputResults) {
        // Every input is seeded with false so the final pass finds a flag for each result; a flag
        // turns true once the result takes part in a pair, on either the 2D or the linear side.
        ByteKeyMap<DecodeResult, Boolean> matchFlags = new ByteKeyMap<DecodeResult, Boolean>();
        Boolean matchState = false;
        int idx = 0;
        while (idx < inputResults.size()) {
            matchFlags.set(inputResults.get(idx), matchState);
            ++idx;
        }
        List<DecodeResult> composites = new ArrayList<DecodeResult>();
        idx = 0;
        while (idx < inputResults.size()) {
            DecodeResult partner;
            DecodeResult primaryEntry = inputResults.get(idx);
            partner = null;
            // When a result passes both checks, the PDF417 search runs second and its partner
            // replaces the MicroPDF417 one.
            if (CompositeLinker.hasMicroPdfComposite(primaryEntry)) {
                partner = CompositeLinker.findLinearPartner(BitUtil.asType(primaryEntry, BarcodeResult.class), inputResults);
            }
            if (CompositeLinker.hasPdfComposite(primaryEntry)) {
                partner = CompositeLinker.findGs1Candidates(BitUtil.asType(primaryEntry, BarcodeResult.class), inputResults);
            }
            // A matched linear result stays in inputResults, so several 2D components can pair
            // with the same one, and each pair yields its own composite.
            if (null != partner) {
                matchFlags.set(primaryEntry, (matchState = true));
                matchFlags.set(partner, matchState);
                DecodeResult fusedEntry = CompositeLinker.buildCompositeResult(BitUtil.asType(primaryEntry, BarcodeResult.class), BitUtil.asType(partner, LinearResult.class));
                composites.add(fusedEntry);
            }
            ++idx;
        }
        // With no composite found, the same list instance is returned unchanged.
        if (composites.size() <= 0) {
            return inputResults;
        }
        // Output order is the unpaired inputs in their original order, then the composites in the
        // order of their 2D components.
        ArrayList<DecodeResult> phase2 = new ArrayList<DecodeResult>();
        idx = 0;
        while (idx < inputResults.size()) {
            if (!matchFlags.get(inputResults.get(idx)).booleanValue()) {
                phase2.add(inputResults.get(idx));
            }
            ++idx;
        }
        phase2.addAll(composites);
        return phase2;
    }

    private static DecodeResult buildCompositeResult(BarcodeResult entryA, LinearResult entryB) {
        // The linear value comes first; for UPC-E, EAN-8, UPC-A, EAN-13 and DataBar
        // Omnidirectional, Stacked, Stacked Omnidirectional and Limited, the linear result's text
        // is appended, so value "A" with text "B" and a 2D value "C" gives "AB|C".
        String payload = entryB.value;
        if (entryB.type.containsAny(DecodeType.UPCE, DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL, DecodeType.DATABAR_STACKED, DecodeType.EAN_8, DecodeType.DATABAR_LIMITED, DecodeType.UPCA, DecodeType.EAN_13, DecodeType.DATABAR_OMNI_DIRECTIONAL)) {
            payload = StringUtil.concat(payload, entryB.text);
        }
        String compositeText = StringUtil.concat(new String[]{payload, CharUtils.charToString('|'), entryA.value});
        TwoTypeResult composite = new TwoTypeResult(DecodeType.GS_1_COMPOSITE_BAR, compositeText);
        // The first part describes the linear result and the second the 2D component, the reverse
        // of the order in which linkComposites finds them.
        composite.typeFirst = entryB.type;
        composite.valueFirst = payload;
        composite.typeSecond = entryA.type;
        composite.valueSecond = entryA.value;
        composite.mirrored = false;
        // Scale is the larger of the two; the merged quadrangle takes its top edge from the 2D
        // component and its bottom edge from the linear result, so it spans both when the 2D part
        // lies above, and score receives the angle GeometryUtils.angleOf computes for that shape.
        composite.scale = MathUtil.max(entryB.scale, entryA.scale);
        composite.location = new Quadrangle(entryA.location.topLeft, entryA.location.topRight, entryB.location.bottomRight, entryB.location.bottomLeft);
        composite.score = com.aspose.barcode.internal.decode2.GeometryUtils.angleOf(composite.location);
        return composite;
    }

    private static DecodeResult findLinearPartner(BarcodeResult source, List<DecodeResult> candidates) {
        ArrayList<DecodeResult> filtered = new ArrayList<DecodeResult>();
        int cidx = 0;
        // The 2D component's version picks the allowed linear types: 2 admits UPC-E and the
        // stacked DataBar types, 3 admits EAN-8 and DataBar Limited, 4 admits UPC-A, EAN-13,
        // GS1-128 and the omnidirectional and expanded DataBar types; any other version leaves the
        // list empty, so pickNearest returns null.
        BaseDecodeType[] shortRow = new BaseDecodeType[]{DecodeType.UPCE, DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL, DecodeType.DATABAR_STACKED};
        BaseDecodeType[] medRow = new BaseDecodeType[]{DecodeType.EAN_8, DecodeType.DATABAR_LIMITED};
        BaseDecodeType[] longRow = new BaseDecodeType[]{DecodeType.UPCA, DecodeType.EAN_13, DecodeType.GS_1_CODE_128, DecodeType.DATABAR_OMNI_DIRECTIONAL, DecodeType.DATABAR_EXPANDED, DecodeType.DATABAR_EXPANDED_STACKED};
        while (cidx < candidates.size()) {
            DecodeResult option = candidates.get(cidx);
            switch (source.version) {
                case 2: {
                    if (option.type.containsAny(shortRow)) {
                        filtered.add(option);
                    }
                    break;
                }
                case 3: {
                    if (option.type.containsAny(medRow)) {
                        filtered.add(option);
                        break;
                    }
                    break;
                }
                case 4: {
                    if (option.type.containsAny(longRow)) {
                        filtered.add(option);
                        break;
                    }
                    break;
                }
            }
            ++cidx;
        }
        return CompositeLinker.pickNearest(source, filtered);
    }

    private static DecodeResult findGs1Candidates(BarcodeResult source, List<DecodeResult> candidates) {
        ArrayList<DecodeResult> filtered = new ArrayList<DecodeResult>();
        int cidx = 0;
        while (cidx < candidates.size()) {
            // Only GS1-128, SCC-14, SSCC-18 and EAN-14 results qualify, whatever the 2D
            // component's version.
            if (candidates.get(cidx).type.containsAny(DecodeType.GS_1_CODE_128, DecodeType.SCC_14, DecodeType.SSCC_18, DecodeType.EAN_14)) {
                filtered.add(candidates.get(cidx));
            }
            ++cidx;
        }
        return CompositeLinker.pickNearest(source, filtered);
    }

    /**
     * Builds the area that extends from the 2D component by 30 rows and picks the overlapping candidate
     * closest to the component's center.
     */
    private static DecodeResult pickNearest(BarcodeResult source, List<DecodeResult> candidates) {
        if (candidates.size() <= 0) {
            return null;
        }
        Segment2 diagonals = GeometryUtils.diagonalMidpoints(source.location);
        IntPoint centerOfMass = GeometryUtils.centroid(source.location);
        // moduleRows divides the distance between the two points from diagonalMidpoints into a
        // per-row length: 136 for PDF417, and for MicroPDF417 98, 81 or 54 for versions 4, 3 and
        // 2, or 37 for any other version.
        double moduleRows = 136.0;
        if (source.type.containsAny(DecodeType.MICRO_PDF_417)) {
            switch (source.version) {
                case 4: {
                    moduleRows = 98.0;
                    break;
                }
                case 3: {
                    moduleRows = 81.0;
                    break;
                }
                case 2: {
                    moduleRows = 54.0;
                    break;
                }
                default: {
                    moduleRows = 37.0;
                }
            }
        }
        double rowHeight = GeometryUtils.distance(diagonals.start, diagonals.end) / moduleRows;
        // Example: a PDF417 whose diagonal-midpoint distance is 272 gives rowHeight 2 and linkGap
        // 60.
        double linkGap = rowHeight * 30.0;
        LineFit vertLine1 = new LineFit(source.location.topLeft, source.location.bottomLeft);
        LineFit vertLine2 = new LineFit(source.location.topRight, source.location.bottomRight);
        IntPoint lowerLeft = source.location.bottomLeft.copy();
        IntPoint lowerRight = source.location.bottomRight.copy();
        // Two new corners come from GeometryUtils.pointOnLine along the left and right side lines
        // at distance linkGap; linkArea's corners run bottom-left, bottom-right, then the right
        // and left computed points.
        IntPoint stackedAbove = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(vertLine1, linkGap, source.location.topLeft.asPointF(), source.location.bottomLeft.asPointF(), false));
        IntPoint topRight = GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(vertLine2, linkGap, source.location.topRight.asPointF(), source.location.bottomRight.asPointF(), false));
        Quadrangle linkArea = new Quadrangle(lowerLeft, lowerRight, topRight, stackedAbove);
        // The start value equals Integer.MAX_VALUE, so the first overlapping candidate at any
        // smaller distance replaces it; the null check still returns an overlapping candidate if
        // none is that close.
        double minimumDist = 2.147483647E9;
        DecodeResult nearest = null;
        int nidx = 0;
        while (nidx < candidates.size()) {
            DecodeResult option = candidates.get(nidx);
            // Only candidates whose quadrangle overlaps linkArea, as GeometryUtils.quadsOverlap
            // judges with argument 1.5, are ranked; distances run between centroids, and on a tie
            // the earlier candidate is kept.
            if (GeometryUtils.quadsOverlap(linkArea, option.location, 1.5)) {
                double spanDist;
                if (null == nearest) {
                    nearest = option;
                }
                if ((spanDist = GeometryUtils.distance(centerOfMass, GeometryUtils.centroid(option.location))) < minimumDist) {
                    nearest = option;
                    minimumDist = spanDist;
                }
            }
            ++nidx;
        }
        return nearest;
    }

    private static boolean hasMicroPdfComposite(DecodeResult entry) {
        BarcodeResult candidate = BitUtil.asType(entry, BarcodeResult.class);
        if (null != candidate) {
            // Entries that are not a BarcodeResult never start a search, and the compact flag must
            // also be set.
            return candidate.type.containsAny(DecodeType.MICRO_PDF_417) && candidate.compact;
        }
        return false;
    }

    private static boolean hasPdfComposite(DecodeResult entry) {
        BarcodeResult candidate = BitUtil.asType(entry, BarcodeResult.class);
        if (null != candidate) {
            // Plain, Macro and Compact PDF417 all qualify, again only when compact is set.
            return candidate.type.containsAny(DecodeType.PDF_417, DecodeType.MACRO_PDF_417, DecodeType.COMPACT_PDF_417) && candidate.compact;
        }
        return false;
    }

    @Override
    public List<DecodeResult> filter(List<DecodeResult> inputResults) {
        return CompositeLinker.linkComposites(inputResults);
    }
}
