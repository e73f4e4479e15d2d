/*
 * Drives decoding of UPC-E symbols starting from a master row candidate in an image.
 * tryDecodeWithDecoder extends the master row into segments, builds and groups border candidates,
 * rescans the segments and tries the UPC-E decoders; if that fails it recombines up to 64 row
 * results accepted by UpcEReader.isValid and decodes them. Results with one row or a ratio under
 * 0.78 must also pass boundary checks and a minimum edge-length-to-threshold test before being
 * returned.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;

import java.util.ArrayList;
import java.util.List;

class UpceReader extends BaseDecoder{
    @Override
    public AbstractDecoder copy() {
        // Copies share the same settings object through the copy constructor.
        return new UpceReader(this);
    }

    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType types) {
        List<BarcodeDecoder> decoders=new ArrayList<BarcodeDecoder>();

        // Only a type set containing UPCE yields a decoder; any other set gives an empty list.
        if (types.containsAny(DecodeType.UPCE)) {
            decoders.add( new UpcEReader());
        }

        return decoders;
    }

    @Override
    public boolean supports(BaseDecodeType types)
    {
        return types.containsAny(DecodeType.UPCE);
    }

    public UpceReader(ScanSettings setts)
    {
        super(setts);
        settings = new UpceDecoder(setts);
    }

    public UpceReader(UpceReader pattern)
    {
        super(pattern);
        this.settings = pattern.settings;
    }

    @Override
    public void setDensity(int density)
    {
        // tryDecodeWithDecoder reassigns bitMatrix from settings.getDataPattern at its start,
        // replacing the value set here.
        bitMatrix = UpceDecoder.getDigitPattern( density);
    }

    @Override
    protected LinearResult tryDecodeWithDecoder(BarcodeCandidate master, ByteBitmap2 image, BaseDecodeType types, ScanSettings setts, List<BarcodeDecoder> decoders, RowBarcodeDecoder rowDecoder) {
        // The inverted flag of the settings is passed as the strict flag to extension, border
        // building and grouping.
        boolean strictScan = settings.inverted;
        bitMatrix = settings.getDataPattern();

        setts.progressChecker.report(true);

        // extend rows to candidate
        List<BarcodeCandidate> segments = extendSingle(master, image, this, rowDecoder, strictScan, settings.scanStep, settings.segmentCount, true, 6, 0.0f, -1.0, setts, setts.progressChecker);
        // Returns null when the master row could not be extended into any segment.
        if (segments.size() <= 0) return null;

        setts.progressChecker.report(true);

        // build border candidates
        List<BarcodeCandidate> cands = prependOrAppend(segments, master, strictScan);
        // Border candidates are built around the found segments and narrowed by selectEdgeItems
        // with a limit of 6 before the rescan.
        List<BarcodeCandidate> groupedCands = selectEdgeItems(cands, 6, strictScan);

        setts.progressChecker.report(true);
        // build refinedSegments from candidates
        segments = extendScanSegment(groupedCands, image, rowDecoder, true, setts.progressChecker);
        // The first attempt decodes the codes extracted from the refined segments directly.
        BarcodeDecoder.DecodeContext symb = tryDecoders(decoders, BarcodeGeometry.extractCodes(segments), types, setts);
        if (null == symb) {
            // try to decode with second level decoder
            setts.progressChecker.report(true);
            // Fallback: up to 64 combined results that UpceCandidateFilter accepts are decoded and
            // the preferred one chosen; if none decode, symb stays null and the method returns
            // null.
            List<ResultCombiner.Result> newSegments = ResultCombiner.selectResults(segments, 64, null, new UpceCandidateFilter(), false);

            List<BarcodeDecoder.DecodeContext> symbols = decodeAll(newSegments, decoders, types, setts);
                if (0 < symbols.size()) symb = ResultCombiner.selectPreferredLinear(symbols);
        }

        if (null == symb) return null;

        LinearResult result = new LinearResult(symb);

        BarcodeGeometry.fillResult(result, segments);
        // A result with length at most 1 and positive quality and confidence takes them as scale
        // and ratio, which the noise test below reads.
        if (symb.length <= 1 && 0.0f < symb.quality && 0.0f < symb.confidence) {
            result.scale = symb.quality;
            result.ratio = symb.confidence;
        }

        // additional test, maybe it's noise
        if (null != result && (result.rows <= 1 || result.ratio < 0.78))
        {
            setts.progressChecker.report(true);

            // check bounds
            boolean leftValid = CandidateFilter.matchesScanRange(segments.get(0), image, false, settings.minWidth, 0);
            // The first segment and the last segment must both match the scan range; the
            // non-short-circuit & evaluates both checks.
            boolean rightValid = CandidateFilter.matchesScanRange(segments.get(segments.size() - 1), image, true, settings.minRunLength, 0);

            if (!(leftValid & rightValid)) return null;

            // check that it's not too small for UPC
            double avgWidth = (GeometryUtils.distance(result.location.topLeft, result.location.bottomLeft) + GeometryUtils.distance(result.location.topRight, result.location.bottomRight)) / 2;
            // The mean of the left and right edge lengths divided by the threshold must reach 6:
            // edges 30 and 34 give 32, which passes with threshold 4 (8) but fails with 6 (about
            // 5.3).
            if (avgWidth / result.threshold < 6) return null;
        }

        setts.progressChecker.report(true);

        return result;
    }

    protected static class UpceCandidateFilter implements ResultCombiner.ResultFilter
    {
        /**
         * Each filter owns its own UpcEReader and delegates validity checks to it.
         */
        public UpcEReader upceDecoder=new UpcEReader();

        @Override
        public boolean isValid(Integer[] barcode)
        {
            return upceDecoder.isValid(barcode);
        }
    }
}
