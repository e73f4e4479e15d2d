/*
 * Finds pairs of scan symbols that agree in module size and lie within one module size of each
 * other, on the bitmap and on a copy downsampled by 2. detectPatterns scans the whole bitmap along
 * one angle with LineScanner, filters the elements into symbols with PatternFilter, and hands them
 * to ParallelSearch, which rescans a box around each symbol across that angle and keeps its best
 * match. Downsampled results are scaled back, pairs with nearby centers are merged, and the rest
 * are sorted top-down, then left-to-right. LineScanner samples each scan line, binarizes it two
 * ways and projects the runs back to image points.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.FloodFill;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.BarPlacer;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.DecodeContext;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanSymbolFactory;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class PatternDetector extends BarPlacer {
    private PatternDetector[] selfArray = new PatternDetector[] {this};
    /**
     * Cancellation context handed to the scanner, filter and search that detectPatterns builds.
     */
    protected Cancelable image;

    public PatternDetector(Cancelable image) {
        this.image = image;
    }

    /**
     * Runs both passes, each on its own bitmap, and returns clustered, sorted pairs in
     * input-bitmap coordinates. The quality mode and xDimension in settings set PatternFilter's
     * thresholds. scanAngle sets the direction of the full-bitmap scan lines, and ParallelSearch
     * uses it again to scan across that direction.
     */
    public final List<PatternPair> detectPatterns(
            ByteBitmap2 input, DecodeSettings settings, int scanAngle, ColorMode binarizationMode) {
        List<PatternPair> detectedPatterns = new ArrayList<PatternPair>();
        float xDimension = settings.xDimension;
        BarcodeQualityMode strength = settings.barcodeQuality;

        // Factor 1 scans the input itself; factor 2 scans a copy from BitmapOps.downsampleNearest,
        // and its pairs are rescaled below.
        for (int factor : new int[] {1, 2}) {
            ByteBitmap2 source = input;

            if (factor != 1) {
                source = BitmapOps.downsampleNearest(input, factor);
            }

            PatternScanner aztecScanner = new PatternScanner(binarizationMode);

            // scan lines along the given angle
            LineScanner scanner = new LineScanner(
                    source,
                    ScanLineBuilder.buildScanLinesByAngle(
                            source,
                            Bounds.fromCorners(0, 0, source.width - 1, source.height - 1).normalize(),
                            scanAngle,
                            1),
                    aztecScanner,
                    3, // both scan directions
                    new int[]{1, 2, 3},
                    false, image);
            List<ScanElement> elements = new ArrayList<ScanElement>();
            elements.addAll(scanner.decode());

            // filter out incorrect patterns
            List<ScanSymbol> symbols = ScanSymbolFactory.buildSymbols(
                    elements,
                    new PatternFilter(image, strength, xDimension, settings.largeDimension, new DefaultDetectorParams()),
                    source,
                    true,
                    true);

            // matches found patterns
            List<PatternPair> patterns = new ParallelSearch(source, symbols, scanAngle, settings, image).detect();

            // restore original size
            if (factor != 1) {
                // Multiplying by the factor puts the downsampled pass's pairs in the input's
                // coordinates, so clustering can compare them with the full-size pass; e.g. a
                // center at (40,25) becomes (80,50).
                for (int ipt = 0; ipt < patterns.size(); ipt++) {
                    patterns.get(ipt).scale(factor);
                }
            }

            detectedPatterns.addAll(patterns);
        }

        // cluster patterns
        detectedPatterns = clusterPatterns(detectedPatterns);

        // sort patterns top-down, then left-to-right
        detectedPatterns.sort(new Comparator() {
            // Orders by center Y, then X: centers (10,5) and (3,5) tie on Y, sign(10-3)=1, so
            // (3,5) sorts first.
            public int comparePatterns(PatternPair x, PatternPair y) {
                int verticalOrder;
                verticalOrder = MathUtil.sign(x.center.getY() - y.center.getY());
                if (verticalOrder != 0)
                    return verticalOrder;
                return MathUtil.sign(x.center.getX() - y.center.getX());
            }

            @Override
            public int compare(Object first, Object second) {
                return comparePatterns((PatternPair) first, (PatternPair) second);
            }
        });

        return detectedPatterns;
    }

    /**
     * Greedy grouping: each unvisited node, in list order, takes every later unvisited node whose
     * center is closer to its own than 1.5 times their summed module sizes. Each group collapses
     * to one pair via pickBest. Distances are measured only from the group's first node, so a node
     * near a member but far from that first node starts its own group.
     */
    private List<PatternPair> clusterPatterns(List<PatternPair> patterns) {
        List<PatternPair> clusterSet = new ArrayList<PatternPair>();
        List<ClusterNode> clusterNodes = ClusterNode.fromPairs(patterns);

        for (int ipt = 0; ipt < clusterNodes.size(); ipt++) {
            if (!clusterNodes.get(ipt).visited) {
                List<PatternPair> closestPatterns = new ArrayList<PatternPair>();
                closestPatterns.add(clusterNodes.get(ipt).pair);
                clusterNodes.get(ipt).visited = true;

                for (int jpt = ipt + 1; jpt < clusterNodes.size(); jpt++) {
                    if (!clusterNodes.get(jpt).visited) {
                        // E.g. module sizes 4 and 6 give a limit of 15: centers 12 apart merge,
                        // centers 15 apart do not, since the test is strict.
                        double closeDistance = 1.5 * (clusterNodes.get(ipt).pair.moduleSize + clusterNodes.get(jpt).pair.moduleSize);
                        double distance = GeometryUtils.distance(clusterNodes.get(ipt).pair.center, clusterNodes.get(jpt).pair.center);
                        if (distance < closeDistance) {
                            closestPatterns.add(clusterNodes.get(jpt).pair);
                            clusterNodes.get(jpt).visited = true;
                        }
                    }
                }

                clusterSet.add(pickBest(closestPatterns));
            }
        }

        return clusterSet;
    }

    /**
     * Returns the pair with the most elements across both symbols, taking the first one on a tie;
     * a single-entry list is returned as is.
     */
    private static PatternPair pickBest(List<PatternPair> possibilities) {
        if (possibilities.size() == 1)
            return possibilities.get(0);

        int maxPointCount = 0;
        for (PatternPair pair : possibilities) {
            maxPointCount = Math.max(maxPointCount, pair.secondPattern.elements.size() + pair.firstPattern.elements.size());
        }

        for (PatternPair pair : possibilities) {
            if (pair.secondPattern.elements.size() + pair.firstPattern.elements.size() == maxPointCount)
                return pair;
        }

        // Reached only for an empty list, where get(0) throws IndexOutOfBoundsException; both
        // callers here pass at least one pair.
        return possibilities.get(0);
    }

    /**
     * Returns the points reached from seedPoint in a two-valued copy of blackoutMap, sorted by X
     * then Y, with repeats removed; blackoutMap's bytes are only read.
     */
    static List<IntPoint> floodFill(IntPoint seedPoint, ByteBitmap2 blackoutMap) {

        // Every byte starts as -1 (0xFF), and only bytes that are exactly 0 in blackoutMap become
        // 0, so every nonzero input value maps to the same 0xFF.
        ByteBitmap blackWhiteBitmap = new ByteBitmap(blackoutMap.width, blackoutMap.height, (byte)-1);

        byte[] source_data = blackoutMap.data;
        byte[] dest_data = blackWhiteBitmap.getData();

        for (int i = 0; i < dest_data.length; i++) {
            if ((source_data[i] & 0x0FF) == 0)
                dest_data[i] = 0;
        }

        List<IntPoint> shape = new ArrayList<IntPoint>();
        List<IntPoint> seedSet = new ArrayList<IntPoint>();
        seedSet.add(seedPoint);
        // Hands the copy, the single seed and the byte 1 to FloodFill.floodFillBytes, which adds
        // the points it reaches to shape.
        FloodFill.floodFillBytes(blackWhiteBitmap, seedSet, (byte)1, true, shape, 1000000);

        // sort
        shape.sort(new Comparator() {
            // Ascending X, ties by ascending Y; e.g. (2,9) precedes (3,0), which precedes (3,4).
            public int comparePoints(IntPoint x, IntPoint y) {
                if (x.getX() > y.getX())
                    return 1;
                if (x.getX() < y.getX())
                    return -1;
                if (x.getX() == y.getX()) {
                    if (x.getY() > y.getY())
                        return 1;
                    if (x.getY() < y.getY())
                        return -1;
                }
                return 0;
            }

            @Override
            public int compare(Object first, Object second) {
                return comparePoints((IntPoint) first, (IntPoint) second);
            }
        });

        // remove duplicates
        for (int ipt = 0; ipt < shape.size() - 1; ipt++) {
            // Sorting puts equal points side by side, so removing the next one and stepping ipt
            // back rechecks the same slot; (1,1),(1,1),(1,1),(2,0) shrinks to (1,1),(2,0).
            if (IntPoint.isEqual(shape.get(ipt), (shape.get(ipt + 1)))) {
                shape.remove(ipt + 1);
                ipt--;
            }
        }

        return shape;
    }

    /**
     * Returns the rounded mean point; e.g. (1,2),(2,2),(2,5) gives 5/3≈1.67 → 2 and 9/3=3 → 3. An
     * empty list divides 0.0 by 0, giving NaN, and NaN casts to int 0, so the result is (0,0).
     */
    static IntPoint average(List<IntPoint> pset) {
        double sumX = 0;
        double sumY = 0;

        for (int ipt = 0; ipt < pset.size(); ipt++) {
            IntPoint point = pset.get(ipt).copy();
            sumX += point.getX();
            sumY += point.getY();
        }

        sumX /= pset.size();
        sumY /= pset.size();

        // Adding 0.5 before the cast rounds halves up only for non-negative means; the cast
        // truncates toward zero, so a mean of -2.7 becomes -2.
        return new IntPoint((int) (sumX + 0.5), (int) (sumY + 0.5));
    }

    /**
     * Loop body that rescans around every candidate symbol and collects one best pair for each
     * candidate that finds a match. Only results changes while the loop runs.
     */
    static class ParallelSearch implements LoopBody {

        private List<ScanSymbol> candidates;
        private ByteBitmap2 bitmap;
        private Cancelable context;
        private int angle;
        private DecodeSettings settings;

        /**
         * Shared by all calls to run; each call appends its whole batch at once under the range's
         * lock.
         */
        private List<PatternPair> results = new ArrayList<PatternPair>();

        public ParallelSearch(ByteBitmap2 bitmap, List<ScanSymbol> candidates, int angle, DecodeSettings settings, Cancelable context) {
            this.candidates = candidates;
            this.bitmap = bitmap;
            this.context = context;
            this.angle = angle;
            this.settings = settings;
        }

        /**
         * With no candidates, returns the empty list without starting the loop.
         */
        public final List<PatternPair> detect() {
            if (this.candidates.size() <= 0) {
                return this.results;
            }

            context.isCancelled(true);

            // parallel part
            ParallelLoop.instance.run(this.candidates.size(), this);

            context.isCancelled(true);

            return this.results;
        }

        /**
         * Handles one LoopRange: candidates start, start+step, start+2*step and so on; e.g. start
         * 1 and step 4 visit 1, 5, 9. Its filter, scanner and result list are local, so results is
         * the only state shared between calls.
         */
        @Override
        public final void run(LoopRange r) {
            List<PatternPair> threadResult = new ArrayList<PatternPair>();

            // filter for the symbols found around each candidate
            PatternFilter filter = new PatternFilter(context, settings.barcodeQuality, settings.xDimension, settings.largeDimension, new DefaultDetectorParams());

            PatternScanner aztecScanner = new PatternScanner(settings.binarizationMode);

            for (int icand = r.start; icand < candidates.size(); icand += r.step) {
                // scan lines around the candidate
                List<Segment2> searchAreas = searchRegion(this.candidates.get(icand), angle);

                // fix symbols for this region
                List<ScanSymbol> patterns = ScanSymbolFactory.buildSymbols(
                        (new LineScanner(
                                bitmap, searchAreas, aztecScanner,
                                3, new int[] {1, 2, 3},
                                false, this.context)).decode(),
                        filter, bitmap, true, true);

                // try to match patterns with the current candidate
                List<PatternPair> pairs = new ArrayList<PatternPair>();
                for (ScanSymbol newcand : patterns) {
                    PatternPair pair = matchPair(this.candidates.get(icand), newcand);

                    if (pair != null)
                        pairs.add(pair);
                }

                // Keeps one pair per candidate, chosen by combined element count; candidates
                // without a match add nothing.
                if (pairs.size() > 0) {
                    threadResult.add(pickBest(pairs));
                }
            }

            // copy to common list
            synchronized(r.lock) {
                this.results.addAll(threadResult);
            }
        }

        /**
         * Returns a pair when the aspect values differ by at most 35% of opt's and the centers are
         * at most one weighted module size apart, else null. E.g. aspects 4 (10 elements) and 5 (6
         * elements) give (40+30)/16=4.375; |1-4/5|=0.2 passes, and centers 5 apart then fail.
         * Against aspect 6.5, |1-4/6.5|≈0.38 fails.
         */
        private PatternPair matchPair(ScanSymbol first, ScanSymbol opt) {
            // check metric

            float moduleSize = (first.aspect * first.elements.size() + opt.aspect * opt.elements.size()) /
                    (first.elements.size() + opt.elements.size());

            // check module size
            if (MathUtil.abs(1 - first.aspect / opt.aspect) > 0.35)
                return null;

            // check distance
            if (GeometryUtils.distance(first.center, opt.center) > 1 * moduleSize)
                return null;

            // The pair keeps this weighted size; its constructor only sets the per-symbol sizes
            // from meanHeight.
            PatternPair pair = new PatternPair(first, opt);
            pair.moduleSize = moduleSize;
            return pair;
        }

        /**
         * Builds scan lines across the scan angle inside a box around the symbol's center, sized
         * in multiples of its aspect value. The box shape follows the angle argument, but the line
         * direction uses the angle field; run passes that same field.
         */
        private List<Segment2> searchRegion(ScanSymbol source, int angle) {
            // Fallback for other angles: a square 14 aspects wide, starting 7 aspects left of and
            // above the center.
            Bounds area = new Bounds((int) (source.center.getX() - source.aspect * 7), (int) (source.center.getY() - source.aspect * 7), (int) (source.aspect * 14), (int) (source.aspect * 14));

            // A narrow, tall box: with aspect 3 and center (100,50), the corner is (94,29) and the
            // size is 12 by 42.
            if (angle == 0) {
                IntPoint leftCorner = new IntPoint((int) (source.center.getX() - source.aspect * 2), (int) (source.center.getY() - source.aspect * 7));
                area = new Bounds(leftCorner, new Dimension2((int) (source.aspect * 4), (int) (source.aspect * 14)));
            }

            if (angle == 90) {
                IntPoint leftCorner = new IntPoint((int) (source.center.getX() - source.aspect * 7), (int) (source.center.getY() - source.aspect * 2));
                area = new Bounds(leftCorner, new Dimension2((int) (source.aspect * 14), (int) (source.aspect * 4)));
            }

            // Diagonal angles use an 11-aspect square; e.g. aspect 2 and center (50,50) give
            // corner (39,39) and side 22.
            if (angle == 45 || angle == 135) {
                IntPoint leftCorner = new IntPoint((int) (source.center.getX() - source.aspect * 5.5), (int) (source.center.getY() - source.aspect * 5.5));
                area = new Bounds(leftCorner, new Dimension2((int) (source.aspect * 11), (int) (source.aspect * 11)));
            }

            // Turns the angle by 90 and folds it into 0..179: 0 → 90, 90 → 0, 45 → 135, 135 → 45.
            int orthAngle = this.angle + 90;
            if (orthAngle >= 180) {
                orthAngle -= 180;
            }

            return ScanLineBuilder.buildScanLinesByAngle(bitmap, area, orthAngle, 1);
        }

    }

    /**
     * DecodeContext subclass whose scanSegment samples one scan line, binarizes it two ways and
     * returns run-length elements projected to image points, read forward, reversed or both.
     */
    static class LineScanner extends DecodeContext {
        private boolean detailled = true;

        public LineScanner(ByteBitmap2 bmp, List<Segment2> scanLines,
                           Transform aztecScanner, int axis, int[] groupLevels, boolean group, Cancelable context) {
            super(bmp, scanLines, aztecScanner, axis, groupLevels, context);
            // Applies only to ungrouped scans of bitmaps larger than 1000 on both sides; e.g. 1200
            // by 800 keeps the inherited levels. It drops level 1 and the raw-run pass.
            if (!group && bmp.height > 1000 && bmp.width > 1000)
            {
                allowedLengths = new int[] {2, 3};
                detailled = false;
            }
        }

        /**
         * Linear elements from the primary binarization come first. Elements from the default
         * binarization are kept only where removeConflicting lets them through against those.
         */
        @Override
        protected List<ScanElement> scanSegment(Transform decoder, Segment2 line) {
            ByteBitmap2 ts = LineSampler.sampleLine(image, line.start, line.end, (byte)-1);
            byte[] primary = binarizeBitmap(ts);
            byte[] alternate = binarizeDefault(ts);
            List<ScanElement> results = new ArrayList<ScanElement>();
            // results is still empty here, so the linear pass keeps all its elements. The
            // inherited minimumLength serves as the direction selector (1 forward, 2 reversed, 3
            // both), and allowedLengths serves as the collapse levels.
            results.addAll(collectLinear(results, line, primary, decoder, minimumLength, allowedLengths, detailled));

            results.addAll(collectProjected(results, line, alternate, decoder, minimumLength, allowedLengths, detailled));
            return results;
        }

        /**
         * Turns one binarized line into elements, projects them to image points, and drops those
         * that conflict with existing. The forward pass maps positions from line.start to
         * line.end. The reversed pass reverses the runs and maps from line.end to line.start, and
         * its bands get index 2.
         */
        private static List<ScanElement> collectProjected(List<ScanElement> existing, Segment2 line, byte[] Lb, Transform aztecScanner, int axis, int[] levels, boolean detailled) {
            List<ScanElement> results = new ArrayList<ScanElement>();
            List<RunList.BarcodeRecord> Lb2 = RunList.fromBytes(Lb);

            float grouping = 2.1F;

            if ((axis == 3) || (axis == 1)) {
                List<ScanElement> tmp2 = collectSegments(Lb2, aztecScanner, grouping, levels, detailled);

                projectEdges(tmp2, line.start, line.end, Lb.length, true);
                results.addAll(tmp2);
            }

            if ((axis == 3) || (axis == 2)) {
                Lb2 = RunList.reverse(Lb2, Lb.length);

                List<ScanElement> tmp2 = collectSegments(Lb2, aztecScanner, grouping, levels, detailled);

                projectEdges(tmp2, line.end, line.start, Lb.length, false);
                results.addAll(tmp2);
            }

            if (null != existing) {
                results = BarPatternUtils.removeConflicting(existing, results, grouping);
            }
            return results;
        }

        /**
         * The X values of each element's startPoint and endPoint are read as offsets along the
         * sampled line and replaced by image points between start and end. Bands
         * (PatternCandidate) go through updateBand; other elements get new endpoints and a
         * recomputed center and angle.
         */
        private static void projectEdges(List<ScanElement> segments, IntPoint start, IntPoint end, int size, boolean runStartsWithBlack) {
            for (int im = 0; im < segments.size(); im++) {
                ScanElement segment = segments.get(im);
                IntPoint[] endPoints = LineSampler.pointsAtSteps(start, end, new int[] {segment.startPoint.getX(), segment.endPoint.getX()});

                // check if segment could be curved
                PatternCandidate curve = BitUtil.tryCast(segment, PatternCandidate.class);

                if (curve != null) {
                    updateBand(curve, endPoints, runStartsWithBlack);
                }
                else {
                    segment.startPoint = endPoints[0];
                    segment.endPoint = endPoints[1];
                    computeCenterAndAngle(segment);
                }
            }
        }

        /**
         * Same projection as projectEdges without the length argument; collectLinear uses it for
         * the primary binarization.
         */
        private static void projectEdgesLinear(List<ScanElement> segments, IntPoint start, IntPoint end, boolean runStartsWithBlack) {
            for (int im = 0; im < segments.size(); im++) {
                ScanElement segment = segments.get(im);
                IntPoint[] endPoints = LineSampler.pointsAtSteps(start, end, new int[] {segment.startPoint.getX(), segment.endPoint.getX()});

                // check if segment could be curved
                PatternCandidate curve = BitUtil.tryCast(segment, PatternCandidate.class);

                if (curve != null) {
                    updateBand(curve, endPoints, runStartsWithBlack);
                }
                else {
                    segment.startPoint = endPoints[0];
                    segment.endPoint = endPoints[1];
                    computeCenterAndAngle(segment);
                }
            }
        }

        /**
         * Moves a band's inner points from line offsets to image points, keeping their relative
         * place between the outer ends. E.g. offsets 10..30 with inner 15 and 25 give ratios 0.25
         * and 0.75. With eps (100,200) and (140,200), the inner points become (110,200) and
         * (130,200), point becomes (120,200), and angle becomes 41.
         */
        private static void updateBand(PatternCandidate curve, IntPoint[] eps, boolean runsStartsWithBlack) {
            // calculate new endpoints for curve
            double relStart = (double)(curve.startPoint2.getX() - curve.startPoint.getX()) / (double)(curve.endPoint.getX() - curve.startPoint.getX());
            // Both ratios need the old 1-D offsets, so they are computed before startPoint and
            // endPoint are replaced below.
            double relCorner = (double)(curve.endPoint2.getX() - curve.startPoint.getX()) / (double)(curve.endPoint.getX() - curve.startPoint.getX());

            curve.startPoint2.setX((int) Math.rint(BitUtil.convert(Double.valueOf(eps[0].getX() + (eps[1].getX() - eps[0].getX()) * relStart), 14)));
            curve.startPoint2.setY((int) Math.rint(BitUtil.convert(Double.valueOf(eps[0].getY() + (eps[1].getY() - eps[0].getY()) * relStart), 14)));
            curve.endPoint2.setX((int) Math.rint(BitUtil.convert(Double.valueOf(eps[0].getX() + (eps[1].getX() - eps[0].getX()) * relCorner), 14)));
            curve.endPoint2.setY((int) Math.rint(BitUtil.convert(Double.valueOf(eps[0].getY() + (eps[1].getY() - eps[0].getY()) * relCorner), 14)));

            curve.startPoint = eps[0].copy();
            curve.endPoint = eps[1].copy();

            curve.point = new IntPoint(
                    (curve.startPoint2.getX() + curve.endPoint2.getX()) / 2,
                    (curve.startPoint2.getY() + curve.endPoint2.getY()) / 2);

            // angle holds the projected length plus one, not a direction.
            curve.angle = (float)GeometryUtils.distance(curve.startPoint, curve.endPoint) + 1;

            // Only elements from the reversed pass get index 2; the forward pass leaves index as
            // it was.
            if (!runsStartsWithBlack) {
                curve.index = 2;
            }

        }

        /**
         * Same steps as collectProjected, applied to the primary binarization and projected with
         * projectEdgesLinear.
         */
        private static List<ScanElement> collectLinear(List<ScanElement> existing, Segment2 line, byte[] bs, Transform aztecScanner, int axis, int[] levels, boolean detailled) {
            List<ScanElement> results = new ArrayList<ScanElement>();
            List<RunList.BarcodeRecord> Lb2 = RunList.fromBytes(bs);

            float grouping = 2.1F;

            if ((axis == 3) || (axis == 1)) {
                List<ScanElement> tmp2 = collectSegments(Lb2, aztecScanner, grouping, levels, detailled);

                projectEdgesLinear(tmp2, line.start, line.end, true);
                results.addAll(tmp2);
            }

            if ((axis == 3) || (axis == 2)) {
                Lb2 = RunList.reverse(Lb2, bs.length);

                List<ScanElement> tmp2 = collectSegments(Lb2, aztecScanner, grouping, levels, detailled);

                projectEdgesLinear(tmp2, line.end, line.start, false);
                results.addAll(tmp2);
            }

            if (null != existing) {
                results = BarPatternUtils.removeConflicting(existing, results, grouping);
            }
            return results;
        }

        /**
         * Collects elements from the raw runs when detailled is set, then from the runs collapsed
         * at each level in order. Each level adds only elements that removeConflicting lets
         * through against all earlier ones, so earlier levels win. With detailled false and null
         * levels, the list is empty.
         */
        private static List<ScanElement> collectSegments(List<RunList.BarcodeRecord> runLength, Transform aztecScanner,
                                                         float grouping, int[] levels, boolean detailled) {

            List<ScanElement> first = new ArrayList<ScanElement>();

            if (detailled) {
                first.addAll(aztecScanner.transform(runLength));
            }

            if (null != levels) {
                for (int m = 0; m < levels.length; m++) {
                    int axis = levels[m];
                    List<ScanElement> second = BarPatternUtils.removeConflicting(
                            first,
                            aztecScanner.transform(RunList.collapse(runLength, axis, true)),
                            grouping);

                    // Appending before the next level makes later levels check against this
                    // level's elements too.
                    first.addAll(second);
                }
            }
            return first;
        }
    }
}
