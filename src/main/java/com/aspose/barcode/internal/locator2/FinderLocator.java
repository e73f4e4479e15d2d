/*
 * Produces candidate scan regions for a blob of traced points, each holding two directions, two
 * lengths and a center point. The first candidate comes from the frequency domain: a square window
 * around the blob point nearest the mean is cropped and padded, and its shifted 2D DFT is searched
 * for the two strongest peaks at near-right angles. The rest come from geometry: point pairs
 * within one to three times the tolerance are sorted by angle, chained into angle groups, pruned
 * by size and averaged, and pairs of near-perpendicular groups whose half-diagonals match the
 * spacing become candidates. The spectrum search zeroes the DC cell of the bitmap it is given.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.complex.ComplexBitmap;
import com.aspose.barcode.internal.complex.FourierTransform;
import com.aspose.barcode.internal.complex.SpectrumHelper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

class FinderLocator {

    // ── Public entry point ────────────────────────────────────────────────────

    public static List<ScanRegion> findCandidates(
            ByteBitmap2 bitmap, TraceSettings traceSettings, DecodeSettings decodeSettings) {

        // The returned list holds at most one spectrum candidate, placed first, followed by any
        // angular candidates; either part may be empty.
        List<ScanRegion> regions = new ArrayList<>();

        // Quick DFT-based scan-region test at the blob centroid
        ScanRegion spectrumCandidate =
                tryLocate(bitmap, traceSettings.getPoints(), traceSettings.getTolerance());
        // tryLocate yields null when the window crosses a bitmap edge or when no pair of peaks is
        // far enough apart in angle.
        if (spectrumCandidate != null) {
            regions.add(spectrumCandidate);
        }

        // Cancellation checkpoint before the pairwise stage, whose cost grows with the square of
        // the point count.
        decodeSettings.token.isCancelled(true);

        // Full angular-analysis candidate collection
        regions.addAll(collectCandidates(traceSettings.getPoints(), traceSettings.getTolerance(), decodeSettings));

        return regions;
    }

    // ── Angular analysis ──────────────────────────────────────────────────────

    private static List<ScanRegion> collectCandidates(
            List<IntPoint> points, double tolerance, DecodeSettings decodeSettings) {

        ArrayList<ScanRegion> result = new ArrayList<ScanRegion>();
        decodeSettings.token.isCancelled(true);

        // Angle/distance of every pair of blob points within the distance range
        List<Pair<Double, Double>> angleDistPairs = pairDistances(points, tolerance);
        // groupAngles reads the first and last entries unconditionally, so an empty pair list has
        // to stop here.
        if (angleDistPairs.size() == 0) return result;

        decodeSettings.token.isCancelled(true);

        // Group pairs by similar angle; discard groups below the tolerance percentage
        List<Pair<Double, List<Double>>> groups =
                pruneSmallGroups(groupAngles(angleDistPairs, decodeSettings), decodeSettings);
        // A candidate needs two distinct directions, so fewer than two surviving groups cannot
        // produce one.
        if (groups.size() < 2) return result;

        decodeSettings.token.isCancelled(true);

        // Collapse each group to a representative (angle, distance) entry
        List<Pair<Double, Double>> avgGroups = averageAngleClusters(groups, decodeSettings);

        // averageAngleClusters can drop more groups; pairCandidates then simply finds no pairs
        // when fewer than two remain.
        return pairCandidates(points, tolerance, avgGroups, decodeSettings);
    }

    /**
     * Pairs up representative (angle, distance) entries whose angles are close to
     * perpendicular and whose half diagonals are near the expected spacing.
     */
    private static List<ScanRegion> pairCandidates(
            List<IntPoint> points, double tolerance,
            List<Pair<Double, Double>> angleDists, DecodeSettings decodeSettings) {

        List<ScanRegion> regions = new ArrayList<ScanRegion>();

        // Every candidate shares this blob point, the one nearest the integer mean of all points,
        // not the mean itself.
        IntPoint centroid = findCentroidPoint(points).copy();

        // Entries arrive sorted by ascending angle, so angle1 never exceeds angle2 in the regions
        // built here, and each unordered pair is tested once.
        for (int i = 0; i < angleDists.size() - 1; ++i) {
            for (int j = i + 1; j < angleDists.size(); ++j) {
                double angle1 = angleDists.get(i).first;
                double angle2 = angleDists.get(j).first;
                double dist1 = angleDists.get(i).second;
                double dist2 = angleDists.get(j).second;

                // Angles must differ by at least pi/2 minus angleTolerance
                if (GeometryUtils.angleDifference(angle1, angle2) < Math.PI / 2.0 - decodeSettings.angleTolerance) {
                    continue;
                }

                // Diagonal distance (law of cosines) / 2 — must be near the expected finder spacing
                double diag =
                        MathUtil.sqrt(
                                dist1 * dist1 + dist2 * dist2
                                        + 2.0 * dist1 * dist2 * MathUtil.cos(GeometryUtils.angleDifference(angle1, angle2))) / 2.0;
                // With the cosine term added, diag is half the length of the sum of the two
                // vectors; e.g. dist1 = dist2 = 20 at a right angle gives sqrt(800)/2 ≈ 14.14, and
                // side below gives the same. With tolerance 10 and spacingFactor 1.5, each value
                // must lie between 10/1.5 ≈ 6.67 and 15, so 14.14 passes.
                if (diag / tolerance > decodeSettings.spacingFactor
                        || tolerance / diag > decodeSettings.spacingFactor) continue;

                // Side distance (other diagonal) / 2 — must also be near the finder spacing
                double side =
                        MathUtil.sqrt(
                                dist1 * dist1 + dist2 * dist2
                                        - 2.0 * dist1 * dist2 * MathUtil.cos(GeometryUtils.angleDifference(angle1, angle2))) / 2.0;
                if (side / tolerance > decodeSettings.spacingFactor
                        || tolerance / side > decodeSettings.spacingFactor) continue;

                // Only pairs that pass the angle test and both spacing tests reach this line.
                regions.add(new ScanRegion(angle1, angle2, dist1, dist2, centroid));
            }
        }
        return regions;
    }

    /**
     * For each angle group, keeps its angle and the mean of the distances that are
     * within a 1.2x factor of the smallest distance.  Groups with fewer than
     * decodeSettings.minCount such distances are dropped.
     */
    private static List<Pair<Double, Double>> averageAngleClusters(
            List<Pair<Double, List<Double>>> groups, DecodeSettings decodeSettings) {

        List<Pair<Double, Double>> result = new ArrayList<Pair<Double, Double>>();

        for (int i = 0; i < groups.size(); ++i) {
            double avgAngle = groups.get(i).first;
            List<Double> dists = groups.get(i).second;
            // Sorts the group's own distance list in place, so the shortest distance sits at index
            // 0.
            dists.sort(Double::compareTo);

            // Every group is created with at least one distance, so index 0 exists.
            double sum = dists.get(0);
            int count = 1;
            // Consumes sorted distances while each stays under 1.2 times the shortest; e.g. [10,
            // 11, 11.5, 13] stops at 13 (ratio 1.3), giving count 3 and mean 32.5 / 3 ≈ 10.83.
            while (count < dists.size() && dists.get(count) / dists.get(0) < 1.2) {
                sum += dists.get(count);
                ++count;
            }
            double minDist = sum / count;

            // The group's angle is kept unchanged; only its distance is replaced by the
            // near-minimum mean.
            if (count >= decodeSettings.minCount) {
                result.add(new Pair<Double, Double>(avgAngle, minDist));
            }
        }

        // Sort by average angle
        result.sort((g1, g2) -> MathUtil.sign(g1.first - g2.first));
        // Sorted by angle so pairCandidates can rely on angle1 ≤ angle2.
        return result;
    }

    /**
     * Groups angle/distance pairs whose angles are within ANGLE_TOLERANCE (about π/30)
     * of a neighbour.  Handles the circular wrap-around at 0 ≡ π.
     */
    private static List<Pair<Double, List<Double>>> groupAngles(
            List<Pair<Double, Double>> angleDistPairs, DecodeSettings decodeSettings) {

        List<Pair<Double, List<Double>>> groups = new ArrayList<Pair<Double, List<Double>>>();
        // Adjacent sorted angles closer than this belong to the same group.
        final double ANGLE_TOLERANCE = 0.10471975511965977;

        int startIdx = 0;
        // Requires a non-empty, angle-sorted list; the wrap test below reads index 0 and this last
        // index.
        int endIdx = angleDistPairs.size() - 1;

        // Handle angles that wrap around the 0/pi boundary
        if (angleDistPairs.get(0).first + Math.PI - angleDistPairs.get(endIdx).first < ANGLE_TOLERANCE) {
            // Runs only when the first and last angles are within tolerance across the 0/π seam.
            // Entries from the start are shifted by π so they average correctly with entries just
            // below π.
            double avgAngle = angleDistPairs.get(startIdx).first + Math.PI;
            List<Double> group = new ArrayList<Double>();
            group.add(angleDistPairs.get(startIdx).second);
            ++startIdx;
            while (startIdx < angleDistPairs.size()
                    && angleDistPairs.get(startIdx).first - angleDistPairs.get(startIdx - 1).first < ANGLE_TOLERANCE) {
                avgAngle += angleDistPairs.get(startIdx).first + Math.PI;
                group.add(angleDistPairs.get(startIdx).second);
                ++startIdx;
            }
            if (startIdx == angleDistPairs.size()) {
                return groups;
            }

            // The last element is added to the angle sum and its distance to the group, like the
            // following elements.
            avgAngle += angleDistPairs.get(endIdx).first;
            group.add(angleDistPairs.get(endIdx).second);
            --endIdx;
            while (endIdx > startIdx
                    && angleDistPairs.get(endIdx + 1).first - angleDistPairs.get(endIdx).first < ANGLE_TOLERANCE) {
                avgAngle += angleDistPairs.get(endIdx).first;
                group.add(angleDistPairs.get(endIdx).second);
                --endIdx;
            }
            // The mean is folded back below π/2; e.g. a start angle 0.02 (taken as 3.16) and an
            // end angle 3.10 average to 3.13, which becomes 3.13 − π ≈ −0.012.
            avgAngle /= group.size();
            if (avgAngle > Math.PI / 2.0) avgAngle -= Math.PI;
            groups.add(new Pair<Double, List<Double>>(avgAngle, group));
        }

        // Main grouping loop
        while (startIdx != endIdx) {
            // Each group starts at the first entry not absorbed by the previous group or by the
            // wrap group.
            double avgAngle = angleDistPairs.get(startIdx).first;
            List<Double> group = new ArrayList<Double>();
            group.add(angleDistPairs.get(startIdx).second);

            // Indices advance modulo the size so the scan can pass the end of the list.
            int nextIdx = (startIdx + 1) % angleDistPairs.size();
            while (nextIdx != endIdx) {
                int prevIdx = (nextIdx - 1 == -1) ? angleDistPairs.size() - 1 : nextIdx - 1;
                // A gap of at least ANGLE_TOLERANCE between neighbours closes the current group.
                if (!(angleDistPairs.get(nextIdx).first - angleDistPairs.get(prevIdx).first < ANGLE_TOLERANCE)) break;
                avgAngle += angleDistPairs.get(nextIdx).first;
                group.add(angleDistPairs.get(nextIdx).second);
                nextIdx = (nextIdx + 1) % angleDistPairs.size();
            }
            startIdx = nextIdx;
            avgAngle /= group.size();
            // Groups made here keep the plain mean of their angles, with no folding.
            groups.add(new Pair<Double, List<Double>>(avgAngle, group));
        }

        return groups;
    }

    /**
     * Sorts groups by size descending and removes groups whose size is less than
     * decodeSettings.tolerance * (size of the largest group).
     */
    private static List<Pair<Double, List<Double>>> pruneSmallGroups(
            List<Pair<Double, List<Double>>> groups, DecodeSettings decodeSettings) {

        // Largest group first, so index 0 gives the reference size for the ratios below.
        groups.sort((g1, g2) -> g2.second.size() - g1.second.size());
        if (groups.isEmpty()) return groups;
        int maxSize = groups.get(0).second.size();

        int i = 0;
        while (i < groups.size()) {
            // Because groups are sorted by descending size, the first ratio below tolerance marks
            // where every later group fails too; e.g. sizes [20, 12, 5] with tolerance 0.3 give
            // 1.0, 0.6, 0.25 and keep two groups.
            double ratio = groups.get(i).second.size() * 1.0 / maxSize;
            if (ratio < decodeSettings.tolerance) {
                break;
            }
            ++i;
        }
        if (i != groups.size()) {
            // Clearing the subList view removes the tail from the list itself, so the caller's
            // list is trimmed in place.
            groups.subList(i, groups.size()).clear();
        }

        return groups;
    }

    /**
     * Builds the list of (angle, distance) representative entries from all pairs of
     * blob points whose distances fall within [tolerance, 3 * tolerance].
     */
    private static List<Pair<Double, Double>> pairDistances(List<IntPoint> points, double tolerance) {
        List<Pair<Double, Double>> result = new ArrayList<Pair<Double, Double>>();
        for (int i = 0; i < points.size(); ++i) {
            for (int j = i + 1; j < points.size(); ++j) {
                double dist = GeometryUtils.distanceF(points.get(i), points.get(j));
                // Keeps only pairs with tolerance ≤ dist ≤ 3·tolerance; closer or farther pairs do
                // not form a group's spacing.
                if (dist < tolerance || dist > 3.0 * tolerance) continue;
                double angle = new LineFit(points.get(i), points.get(j)).getAngle();
                result.add(new Pair<Double, Double>(angle, dist));
            }
        }
        // Sort by angle
        result.sort((p1, p2) -> MathUtil.sign(p1.first - p2.first));
        // Returned in ascending angle order, which groupAngles needs for its neighbour gaps and
        // the wrap test.
        return result;
    }


    // ── Diagonal-pair analysis: find two near-perpendicular spectrum peaks ───

    private static Segment2 findDiagonalPair(ByteBitmap2 spectrum) {
        // After fftShiftBytes the zero-frequency term sits at this middle cell.
        IntPoint center = new IntPoint(spectrum.width / 2, spectrum.height / 2);
        // Zero out the center (the DC peak)
        spectrum.setCell(center.copy(), (byte) 0);

        // Up to four brightest cells from the upper half; unfilled slots keep the center point.
        List<IntPoint> corners = findExtremePoints(spectrum, center.copy());

        int idx1 = -1;
        int idx2 = -1;
        // Tests each of the 6 pairs among the four cells.
        for (int i = 0; i < 4; ++i) {
            for (int j = i + 1; j < 4; ++j) {
                // about 81 degrees
                if (GeometryUtils.angleBetweenLines(
                        new LineFit(corners.get(i), center),
                        new LineFit(corners.get(j), center)) < 1.413716694115407) {
                    continue;
                }
                // Keeps the pair with the largest combined magnitude; masking with 0xFF reads the
                // signed bytes as 0–255.
                if (idx1 == -1
                        || (spectrum.getCell(corners.get(idx1)) & 0xFF) + (spectrum.getCell(corners.get(idx2)) & 0xFF)
                           < (spectrum.getCell(corners.get(i)) & 0xFF) + (spectrum.getCell(corners.get(j)) & 0xFF)) {
                    idx1 = i;
                    idx2 = j;
                }
            }
        }

        // No pair reached the angle threshold.
        if (idx1 == -1) return null;

        return new Segment2(corners.get(idx1), corners.get(idx2));
    }

    /**
     * Returns the 4 brightest cells of the upper half of the spectrum (scanned up to
     * the center), brightest first.
     */
    private static List<IntPoint> findExtremePoints(ByteBitmap2 spectrum, IntPoint exclusionCenter) {
        // The DC cell is zeroed again so it cannot rank among the peaks.
        spectrum.setCell(exclusionCenter.copy(), (byte) 0);

        List<IntPoint> result = new ArrayList<IntPoint>();
        // Seeded with the zeroed center, so the first cells scanned displace these placeholders.
        result.add(exclusionCenter.copy());
        result.add(exclusionCenter.copy());
        result.add(exclusionCenter.copy());
        result.add(exclusionCenter.copy());

        // Only rows up to the center are scanned; for a real input image the DFT magnitude is
        // point-symmetric about the center, so the lower half repeats these peaks.
        for (int y = 0; y < spectrum.height / 2 + 1; ++y) {
            for (int x = 0; x < spectrum.width; ++x) {
                // Stops the last row at the center cell; since it is the final row, the scan ends
                // here.
                if (y == (spectrum.height / 2) && x == (spectrum.width / 2)) break;

                int insertAt = 0;
                // Finds the rank of the current cell; a tie goes ahead of the existing entry, so
                // later cells win ties.
                while (insertAt < 4 && (spectrum.getCell(x, y) & 0xFF) < (spectrum.getCell(result.get(insertAt)) & 0xFF)) {
                    ++insertAt;
                }
                if (insertAt < 4) {
                    // Shift lower-ranked entries down and insert
                    for (int k = 3; k >= insertAt + 1; --k) {
                        // Shifts lower-ranked entries down one slot, dropping the fourth.
                        result.set(k, result.get(k - 1).copy());
                    }
                    result.set(insertAt, new IntPoint(x, y));
                }
            }
        }
        return result;
    }

    // ── Bounds and centroid utilities ────────────────────────────────────────

    private static Bounds boundsForCenter(IntPoint center, double spacing) {
        // The window side is eight times the rounded spacing, then enlarged by
        // FourierTransform.getPadAmount.
        int halfSize = BitUtil.toInt(MathUtil.round(spacing), 14) * 8;
        halfSize = halfSize + FourierTransform.getPadAmount(halfSize);
        // A square of side halfSize centered on the given point.
        return new Bounds(
                center.getX() - halfSize / 2,
                center.getY() - halfSize / 2,
                halfSize, halfSize);
    }

    private static IntPoint findCentroidPoint(List<IntPoint> points) {
        // Sums coordinates in integers; the division below truncates, and an empty list would
        // divide by zero.
        IntPoint center = new IntPoint(0, 0);
        for (int i = 0; i < points.size(); ++i) {
            center.setX(center.getX() + points.get(i).getX());
            center.setY(center.getY() + points.get(i).getY());
        }
        center.setX(center.getX() / points.size());
        center.setY(center.getY() / points.size());

        double minDist = GeometryUtils.distanceF(center, points.get(0));
        int minIdx = 0;
        for (int i = 1; i < points.size(); ++i) {
            double dist = GeometryUtils.distanceF(center, points.get(i));
            if (dist < minDist) {
                minDist = dist;
                minIdx = i;
            }
        }
        // Returns the blob point nearest the mean, so the center always lies on a traced point.
        return points.get(minIdx).copy();
    }

    // ── Spectrum-based quick locate ───────────────────────────────────────────

    private static ScanRegion tryLocate(ByteBitmap2 bitmap, List<IntPoint> points, double spacing) {
        IntPoint centroid = findCentroidPoint(points);
        Bounds bounds = boundsForCenter(centroid, spacing);
        // The whole window must lie inside the bitmap; right and bottom edges equal to the width
        // or height also fail.
        if (bounds.getLeft() < 0 || bounds.getRight() >= bitmap.width
                || bounds.getTop() < 0 || bounds.getBottom() >= bitmap.height) {
            return null;
        }

        ByteBitmap2 crop = BitmapOps.crop(bitmap, bounds);
        IntPoint padOrigin = new IntPoint();
        IntPoint[] boundsRef = { padOrigin };
        // Pads the crop with value 255; the padding origin comes back through the single-element
        // array.
        ByteBitmap2 padded = SpectrumHelper.padImage(crop, 0, boundsRef, (byte) 255);
        boundsRef[0].copyTo(padOrigin);

        Segment2 diagPair = findDiagonalPair(
                FourierTransform.transform2D(new ComplexBitmap(padded), true).fftShiftBytes());
        // No pair of peaks is at least about 81° apart in the spectrum.
        if (diagPair == null) return null;

        IntPoint specCenter = new IntPoint(padded.width / 2, padded.height / 2);
        LineFit line1 = new LineFit(diagPair.start, specCenter);
        LineFit line2 = new LineFit(diagPair.end, specCenter);

        // A looser π/4 check on the angles of the lines from the spectrum center to the two peaks.
        if (GeometryUtils.angleDifference(line1.getAngle(), line2.getAngle()) < Math.PI / 4.0) {
            return null;
        }

        double len1 = GeometryUtils.distanceF(diagPair.start, specCenter);
        double len2 = GeometryUtils.distanceF(diagPair.end, specCenter);

        // Half the padded image's diagonal; lengths are inversely proportional to the distance of
        // each peak from the center. E.g. a 128×128 spectrum gives diagLen ≈ 90.5, and a peak 16
        // cells out gives 1.35 × 90.5 / 16 ≈ 7.64.
        double diagLen = GeometryUtils.distanceF(new IntPoint(0, 0), specCenter);
        return new ScanRegion(line1.getAngle(), line2.getAngle(),
                1.35 * diagLen / len1, 1.35 * diagLen / len2, centroid);
    }
}
