/*
 * Finds and decodes postal (height-modulated) barcodes in scanned runs and in a bitmap.
 * findRegions and findCandidates turn scan runs into start segments. decodeCandidates pushes those
 * through a chain of filters, then parallel tasks that drop some candidates and decode the rest.
 * Per candidate, decodeSymbol grows a chain of stacked rows, measures each row's corner areas,
 * classifies bar states four ways and tries each decoder on shifted and mirrored state sequences.
 * The scan fields and the inherited table and colorMode are rewritten by each entry point before
 * use, so each parallel worker calls copy() to get its own instance instead of sharing this one.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.decoding3.PatternRow;
import com.aspose.barcode.internal.decoding3.ZebraDecoder;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.runtime.TypeHelper;
import com.aspose.barcode.internal.multiscan.RowBarcodeDecoder;
import com.aspose.barcode.internal.multiscan.ScanVariants;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 *  Reader for postal barcode types.
 */
class PostalReader extends DecoderBase
{
    /**
     * Lower and upper bar-width ratios passed to ZebraDecoder.scanGroupAt; every entry point
     * resets both from params.narrowRatio and params.wideRatio, and minBarWidth also serves as the
     * deviation limit in scanStartingBars.
     */
    protected float minBarWidth;
    protected float maxBarWidth;
    /**
     * Expected single-bar width used by scanStartingBars; buildChain sets it to the current row's
     * barHeight before each chain step.
     */
    protected float barWidth;
    /**
     * Chooses which end extendCandidates widens: true moves startPoint left, false moves endPoint
     * right; hasLinearSymbol sets it false, the other entry points set it true.
     */
    private boolean leftToRight;
    /**
     * Passed as canExtend to extendCandidates from findCandidates: false during the first scan in
     * decodeCandidates, true inside decodeSymbol.
     */
    private boolean useReversed;
        
    /**
     * Finds initial candidates for processing
     * @param result runs resulted from scanning.
     * @return List of candidate segments
     */
    @Override
    public List<ScanSegment> findCandidates(List<RunList.BarcodeRecord> result)
    {
        List<ScanSegment> segments = new ArrayList();
        
        // A first pattern group with a single segment is matched one bar at a time instead of as a
        // run pattern.
        if (table.groups.get(0).segmentCount == 1)
            return scanStartingBars(result, minBarWidth, barWidth, table.groups.get(0), colorMode);    
        
        // Every run index is tried as a pattern start, so overlapping matches from neighbouring
        // indices can all be returned.
        for (int i = 0; i < result.size(); i++)
        {
            List<ScanSegment> scan = ZebraDecoder.scanGroupAt(
                    result, i, table.groups, colorMode,
                    minBarWidth, maxBarWidth, 0f, 0);
            segments.addAll(extendCandidates(
                    scan, result, table.groups.get(0), i, useReversed));
        }
        
        return segments;
    }

    /**
     * Wraps each segment in a ScanCandidate that records bar centres, then, when canExtend is set,
     * widens it by one average gap on the side chosen by leftToRight. first is read only after the
     * canExtend test, so callers passing false may give null, as findRegions does.
     */
    private List<ScanSegment> extendCandidates(List<ScanSegment> scan, List<RunList.BarcodeRecord> result,
                                               PatternRow first, int i, boolean canExtend)
    {
        List<ScanSegment> restored = new ArrayList();
        
        for (ScanSegment segment : scan)
        {
            ScanCandidate candidate = new ScanCandidate(segment);
            
            // Runs at even offsets from i are recorded as centre x values with y left at 0; for
            // lastBar 5 the offsets 0, 2 and 4 give three points.
            for (int j = 0; j < segment.lastBar; j += 2)
            {
                candidate.points.add(new IntPoint(
                        result.get(i + j).start + result.get(i + j).length / 2, 0));
            }
            
            if (!canExtend)
            {
                restored.add(candidate);
                continue;
            }
            
            int barSum = 0;
            int count = 0;
            
            // Averages the runs at odd offsets; lengths 4 and 6 give barSum 10, count 2 and width
            // 5, and integer division truncates an odd total.
            for (int j = 1; j < segment.lastBar; j += 2)
            {
                barSum += result.get(i + j).length;
                count++;
            }
            
            int width;
            
            // count stays 0 when lastBar is at most 1, as for the single-bar segments built by
            // scanStartingBars; the start run's own length is then used, doubled when the first
            // pattern segment has a positive row.
            if (count == 0)
            {
                width = first.segments.get(0).row > 0 ?
                        result.get(i).length * 2 : result.get(i).length;
            }
            else
            {
                width = barSum / count;
            }
            
            // The extension counts as one more element of the segment.
            candidate.lastBar++;
            
            if (leftToRight)
            {
                candidate.startPoint.setX(candidate.startPoint.getX() - width);
            }
            else
            {
                candidate.endPoint.setX(candidate.endPoint.getX() + width);
            }
            
            // moduleSize grows by the first pattern byte, read as unsigned; without odd-offset
            // runs it uses data[0], doubled for a positive startIndex, otherwise data[1].
            if (count == 0)
            {
                candidate.moduleSize += (first.segments.get(0).data[0] & 0xff) *
                        (candidate.startIndex > 0 ? 2 : 1);
            }
            else
            {
                candidate.moduleSize += (first.segments.get(0).data[1] & 0xff);
            }
            
            restored.add(candidate);
        }
        
        return restored;
    }

    /**
     * Turns each run whose length is close to moduleWidth into a single-bar segment, then extends
     * it with canExtend forced true. An empty run list yields an empty list.
     */
    private List<ScanSegment> scanStartingBars(List<RunList.BarcodeRecord> result, float scanWidth,
                                               float moduleWidth, PatternRow first, ColorMode cm)
    {
        List<ScanSegment> list = new ArrayList<>();
        
        if (result.size() == 0)
            return list;

        // Starts at index 0 when the first run's color byte is zero, otherwise at 1, then steps by
        // two.
        int offset = (result.get(0).color & 0xff) == 0 ? 0 : 1;
            
        for (int i = offset; i < result.size(); i += 2)
        {
            // Relative deviation |length - moduleWidth| / moduleWidth; length 12 against
            // moduleWidth 10 gives 0.2, accepted when scanWidth exceeds 0.2, with confidence 0.2
            // and score 0.8.
            float cw = result.get(i).length - moduleWidth;
            if (result.get(i).length - moduleWidth < 0)
                cw = -(result.get(i).length - moduleWidth);
                
            float ct = cw / moduleWidth;
            
            if (ct < scanWidth)
            {
                ScanSegment segment = new ScanSegment();
                segment.decodeType = first.decodeType;
                segment.startIndex = first.segments.get(0).row;
                segment.firstBar = i;
                segment.lastBar = 1;
                segment.startPoint.setX(result.get(i).start);
                segment.endPoint.setX(result.get(i).start + result.get(i).length - 1);
                segment.moduleSize = first.width;
                segment.confidence = ct;
                segment.score = 1f - ct;
                // valid records whether this run's color byte is nonzero.
                segment.valid = (result.get(i).color & 0xff) != 0;
                List<ScanSegment> subsegments = new ArrayList<>();
                subsegments.add(segment);
                // first and i are handed on so the one-bar segment is widened exactly as
                // findCandidates widens pattern matches.
                List<ScanSegment> extended = extendCandidates(subsegments, result, first, i, true);
                list.addAll(extended);
            }
        }
            
        return list;
    }
        
    /**
     * Finds initial regions to further narrow down the search.
     * @param result runs resulted from scanning.
     * @return List of potential barcode zones.
     */
    @Override
    public List<ScanSegment> findRegions(List<RunList.BarcodeRecord> result)
    {
        params.getStartTable();
        List<ScanSegment> segments = new ArrayList();
        
        for (int i = 0; i < result.size(); i++)
        {
            // Only positions that pass the transition test for the start table's first group are
            // scanned, with params.narrowRatio and params.wideRatio as width bounds; candidates
            // keep their bar centres but are not extended.
            if (ZebraDecoder.isValidTransition(result, i,
                    params.getStartTable().groups.get(0).segmentCount, 3))
            {
                segments.addAll(
                    extendCandidates(
                        ZebraDecoder.scanGroupAt(result, i,
                            params.getStartTable().groups, colorMode,
                            params.narrowRatio, params.wideRatio, 0f, 3
                        ),
                    result, null, i, false));
            }
        }
        
        return segments;
    }
    
    /**
     * Decodes results
     */
    @Override
    public List<LinearResult> decodeCandidates(List<ScanSegment> segments,
        ByteBitmap2 bitmap, BaseDecodeType type, ScanSettings options)
    {
        List<LinearResult> result = new ArrayList();     
        // Decoders are built once here and copied again per worker by DecodeTask.
        List<BarcodeDecoder> decoders = createDecoders(type);
        
        options.progressChecker.check(true);
        // Segments below the width ratio are dropped, with a stricter cut of 1.0 under
        // high-quality deconvolution and 0.83 otherwise, before the direction filter runs.
        segments = filterDirection(
                CandidateFilter.keepByRatio(segments, params.widthRatio,
                        options.highQualityDeconvolution ? 1.f : 0.83f), options);
        // Scan state is reset before scanLinesWithOptions, which is given this reader and scans
        // through its findCandidates; useReversed false keeps those candidates unextended.
        minBarWidth = params.narrowRatio;
        maxBarWidth = params.wideRatio;
        table = params.getStartTable();
        leftToRight = true;
        useReversed = false;

        // The 3 and the start and end module counts from params set how scan lines are laid across
        // each segment.
        List<BarcodeCandidate> candids = scanLinesWithOptions(segments, bitmap, this,
                options, 3, params.startModules, params.endModules);
        options.progressChecker.check(true);
        candids = CandidateFilter.filterByWidth(candids, params.widthRatio,
                options.highQualityDeconvolution ? 1f : 0.83f);
        options.progressChecker.check(true);
        // The progress checker is consulted between every stage, so a long pipeline can be stopped
        // between steps.
        candids = CandidateFilter.dropSparseOutliers(candids, options);
        options.progressChecker.check(true);
        candids = CandidateFilter.refineShapes(bitmap, candids, options);
        options.progressChecker.check(true);
        candids = CandidateFilter.scanCandidatesShort(candids, bitmap, params.startModules, params.endModules,
                3, 2, options.progressChecker);
        options.progressChecker.check(true);
        // FilterTask keeps only candidates for which hasLinearSymbol finds no further row.
        candids = new FilterTask(this, candids, bitmap, options).run();
        options.progressChecker.check(true);
        // Duplicate removal runs after the shape and short-scan filters, so it compares refined
        // quads and scores.
        candids = removeDuplicates(candids);
        options.progressChecker.check(true);
        candids = CandidateFilter.limitCandidates(candids, options);
        options.progressChecker.check(true);
        // Each remaining candidate is decoded in parallel, and the merged list is what the method
        // returns.
        result = new DecodeTask(this, candids, bitmap, type, options, decoders).collectResults();
        
        return result;
    }
        
    /**
     * Tries up to four readings of one state sequence and stops at the first that decodes: as
     * given, with 1 and 2 swapped (endGuard), mirrored (startGuard), and mirrored then swapped
     * (both flags). For states [0,1,2,3] these are [0,2,1,3], [3,1,2,0] and [3,2,1,0]; the last is
     * the plain reversal.
     */
    private LinearResult decodeSequence(List<BarcodeDecoder> decoders,
                                        List<BarcodeCandidate> candidates,
                                        Integer[] states,
                                        BaseDecodeType type,
                                        ScanSettings options)
    {
        boolean startGuard = false;
        boolean endGuard = false;
        
        BarcodeDecoder.DecodeContext ctx = tryDecoders(decoders, states, type, options);
        
        if (ctx == null)
        {
            endGuard = true;
            ctx = tryDecoders(decoders, shiftStates(states), type, options);
        }
        
        if (ctx == null)
        {
            startGuard = true;
            endGuard = false;
            Integer[] tstates = mirrorStates(states);
            ctx = tryDecoders(decoders, tstates, type, options);
            
            if (ctx == null)
            {
                endGuard = true;
                ctx = tryDecoders(decoders, shiftStates(tstates), type, options);
            }
        }
        
        if (ctx == null)
            return null;
        
        // The guard flags travel with the result so completeResult can reorder the location
        // corners to match the reading that succeeded.
        BarcodeResultWithGuards result = new BarcodeResultWithGuards(ctx.type, ctx.text);
        result.extents = ctx.digits;
        result.text = ctx.rawText;
        result.rows = ctx.length;
        result.startGuardFound = startGuard;
        result.endGuardFound = endGuard;
        
        completeResult(result, candidates);
        return result;
    }
    
    /**
     * Returns the single full decode when one succeeds. Otherwise, when ONE_CODE is requested,
     * every one-position variant from expandStates is tried as ONE_CODE, and each success is kept
     * with rows set to 1, so several results may come back.
     */
    private List<LinearResult> decodeSequences(List<BarcodeDecoder> decoders,
                                               List<BarcodeCandidate> candidates,
                                               List<Integer> states,
                                               BaseDecodeType type,
                                               ScanSettings options)
    {
        List<LinearResult> results = new ArrayList<>();
        
        Integer[] regular = toIntArray(states);
        LinearResult result = decodeSequence(decoders, candidates, regular, type, options);
        
        if (result != null)
        {
            List<LinearResult> by0ne = new ArrayList<>();
            by0ne.add(result);
            return by0ne;
        }
            
        if (type.containsAny(DecodeType.ONE_CODE))
        {
            List<Integer[]> all = expandStates(regular);
            
            for (int i = 0; i < all.size(); i++)
            {
                result = decodeSequence(decoders, candidates, 
                        all.get(i), DecodeType.ONE_CODE, options);
                
                if (result != null)
                {
                    result.rows = 1;
                    results.add(result);
                }
            }
        }
        
        return results;
    }
    
    /**
     * Builds two variants per position, changing only that entry: 0 or 3 becomes 1 and 2, while 1
     * or 2 becomes 0 and 3. For [0,2] this gives [1,2], [2,2], [0,0] and [0,3], so n states yield
     * 2n arrays.
     */
    private List<Integer[]> expandStates(Integer[] states)
    {
        List<Integer[]> result = new ArrayList<>();
        
        for (int i = 0; i < states.length; i++)
        {
            if (states[i] == 0 || states[i] == 3)
            {
                result.add(new Integer[states.length]);
                System.arraycopy(states, 0, result.get(result.size() - 1), 0, states.length);
                result.get(result.size() - 1)[i] = 1;
                result.add(new Integer[states.length]);
                System.arraycopy(states, 0, result.get(result.size() - 1), 0, states.length);
                result.get(result.size() - 1)[i] = 2;
            }
            else
            {
                result.add(new Integer[states.length]);
                System.arraycopy(states, 0, result.get(result.size() - 1), 0, states.length);
                result.get(result.size() - 1)[i] = 0;
                result.add(new Integer[states.length]);
                System.arraycopy(states, 0, result.get(result.size() - 1), 0, states.length);
                result.get(result.size() - 1)[i] = 3;
            }
        }
        
        return result;
    }
    
    private Integer[] toIntArray(List<Integer> source)
    {
        Integer[] result = new Integer[source.size()];
        
        for (int i = 0; i < source.size(); i++)
            result[i] = source.get(i);
        
        return result;
    }
    
    /**
     * Reverses the order and swaps 1 with 2 while keeping 0 and 3; [0,1,3] becomes [3,2,0].
     */
    private Integer[] mirrorStates(Integer[] states)
    {
        Integer[] result = new Integer[states.length];
        
        for (int i = 0; i < states.length; i++)
        {
            if (states[i] == 0 || states[i] == 3)
                result[states.length - 1 - i] = states[i];
            else
                result[states.length - 1 - i] = 3 - states[i];
        }
        
        return result;
    }
    
    /**
     * Same swap of 1 and 2 as mirrorStates, but the order is kept.
     */
    private Integer[] shiftStates(Integer[] states)
    {
        Integer[] result = new Integer[states.length];
        
        for (int i = 0; i < states.length; i++)
        {
            if (states[i] == 0 || states[i] == 3)
                result[i] = states[i];
            else
                result[i] = 3 - states[i];
        }
        
        return result;
    }

    /**
     * skipValidation wins over everything and gives 0. High quality with fast deconvolution gives
     * 1, low quality or slow deconvolution gives 0, and every other combination gives 0.5.
     */
    @Override
    protected float getQualityFactor(ScanSettings options)
    {
        if (options.skipValidation)
            return 0f;

        if (options.barcodeQuality == BarcodeQualityMode.HIGH &&
            options.deconvolution == DeconvolutionMode.FAST)
            return 1f;

        if (options.barcodeQuality == BarcodeQualityMode.LOW ||
            options.deconvolution == DeconvolutionMode.SLOW)
            return 0f;

        return 0.5f;
    }
    
    /**
     * Marks neighbours as removed when they share the entry's code, lie within six bar heights,
     * are not clearly better scored, differ in rotation by at most 45 degrees, overlap its quad
     * and lie inward of its start edge. Survivors keep their input order.
     */
    private List<BarcodeCandidate> removeDuplicates(List<BarcodeCandidate> list)
    {
        List<BarcodeCandidate> result = new ArrayList<>();
        
        List<ClusterEntry> entries = new ArrayList<>(list.size());
        
        for (int i = 0; i < list.size(); i++)
        {
            ClusterEntry entry = new ClusterEntry();
            entry.candidate = list.get(i);
            entry.removed = false;
            entries.add(entry);
        }
        
        KdTree<ClusterEntry> tree = new KdTree<>(entries);
        
        for (int i = 0; i < entries.size(); i++)
        {
            ClusterEntry entry = entries.get(i);
            // The KdTree indexes entries by candidate.transform through ClusterEntry.getPosition.
            List<ClusterEntry> near = tree.searchRadius(entry.candidate.transform.copy(),
                entry.candidate.barHeight * 6f);
            
            for (int u = 0; u < near.size(); u++)
            {
                ClusterEntry candidate2 = near.get(u);
                
                // Identical start and end segments identify the entry itself, or an exact copy,
                // which is never removed here.
                if (entry.candidate.startPoint.equals(candidate2.candidate.startPoint) &&
                    entry.candidate.endPoint.equals(candidate2.candidate.endPoint))
                    continue;
                
                // Only the neighbour's removed flag is tested, so an entry marked earlier still
                // acts as the reference for its own neighbours.
                if (candidate2.removed)
                    continue;
                
                if (entry.candidate.code != candidate2.candidate.code)
                    continue;
                
                // A neighbour survives when its score is at least 0.063 higher: 0.86 against an
                // entry at 0.80 differs by 0.06 and can be removed, while 0.87 is kept.
                if (candidate2.candidate.score - entry.candidate.score >= 0.063)
                    continue;
                
                if (GeometryUtils.angleDifference(entry.candidate.rotation,
                        candidate2.candidate.rotation) > Math.PI / 4.0)
                    continue;
                
                if (GeometryUtils.quadsOverlap(entry.candidate.toQuad(),
                    candidate2.candidate.toQuad(), 0.0))
                {
                    boolean remove = false;
                    
                    // The endpoint order of the start edge is picked so that the entry's own end
                    // edge lies counter-clockwise of it; the neighbour is removed when its start
                    // edge end lies on that same side. A collinear end edge falls to the second
                    // branch.
                    if (GeometryUtils.isCounterClockwise(entry.candidate.startPoint.end.copy(),
                            entry.candidate.startPoint.start.copy(),
                            entry.candidate.endPoint.start.copy()))
                    {
                        remove = GeometryUtils.isCounterClockwise(entry.candidate.startPoint.end.copy(),
                            entry.candidate.startPoint.start.copy(),
                            candidate2.candidate.startPoint.end.copy());
                    }
                    else
                    {
                        remove = GeometryUtils.isCounterClockwise(entry.candidate.startPoint.start.copy(),
                            entry.candidate.startPoint.end.copy(),
                            candidate2.candidate.startPoint.end.copy());
                    }
                    
                    if (remove)
                        candidate2.removed = true;
                }
            }
        }
        
        for (int i = 0; i < entries.size(); i++)
        {
            if (!entries.get(i).removed)
                result.add(entries.get(i).candidate);
        }
        
        return result;
    }

    /**
     * Adapter that exposes a candidate to the KdTree by its transform point and carries the
     * removal flag used by removeDuplicates.
     */
    private static class ClusterEntry implements Positioned
    {
        public BarcodeCandidate candidate;
        public boolean removed;

        @Override
        public final IntPoint getPosition()
        {
            return candidate.transform.copy();
        }
    }

    @Override
    public boolean supports(BaseDecodeType type)
    {
        return DecodeType.isPostal(type);
    }

    /**
     * Replaces the pattern table with the PlanetReader pattern for the given density index.
     */
    @Override
    public void setDensity(int index)
    {
        table = PlanetReader.getPatternByIndex(index);
    }

    @Override
    public AbstractDecoder copy()
    {
        return new PostalReader(this);
    }

    /**
     * Scan parameters such as the width ratios, start table and module counts all come from a
     * PlanetReader built on the same options.
     */
    public PostalReader(ScanSettings options)
    {
        super(options);
        params = new PlanetReader(options);
    }

    /**
     * Copies the scan state so copy() yields an independent reader; parallel workers rely on this
     * because the scan fields are rewritten during each decode.
     */
    public PostalReader(PostalReader other)
    {
        super(other);
        minBarWidth = other.minBarWidth;
        maxBarWidth = other.maxBarWidth;
        barWidth = other.barWidth;
        table = other.table;
        leftToRight = other.leftToRight;
        useReversed = other.useReversed;
    }

    /**
     * Adds one decoder for each postal type contained in the requested type; a type without any of
     * them gives an empty list.
     */
    @Override
    protected List<BarcodeDecoder> createDecoders(BaseDecodeType type)
    {
        List<BarcodeDecoder> result = new ArrayList<>();

        if (type.containsAny(DecodeType.AUSTRALIA_POST))
            result.add(new AustraliaPostDecoder());

        if (type.containsAny(DecodeType.DUTCH_KIX))
            result.add(new DutchKixReader());

        if (type.containsAny(DecodeType.MAILMARK))
            result.add(new MailmarkDecoder());

        if (type.containsAny(DecodeType.ONE_CODE))
            result.add(new OneCodeDecoder());

        if (type.containsAny(DecodeType.PLANET))
            result.add(new PlanetDecoder());

        if (type.containsAny(DecodeType.POSTNET))
            result.add(new PostnetReader());

        if (type.containsAny(DecodeType.RM_4_SCC))
            result.add(new Rm4sccDecoder());

        return result;
    }

    /**
     * Decodes candidates in parallel: each worker takes indices start, start+step and so on,
     * decodes them with its own reader and decoder copies, and appends its results to the shared
     * list under the loop lock.
     */
    protected static class DecodeTask extends LinearScanBase.ResultBuilder
    {
        protected List<BarcodeDecoder> decoders;

        public DecodeTask(
            LinearScanBase owner,
            List<BarcodeCandidate> elements,
            ByteBitmap2 bitmap,
            BaseDecodeType decodeType,
            ScanSettings options,
            List<BarcodeDecoder> decoders)
        {
            super(owner, elements, bitmap, decodeType, options);
            // Copied at construction and again per worker, so no decoder instance is shared
            // between threads.
            this.decoders = BarcodeDecoder.copyDecoders(decoders);
        }

        @Override
        public void run(LoopRange context)
        {
            // When check(false) returns true the worker stops and contributes nothing, including
            // results already gathered.
            if (options.progressChecker.check(false))
                return;

            PostalReader local;
            List<BarcodeDecoder> copies;

            // owner.copy() and copyDecoders run under the loop lock, so copies are never made
            // while another worker is copying.
            synchronized (context.lock)
            {
                local = (PostalReader) owner.copy();
                copies = BarcodeDecoder.copyDecoders(decoders);
            }

            List<LinearResult> results = new ArrayList<>();

            for (int i = context.start; i < elements.size(); i += context.step)
            {
                if (options.progressChecker.check(false))
                    return;

                List<LinearResult> segment = local.decodeSymbol(elements.get(i), scanner, decodeType, options, copies);
                results.addAll(segment);
            }

            if (options.progressChecker.check(false))
                return;

            synchronized (context.lock)
            {
                this.results.addAll(results);
            }
        }
    }
        
    /**
     * Keeps the candidates for which hasLinearSymbol returns false, using the same strided split
     * and locked merge as DecodeTask.
     */
    protected static class FilterTask implements LoopBody
    {
        private List<BarcodeCandidate> results;
        protected LinearScanBase owner;
        protected List<BarcodeCandidate> candidates;
        protected ByteBitmap2 bitmap;
        protected ScanSettings settings;

        public FilterTask(
            LinearScanBase owner,
            List<BarcodeCandidate> elements,
            ByteBitmap2 bitmap,
            ScanSettings options)
        {
            this.owner = owner;
            this.candidates = elements;
            this.bitmap = bitmap;
            this.settings = options;
        }

        /**
         * results is allocated here before ParallelLoop starts, so workers must only be started
         * through this method.
         */
        public final List<BarcodeCandidate> run()
        {
            results = new ArrayList<>();
            ParallelLoop.INSTANCE.run(candidates.size(), this);
            return results;
        }

        @Override
        public final void run(LoopRange context)
        {
            if (settings.progressChecker.check(false))
                return;

            PostalReader local;

            synchronized (context.lock)
            {
                // Each worker needs its own reader because hasLinearSymbol overwrites colorMode,
                // table and the scan fields.
                local = (PostalReader) owner.copy();
            }

            List<BarcodeCandidate> segment = new ArrayList<>();

            for (int i = context.start; i < candidates.size(); i += context.step)
            {
                if (settings.progressChecker.check(false))
                    return;

                if (!local.hasLinearSymbol(candidates.get(i), bitmap, settings))
                    segment.add(candidates.get(i));
            }

            if (settings.progressChecker.check(false))
                return;

            synchronized (context.lock)
            {
                results.addAll(segment);
            }
        }
    }

    /**
     * Segment with the bar center points collected during scanning.
     */
    public static class ScanCandidate extends ScanSegment
    {
        /**
         * Centre x of each recorded bar, one per even run offset, filled by extendCandidates and
         * later matched across rows by matchClusters.
         */
        public List<IntPoint> points = new ArrayList<>();

        public ScanCandidate()
        {
        }

        public ScanCandidate(ScanCandidate other)
        {
            super(other);
            points.addAll(other.points);
        }

        /**
         * Points are carried over only when the source is itself a ScanCandidate; a plain
         * ScanSegment starts with an empty list.
         */
        public ScanCandidate(ScanSegment segment)
        {
            super(segment);
            if (TypeHelper.isInstanceOf(segment, ScanCandidate.class))
                points.addAll(((ScanCandidate) segment).points);
        }
    }
        
    /**
     * With low quality or slow deconvolution every segment is kept. Otherwise a segment is kept
     * only if it runs left to right, or straight down when both x values match: start (5,3) to end
     * (5,9) stays, while (9,0) to (5,0) is dropped.
     */
    private List<ScanSegment> filterDirection(List<ScanSegment> segments, ScanSettings options)
    {
        if (options.barcodeQuality == BarcodeQualityMode.LOW || options.deconvolution == DeconvolutionMode.SLOW)
            return segments;

        List<ScanSegment> results = new ArrayList();

        for (int i = 0; i < segments.size(); i++)
        {
            if (segments.get(i).startPoint.getX() < segments.get(i).endPoint.getX() ||
                segments.get(i).startPoint.getX() == segments.get(i).endPoint.getX() &&
                segments.get(i).startPoint.getY() < segments.get(i).endPoint.getY())
            {
                results.add(segments.get(i));
            }
        }

        return results;
    }

    /**
     * Decodes one candidate: resets the scan state, with useReversed true so chained scans extend
     * their segments, builds a chain of rows and decodes it. The fields are written here, so each
     * caller must own this instance.
     */
    protected List<LinearResult> decodeSymbol(BarcodeCandidate candidate,
                                              ByteBitmap2 bitmap,
                                              BaseDecodeType type,
                                              ScanSettings options,
                                              List<BarcodeDecoder> decoders)
    {
        List<LinearResult> result = new ArrayList<>();

        colorMode = candidate.reversed ? ColorMode.White : ColorMode.Black;
        minBarWidth = params.narrowRatio;
        maxBarWidth = params.wideRatio;
        useReversed = true;
        leftToRight = true;
        options.progressChecker.check(true);
        RowBarcodeDecoder scanDecoder = new ScanVariants.DirectScan();
        List<BarcodeCandidate> elements = buildChain(candidate, bitmap, type,
                options, scanDecoder, decoders);
        result = decodeChains(bitmap, elements, decoders, type, options);
        return result;
    }

    private List<LinearResult> decodeChains(ByteBitmap2 bitmap, List<BarcodeCandidate> chain,
                                            List<BarcodeDecoder> decoders, BaseDecodeType type,
                                            ScanSettings options)
    {
        List<LinearResult> result = new ArrayList();

        // buildChain returns null when too few rows are found, which yields no results.
        if (chain == null)
            return result;

        // One centre line averaged over the whole chain serves as the reading axis for every row's
        // corner areas.
        LineFit center = ScanLineHelper.averageCenter(chain);
        List<SegmentHit> segments = buildAllCorners(bitmap, chain, center);
        // Four row classifications of the same corner hits are each decoded, and all their results
        // are concatenated without deduplication here.
        List<Integer> boundaries = 
            ElementClassifier.classifyRows(segments, bitmap);
        result.addAll(
            decodeSequences(decoders, chain, boundaries, type, options));
        boundaries = ElementClassifier.classifyRowsInverted(
            segments, bitmap);
        result.addAll(
            decodeSequences(decoders, chain, boundaries, type, options));
        boundaries = ElementClassifier.classifyRowsBalanced(
            segments, bitmap);
        result.addAll(
            decodeSequences(decoders, chain, boundaries, type, options));
        boundaries = ElementClassifier.classifyRowsByMean(
            segments, bitmap);
        result.addAll(
            decodeSequences(decoders, chain, boundaries, type, options));
        return result;
    }

    /**
     * Grows a chain of rows from the candidate with pattern counts from 4 down to 1, adding count
     * to level for each row found. The count-4 step alone must bring level from 4 to 24, so at
     * least five rows; after that the first later step that finds rows ends the loop.
     */
    private List<BarcodeCandidate> buildChain(BarcodeCandidate candidate, ByteBitmap2 bitmap,
                                              BaseDecodeType type, ScanSettings options,
                                              RowBarcodeDecoder rowDecoder,
                                              List<BarcodeDecoder> decoders)
    {
        List<BarcodeCandidate> chain = new ArrayList();
        chain.add(candidate);
        int level = 4;

        for (int count = 4; count >= 1; count--)
        {
            BarcodeCandidate candidate1 = chain.get(chain.size() - 1);
            options.progressChecker.check(true);
            // The pattern table depends on the candidate's code and the current count, and
            // findCandidates uses it while the chain is extended.
            table = PlanetReader.getPattern(
                candidate.code, count);
            // Scan width is module size per point pair times (2*count + 2) minus the module width
            // to bar height ratio; moduleSize 20 with 5 points, count 4, moduleWidth 6 and
            // barHeight 3 gives 2 * 10 - 2 = 18.
            float scanWidth1 = candidate1.elements.get(0).moduleSize / (
                ((ScanCandidate) candidate1.elements.get(0)).points.size() * 2f) *
                (float)(count * 2 + 2) - candidate1.moduleWidth / candidate1.barHeight;
            barWidth = candidate1.barHeight;
            float scanHeight1 = scanWidth1;
            // The count-4 step passes increment -1, and every later step passes 1.
            int increment = -1;
            if (count != 4)
                increment = 1;
            // count 1 switches to SingleRowScan, and the other counts use the given row decoder.
            List<BarcodeCandidate> list = extendChainList(
                    chain, bitmap, this, count == 1 ? new ScanVariants.SingleRowScan() : rowDecoder,
                    true, scanWidth1, scanHeight1, false, increment, params.minSpace, 0d, options,
                    options.progressChecker);
            chain.addAll(list);
            level += list.size() * count;
            // the first step must already yield enough rows
            if (count == 4 && level < 24)
                return null;
            if (count != 4 && 0 < list.size())
                break;
        }

        return level >= 24 ? chain : null;
    }

    /**
     * Fills the location and statistics of a decoded result from its chain. result must be a
     * BarcodeResultWithGuards or the casts below throw ClassCastException; a null result is
     * ignored.
     */
    public static void completeResult(LinearResult result, List<BarcodeCandidate> chain)
    {
        if (result == null)
            return;
        
        result.threshold = BarcodeGeometry.averageHeight(chain);
        List<BarcodeCandidate> candidates = new ArrayList<>();
        candidates.addAll(chain);
        // The top and bottom anchors are where the chain's centre line crosses the first row's
        // start edge and the last row's end edge.
        LineFit v = ScanLineHelper.averageCenter(chain);
        LineFit f1 = new LineFit(chain.get(0).startPoint);
        Intersection intersection = GeometryUtils.intersectLines(v, f1);
        PointF top = PointF.empty.copy();
        if (intersection != null)
            top = intersection.toPointF();
        f1 = new LineFit(chain.get(chain.size() - 1).endPoint);
        intersection = GeometryUtils.intersectLines(v, f1);
        PointF bottom = PointF.empty.copy();
        if (intersection != null)
            bottom = intersection.toPointF();
        double angle = GeometryUtils.normalizeAngle(v.getAngle());
        // The first margin is 4.2 average heights; PLANET and POSTNET use a single height for the
        // second pair of points, and the other types use 4.2 for both.
        float leftWidth = result.threshold * 4.2f;
        float rightWidth = result.threshold * 1f;
        // When either crossing is missing, no extra margin entry is added and the bounding quad
        // covers the chain rows alone.
        if (!top.equals(PointF.empty) && !bottom.equals(PointF.empty))
        {
            PointF leftTop = GeometryUtils.pointOnLine(angle, leftWidth, top,
                chain.get(0).startPoint.start.asPointF(), true);
            PointF rightTop = GeometryUtils.pointOnLine(angle, leftWidth, bottom,
                chain.get(chain.size() - 1).endPoint.start.asPointF(), true);
            PointF rightBottom = GeometryUtils.pointOnLine(angle,
                result.type.equals(DecodeType.PLANET) || result.type.equals(DecodeType.POSTNET) ?
                    rightWidth :
                    leftWidth,
                bottom.copy(), chain.get(chain.size() - 1).endPoint.start.copy().asPointF(), false);
            PointF leftBottom = GeometryUtils.pointOnLine(angle,
                result.type.equals(DecodeType.PLANET) ||
                result.type.equals(DecodeType.POSTNET) ?
                    rightWidth
                    : leftWidth,
                top.copy(),
                chain
                    .get(0)
                    .startPoint
                    .start
                    .copy()
                    .asPointF(),
                false);
            BarcodeCandidate entry = new BarcodeCandidate();
            entry.startPoint = new Segment2(new Segment(leftTop.copy(), leftBottom.copy()));
            entry.endPoint = new Segment2(new Segment(rightTop.copy(), rightBottom.copy()));
            candidates.add(entry);
        }
        result.location = BarcodeGeometry.boundingQuad(candidates);
        // A found start guard reorders the corners, and a found end guard reorders them again, so
        // when both are set both reorderings apply in turn.
        if (((BarcodeResultWithGuards) result).startGuardFound)
            result.location = new Quadrangle(
                result.location.bottomRight.copy(),
                result.location.bottomLeft.copy(),
                result.location.topLeft.copy(),
                result.location.topRight.copy());
        if (((BarcodeResultWithGuards) result).endGuardFound)
            result.location = new Quadrangle(result.location.bottomLeft.copy(), result.location.bottomRight
                .copy(), result.location.topRight.copy(),
                result.location.topLeft.copy());
        result.mean = BarcodeGeometry.totalArea(chain);
        result.score = BarcodeGeometry.quadAngle(result.location);
        result.scale = BarcodeGeometry.averageScore(chain);
        result.ratio = BarcodeGeometry.minScore(chain);
        result.deviation = BarcodeGeometry.averageCornerDistance(chain);
    }

    /**
     * Measures one row: crosses the centre line with the row's start and end edges, shifts the
     * crossing by moduleWidth / moduleSize along the line (the first row shifts both points), maps
     * bar positions onto that span, and samples thresholds in two quads laid 7 bar heights to
     * either side.
     */
    private SegmentHit buildSymbolCorners(ByteBitmap2 bitmap, BarcodeCandidate candidate,
                                          LineFit v, boolean left)
    {
        LineFit leftLine = new LineFit(candidate.startPoint);
        LineFit rightLine = new LineFit(candidate.endPoint);
        PointF leftIntPoint = GeometryUtils.intersectLines(
            v, leftLine).toPointF();
        PointF rightIntPoint = GeometryUtils.intersectLines(
            v, rightLine).toPointF();
        GeometryUtils.midpoint(leftIntPoint.copy(), rightIntPoint.copy());
        double moduleWidth = candidate.moduleWidth / candidate.elements.get(0).moduleSize;
        if (left)
            leftIntPoint = GeometryUtils.pointAlongLine(v,
                moduleWidth, leftIntPoint.copy(), rightIntPoint.copy(), false);
        PointF leftBarExt = GeometryUtils.pointAlongLine(v,
            moduleWidth, rightIntPoint.copy(), leftIntPoint.copy(), false);
        Pair clusters = matchClusters(candidate,
            new Segment2(new Segment(
                leftIntPoint.copy(), leftBarExt.copy())));
        // The side offset scales with bar height, so the sampled quads keep their proportion on
        // larger or smaller symbols.
        float offset = candidate.barHeight * 7.0f;

        double angle = (Double) clusters.second;

        PointF lp1 = GeometryUtils.pointOnLineBySide(angle, offset, leftIntPoint.copy(), leftBarExt.copy(), true);
        PointF lp2 = GeometryUtils.pointOnLineBySide(angle, offset, leftBarExt.copy(), leftIntPoint.copy(), false);
        PointF lp3 = GeometryUtils.pointOnLineBySide(angle, offset, leftBarExt.copy(), leftIntPoint.copy(), true);
        PointF lp4 = GeometryUtils.pointOnLineBySide(angle, offset, leftIntPoint.copy(), leftBarExt.copy(), false);

        Quadrangle leftQ = new Quadrangle(new Quadrilateral(lp1.copy(), lp2.copy(), leftBarExt.copy(),
            leftIntPoint.copy()));
        Quadrangle rightQ = new Quadrangle(new Quadrilateral(lp3.copy(), lp4.copy(), leftIntPoint.copy(),
            leftBarExt.copy()));
        // The 20 is passed to estimateThreshold for both side quads.
        byte left0 = BitSampler.estimateThreshold(bitmap, leftQ, 20);
        byte right0 = BitSampler.estimateThreshold(bitmap, rightQ, 20);
        // A threshold above 200, read unsigned, is replaced by the other side's; 230 and 120
        // become 120 and 120, and if both exceed 200 both take the right value.
        if ((left0 & 0xff) > 200)
            left0 = right0;
        if ((right0 & 0xff) > 200)
            right0 = left0;
        SegmentHit segment = new SegmentHit();
        segment.startPoint = leftQ;
        segment.endPoint = rightQ;
        segment.startIndex = left0;
        segment.endIndex = right0;
        segment.positions = (List) clusters.first;
        segment.segment = candidate;
        return segment;
    }

    /**
     * For each bar index, fits a line through that bar's centre in every row, crosses it with the
     * span and returns the index of the nearest rasterized span pixel, plus the mean bar angle.
     * Every element must be a ScanCandidate with at least as many points as the first.
     */
    private Pair<List<Integer>, Double> matchClusters(BarcodeCandidate candidate, Segment2 leftRight)
    {
        List<IntPoint> list1 = LineSampler.linePoints(
            leftRight.start.copy(),
            leftRight.end.copy());

        List<Integer> positions1 = new ArrayList<>();
        List<Double> angles1 = new ArrayList<>();

        for (int i = 0; i < ((ScanCandidate) candidate.elements.get(0)).points.size(); i++)
        {
            List<IntPoint> points1 = new ArrayList<>();

            for (int j = 0; j < candidate.elements.size(); j++)
                points1.add(((ScanCandidate) candidate.elements.get(j)).points.get(i).copy());

            LineFit analysisLine = GeometryUtils.fitLine(points1);
            angles1.add(analysisLine.getAngle());

            PointF intPoint = GeometryUtils.intersectSegment(leftRight, analysisLine);
            // Starting at Integer.MAX_VALUE, any finite distance replaces it; an empty pixel list
            // leaves the position at -1.
            double minDist = Integer.MAX_VALUE;
            int minPos = -1;

            for (int j = 0; j < list1.size(); j++)
            {
                double dist = GeometryUtils.distance(
                    intPoint, list1.get(j).asPointF());

                if (dist < minDist)
                {
                    minDist = dist;
                    minPos = j;
                }
            }

            positions1.add(minPos);
        }

        double averageAngle = GeometryUtils.meanAngle(angles1);
        return new Pair<>(positions1, averageAngle);
    }

    /**
     * Only the first row is built with left set, so only its start crossing is shifted along the
     * centre line.
     */
    private List<SegmentHit> buildAllCorners(
        ByteBitmap2 bitmap, List<BarcodeCandidate> chain, LineFit v)
    {
        List<SegmentHit> results = new ArrayList();

        for (int i = 0; i < chain.size(); i++)
            results.add(buildSymbolCorners(bitmap, chain.get(i), v, i == 0));

        return results;
    }

    /**
     * Tests whether another row can be chained beyond the candidate using the start table, with
     * leftToRight false so extensions widen the end side. scanHeight is moduleSize * 1.25 minus
     * moduleWidth / barHeight, so moduleSize 8, moduleWidth 6 and barHeight 3 give 10 - 2 = 8.
     */
    private boolean hasLinearSymbol(
        BarcodeCandidate candidate, ByteBitmap2 bitmap,
        ScanSettings options)
    {
        colorMode = candidate.reversed ? ColorMode.White : 
            ColorMode.Black;
        minBarWidth = params.narrowRatio;
        maxBarWidth = params.wideRatio;
        table = params.getStartTable();
        leftToRight = false;
        options.progressChecker.check(true);
        float scanHeight = (candidate.elements.get(0).moduleSize * 1.25f) - 
            (candidate.moduleWidth / candidate.barHeight);
        List<BarcodeCandidate> list1 = new ArrayList<>();
        list1.add(candidate);
        RowBarcodeDecoder scanDecoder = new ScanVariants.DirectScan();
        List<BarcodeCandidate> elements = extendChainList(
            list1, bitmap, this, scanDecoder, false,
            scanHeight, scanHeight, false, 1, 0.0f, 0.0, options,
            options.progressChecker);
        return elements.size() > 0;
    }
}
