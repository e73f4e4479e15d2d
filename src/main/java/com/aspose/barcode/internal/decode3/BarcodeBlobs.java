/*
 * Turns detected barcode candidates into decoded scan segments. groupByOrientation sorts
 * candidates into four buckets by their nearest orientation (vertical, 0, +45 or -45 degrees).
 * groupConnectedRegions then walks a quadtree breadth-first to merge rectangles in each bucket
 * that overlap enough into one bounding candidate. decodeGroups hands the groups to ChunkDecoder,
 * and ParallelLoop invokes its run method once per chunk. Each run clones the decoders, works
 * through its share of groups, picks a scan step and a scan strategy, and adds its segments to the
 * shared results list under the loop's sync root.
 */
package com.aspose.barcode.internal.decode3;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.AngleEstimator;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.decoding4.AbstractDecoder;
import com.aspose.barcode.internal.decoding4.ScanSegment;
import com.aspose.barcode.internal.decoding4.ScanSettings;
import com.aspose.barcode.internal.detection3.Candidate;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.multiscan.ScanVariants.ClampedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.ReducedWeightedScan;
import com.aspose.barcode.internal.multiscan.ScanVariants.WeightedScan;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.quadtree.AbstractSpatialIndex;
import com.aspose.barcode.internal.quadtree.Bounded;
import com.aspose.barcode.internal.quadtree.QuadTree;
import com.aspose.barcode.internal.requests.ScanRequest;

import java.util.ArrayList;
import java.util.List;

// Orchestrates candidate grouping and delegates to region decoders.

class BarcodeBlobs {

    // Process candidate groups in parallel
    public static List<ScanSegment> decodeGroups(List<Candidate> groups, ByteBitmap2 bmp,
                                                 List<AbstractDecoder> decoders, ScanSettings ctx) {
        // check cancelled
        ctx.progressChecker.isCancelled(true);

        // ChunkDecoder builds its own ScanSettings from ctx, and each region builds a further one,
        // so the per-region searchDepth written in run lands on those objects and not on ctx.
        List<ScanSegment> results = new ChunkDecoder(groups, bmp, decoders, ctx).collectResults();

        // check cancelled
        ctx.progressChecker.isCancelled(true);

        return results;
    }


    // Compute scan step based on cluster size and orientation
    protected static int computeScanStep(Candidate cluster, ScanSettings ctx) {
        // For near-0 or near-90 clusters the span along that axis picks 1 or 5; HIGH quality then
        // lifts it to at least 3 and any other quality caps it at 3, so HIGH yields 3 or 5 and the
        // others 1 or 3; diagonal clusters compare their shorter side with 300 and yield 2 or 3
        // under HIGH, 1 or 3 otherwise.
        final int MIN_STEP = 1;
        final int MAX_STEP = 5;
        final int MED_STEP = 3;
        int step = MIN_STEP;

        switch (nearestOrientation(cluster.score)) {
            case 0:  // near +/-90 degrees
                // Example: a vertical cluster 150 pixels tall starts at 1, becomes 3 under HIGH
                // and stays 1 otherwise; at 250 tall it starts at 5, stays 5 under HIGH and is cut
                // to 3 otherwise.
                step = (cluster.rect.getHeight() < 200) ? MIN_STEP : MAX_STEP;
                if (ctx.barcodeQuality == BarcodeQualityMode.HIGH) step = MathUtil.max(step, MED_STEP);
                if(ctx.barcodeQuality != BarcodeQualityMode.HIGH) step = MathUtil.min(step, MED_STEP);
                break;
            case 1:  // near 0 degrees
                step = (cluster.rect.getWidth() < 200) ? MIN_STEP : MAX_STEP;
                if (ctx.barcodeQuality == BarcodeQualityMode.HIGH) step = MathUtil.max(step, MED_STEP);
                if(ctx.barcodeQuality != BarcodeQualityMode.HIGH) step = MathUtil.min(step, MED_STEP);
                break;
            case 2: // fall through
            case 3:  // diagonal
                // Example: a 400×250 diagonal cluster has a shorter side of 250, below 300, so
                // step 1, which becomes 2 under HIGH; a 400×350 cluster gets 3 either way.
                step = (MathUtil.min(cluster.rect.getWidth(), cluster.rect.getHeight()) < 300)
                        ? MIN_STEP
                        : MED_STEP;
                if (ctx.barcodeQuality == BarcodeQualityMode.HIGH) step = MathUtil.max(step, 2);
                if (ctx.barcodeQuality != BarcodeQualityMode.HIGH) step = MathUtil.min(step, MED_STEP);
                break;
            default:       // fallback
                step = MIN_STEP;
        }

        return step;
    }

    // 0 = near +/-90 deg, 1 = near 0 deg, 2 = near +45 deg, 3 = near -45 deg.
    protected static int nearestOrientation(double orientation) {
        // The reduced angle's distance is taken to 0, to both +π/2 and -π/2 (the smaller of the
        // two counts), to +π/4 and to -π/4; 2π only seeds bestDelta.
        double reduced = AngleEstimator.principalAngle(orientation);
        double bestDelta = 6.283185307179586;
        int best = 0;

        double delta0 = GeometryUtils.angleDifference(reduced, 0.0);
        // Strict less-than means a tie keeps the orientation checked earlier, in the order 0,
        // vertical, +45, -45; the result is always one of 0 to 3.
        if (delta0 < bestDelta) {
            best = 1;
            bestDelta = delta0;
        }

        double deltaVert = MathUtil.min(GeometryUtils.angleDifference(reduced, 1.5707963267948966),
                GeometryUtils.angleDifference(reduced, -1.5707963267948966));
        if (deltaVert < bestDelta) {
            best = 0;
            bestDelta = deltaVert;
        }

        double deltaDiagSyn = GeometryUtils.angleDifference(reduced, 0.7853981633974483);
        if (deltaDiagSyn < bestDelta) {
            best = 2;
            bestDelta = deltaDiagSyn;
        }

        double deltaDiagAsyn = GeometryUtils.angleDifference(reduced, -0.7853981633974483);
        if (deltaDiagAsyn < bestDelta) {
            best = 3;
            bestDelta = deltaDiagAsyn;
        }

        return best;
    }

    /**
     * Builds scan lines over the candidate rectangle from its orientation code and
     * ctx.searchDepth, which ChunkDecoder may already have replaced with computeScanStep, then
     * hands the lines, the decoders and the cancellation checker to the strategy picked by
     * createDecodeStrategy.
     */
    protected static List<ScanSegment> decodeRegion(Candidate brCluster, ByteBitmap2 mat, List<AbstractDecoder> decoders, ScanSettings ctx) {
        // Extract scan lines across the region
        int dominantAngle = nearestOrientation(brCluster.score);
        ScanRequest scanLineTemplate = new ScanRequest(brCluster.rect, dominantAngle, ctx.searchDepth);
        List scanLines = ScanLineBuilder.buildScanLines(mat, scanLineTemplate);

        // Attempt to decode each scan line
        com.aspose.barcode.internal.multiscan.RowBarcodeDecoder variant = createDecodeStrategy(ctx);
        List<ScanSegment> segments = variant.decodeAll(mat, scanLines, decoders, true, true, true, ctx.progressChecker);

        return segments;
    }

    /**
     * Checks are ordered, so the first match wins: LOW quality or SLOW deconvolution gives
     * ClampedScan even when the other setting is NORMAL; otherwise NORMAL quality or NORMAL
     * deconvolution gives WeightedScan, for example HIGH quality with NORMAL deconvolution; all
     * remaining combinations give ReducedWeightedScan.
     */
    private static com.aspose.barcode.internal.multiscan.RowBarcodeDecoder createDecodeStrategy(ScanSettings ctx) {
        if (ctx.barcodeQuality == BarcodeQualityMode.LOW || ctx.deconvolution == DeconvolutionMode.SLOW) {
            return new ClampedScan();
        } else if (ctx.barcodeQuality == BarcodeQualityMode.NORMAL || ctx.deconvolution == DeconvolutionMode.NORMAL){
            return new WeightedScan();
        }
        
        return new ReducedWeightedScan();
    }

    // Group detected candidates by dominant orientation.
    public static List<Candidate> groupByOrientation(List<Candidate> detected, Cancelable cancellation) {
        // Final collection
        final int BUCKET_COUNT = 4;
        // A new list is returned in every case. Its groups come from bucket 0 (vertical) first,
        // then 0, +45 and -45 degrees.
        List<Candidate> merged = new ArrayList<>();

        // Trivial case: at most one candidate
        if (detected.size() <= 1) {
            // A single candidate passes through unchanged with no orientation check.
            merged.addAll(detected);
            return merged;
        }

        // Distribute into angle buckets
        @SuppressWarnings("unchecked")
        List<Candidate>[] angleBuckets = new List[BUCKET_COUNT];

        for (int i = 0; i < angleBuckets.length; i++) {
            angleBuckets[i] = new ArrayList<>();
        }

        for (int i = 0; i < detected.size(); i++) {
            // Cancellation here returns the still-empty list, and the buckets are discarded.
            if (cancellation.isCancelled(false)) {
                return merged;
            }

            Candidate cand = detected.get(i);
            switch (nearestOrientation(cand.score)) {
                case 1:
                    angleBuckets[1].add(cand);
                    break;
                case 2:
                    angleBuckets[2].add(cand);
                    break;
                case 3:
                    angleBuckets[3].add(cand);
                    break;
                // Code 0 (vertical) lands here; buckets are indexed by the orientation code.
                default:
                    angleBuckets[0].add(cand);
                    break;
            }
        }

        // Merge connected candidates within each bucket
        for (int bucket = 0; bucket < BUCKET_COUNT; bucket++) {
            // Merging happens only within a bucket, so overlapping candidates of different
            // orientations stay separate.
            List<Candidate> connected = groupConnectedRegions(angleBuckets[bucket], cancellation);
            merged.addAll(connected);
        }

        return merged;
    }

    // Merge connected candidate rectangles into unified groups
    protected static List<Candidate> groupConnectedRegions(List<Candidate> regions, Cancelable cancellation) {
        // Rectangles join when their intersection area is at least 30% of the smaller one's area.
        final double MIN_OVERLAP_RATIO = 0.3;
        List<Candidate> outMerged = new ArrayList<>();

        if (regions.size() <= 1) {
            outMerged.addAll(regions);
            return outMerged;
        }

        // Wrap regions in nodes for graph traversal
        List<BlobNode> nodes = BlobNode.wrapRegions(regions);
        // Wrappers are new for each call, so visited flags start false and the traversal never
        // marks the Candidate objects themselves.
        AbstractSpatialIndex<BlobNode> spatialIndex = new QuadTree<>(nodes);

        // Traverse and merge connected nodes
        for (int idx = 0; idx < nodes.size(); idx++) {
            // On cancellation the groups merged so far are returned and regions not yet visited
            // are dropped.
            if (cancellation.isCancelled(false))
                return outMerged;

            BlobNode start = nodes.get(idx);
            if (start.visited)
                continue;

            // Nodes are marked when they are queued, not when they are expanded, so each joins at
            // most one component and is never queued twice; if the query returns the current node,
            // it is skipped as already visited.
            start.visited = true;
            List<BlobNode> frontier = new ArrayList<>();
            List<BlobNode> component = new ArrayList<>();

            frontier.add(start);
            component.add(start);

            // Breadth-first by levels: each pass expands the frontier, and newly joined neighbours
            // form the next one, so joining is transitive; if A overlaps B and B overlaps C, all
            // three form one group even when A and C do not touch.
            while (0 < frontier.size()) {
                List<BlobNode> nextFrontier = new ArrayList<>();

                for (int i = 0; i < frontier.size(); i++) {
                    BlobNode current = frontier.get(i);
                    double curArea = current.region.rect.getWidth() * current.region.rect.getHeight();

                    List<BlobNode> neighbors = spatialIndex.queryRegion(current.region.rect, 0);

                    for (int j = 0; j < neighbors.size(); j++) {
                        BlobNode neighbor = neighbors.get(j);
                        if (neighbor.visited)
                            continue;

                        // Example: a current rectangle of 100×20 (area 2000) and a neighbour of
                        // 50×20 (area 1000) need at least 300 of overlap; a 20×20 overlap of 400
                        // joins them, a 10×20 overlap of 200 does not.
                        Bounds intersection = Bounds.intersect(current.region.rect, neighbor.region.rect);
                        double neighArea = neighbor.region.rect.getWidth() * neighbor.region.rect.getHeight();

                        // Join when the overlap covers enough of the smaller rectangle
                        if (!(intersection.getWidth() * intersection.getHeight() < MathUtil.min(curArea, neighArea) * MIN_OVERLAP_RATIO)) {
                            neighbor.visited = true;
                            nextFrontier.add(neighbor);
                            component.add(neighbor);
                        }
                    }
                }

                frontier = nextFrontier;
                nextFrontier = new ArrayList<>();
            }

            if (0 < component.size()) {
                Candidate merged = mergeRegions(component);
                outMerged.add(merged);
            }
        }

        return outMerged;
    }

    // Merge overlapping candidate regions.
    protected static Candidate mergeRegions(List<BlobNode> nodes) {
        // Score, level and scale come from the first node, the traversal's start node, which is
        // the earliest unvisited region in input order; the other nodes only widen the rectangle.
        Candidate mergedRegion = new Candidate();
        mergedRegion.score = nodes.get(0).region.score;
        mergedRegion.level = nodes.get(0).region.level;
        mergedRegion.scale = nodes.get(0).region.scale;

        int top = nodes.get(0).region.rect.getTop();
        int left = nodes.get(0).region.rect.getLeft();
        int right = nodes.get(0).region.rect.getRight();
        int bottom = nodes.get(0).region.rect.getBottom();

        for (int idx = 0; idx < nodes.size(); idx++) {
            Bounds rect = nodes.get(idx).region.rect;
            top = MathUtil.min(top, rect.getTop());
            left = MathUtil.min(left, rect.getLeft());
            right = MathUtil.max(right, rect.getRight());
            bottom = MathUtil.max(bottom, rect.getBottom());
        }

        // Adding 1 counts right and bottom as inclusive edges: rectangles spanning left 10 to
        // right 49 and left 40 to right 89 merge into left 10 with width 89 - 10 + 1 = 80.
        mergedRegion.rect = new Bounds(left, top, right - left + 1, bottom - top + 1);
        return mergedRegion;
    }


    // Wrapper class for spatial indexing
    protected static class BlobNode implements Bounded {
        public Candidate region;
        /**
         * Traversal state for one grouping call: set once the node is queued into a component and
         * never reset.
         */
        public boolean visited = false;

        /**
         * Exposes the candidate's rectangle so the quadtree can index and query the node.
         */
        @Override
        public Bounds bounds() {
            return region.rect;
        }

        public BlobNode(Candidate region) {
            this.region = region;
        }

        /**
         * Keeps input order, which decides each group's start node and so its score.
         */
        public static List<BlobNode> wrapRegions(List<Candidate> regions) {
            List<BlobNode> nodes = new ArrayList<>();
            for (int i = 0; i < regions.size(); i++) {
                nodes.add(new BlobNode(regions.get(i)));
            }
            return nodes;
        }
    }

    // Parallel processor for Barcode group decoding
    protected static class ChunkDecoder implements LoopBody {
        // Input data
        protected List<Candidate> items;

        /**
         * Every worker reads source, features and settings; features is only cloned and is never
         * passed to decoding directly.
         */
        protected ByteBitmap2 source;
        protected List<AbstractDecoder> features;
        protected ScanSettings settings;
        protected Cancelable cancelToken;

        // Output results
        public List<ScanSegment> results = new ArrayList<>();

        public ChunkDecoder(List<Candidate> groups, ByteBitmap2 bmp, List<AbstractDecoder> features, ScanSettings ctx) {
            this.items = groups;
            this.source = bmp;
            this.features = features;
            // settings is a ScanSettings of its own built from ctx; cancelToken is the same
            // checker as ctx.progressChecker.
            this.settings = new ScanSettings(ctx);
            this.cancelToken = ctx.progressChecker;
        }

        // Calculate number of parallel regions to process
        protected int regionCount() {
            // At least 1, though collectResults returns before the loop when there are no items.
            return MathUtil.max(items.size(), 1);
        }

        // Process parallel regions and collect results
        public List<ScanSegment> collectResults() {
            // Resetting results lets a second call start empty instead of adding to earlier
            // segments.
            results = new ArrayList<>();

            if (this.items.size() <= 0) return results;

            int chunkCount = regionCount();
            // One chunk is requested per group, and this object serves as the loop body.
            ParallelLoop.INSTANCE.invoke( chunkCount, this);

            return results;
        }

        /**
         * True only when the effective X dimension is not SMALL, quality is not LOW and
         * deconvolution is not SLOW; only then is searchDepth replaced by computeScanStep,
         * otherwise the copied value is kept.
         */
        protected static boolean usesFullPipeline(ScanSettings settings) {
            return settings.getEffectiveXDimension() != XDimensionMode.SMALL
                    && settings.barcodeQuality != BarcodeQualityMode.LOW
                    && settings.deconvolution != DeconvolutionMode.SLOW;
        }


        @Override
        public void run(LoopRange state) {
            // Clone features for thread-safe operation
            List<AbstractDecoder> localFeatures;
            // Each run gets its own decoder list from cloneAll, made under syncRoot, so workers do
            // not decode with the shared features list.
            synchronized (state.syncRoot) {
                localFeatures = AbstractDecoder.cloneAll(features);
            }

            // Check for cancellation
            if (cancelToken.isCancelled(false)) return;

            // Process assigned items for this thread
            List<ScanSegment> localResults = new ArrayList<>();
            // Strided split: with state.count of 4, the run with index 1 handles items 1, 5, 9 and
            // so on.
            for (int i = state.index; i < items.size(); i += state.count ) {
                // Check for cancellation
                if (cancelToken.isCancelled(false)) return;

                // Process this region
                Candidate region = items.get(i);

                // Configure scan settings for this region
                ScanSettings regionSettings = new ScanSettings(settings);
                // The test reads the chunk's settings, but the step is written to the per-region
                // copy, so one region's step never carries over to the next.
                if (usesFullPipeline(settings)) {
                    regionSettings.searchDepth = computeScanStep(region, regionSettings);
                }

                // Decode the region
                List<ScanSegment> regionResults = decodeRegion(region, source, localFeatures, regionSettings);
                localResults.addAll(regionResults);
            }

            // Check for cancellation
            if (cancelToken.isCancelled(false)) return;

            // Store results in thread-safe manner
            synchronized (state.syncRoot) {
                // Segments are gathered locally and added in one locked step, so runs never write
                // to the shared ArrayList at the same time.
                results.addAll(localResults);
            }
        }



    }

}
