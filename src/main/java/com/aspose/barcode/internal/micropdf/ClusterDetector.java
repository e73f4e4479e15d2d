/*
 * Finds the codeword clusters lying above and below each detected block and stores the best one as
 * the block's top or bottom edge. decode first runs BatchDetector over the configurations, then
 * collects the distinct blocks of all regions and hands them to a DetectWorker that processes them
 * in parallel. For each block, processBlock derives an angle and an outer quadrangle. scanRegion
 * then shifts that quadrangle toward the side being scanned, scans lines through it, filters the
 * scan elements by geometry, groups them and keeps the highest-scoring group. All workers read one
 * shared DetectionParams instance.
 */
package com.aspose.barcode.internal.micropdf;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.decoding.DecodeSettings;
import com.aspose.barcode.internal.grouping.ScanElementFilter;
import com.aspose.barcode.internal.grouping.ScanElementGrouper;
import com.aspose.barcode.internal.grouping.QuadGeometry;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.layout4.Configuration;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Detects the codeword clusters above and below detected blocks.
 * Orchestrates batch detection and the per-block parallel worker.
 */
public class ClusterDetector {

    /** Decodes the clusters around every configuration. */
    public static void decode(List<Configuration> configs, ByteBitmap2 source, DecodeSettings settings) {
        // Cancellation is polled before each stage, so a cancelled decode can stop before the
        // heavier steps start.
        settings.context.isCancelled(true);
        BatchDetector.detectAll(configs, source, settings.context);
        settings.context.isCancelled(true);
        List<com.aspose.barcode.internal.layout4.Candidate> items = collectBlocks(configs);
        DetectionParams params = new DetectionParams();
        settings.context.isCancelled(true);
        // Detector uses parallel loops internally.
        new DetectWorker(items, source, params, settings).start();
    }

    /** Computes top/bottom extra clusters for a single block. */
    protected static void processBlock(com.aspose.barcode.internal.layout4.Candidate block, ByteBitmap2 source, DetectionParams p, Cancelable cancel) {
        cancel.isCancelled(true);
        // The symbol mode decides which sides are scanned: modes 4 and 2 get a top edge, modes 3
        // and 2 get a bottom edge, and other modes get neither.
        if (4 == block.symbol.mode || 2 == block.symbol.mode) {
            boolean topSide = true;
            double angle = computeAngle(block, topSide);
            Quadrangle quad = computeOuterBoundary(block, angle, p);
            // A block without a group uses an average size of 0, which drops the size-scaled
            // lengths in scanRegion to their fixed floors. block.position becomes the scan's
            // cluster mode.
            block.topEdge = scanRegion(quad, angle, null == block.group ? 0f : (float) block.group.averageSize, block.position, source, p, topSide, cancel);
        }
        if (3 == block.symbol.mode || 2 == block.symbol.mode) {
            boolean topSide = false;
            double angle = computeAngle(block, topSide);
            Quadrangle quad = computeOuterBoundary(block, angle, p);
            block.bottomEdge = scanRegion(quad, angle, null == block.group ? 0f : (float) block.group.averageSize, block.position, source, p, topSide, cancel);
        }
    }

    /** Derives the outer boundary quadrangle around a block. */
    protected static Quadrangle computeOuterBoundary(com.aspose.barcode.internal.layout4.Candidate block, double angle, DetectionParams p) {
        // Without a group, or when a side line does not meet the centerline, the symbol's own box
        // is returned unchanged.
        if (null == block.group) {
            return block.symbol.box;
        }
        Quadrangle src = block.symbol.box;
        // The gap is the distance from the top edge's midpoint to the bottom edge line, raised to
        // the group's average distance when that is larger.
        double gap = MathUtil.max(GeometryUtils.distanceToLine(
            GeometryUtils.midpoint2(src.topLeft, src.topRight),
            new LineFit(src.bottomLeft, src.bottomRight)
        ), block.group.averageDistance);
        // The centerline passes through the symbol center, and the side lines pass through the
        // midpoints of the left and right sides, all at the given angle.
        LineFit centerline = GeometryUtils.lineFromAngleSafe(angle, block.symbol.center);
        LineFit leftLine = GeometryUtils.lineFromAngle(angle, GeometryUtils.midpoint2(src.topLeft, src.bottomLeft));
        LineFit rightLine = GeometryUtils.lineFromAngle(angle, GeometryUtils.midpoint2(src.topRight, src.bottomRight));
        Intersection leftApex = GeometryUtils.intersectLines(centerline, leftLine);
        Intersection rightApex = GeometryUtils.intersectLines(centerline, rightLine);
        if (null == leftApex || null == rightApex) {
            return block.symbol.box;
        }
        // The half-width of the new quadrangle is half the gap, but at least 1.5: a gap of 10
        // gives 5, and a gap of 2 gives 1.5. Each side segment is laid out around its apex along
        // its side line.
        double half = MathUtil.max(gap / 2.0, 1.5);
        return GeometryUtils.makeQuad(
            new Segment2(GeometryUtils.pointsOnLine(half, leftLine.getAngle(), leftApex.toPointF())),
            new Segment2(GeometryUtils.pointsOnLine(half, rightLine.getAngle(), rightApex.toPointF()))
        );
    }

    /** Computes the candidate's orientation. */
    protected static double computeAngle(com.aspose.barcode.internal.layout4.Candidate block, boolean topSide) {
        // With a group, the angle comes from the left side of the group bounds for the top scan
        // and from the right side for the bottom scan. Without one, it comes from the segment
        // between the box's diagonal midpoints.
        if (null != block.group) {
            Segment2 center = topSide ?
                new Segment2(block.group.bounds.topLeft, block.group.bounds.bottomLeft) :
                new Segment2(block.group.bounds.topRight, block.group.bounds.bottomRight);
            return GeometryUtils.lineFromAngle(
                new LineFit(center.start, center.end).getAngle(),
                center.start
            ).getAngle();
        }
        Segment2 center = GeometryUtils.diagonalMidpoints(block.symbol.box);
        return new LineFit(center.start, center.end).getAngle();
    }

    /** Scans one cluster region and returns its best candidate. */
    protected static Candidate scanRegion(Quadrangle quad, double angle, float avgSize, int pos, ByteBitmap2 bin, DetectionParams p, boolean topSide, Cancelable cancel) {
        // Lengths scale with the average size but have floors. With the defaults and an average
        // size of 2, the length is max(21, 42) = 42 and the spacing is max(1.5, 4) = 4; with size
        // 0 they fall to 21 and 1.5.
        float length = MathUtil.max(p.cellWidth, avgSize * p.cellWidth);
        float spacing = MathUtil.max(1.5f, avgSize * p.cellSpacing);
        Quadrangle rotated = QuadGeometry.shiftQuad(topSide, quad, angle, p.margin * avgSize, length, spacing);
        List<ScanElement> elems = detectClusters(bin, rotated, pos, cancel);
        // Elements are first filtered by bar length and spacing. Then only those within
        // max(thickness, 1.5 × average size) of the quadrangle's side are kept.
        elems = ScanElementFilter.filterByAngleRange(elems, p.barLength * avgSize, p.barSpacing * avgSize);
        ObjectList<ScanElement> kept = ScanElementFilter.selectByDistance(topSide, quad, MathUtil.max(p.thickness, 1.5f * avgSize), elems);
        int side;
        if (topSide) {
            side = LineSampler.lineLength(quad.topLeft, quad.bottomLeft);
        } else {
            side = LineSampler.lineLength(quad.topRight, quad.bottomRight);
        }
        int segments = MathUtil.max(1, BitUtil.round(side * p.gainFactor + 0.5, 14));
        MathUtil.limit(segments, p.iterations);
        // A weight of 0 lets every group compete, however small it is.
        return bestCandidate(kept, pos, 0);
    }

    /** Detects the clusters along a region boundary. */
    protected static List<ScanElement> detectClusters(ByteBitmap2 bin, Quadrangle quad, int pos, Cancelable cancel) {
        List<Segment2> lines0 = new ArrayList<>(0);
        // Lines are sampled across the quadrangle at step 1. pos becomes the strategy's cluster
        // mode, so it must be 0, 3 or 6, or the strategy throws during the scan.
        List<Segment2> lines = ScanLineBuilder.sampleQuadLines(quad, 1);
        MicroClusterStrategy strat = new MicroClusterStrategy(pos);
        ClusterScanner scanner = new ClusterScanner(bin, lines, strat, 1, new int[] { 1 }, cancel);
        return scanner.decode();
    }

    /** Groups the elements and returns the best group with at least the given size. */
    protected static Candidate bestCandidate(List<ScanElement> elems, int pos, int weight) {
        // An empty element list gives null, which leaves the block's edge null.
        if (elems.size() <= 0) {
            return null;
        }
        List<List<ScanElement>> bands = ScanElementGrouper.groupElements(elems);
        Candidate best = null;
        for (int i = 0; i < bands.size(); i++) {
            List<ScanElement> band = bands.get(i);
            // Groups smaller than weight are skipped, and the rest are scored, keeping the best by
            // score.
            if (band.size() < weight) {
                continue;
            }
            Candidate c = new Candidate(band, pos);
            best = Candidate.pickBetter(best, c, 0);
        }
        return best;
    }

    /** Collects all distinct blocks from the configurations. */
    protected static List<com.aspose.barcode.internal.layout4.Candidate> collectBlocks(List<Configuration> configs) {
        List<com.aspose.barcode.internal.layout4.Candidate> items = new ArrayList<com.aspose.barcode.internal.layout4.Candidate>();
        ByteKeyMap<com.aspose.barcode.internal.layout4.Candidate, com.aspose.barcode.internal.layout4.Candidate> seen = new ByteKeyMap<com.aspose.barcode.internal.layout4.Candidate, com.aspose.barcode.internal.layout4.Candidate>();
        // Blocks are gathered in configuration order and in left, central, right order. Only the
        // first occurrence of each block is kept, so a block shared by several regions is
        // processed once.
        for (int i = 0; i < configs.size(); i++) {
            Configuration config = configs.get(i);
            List<com.aspose.barcode.internal.layout4.Candidate> current = new ArrayList<com.aspose.barcode.internal.layout4.Candidate>();
            if (null != config.leftRegion) {
                current.addAll(config.leftRegion.items);
            }
            if (null != config.centralRegion) {
                current.addAll(config.centralRegion.items);
            }
            if (null != config.rightRegion) {
                current.addAll(config.rightRegion.items);
            }
            for (int j = 0; j < current.size(); j++) {
                com.aspose.barcode.internal.layout4.Candidate item = current.get(j);
                if (!seen.containsKey(item)) {
                    items.add(item);
                    seen.put(item, item);
                }
            }
        }
        return items;
    }

    /** Cluster detection parameters. */
    protected static class DetectionParams {
        /**
         * margin scales the quadrangle shift by the average size, the cell and bar values scale
         * lengths and spacings, and thickness is the floor of the distance filter.
         */
        float margin = 0.0f;
        float cellWidth = 21.0f;
        float cellSpacing = 2.0f;
        float barLength = 13.6f;
        float barSpacing = 20.400002f;
        float thickness = 1.0f;
        float gainFactor = 0.4f;
        int iterations = 8;
    }

    /** Parallel worker that decodes clusters of the blocks. */
    protected static class DetectWorker implements LoopBody {
        protected List<com.aspose.barcode.internal.layout4.Candidate> items;
        protected ByteBitmap2 source;
        protected ByteBitmap2 altSource;
        protected Cancelable progress;
        protected DetectionParams params;

        DetectWorker(List<com.aspose.barcode.internal.layout4.Candidate> items, ByteBitmap2 source, DetectionParams params, DecodeSettings settings) {
            this.items = items;
            this.source = source;
            this.params = params;
            this.progress = settings.context;
            // One inverted copy of the bitmap is made when any block is inverted, and all workers
            // share it. When no block is inverted it stays null and is never read.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).symbol.inverted) {
                    altSource = BitmapOps.invert(this.source);
                    break;
                }
            }
        }

        final void start() {
            ParallelLoop.INSTANCE.run(items.size(), this);
        }

        @Override
        public void run(LoopRange loop) {
            // Each call walks its own strided slice and uses the inverted bitmap for inverted
            // symbols.
            for (int idx = loop.start; idx < items.size(); idx += loop.step) {
                ByteBitmap2 bin = items.get(idx).symbol.inverted ? altSource : source;
                // Cancellation is checked before each block, and the worker ends its slice by
                // returning rather than throwing.
                if (progress.isCancelled(false)) {
                    return;
                }
                ClusterDetector.processBlock(items.get(idx), bin, params, progress);
            }
        }
    }
}
