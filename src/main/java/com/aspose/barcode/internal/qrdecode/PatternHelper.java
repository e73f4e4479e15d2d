/*
 * Finds QR-style symbol candidates from located finder blocks and computes their four corner
 * points. detectPatterns drives the flow. First, detectTriples trims the block list with
 * splitByOrientation, and filterTriples tests ordered triples of equal polarity against geometric
 * thresholds and edge scans. It keeps the best triple per first block and drops triples outscored
 * by others sharing a block, then adjustTriple aligns each block's direction lines with the
 * triple's sides. refineAll then sets pointA to pointD per result through computeCenter and
 * refineCenter, with the caller's one-slot modules array narrowed along the way by countModules.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.locator.BarcodeLocator;
import com.aspose.barcode.internal.locator.EdgeRefiner;
import com.aspose.barcode.internal.locator.ScanContext;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Every method is static and works only on its arguments and the ScanContext objects they reach,
 * whose direction lines several methods change in place.
 */
class PatternHelper {

    /**
     * Builds a frame for each block along the line joining the two centres and averages their
     * sizeA values, giving a typical module span for the pair that isValidCandidate later divides
     * the centre distance by.
     */
    protected static float averageSpread(ScanContext s1c, ScanContext s2c) {
        float spread = 0.0F;
        PatternLocator.SymbolFrame finder1 = PatternLocator.createFrameFromPoints(s1c, s1c.settings.center, s2c.settings.center);
        PatternLocator.SymbolFrame finder2 = PatternLocator.createFrameFromPoints(s2c, s1c.settings.center, s2c.settings.center);
        spread = (float)(finder1.sizeA + finder2.sizeA) / 2.0F;
        return spread;
    }

    /**
     * Measures the angle between the block's dirA, re-framed along ep1 to ep2, and the straight
     * line between the two points; 0 means they are aligned.
     */
    protected static float edgeScore(ScanContext reference, PointF ep1, PointF ep2) {
        PatternLocator.SymbolFrame pf = PatternLocator.createFrameFromPoints(reference, ep1, ep2);
        LineFit l = new LineFit(ep1, ep2);
        return (float)GeometryUtils.angleBetweenLines(pf.dirA, l);
    }

    /**
     * Takes the largest edgeScore over the two sides meeting at p1 (p1–p2 and p1–p3), scoring each
     * side from both of its end blocks, so one badly aligned block is enough to raise the score;
     * starting from 0 keeps the result non-negative.
     */
    protected static float combinedScore(ScanContext p1, ScanContext p2, ScanContext p3) {
        float score = 0.0F;
        score = MathUtil.max(score, edgeScore(p1, p1.settings.center, p2.settings.center));
        score = MathUtil.max(score, edgeScore(p2, p1.settings.center, p2.settings.center));
        score = MathUtil.max(score, edgeScore(p1, p1.settings.center, p3.settings.center));
        score = MathUtil.max(score, edgeScore(p3, p1.settings.center, p3.settings.center));
        return score;
    }

    /**
     * Rejects a triple at the first failed check: orientation, size spread, distance-to-spread
     * ratio, right angle at p1, scaled side balance, hypotenuse agreement and edge alignment;
     * valid is never cleared, so passing all of them returns true.
     */
    protected static boolean isValidCandidate(DetectionResult candidate, PatternHelper.Thresholds thresholds) {
        boolean valid = true;
        ScanContext p1 = candidate.cornerA;
        ScanContext p2 = candidate.cornerB;
        ScanContext p3 = candidate.cornerC;
        float s2M = 0.0F;
        float s3M = 0.0F;
        float s1M = 0.0F;
        float s12dist = 0.0F;
        float s13dist = 0.0F;
        float s23dist = 0.0F;
        // For a given p1, swapping p2 and p3 flips this test, so of the two orderings
        // filterTriples builds only one gets past here.
        if (!GeometryUtils.isCounterClockwise(p1.settings.center, p2.settings.center, p3.settings.center)) {
            return false;
        } else {
            double[] arr = new double[]{p1.settings.sizeA, p1.settings.sizeB, p3.settings.sizeA, p3.settings.sizeB, p2.settings.sizeA, p2.settings.sizeB};
            Arrays.sort(arr);
            // Largest over smallest of the six module-size measures; for example sizes 4 and 9.5
            // give 2.375, which rejects the triple.
            double edgeRatio = arr[5] / arr[0];
            if (edgeRatio > 2.3D) {
                return false;
            } else {
                // Deviation of the angle at p1 from 90° in radians; thresholds.minAngle is used as
                // its upper bound below.
                double angle = MathUtil.abs((Math.PI / 2D) - GeometryUtils.absAngleAt(p1.settings.center, p2.settings.center, p3.settings.center));
                s1M = averageSpread(p1, p2);
                // The +1 keeps each distance positive, so the ratios below never divide by zero
                // when two centres coincide.
                s12dist = (float)GeometryUtils.distance(p1.settings.center, p2.settings.center) + 1.0F;
                s2M = averageSpread(p1, p3);
                s13dist = (float)GeometryUtils.distance(p1.settings.center, p3.settings.center) + 1.0F;
                s23dist = (float)GeometryUtils.distance(p2.settings.center, p3.settings.center) + 1.0F;
                // Distance expressed in units of average spread; for example 2000 over a spread of
                // 10 gives 200, which exceeds maxRatio 197 and rejects.
                if (s12dist / s1M > thresholds.maxRatio) {
                    return false;
                } else if (s13dist / s2M > thresholds.maxRatio) {
                    return false;
                } else {
                    float s1 = MathUtil.max(s1M, s2M);
                    // Both sides are rescaled to the larger spread before comparing: s1M 10, s2M
                    // 12, s12dist 100 and s13dist 126 give delta1 120, delta2 126 and deltaC about
                    // 0.048, inside every maxSkew.
                    float delta1 = s1 * (s12dist / s1M);
                    float delta2 = s1 * (s13dist / s2M);
                    float deltaC = MathUtil.abs(delta1 - delta2) / MathUtil.max(delta1, delta2);
                    // Expected p2–p3 distance if the angle at p1 were right; sides 101 and 101
                    // give about 142.8, and a measured 150 gives sizeRatio about 0.048.
                    double sizeC = MathUtil.sqrt((double)(s12dist * s12dist + s13dist * s13dist));
                    float sizeRatio = MathUtil.abs((float)sizeC - s23dist) / MathUtil.max((float)sizeC, s23dist);
                    float scoreC = combinedScore(p1, p2, p3);
                    if (thresholds.minAngle < angle) {
                        return false;
                    } else if (thresholds.maxSkew < deltaC) {
                        return false;
                    } else if (thresholds.maxDistortion < sizeRatio) {
                        return false;
                    } else {
                        return thresholds.maxCorner < scoreC ? false : valid;
                    }
                }
            }
        }
    }

    /**
     * Steps three times sizeA along the frame's dirA from the frame centre with through as
     * reference point, then three times sizeB along dirB from that point with to as reference
     * point; countValidEdges scans between the points this returns.
     */
    protected static PointF computeCorner(ScanContext finder, PointF origin, PointF through, PointF to) {
        PointF corner = new PointF(0.0F, 0.0F);
        float ofsScale = 3.0F;
        PatternLocator.SymbolFrame pf = PatternLocator.createFrameFromPoints(finder, origin, through);
        float fullTop = ofsScale * (float)pf.sizeA;
        PointF top = GeometryUtils.pointAlongLine(pf.dirA, fullTop, pf.center, through, true);
        float fullSide = ofsScale * (float)pf.sizeB;
        PointF p = GeometryUtils.pointAlongLine(pf.dirB, fullSide, top, to, true);
        return p;
    }

    /**
     * Fails for an empty list; otherwise fails if the longest run exceeds twice expectedWidth, if
     * the mean run differs from expectedWidth by more than 35%, or if the run count misses target
     * minus 12 by both more than 20% and more than 3 runs.
     */
    protected static boolean isValidLine(List<RunList.BarcodeRecord> counts, float target, float expectedWidth) {
        if (counts.size() <= 0) {
            return false;
        } else {
            float max = counts.get(0).length;
            float min = counts.get(0).length;
            float total = 0.0F;
            float diff2 = 0.0F;
            int i = 0;

            // i and j advance together, so i indexes each record exactly once.
            for(int j = 0; j < counts.size(); ++i) {
                RunList.BarcodeRecord count = counts.get(i);
                total += count.length;
                if (max < count.length) {
                    max = count.length;
                }

                if (count.length < min) {
                    min = count.length;
                }

                ++j;
            }

            float average = total / (float)counts.size();
            // For example target 40 gives target2 28: 24 runs (off by 4, about 14%) pass, while 22
            // runs (off by 6, about 21%) fail.
            float target2 = target - 12.0F;
            boolean valid = true;
            if (2.0D * expectedWidth < max) {
                valid = false;
            }

            float diff1 = MathUtil.abs(average - expectedWidth) / expectedWidth;
            diff2 = MathUtil.abs((float)counts.size() - target2);
            float diff3 = diff2 / target2;
            if (0.35D < diff1) {
                valid = false;
            }

            if (0.2D < diff3) {
                if (3.0F < diff2) {
                    valid = false;
                }
            }

            return valid;
        }
    }

    /**
     * Stops at the first line isValidLine accepts; an empty outer list yields false.
     */
    protected static boolean anyValidLine(List<List<RunList.BarcodeRecord>> counts, float target, float expected) {
        for(int i = 0; i < counts.size(); ++i) {
            if (isValidLine((List)counts.get(i), target, expected)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scores a triple 0, 1 or 2 by how many of its two sides at cornerA (A–B and A–C) contain at
     * least one scanned line accepted by isValidLine. The computeCorner points are the scan
     * endpoints and frame sizeB goes to scanRegionLines with them. The ScaleEstimate gives the
     * run-count target and the expected width, left for A–B and right for A–C; filterTriples
     * stores the score in rotation.
     */
    protected static int countValidEdges(DetectionResult candidate, ByteBitmap2 map) {
        ScanContext p1 = candidate.cornerA;
        ScanContext p2 = candidate.cornerB;
        ScanContext p3 = candidate.cornerC;
        PointF c1 = computeCorner(p1, p1.settings.center, p2.settings.center, p3.settings.center);
        PointF c2 = computeCorner(p2, p2.settings.center, p1.settings.center, p3.settings.center);
        PointF c3 = computeCorner(p3, p3.settings.center, p1.settings.center, p2.settings.center);
        PatternLocator.ScaleEstimate scales = PatternLocator.estimateScale(p1, p2, p3);
        PatternLocator.SymbolFrame sp12 = PatternLocator.createFrameFromPoints(p1, p1.settings.center, p2.settings.center);
        List<List<RunList.BarcodeRecord>> cnt12 = PatternLocator.scanRegionLines(c1, c2, sp12.sizeB, map);
        PatternLocator.SymbolFrame sp13 = PatternLocator.createFrameFromPoints(p1, p1.settings.center, p3.settings.center);
        List<List<RunList.BarcodeRecord>> cnt13 = PatternLocator.scanRegionLines(c1, c3, sp13.sizeB, map);
        boolean valid12 = anyValidLine(cnt12, scales.average, scales.left);
        boolean valid13 = anyValidLine(cnt13, scales.average, scales.right);
        int valid = 0;
        if (valid12) {
            ++valid;
        }

        if (valid13) {
            ++valid;
        }

        return valid;
    }

    /**
     * Product of the two side lengths at cornerA, each increased by 1, so the area is at least 1.
     */
    protected static float computeArea(DetectionResult candidate) {
        float area = 1.0F;
        float s12 = (float)GeometryUtils.distance(candidate.cornerA.settings.center, candidate.cornerB.settings.center) + 1.0F;
        float s13 = (float)GeometryUtils.distance(candidate.cornerA.settings.center, candidate.cornerC.settings.center) + 1.0F;
        area = s12 * s13;
        return area;
    }

    /**
     * Longer over shorter of the two sides at cornerA, so the result is at least 1 and a square
     * layout gives exactly 1.
     */
    protected static float aspectRatio(DetectionResult candidate) {
        float ratio = 1.0F;
        float s12 = (float)GeometryUtils.distance(candidate.cornerA.settings.center, candidate.cornerB.settings.center);
        float s13 = (float)GeometryUtils.distance(candidate.cornerA.settings.center, candidate.cornerC.settings.center);
        if (s12 > s13) {
            ratio = s12 / s13;
        } else {
            ratio = s13 / s12;
        }

        return ratio;
    }

    /**
     * Prefers more validated edges (rotation); on a tie prefers the larger mean block scale, and
     * an exact tie keeps a, so in filterTriples' fold earlier triples win full ties.
     */
    protected static DetectionResult pickBetter(DetectionResult a, DetectionResult b) {
        if (a.rotation != b.rotation) {
            return (b.rotation < a.rotation ? a : b);
        } else {
            return (averageCost(a) >= averageCost(b) ? a : b);
        }
    }

    /**
     * Plain mean of the three blocks' scale values.
     */
    private static float averageCost(DetectionResult result) {
        return (float)(result.cornerA.scale + result.cornerC.scale + result.cornerB.scale) / 3.0F;
    }

    /**
     * Gives each block an estimated frame and passes it to applyOrientation: cornerA gets the
     * lines to B and C; B gets lines through its centre at the angles of the frame built at A
     * toward B; C gets the same two angles swapped. pf is built only after cornerA may have been
     * re-oriented.
     */
    public static void updateOrientations(DetectionResult result, boolean fullSearch) {
        PatternLocator.SymbolFrame frame = new PatternLocator.SymbolFrame();
        frame.dirA = new LineFit(result.cornerA.settings.center, result.cornerB.settings.center);
        frame.dirB = new LineFit(result.cornerA.settings.center, result.cornerC.settings.center);
        applyOrientation(result.cornerA, fullSearch, frame);
        PatternLocator.SymbolFrame pf = PatternLocator.createFrameFromPoints(result.cornerA, result.cornerA.settings.center, result.cornerB.settings.center);
        frame = new PatternLocator.SymbolFrame();
        frame.dirA = GeometryUtils.lineFromAngleSafe(pf.dirA.getAngle(), result.cornerB.settings.center);
        frame.dirB = GeometryUtils.lineFromAngleSafe(pf.dirB.getAngle(), result.cornerB.settings.center);
        applyOrientation(result.cornerB, fullSearch, frame);
        frame = new PatternLocator.SymbolFrame();
        frame.dirA = GeometryUtils.lineFromAngleSafe(pf.dirB.getAngle(), result.cornerC.settings.center);
        frame.dirB = GeometryUtils.lineFromAngleSafe(pf.dirA.getAngle(), result.cornerC.settings.center);
        applyOrientation(result.cornerC, fullSearch, frame);
    }

    /**
     * Keeps an existing orientation unless fullSearch is set, and even then keeps one within 20°
     * of the estimate. Otherwise it seeds axis-aligned lines at 0 and π/2 when none exist, then
     * hands the block and estFinder to BarcodeLocator.applyTransform.
     */
    private static void applyOrientation(ScanContext finder, boolean fullSearch, PatternLocator.SymbolFrame estFinder) {
        if (finder.settings.dirA != null && !fullSearch) {
            return;
        } else if (finder.settings.dirA != null && isAngleClose(finder.settings, estFinder)) {
            return;
        } else {
            if (finder.settings.dirA == null) {
                finder.settings.dirA = GeometryUtils.lineFromAngleSafe(0.0D, finder.settings.center);
                finder.settings.dirB = GeometryUtils.lineFromAngleSafe(Math.PI / 2D, finder.settings.center);
            }

            BarcodeLocator.applyTransform(finder, estFinder);
        }
    }

    /**
     * For each axis of f1 takes its smallest angle difference to either axis of f2, so swapped
     * axes still match, and reports close when the worse of the two is at most π/9, that is 20°.
     */
    private static boolean isAngleClose(PatternLocator.SymbolFrame f1, PatternLocator.SymbolFrame f2) {
        double f1a = f1.dirA.getAngle();
        double f1b = f1.dirB.getAngle();
        double f2a = f2.dirA.getAngle();
        double f2b = f2.dirB.getAngle();
        double d1 = Math.min(GeometryUtils.angleDifference(f1a, f2a), GeometryUtils.angleDifference(f1a, f2b));
        double d2 = Math.min(GeometryUtils.angleDifference(f1b, f2a), GeometryUtils.angleDifference(f1b, f2b));
        double dA = Math.max(d1, d2);
        return !(dA > 0.3490658503988659D);
    }

    /**
     * Matches blocks by reference, not by value, and returns null when the block has no entry.
     */
    protected static PatternHelper.Candidate findCandidate(ObjectList<PatternHelper.Candidate> candidates, ScanContext block) {
        for(int i = 0; i < candidates.size(); ++i) {
            if (candidates.getAt(i).block == block) {
                return candidates.getAt(i);
            }
        }

        return null;
    }

    /**
     * Keeps one entry per block holding the highest count seen; for example counts 1, then 2, then
     * 0 for the same block leave 2.
     */
    protected static void addCandidate(ObjectList<PatternHelper.Candidate> candidates, ScanContext block, int count) {
        PatternHelper.Candidate candidate = findCandidate(candidates, block);
        if (null == candidate) {
            candidates.add(new PatternHelper.Candidate(block, count));
        } else {
            candidate.count = MathUtil.maxInt(count, candidate.count);
        }

    }

    /**
     * Returns the highest stored count among the triple's three blocks, or 0 when none of them has
     * an entry.
     */
    protected static int sumCounts(ObjectList<PatternHelper.Candidate> candidates, DetectionResult did) {
        int sum = 0;
        PatternHelper.Candidate cand = findCandidate(candidates, did.cornerA);
        if (null != cand) {
            sum = MathUtil.maxInt(sum, cand.count);
        }

        cand = findCandidate(candidates, did.cornerB);
        if (null != cand) {
            sum = MathUtil.maxInt(sum, cand.count);
        }

        cand = findCandidate(candidates, did.cornerC);
        if (null != cand) {
            sum = MathUtil.maxInt(sum, cand.count);
        }

        return sum;
    }

    // Builds finder triples of equal polarity and keeps the best triple for each first corner.
    protected static ObjectList<DetectionResult> filterTriples(ObjectList<ScanContext> points, ByteBitmap2 bitmap, QrReaderSettings settings, int[] modules) {
        PatternHelper.Thresholds thresholds = new PatternHelper.Thresholds(settings.barcodeQuality);
        ObjectList<DetectionResult> candidates = new ObjectList();
        // Already oriented blocks are re-checked only for small inputs: up to 10 blocks in LOW
        // quality mode, up to 6 otherwise.
        boolean fullSearch = settings.barcodeQuality == BarcodeQualityMode.LOW && points.size() <= 10 || settings.barcodeQuality != BarcodeQualityMode.LOW && points.size() <= 6;

        for(int i = 0; i < points.size(); ++i) {
            // Cancellation is checked in the outer and middle loops but not per innermost step.
            settings.cancellationChecker.isCancelled(true);
            ScanContext p1 = points.getAt(i);
            ObjectList<DetectionResult> tmpCandidates = new ObjectList();

            int i2;
            // Every ordered pair (p2, p3) of other blocks with p1's polarity is tried, so the work
            // grows with the cube of the block count.
            for(i2 = 0; i2 < points.size(); ++i2) {
                settings.cancellationChecker.isCancelled(true);
                ScanContext p2 = points.getAt(i2);
                if (p2 != p1 && p2.inverted == p1.inverted) {
                    for(int i3 = 0; i3 < points.size(); ++i3) {
                        ScanContext p3 = points.getAt(i3);
                        if (p3 != p1 && p3 != p2 && p3.inverted == p1.inverted) {
                            DetectionResult candidate = new DetectionResult(p1, p2, p3);
                            updateOrientations(candidate, fullSearch);
                            // A triple is kept only when isValidCandidate passes and isAcceptable
                            // returns false; isAcceptable runs only after the geometric pass, so
                            // modules[0] can change only for geometrically valid triples.
                            if (isValidCandidate(candidate, thresholds) && !isAcceptable(candidate, settings.scanStep, modules)) {
                                candidate.rotation = countValidEdges(candidate, bitmap);
                                tmpCandidates.add(candidate);
                            }
                        }
                    }
                }
            }

            // Each block p1 contributes at most one triple, the pickBetter winner among those
            // rooted at it.
            if (tmpCandidates.size() > 0) {
                DetectionResult winner = tmpCandidates.getAt(0);

                for(i2 = 1; i2 < tmpCandidates.size(); ++i2) {
                    winner = pickBetter(winner, tmpCandidates.getAt(i2));
                }

                candidates.add(winner);
            }
        }

        // With more than 10 survivors, only triples with both sides validated (rotation 2) are
        // kept.
        if (candidates.size() > 10) {
            ObjectList<DetectionResult> tmp = candidates;
            candidates = new ObjectList();

            Iterator iterator = tmp.iterator();
            while (iterator.hasNext()) {
                DetectionResult candidate = (DetectionResult)iterator.next();
                if (2 <= candidate.rotation) {
                    candidates.add(candidate);
                }
            }
        }

        // counts maps each block to the best rotation of any surviving triple that uses it.
        ObjectList<PatternHelper.Candidate> counts = new ObjectList();

        for(int i = 0; i < candidates.size(); ++i) {
            settings.cancellationChecker.isCancelled(true);
            DetectionResult candidate = candidates.getAt(i);
            addCandidate(counts, candidate.cornerA, candidate.rotation);
            addCandidate(counts, candidate.cornerB, candidate.rotation);
            addCandidate(counts, candidate.cornerC, candidate.rotation);
        }

        ObjectList<DetectionResult> source = candidates;
        ObjectList<DetectionResult> filtered = new ObjectList();

        // Each triple's own rotation was entered for all three of its blocks, so sum is never
        // below it; the test keeps a triple only when no triple sharing a block has more valid
        // edges, and ties all survive.
        for(int i = 0; i < source.size(); ++i) {
            DetectionResult candidate = source.getAt(i);
            int sum = sumCounts(counts, candidate);
            if (sum <= candidate.rotation) {
                filtered.add(candidate);
            }
        }

        return filtered;
    }

    // True when every corner's module size reaches the scan step; then also updates the shared module count.
    private static boolean isAcceptable(DetectionResult result, float scanStep, int[] modules) {
        // The first block whose module size is below scanStep returns false before modules is
        // touched.
        double m1 = PatternLocator.averageModuleSize(result.cornerA);
        if (m1 < scanStep) {
            return false;
        } else {
            m1 = PatternLocator.averageModuleSize(result.cornerB);
            if (m1 < scanStep) {
                return false;
            } else {
                m1 = PatternLocator.averageModuleSize(result.cornerC);
                if (m1 < scanStep) {
                    return false;
                } else {
                    // modules[0] is threaded through all three calls, so it ends as the smallest
                    // count among the blocks and its earlier value; a value of 0 is treated as
                    // unset and replaced.
                    modules[0] = countModules(result.cornerA, scanStep, modules[0]);
                    modules[0] = countModules(result.cornerB, scanStep, modules[0]);
                    modules[0] = countModules(result.cornerC, scanStep, modules[0]);
                    return true;
                }
            }
        }
    }

    // Counts the divisions of the module size until it falls below half the scan step, combined with n unless n is 0.
    public static int countModules(ScanContext finder, float scanStep, int n) {
        // For msize 10 and scanStep 4, the first loop ends at residue 3 and the second at residue
        // 6, and the decrement returns 5. That is the largest divisor keeping msize/residue at or
        // above half the step.
        double msize = PatternLocator.averageModuleSize(finder);
        int residue = 1;
        float midStep = scanStep / 2.0F;

        double ratio;
        // The first loop only advances residue; together the two loops stop once msize / residue
        // drops below midStep.
        for(ratio = msize; ratio >= (double)scanStep; ratio = msize / (double)residue) {
            ++residue;
        }

        for(; ratio >= (double)midStep; ratio = msize / (double)residue) {
            ++residue;
        }

        --residue;
        // The result is 0 when msize is already below half the scan step.
        return 0 == n ? residue : MathUtil.minInt(residue, n);
    }

    /**
     * Stores isValidFinderTriple's result in mirrored for each triple before adjustTriple rewrites
     * the blocks' direction lines; mirrored later selects the lines computeCenter uses.
     */
    protected static ObjectList<DetectionResult> detectTriples(List<ScanContext> scans, ByteBitmap2 bitmap, QrReaderSettings settings, int[] modules) {
        ObjectList<ScanContext> splitted = splitByOrientation(scans, settings.barcodeQuality);
        ObjectList<DetectionResult> filtered = filterTriples(splitted, bitmap, settings, modules);

        for(int i = 0; i < filtered.size(); ++i) {
            settings.cancellationChecker.isCancelled(true);
            DetectionResult candidate = filtered.getAt(i);
            candidate.mirrored = PatternLocator.isValidFinderTriple(candidate);
            settings.cancellationChecker.isCancelled(true);
            adjustTriple(candidate, settings.cancellationChecker);
        }

        return filtered;
    }

    /**
     * Blocks that already carry a direction line come first, capped at 100; the rest follow,
     * capped at 10 in LOW quality mode and 5 otherwise, each group keeping its input order when
     * under its cap.
     */
    private static ObjectList<ScanContext> splitByOrientation(List<ScanContext> finders, BarcodeQualityMode barcodeQuality) {
        ObjectList<ScanContext> result = new ObjectList();
        ObjectList<ScanContext> rotated = new ObjectList();
        ObjectList<ScanContext> clean = new ObjectList();

        for(int i = 0; i < finders.size(); ++i) {
            if (finders.get(i).settings.dirA != null) {
                ((ObjectList)rotated).add(finders.get(i));
            } else {
                ((ObjectList)clean).add(finders.get(i));
            }
        }

        ObjectList<ScanContext> rotated2 = limitBlocks(rotated, 100);
        ((ObjectList)result).addAll(rotated2);
        clean = limitBlocks(clean, barcodeQuality == BarcodeQualityMode.LOW ? 10 : 5);
        ((ObjectList)result).addAll(clean);
        return result;
    }

    /**
     * At or under the cap the same list is returned; above it, blocks are ordered by scale times
     * average module size, largest first, and the first maxCount are copied out.
     */
    private static ObjectList<ScanContext> limitBlocks(ObjectList<ScanContext> blocks, int maxCount) {
        if (blocks.size() <= maxCount) {
            return blocks;
        } else {
            ObjectList<ScanContext> limited = new ObjectList();
            blocks.sort(new java.util.Comparator<ScanContext>() {
                @Override
                public int compare(ScanContext a, ScanContext b) {
                    // Subtracting a's product from b's gives descending order.
                    return MathUtil.sign(b.scale * PatternLocator.averageModuleSize(b) - a.scale * PatternLocator.averageModuleSize(a));
                }
            });

            for(int i = 0; i < maxCount; ++i) {
                limited.add(blocks.get(i));
            }

            return limited;
        }
    }

    /**
     * Uses the same two-step walk as computeCorner but with a 3.5 factor and pointAlongLine's last
     * flag false; with ignorePolicy set it walks along the supplied dirA and dirB instead of the
     * frame's own lines. computeCenter passes mirrored as ignorePolicy.
     */
    protected static PointF refinePoint(ScanContext finder, PointF top, PointF origin, PointF to, LineFit dirA, LineFit dirB, boolean ignorePolicy) {
        PointF c = new PointF(0.0F, 0.0F);
        float ofsScale = 3.5F;
        PatternLocator.SymbolFrame pf = PatternLocator.createFrameFromPoints(finder, top, origin);
        float fullTop = ofsScale * (float)pf.sizeA;
        LineFit dirC = ignorePolicy ? dirA : pf.dirA;
        PointF rPoint = GeometryUtils.pointAlongLine(dirC, fullTop, pf.center, to, false);
        float fullSide = ofsScale * (float)pf.sizeB;
        dirC = ignorePolicy ? dirB : pf.dirB;
        c = GeometryUtils.pointAlongLine(dirC, fullSide, rPoint, to, false);
        return c;
    }

    /**
     * Of the block's two direction lines, replaces the one closer in angle to the line top to
     * origin with that line, so the block's axis follows that side of the triple.
     */
    protected static void adjustEdge(ScanContext finder, PointF top, PointF origin, Cancelable cancel) {
        cancel.isCancelled(true);
        PatternLocator.SymbolFrame regEdge = PatternLocator.createFrameFromPoints(finder, top, origin);
        LineFit dir = new LineFit(top, origin);
        regEdge.dirA = dir;
        double a = GeometryUtils.angleBetweenLines(finder.settings.dirA, dir);
        double b = GeometryUtils.angleBetweenLines(finder.settings.dirB, dir);
        if (a < b) {
            finder.settings.dirA = dir;
        } else {
            finder.settings.dirB = dir;
        }

    }

    /**
     * Estimates a point on the line from the block centre toward origin. Points 100 units along
     * the span's two lines fix an angle at the centre, and angleC is its supplement.
     * GeometryUtils.thirdSide combines 3.5 module widths, 3.5 module heights and angleC into the
     * distance walked from the centre.
     */
    protected static PointF projectPoint(ScanContext finder, PointF origin, LineFit dirA, LineFit dirB, boolean ignorePolicy) {
        PatternLocator.ModuleSpan span = PatternLocator.createSpan(finder, dirA, dirB, ignorePolicy);
        LineFit dC = new LineFit(finder.settings.center, origin);
        PointF spA = GeometryUtils.pointAlongLine(span.start, 100.0D, finder.settings.center, origin, false);
        PointF spB = GeometryUtils.pointAlongLine(span.end, 100.0D, finder.settings.center, origin, false);
        double angleC = Math.PI - GeometryUtils.absAngleAt(finder.settings.center, spA, spB);
        double ofsScale = 3.5D;
        double sizeX = span.moduleWidth * ofsScale;
        double sizeY = span.moduleHeight * ofsScale;
        PointF result = GeometryUtils.pointAlongLine(dC, GeometryUtils.thirdSide(sizeX, sizeY, angleC), finder.settings.center, origin, false);
        return result;
    }

    /**
     * cornerA is aligned with both of its sides, B and C each with their side to A; detectTriples
     * calls this after mirrored is set.
     */
    protected static void adjustTriple(DetectionResult result, Cancelable cancel) {
        adjustEdge(result.cornerA, result.cornerA.settings.center, result.cornerB.settings.center, cancel);
        adjustEdge(result.cornerA, result.cornerA.settings.center, result.cornerC.settings.center, cancel);
        adjustEdge(result.cornerB, result.cornerB.settings.center, result.cornerA.settings.center, cancel);
        adjustEdge(result.cornerC, result.cornerC.settings.center, result.cornerA.settings.center, cancel);
    }

    /**
     * First estimates the fourth corner where a line through B parallel to A–C meets a line
     * through C parallel to A–B, completing a parallelogram. Then it sets pointA from refinePoint
     * at A aimed at that point, pointB from B projected toward C, and pointC from C projected
     * toward B. pointD is recomputed as the crossing of lines through pointB and pointC.
     */
    protected static void computeCenter(DetectionResult candidate) {
        LineFit b12 = new LineFit(candidate.cornerA.settings.center, candidate.cornerB.settings.center);
        LineFit b13 = new LineFit(candidate.cornerA.settings.center, candidate.cornerC.settings.center);
        LineFit b23F = GeometryUtils.lineFromAngleSafe(b13.getAngle(), candidate.cornerB.settings.center);
        LineFit b13F = GeometryUtils.lineFromAngleSafe(b12.getAngle(), candidate.cornerC.settings.center);
        // PointF.EMPTY is passed as the default result of the intersection.
        PointF centerF = GeometryUtils.intersectOrDefault(b23F, b13F, PointF.EMPTY);
        PointF pt123 = refinePoint(candidate.cornerA, candidate.cornerA.settings.center, candidate.cornerB.settings.center, centerF, b12, b13, candidate.mirrored);
        PointF pt3 = projectPoint(candidate.cornerB, candidate.cornerC.settings.center, b12, b13, candidate.mirrored);
        PointF pt2 = projectPoint(candidate.cornerC, candidate.cornerB.settings.center, b13, b12, candidate.mirrored);
        LineFit b23;
        LineFit b13Ref;
        // Unmirrored triples take the crossing lines' angles from frames at B and C; mirrored
        // triples reuse the A–C and A–B directions, as in the first estimate.
        if (!candidate.mirrored) {
            PatternLocator.SymbolFrame ef2 = PatternLocator.createFrameFromPoints(candidate.cornerB, candidate.cornerA.settings.center, candidate.cornerB.settings.center);
            PatternLocator.SymbolFrame ef3 = PatternLocator.createFrameFromPoints(candidate.cornerC, candidate.cornerC.settings.center, candidate.cornerA.settings.center);
            b23 = ef2.dirB;
            b13Ref = ef3.dirB;
            b23F = GeometryUtils.lineFromAngleSafe(b23.getAngle(), pt3);
            b13F = GeometryUtils.lineFromAngleSafe(b13Ref.getAngle(), pt2);
        } else {
            b23F = GeometryUtils.lineFromAngleSafe(b13.getAngle(), pt3);
            b13F = GeometryUtils.lineFromAngleSafe(b12.getAngle(), pt2);
        }

        centerF = GeometryUtils.intersectOrDefault(b23F, b13F, PointF.EMPTY);
        // copyTo writes into the result's existing point objects, while pointD receives a new
        // PointF.
        pt123.copyTo(candidate.pointA);
        pt3.copyTo(candidate.pointB);
        pt2.copyTo(candidate.pointC);
        // Shifted by half a unit in both x and y.
        candidate.pointD = new PointF(centerF.getX() - 0.5F, centerF.getY() - 0.5F);
    }

    /**
     * Looks for an edge candidate between pointA and pointD, with 8 and 6.5 as search parameters.
     * When one is found, pointD moves dist = 6.5 × sqrt(left² + right²) from it; for example left
     * 4 and right 3 give 26 and 19.5, so 32.5. Without a candidate, pointD keeps computeCenter's
     * value.
     */
    protected static void refineCenter(DetectionResult candidate, ByteBitmap2 bitmap) {
        PatternLocator.ScaleEstimate scales = PatternLocator.estimateScale(candidate.cornerA, candidate.cornerB, candidate.cornerC);
        int len = 8;
        float ratio = 6.5F;
        PatternLocator.PatternMatch corn = EdgeRefiner.findEdgeCandidate(candidate.pointA, candidate.pointD, candidate.cornerA.settings, bitmap, len, ratio);
        if (corn != null) {
            double fullY = (double)(ratio * scales.left);
            double fullX = (double)(ratio * scales.right);
            double dY2 = MathUtil.pow(fullY, 2.0D);
            double dX2 = MathUtil.pow(fullX, 2.0D);
            double dist = MathUtil.sqrt(dY2 + dX2);
            LineFit dC = new LineFit(candidate.cornerA.settings.center, corn.point);
            // Walks dist along the line from cornerA's centre through the found point, starting at
            // the found point with pointA as the reference point.
            PointF center = GeometryUtils.pointAlongLine(dC, (float)dist, corn.point, candidate.pointA, false);
            candidate.pointD = center;
        }

    }

    /**
     * computeCenter must run before refineCenter, because refineCenter reads pointA and pointD.
     */
    public static void refineAll(ObjectList<DetectionResult> outcomes, ByteBitmap2 bitmap, ByteBitmap2 inverted, Cancelable cancel) {
        for(int i = 0; i < outcomes.size(); ++i) {
            DetectionResult oc = outcomes.get(i);
            cancel.isCancelled(true);
            computeCenter(oc);
            cancel.isCancelled(true);
            if (oc.inverted) {
                refineCenter(oc, inverted);
            } else {
                refineCenter(oc, bitmap);
            }
        }

    }

    /**
     * Cancellation is checked before, between and after the stages.
     */
    public static ObjectList<DetectionResult> detectPatterns(List<ScanContext> scans, ByteBitmap2 bitmap, ByteBitmap2 inverted, QrReaderSettings settings, int[] modules) {
        settings.cancellationChecker.isCancelled(true);
        ObjectList<DetectionResult> results = detectTriples(scans, bitmap, settings, modules);
        settings.cancellationChecker.isCancelled(true);
        refineAll(results, bitmap, inverted, settings.cancellationChecker);
        settings.cancellationChecker.isCancelled(true);
        ObjectList<DetectionResult> tmp = results;
        results = new ObjectList();

        // Drop results whose corner points ended up unreasonably far away.
        for(int i = 0; i < tmp.size(); ++i) {
            // The check is one-sided: only coordinates greater than 1e7 remove a result.
            float d = 1.0E7F;
            if (!(tmp.getAt(i).pointC.getX() > d) && !(tmp.getAt(i).pointC.getY() > d) && !(tmp.getAt(i).pointB.getX() > d) && !(tmp.getAt(i).pointB.getY() > d) && !(tmp.getAt(i).pointA.getX() > d) && !(tmp.getAt(i).pointA.getY() > d) && !(tmp.getAt(i).pointD.getX() > d) && !(tmp.getAt(i).pointD.getY() > d)) {
                results.add(tmp.getAt(i));
            }
        }

        return results;
    }

    /**
     * Pairs a block with the best rotation of any triple that uses it; entries are made and raised
     * by addCandidate.
     */
    protected static class Candidate {
        public ScanContext block = null;
        public int count = 0;

        public Candidate(ScanContext block, int count) {
            this.block = block;
            this.count = count;
        }
    }

    /**
     * values is copied with Arrays.copyOf, and first and last are written through copyTo into the
     * sample's own IntPoint objects.
     */
    protected static class Sample {
        public float[] values;
        public float scale;
        public IntPoint first = new IntPoint();
        public IntPoint last = new IntPoint();

        public Sample(float[] values, float scale, IntPoint first, IntPoint last) {
            this.values = Arrays.copyOf(values, values.length);
            this.scale = scale;
            first.copyTo(this.first);
            last.copyTo(this.last);
        }
    }

    /**
     * Limits for isValidCandidate per quality mode: minAngle bounds the right-angle deviation at
     * cornerA in radians, maxSkew the scaled side mismatch, maxDistortion the hypotenuse mismatch
     * and maxCorner the edge misalignment; maxRatio is 197 in every mode.
     */
    protected static class Thresholds {
        public float minAngle;
        public float maxSkew;
        public float maxDistortion;
        public float maxCorner;
        public int maxRatio = 197;

        public Thresholds(BarcodeQualityMode barcodeQualityMode) {
            switch (barcodeQualityMode) {
                case LOW:
                    this.minAngle = 0.84F;
                    this.maxSkew = 0.085F;
                    this.maxDistortion = 0.48F;
                    // 0.20943952 rad is π/15, i.e. 12°, the same value in all three branches.
                    this.maxCorner = 0.20943952F;
                    break;
                // HIGH is the strictest: 0.22 rad allows about 12.6° of right-angle deviation and
                // 0.091 hypotenuse mismatch.
                case HIGH:
                    this.minAngle = 0.22F;
                    this.maxSkew = 0.082F;
                    this.maxDistortion = 0.091F;
                    this.maxCorner = 0.20943952F;
                    break;
                default:
                    // Every mode other than LOW and HIGH takes these values.
                    this.minAngle = 0.28F;
                    this.maxSkew = 0.082F;
                    this.maxDistortion = 0.14F;
                    this.maxCorner = 0.20943952F;
            }

        }
    }
}
