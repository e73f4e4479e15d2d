/*
 * Filters candidate patterns, each given by three points where startRuns joins two arms ending at
 * endRuns and centerRuns, down to those that pass image checks. detect drops exact duplicates,
 * then drops candidates lying along the arms of a longer one, then keeps those whose doubled
 * triangle area lies between the scan area and the memory limit from ScanParameters. The rest go
 * to ScanTask, which runs the checks in parallel through ParallelLoop. The checks run in order:
 * assignColor, checkBlackWhiteRatio on the binary image, the same two on the grey image at a
 * per-candidate threshold, then scoreCandidate. assignColor can write candidate.color, and the
 * later checks read it, so the colour must be set before the ratio check runs.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.AngleEstimator;
import com.aspose.barcode.internal.binarization.BitSampler;
import com.aspose.barcode.internal.binarization.Binarizer2;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.datamatrix.ScanParameters;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CandidateFinder {

    /**
     * Removes duplicate and overlapping candidates, filters them by size and
     * validates the remaining ones in parallel.
     */
    public static List<Pattern2> detect(List<Pattern2> spec, ByteBitmap2 image, ByteBitmap2 mode,
                                        ScanParameters parameters, Cancelable window) {
        spec = removeDuplicates(spec);
        spec = removeOverlaps(spec);
        // computeArea() is the lower bound and getMemoryLimit() the upper bound on the doubled
        // triangle area of each candidate.
        List<Pattern2> k = filterByWidth(spec, parameters.computeArea(), parameters.getMemoryLimit());
        // Workers append their survivors under a lock as each range finishes, so the result order
        // need not match the input order.
        return (new ScanTask(k, image, mode, parameters.colorMode, window)).runScan();
    }

    /**
     * Removes candidates that lie along the sides of another candidate and are not longer than it.
     */
    private static List<Pattern2> removeOverlaps(List<Pattern2> k) {
        // The tree starts with every candidate, and deletions from it are what remove overlaps; a
        // candidate already deleted is skipped by the contains check and cannot delete others.
        KdTree l = new KdTree();
        l.addAll(k);

        for (int i = 0; i < k.size(); ++i) {
            Pattern2 candidate = k.get(i);

            if (l.contains(candidate)) {
                new LineFit(candidate.startRuns, candidate.centerRuns);
                new LineFit(candidate.startRuns, candidate.endRuns);
                // lw1 and lw2 are the candidate's two arm lengths; a neighbour is removed only if
                // both of its arms are at most these lengths.
                double lw1 = GeometryUtils.distance(candidate.endRuns, candidate.startRuns);
                double lw2 = GeometryUtils.distance(candidate.centerRuns, candidate.startRuns);
                // Only neighbours within radius 3 in the tree are tested, so the pairwise test
                // stays local rather than comparing all pairs.
                List<Pattern2> neighbours = l.searchRadiusOf(candidate, 3.0D);

                for (int j = 0; j < neighbours.size(); ++j) {
                    Pattern2 other = neighbours.get(j);

                    // A neighbour is deleted when its end lies within 2 pixels of the candidate's
                    // start-end segment, its center lies within 2 pixels of the start-center
                    // segment, its start lies within 2 pixels of the candidate's start, and
                    // neither arm is longer. Example: the candidate has arms 40 and 30, and the
                    // neighbour shares its lines with arms 35 and 30, so the neighbour is deleted.
                    // With arms 45 and 30 the neighbour survives, and when its own turn comes it
                    // can delete the shorter candidate.
                    if (other != candidate
                            && !(GeometryUtils.distanceToSegment(other.endRuns, candidate.endRuns, candidate.startRuns) > 2.0D)
                            && !(GeometryUtils.distanceToSegment(other.centerRuns, candidate.centerRuns, candidate.startRuns) > 2.0D)
                            && !(GeometryUtils.distance(other.startRuns, candidate.startRuns) > 2.0D)
                            && !(GeometryUtils.distance(other.endRuns, other.startRuns) > lw1)
                            && !(GeometryUtils.distance(other.centerRuns, other.startRuns) > lw2)) {
                        l.delete(other);
                    }
                }
            }
        }

        return l.values();
    }

    /**
     * Removes duplicate candidates, keeping the first occurrence of each.
     */
    private static List<Pattern2> removeDuplicates(List<Pattern2> k) {
        // The map is keyed by the candidate itself, and the containsKey test means only the first
        // of several equal candidates is stored.
        ByteKeyMap l = new ByteKeyMap();
        List<Pattern2> result = new ArrayList();

        for (int i = 0; i < k.size(); ++i) {
            if (!l.containsKey(k.get(i))) {
                l.put(k.get(i), k.get(i));
            }
        }

        Iterator iterator = l.values().iterator();

        while (iterator.hasNext()) {
            Pattern2 c = (Pattern2) iterator.next();
            result.add(c);
        }

        return result;
    }

    /**
     * Keeps the candidates whose width lies between minSize and maxSize.
     */
    public static List<Pattern2> filterByWidth(List<Pattern2> l, int minSize, int maxSize) {
        List<Pattern2> result = new ArrayList();

        for (int i = 0; i < l.size(); ++i) {
            Pattern2 c = l.get(i);
            // The triangle area is doubled to give the area spanned by the two arms. Both limits are inclusive.
            double width = GeometryUtils.triangleArea(c.startRuns, c.endRuns, c.centerRuns) * 2.0D;
            // Example: startRuns (0,0), endRuns (10,0) and centerRuns (0,20) give a triangle area
            // of 100 and a width of 200, kept when minSize <= 200 <= maxSize.
            if (minSize <= width && width <= maxSize) {
                result.add(c);
            }
        }

        return result;
    }

    /**
     * Keeps the candidates whose score from scoreCandidate does not exceed maxScore.
     */
    public static List<Pattern2> filterByDistance(List<Pattern2> l, ByteBitmap2 image, double threshold, int steps, double maxScore, Cancelable window) {
        List<Pattern2> result = new ArrayList();

        for (int i = 0; i < l.size(); ++i) {
            // The cancellation token is polled once per candidate, before the costly gradient
            // scoring.
            window.isCancelled(true);
            Pattern2 c = l.get(i);
            double score = scoreCandidate(c, image, threshold, steps);
            // The limit is inclusive: a score equal to maxScore is kept.
            if (score <= maxScore) {
                result.add(c);
            }
        }

        return result;
    }

    /**
     * Checks the share of dark or light pixels in the strips along both sides of the candidate.
     * If the candidate has no colour yet, assigns one allowed by the mode when the strips are dark or light enough.
     */
    public static boolean assignColor(Pattern2 candidate, ByteBitmap2 image, double phi, double epsilon, int level, ColorMode mode) {
        // st and sc are the two arms through startRuns; the next four lines are built from their
        // angles through the arm end points.
        LineFit st = new LineFit(candidate.startRuns, candidate.endRuns);
        LineFit sc = new LineFit(candidate.startRuns, candidate.centerRuns);
        LineFit ec = GeometryUtils.lineFromAngle(st.getAngle(), candidate.endRuns);
        LineFit sb = GeometryUtils.lineFromAngle(st.getAngle(), candidate.startRuns);
        LineFit cd = GeometryUtils.lineFromAngle(sc.getAngle(), candidate.centerRuns);
        LineFit ac = GeometryUtils.lineFromAngle(sc.getAngle(), candidate.startRuns);
        Intersection intersection = GeometryUtils.intersectLines(ec, cd);
        // Without an intersection point the side segments cannot be placed, so the candidate is
        // rejected.
        if (null == intersection) {
            return false;
        } else {
            // Each point is moved phi along its line, toward the other given point; ce to n and db
            // to cu form the two segments whose pixels are counted.
            PointF ce = GeometryUtils.pointAlongLine(ec, phi, GeometryUtils.toFloatPoint(candidate.endRuns), intersection.toPointF(), false);
            PointF n = GeometryUtils.pointAlongLine(sb, phi, GeometryUtils.toFloatPoint(candidate.startRuns), GeometryUtils.toFloatPoint(candidate.centerRuns), false);
            PointF db = GeometryUtils.pointAlongLine(cd, phi, GeometryUtils.toFloatPoint(candidate.centerRuns), intersection.toPointF(), false);
            PointF cu = GeometryUtils.pointAlongLine(ac, phi, GeometryUtils.toFloatPoint(candidate.startRuns), GeometryUtils.toFloatPoint(candidate.endRuns), false);
            Pair<Integer, Integer> counts1;
            Pair counts2;
            // A non-negative level makes countBits binarize at that level; a negative level counts
            // the image as it is, as ScanTask does for the binary image.
            if (level >= 0) {
                counts1 = ScanGeometry.countBits(GeometryUtils.toIntPoint(ce), GeometryUtils.toIntPoint(n), image, (byte) -1, (byte) level);
                counts2 = ScanGeometry.countBits(GeometryUtils.toIntPoint(db), GeometryUtils.toIntPoint(cu), image, (byte) -1, (byte) level);
            } else {
                counts1 = ScanGeometry.countBits(GeometryUtils.toIntPoint(ce), GeometryUtils.toIntPoint(n), image);
                counts2 = ScanGeometry.countBits(GeometryUtils.toIntPoint(db), GeometryUtils.toIntPoint(cu), image);
            }

            // The share is second over first plus second, and the max with 1 keeps an empty
            // segment from dividing by zero, giving share 0. Example: counts (5, 15) give 15 / 20
            // = 0.75.
            double share1 = (double) counts1.second / (double) Math.max(counts1.first + counts1.second, 1);
            double share2 = (double) (Integer) counts2.second / (double) Math.max((Integer) counts2.first + (Integer) counts2.second, 1);
            // A black candidate needs both shares at least epsilon. Example: with epsilon 0.75 and
            // shares 0.8 and 0.9, minShare is 0.8, so it passes.
            double minShare = Math.min(share1, share2);
            if (candidate.color == Pattern2.Colour.Black) {
                return minShare >= epsilon;
            } else {
                // A white candidate needs both shares at most 1 - epsilon; using the larger share
                // enforces this on both sides at once.
                double inverseShare = 1.0D - Math.max(share1, share2);
                if (candidate.color == Pattern2.Colour.White) {
                    return inverseShare >= epsilon;
                } else if (mode != ColorMode.White && minShare >= epsilon) {
                    candidate.color = Pattern2.Colour.Black;
                    return true;
                } else if (mode != ColorMode.Black && inverseShare >= epsilon) {
                    candidate.color = Pattern2.Colour.White;
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Samples lines inside the candidate and checks that the share of pixels in the candidate's colour
     * lies between minRatio and maxRatio and that the average number of runs per line exceeds minAverage.
     */
    public static boolean checkBlackWhiteRatio(Pattern2 candidate, ByteBitmap2 image, double phi, int numLines, double minRatio, double maxRatio, double minAverage, int lvl) {
        // The edge point is found from the center using phi, and together with the three pattern
        // points it closes a quadrangle for sampling.
        IntPoint center = ScanGeometry.computeCenter(candidate).copy();
        IntPoint end = findEdgePoint(candidate, center.copy(), phi).copy();
        List<Segment2> sampleLines;
        // The vertex order of the quadrangle depends on which arm is shorter, so the scan lines
        // are laid out according to which arm is the shorter one.
        if (GeometryUtils.distance(candidate.endRuns, candidate.startRuns) < GeometryUtils.distance(candidate.startRuns, candidate.centerRuns)) {
            sampleLines = ScanGeometry.sampleScanLines(new Quadrangle(candidate.endRuns, end, candidate.centerRuns, candidate.startRuns), numLines);
        } else {
            sampleLines = ScanGeometry.sampleScanLines(new Quadrangle(candidate.endRuns, candidate.startRuns, candidate.centerRuns, end), numLines);
        }

        // A quadrangle that yields no scan lines fails the check.
        if (0 == sampleLines.size()) {
            return false;
        } else {
            int b = 0;
            int w = 0;
            int t = 0;

            for (int i = 0; i < sampleLines.size(); ++i) {
                byte[] test = LineSampler.sampleLine(image, sampleLines.get(i).start, sampleLines.get(i).end, (byte) -1).data;
                if (lvl >= 0) {
                    // With a level of 0 or more, each sampled line is binarized at that level
                    // before counting; otherwise the bytes are counted as sampled.
                    test = Binarizer2.applyThreshold(test, (byte) lvl);
                }

                List<Integer> runLengths = RunList.findRuns(test);

                for (int j = 0; j < test.length; ++j) {
                    // Only a zero byte counts as black; any other value counts as white.
                    if (0 == (test[j] & 255)) {
                        ++b;
                    } else {
                        ++w;
                    }
                }

                t += runLengths.size();
            }

            // A sample that is all black or all white fails, which also avoids dividing by a zero
            // total.
            if (0 != b && 0 != w) {
                double blackRatio = (double) b / (double) (b + w);
                if (candidate.color == Pattern2.Colour.White) {
                    // For a white candidate the ratio is flipped, so it measures the share of the
                    // candidate's own colour. Example: b = 300 and w = 500 give 0.375, and with 40
                    // lines and 200 runs the average is 5, which passes ScanTask's limits of 0.35
                    // to 0.8 and more than 4.8.
                    blackRatio = 1.0D - blackRatio;
                }

                double runsAverage = (double) t / (double) sampleLines.size();
                return minRatio <= blackRatio && blackRatio <= maxRatio && minAverage < runsAverage;
            } else {
                return false;
            }
        }
    }

    /**
     * Compares the dominant gradient direction along sample lines inside the candidate with the
     * directions of its sides. A lower score means a better fit; pi is returned when nothing can be sampled.
     */
    public static double scoreCandidate(Pattern2 candidate, ByteBitmap2 image, double phi, int numLines) {
        IntPoint center = ScanGeometry.computeCenter(candidate).copy();
        IntPoint end = findEdgePoint(candidate, center.copy(), phi).copy();
        // Lines are sampled from two quadrangles with rotated vertex order, so the interior is
        // covered in two directions and the line count is up to twice numLines.
        Quadrangle element = new Quadrangle(candidate.endRuns, end, candidate.centerRuns, candidate.startRuns);
        List<Segment2> sampleLines = ScanGeometry.sampleScanLines(element, numLines);
        element = new Quadrangle(end, candidate.centerRuns, candidate.startRuns, candidate.endRuns);
        sampleLines.addAll(ScanGeometry.sampleScanLines(element, numLines));
        if (sampleLines.size() <= 0) {
            return Math.PI;
        } else {
            int i;
            double ratioSum = 0.0D;
            double totalDiff = 0.0D;

            for (i = 0; i < sampleLines.size(); ++i) {
                Segment2 line = sampleLines.get(i);
                // gMatrix accumulates the gradient terms of one line, and estimateAngle turns them
                // into its dominant direction.
                float[] gMatrix = new float[4];
                List<IntPoint> testLine = LineSampler.linePoints(line.start, line.end);
                AngleEstimator.accumulateGradients(testLine, image, gMatrix);
                // Lines with no gradient add nothing to the sums but still count in the divisors
                // below, which lowers the score.
                if (!AngleEstimator.isAllZero(gMatrix)) {
                    double gHat = AngleEstimator.estimateAngle(gMatrix);
                    gHat = AngleEstimator.principalAngle(gHat);
                    // One is added so a single-point line has length 1 and the division below
                    // never divides by zero.
                    double lineLength = GeometryUtils.distance(testLine.get(0), testLine.get(testLine.size() - 1)) + 1.0D;
                    double diff1 = computeAngle(candidate.startRuns.copy(), candidate.endRuns.copy(), gHat);
                    double diff2 = computeAngle(candidate.startRuns.copy(), candidate.centerRuns.copy(), gHat);
                    double diff3 = MathUtil.min(diff1, diff2) / lineLength;
                    ratioSum += lineLength;
                    totalDiff += diff3;
                }
            }

            ratioSum /= (double) sampleLines.size();
            // The mean of the length-normalised angle errors is scaled by the mean line length.
            // Example: lengths 10 and 30 with errors 0.2 and 0.3 give totalDiff 0.02 + 0.01 =
            // 0.03, a mean length of 20, and a score of 0.03 / 2 * 20 = 0.3.
            return totalDiff / (double) sampleLines.size() * ratioSum;
        }
    }

    /**
     * Angle between the line through p1 and p2 and gHat, ignoring the line's direction.
     */
    protected static double computeAngle(IntPoint p1, IntPoint p2, double gHat) {
        double difference = GeometryUtils.angleDifference(new LineFit(p1, p2).getAngle(), gHat);
        // The fold makes opposite directions count as aligned. Example: a difference of 3.0
        // becomes min(3.0, 0.1416) = 0.1416.
        return MathUtil.min(difference, MathUtil.abs(Math.PI - difference));
    }

    /**
     * Chooses a binarization level for the candidate according to scanMode.
     */
    protected static byte decodeCandidate(Pattern2 candidate, ByteBitmap2 image, int scanMode) {
        int th = 127;
        byte th2;
        switch (scanMode) {
            // A scanMode of 1 matches ScanMode.ByAverageFromLPattern; any other value uses the
            // maximum luminance over the start and end point lists.
            case 1:
                th2 = ScanGeometry.estimateQuality(candidate, image);
                break;
            default:
                th2 = ScanGeometry.maxLuminance(new List[]{candidate.startPoint.points, candidate.endPoint.points}, image);
        }

        return th2;
    }

    /**
     * Returns the first point on the way from center to startRuns whose angle towards endRuns and
     * centerRuns reaches phi, or startRuns if there is none.
     */
    protected static IntPoint findEdgePoint(Pattern2 candidate, IntPoint center, double phi) {
        // If the angle at the center already reaches phi, the center itself is the edge point and
        // no walk is needed.
        if (phi <= GeometryUtils.absAngleAt(center, candidate.endRuns, candidate.centerRuns)) {
            return center;
        } else {
            // The walk runs from center toward startRuns and returns a copy of the first point
            // that qualifies.
            List<IntPoint> points = LineSampler.linePoints(center, candidate.startRuns);

            for (int i = 0; i < points.size(); ++i) {
                IntPoint p = points.get(i).copy();
                if (phi <= GeometryUtils.absAngleAt(p, candidate.endRuns, candidate.centerRuns)) {
                    return p;
                }
            }

            return candidate.startRuns;
        }
    }

    /**
     * Counts black pixels, white pixels and runs along the line from p1 to p2.
     */
    protected static Triple<Integer, Integer, Integer> countPixels(IntPoint p1, IntPoint p2, ByteBitmap2 image, byte color) {
        ByteBitmap2 t = LineSampler.sampleLine(image, p1, p2, color);
        List<Integer> runLengths = RunList.findRuns(t.data);
        byte[] pixels = t.data;
        int b = 0;
        int w = 0;

        for (int i = 0; i < pixels.length; ++i) {
            byte data = pixels[i];
            // As in checkBlackWhiteRatio, a zero byte counts as black and any other value as
            // white.
            if (0 == (data & 255)) {
                ++b;
            } else {
                ++w;
            }
        }

        return new Triple(b, w, runLengths.size());
    }

    /**
     * Loop body that ParallelLoop calls once per range; the candidate list and both images are
     * only read, and results is the only state shared between workers.
     */
    private static class ScanTask implements LoopBody {
        private List<Pattern2> candidates;
        private ByteBitmap2 image;
        private ByteBitmap2 binaryImage;
        private List<Pattern2> results;
        private Cancelable progress;
        private ColorMode color = ColorMode.Black;

        public ScanTask(List<Pattern2> candidates, ByteBitmap2 image, ByteBitmap2 binaryImage, ColorMode color, Cancelable progress) {
            this.candidates = candidates;
            this.image = image;
            this.binaryImage = binaryImage;
            this.color = color;
            this.progress = progress;
        }

        /**
         * results is created anew on each call, so a repeated call does not keep survivors from an
         * earlier call.
         */
        public List<Pattern2> runScan() {
            this.results = new ArrayList();
            this.progress.isCancelled(true);
            this.progress.isCancelled(true);
            ParallelLoop.instance.run(this.candidates.size(), this);
            return this.results;
        }

        // Checks each candidate on the binary image first, then on the image binarized at the candidate's own level.
        @Override
        public void run(LoopRange range) {
            List<Pattern2> kTmp = new ArrayList();

            // Each worker takes a strided slice of the indices. Example: start 1 and step 4 visit
            // candidates 1, 5, 9 and so on.
            for (int i = range.start; i < this.candidates.size(); i += range.step) {
                // The colour test is retried with a larger offset, 6 instead of 3, if the first
                // try fails; level -1 counts the binary image unchanged.
                if (CandidateFinder.assignColor(this.candidates.get(i), this.binaryImage, 3.0D, 0.75D, -1, this.color) || CandidateFinder.assignColor(this.candidates.get(i), this.binaryImage, 6.0D, 0.75D, -1, this.color)) {
                    if (CandidateFinder.checkBlackWhiteRatio(this.candidates.get(i), this.binaryImage, 1.5707963267948966D, 40, 0.35D, 0.8D, 4.8D, -1)) {
                        // The threshold comes from the grey image inside the candidate's
                        // quadrangle, so each candidate is binarized at its own level.
                        byte lvl = BitSampler.estimateThreshold(this.image, ScanGeometry.toQuad(this.candidates.get(i)), 30);
                        // Masking with 255 turns the signed byte into 0 to 255, so the binarizing
                        // branch is taken. Example: a byte of -56 becomes level 200.
                        if (CandidateFinder.assignColor(this.candidates.get(i), this.image, 3.0D, 0.75D, lvl & 255, this.color) || CandidateFinder.assignColor(this.candidates.get(i), this.image, 6.0D, 0.75D, lvl & 255, this.color)) {
                            // The right angle passed as phi makes the edge point the first point
                            // from which endRuns and centerRuns are seen at a right angle or
                            // wider.
                            if (CandidateFinder.checkBlackWhiteRatio(this.candidates.get(i), this.image, 1.5707963267948966D, 40, 0.35D, 0.8D, 4.8D, lvl & 255)) {
                                double score = CandidateFinder.scoreCandidate(this.candidates.get(i), this.image, 3.0543261909900767D, 20);
                                if (!(score > 0.8055365778435367D)) {
                                    kTmp.add(this.candidates.get(i));
                                }
                            }
                        }
                    }
                }
            }

            // Survivors are gathered in a local list and merged under the range lock once per
            // range, instead of locking for each candidate.
            synchronized (range.lock) {
                this.results.addAll(kTmp);
            }
        }
    }

    /**
     * Names the integer scan modes and registers them with EnumBase; the value 1 is the one
     * decodeCandidate checks.
     */
    final static class ScanMode extends EnumBase {
        public static final int ByTheBlackChain = 0;
        public static final int ByAverageFromLPattern = 1;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(CandidateFinder.ScanMode.class, Integer.class) {
                {
                    addConstant("ByTheBlackChain", 0L);
                    addConstant("ByAverageFromLPattern", 1L);
                }
            });
        }

        /**
         * The private constructor leaves only the static constants for use.
         */
        private ScanMode() {
        }
    }
}
