/*
 * Builds lists of sample points over a located symbol, each list paired with a line count. The
 * public entry asks PathPairBuilder for two families of fitted lines across the region and
 * intersects every line of one family with every line of the other. It keeps the intersections in
 * a checkerboard pattern, once in each phase, so the two returned lists together cover the grid. A
 * second route projects candidate points with a Warper matrix, estimates row and column counts
 * from their spacing, and lays out evenly spaced grids for those counts and nearby ones, again in
 * both phases. The cancellation token is polled before each costly step.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ScanLineGenerator {

    /**
     * The result holds exactly the two lists from generateCenteredLines, or is empty when no path
     * pair could be built.
     */
    public static List<Pair<List<IntPoint>, Integer>> generateScanLines(
            ByteBitmap2 image,
            TraceSettings settings,
            ScanRegion region, Cancelable token) {
        List<Pair<List<IntPoint>, Integer>> list = new ArrayList<Pair<List<IntPoint>, Integer>>();

        token.isCancelled(true);
        list.addAll(generateCenteredLines(image, settings, region, token));

        return list;
    }

    private static List<Pair<List<IntPoint>, Integer>> generateCandidateLines(
            ByteBitmap2 image,
            Quadrangle bounds,
            List<IntPoint> candidates,
            Warper.Matrix projection,
            double minSpacing, Cancelable token) {
        List<Pair<List<IntPoint>, Integer>> list = new ArrayList<Pair<List<IntPoint>, Integer>>();
        // Candidates and the bounds' top-left corner go through the same projection, while the
        // grid size comes from the unprojected edge lengths, each rounded: the top edge gives the
        // width and the right edge gives the height.
        List<IntPoint> translated = projection.transformPoints(candidates);
        IntPoint topLeft = projection.transformPoint(bounds.topLeft);
        double sizeX = GeometryUtils.distanceF(bounds.topLeft,bounds.topRight);
        double sizeY = GeometryUtils.distanceF(bounds.topRight,bounds.bottomRight);
        Dimension2 size = new Dimension2((int) MathUtil.round(sizeX), (int) MathUtil.round(sizeY));
        int h = 0, w = 0;
        int[] currentH = { 0 };
        int[] currentW = { 0 };
        // h is derived from the y coordinates and w from the x coordinates of the projected
        // candidates, as estimateCounts fills them.
        estimateCounts(translated, minSpacing, currentH, currentW, token);
        h = currentH[0];
        w = currentW[0];
        int[] dh = {
                0,
                -1, 0, 1, 0,
                -1, 1, -1, 1,
                -2, 2, 0, 0,
                1, 2, 1, 2,
                -1, -2, -1, -2
        };
        int[] dw = {
                0,
                0, -1, 0, 1,
                -1, 1, 1, -1,
                0, 0, -2, 2,
                2, 1, -2, -1,
                2, 1, -2, -1
        };

        // Each pair of dh and dw offsets tries a grid size near the estimate. Sizes under 5, and
        // sizes whose h + w is even, are skipped, so exactly one of the two counts is even and
        // hFactor is half of it. Example: estimates h 6 and w 7 with the first pair (0, 0) give
        // sum 13, which is kept, with hFactor 3; the next pair (-1, 0) gives 5 and 7, sum 12,
        // which is skipped.
        for (int i = 0; i < dh.length; i++) {
            if (h + dh[i] < 5 || w + dw[i] < 5) continue;
            if ((h + dh[i] + w + dw[i]) % 2 == 0) continue;
            int hFactor = (h + dh[i]) % 2 == 0 ? (h + dh[i]) / 2 :  (w + dw[i]) / 2;
            token.isCancelled(true);
            // Each kept size adds two entries, one for each checkerboard phase, both carrying the
            // same hFactor.
            List<IntPoint> points = generateGridPoints(size, h + dh[i], w + dw[i], false, topLeft, token);
            list.add(new Pair<List<IntPoint>, Integer>(points, hFactor));
            token.isCancelled(true);
            points = generateGridPoints(size, h + dh[i], w + dw[i], true, topLeft, token);
            list.add(new Pair<List<IntPoint>, Integer>(points, hFactor));
        }
        return list;
    }

    /**
     * Generates two scan line groups from the path pair built for the region.
     *
     * <p>The paths are intersected into a grid; the two returned intersection lists
     * cover the two phases of the grid, each with its line count.
     */
    private static List<Pair<List<IntPoint>, Integer>> generateCenteredLines(
            ByteBitmap2 image,
            TraceSettings settings,
            ScanRegion region, Cancelable token) {
        List<Pair<List<IntPoint>, Integer>> list = new ArrayList<Pair<List<IntPoint>, Integer>>();
        final Pair<List<LineFit>, List<LineFit>> pathPair =
                PathPairBuilder.buildPathPair(image, region, 0.0, settings.getSource(), token, true);
        // Without a path pair there is nothing to intersect, so the caller receives an empty list.
        if (pathPair == null) return list;
        int count = 0;
        token.isCancelled(true);

        int[] counts = { 0 };
        // Both calls share pathPair's lists, and the first may reverse them in place, so the
        // second already sees them ordered from the origin. The reported count depends only on the
        // list sizes, so both entries carry the same number.
        final List<IntPoint> forward = generateGridIntersections(pathPair.first, pathPair.second, counts, false, token);
        count = counts[0];
        list.add(new Pair<List<IntPoint>, Integer>(forward, count));

        token.isCancelled(true);
        counts[0] = count;
        final List<IntPoint> backward = generateGridIntersections(pathPair.first, pathPair.second, counts, true, token);
        count = counts[0];
        list.add(new Pair<List<IntPoint>, Integer>(backward, count));
        return list;
    }

    /**
     * Estimates module-based line counts for the vertical (count1) and horizontal (count2)
     * axes from the translated candidate points, using the {@code minSpacing} threshold
     * to group them into runs.
     */
    private static void estimateCounts(
            List<IntPoint> translated,
            double minSpacing,
            int[] count1,
            int[] count2, Cancelable token) {
        // The names are crossed: positionsX collects y coordinates and positionsY collects x
        // coordinates, so count1 is built from y values and count2 from x values.
        List<Integer> positionsX = new ArrayList<Integer>(translated.size());
        List<Integer> positionsY = new ArrayList<Integer>(translated.size());
        for (IntPoint p : translated) {
            positionsX.add(p.getY());
            positionsY.add(p.getX());
        }
        token.isCancelled(true);
        // countModuleGaps sorts each list in place before counting.
        count1[0] = countModuleGaps(positionsX, minSpacing);
        token.isCancelled(true);
        count2[0] = countModuleGaps(positionsY, minSpacing);
    }

    /**
     * Counts module runs in a sorted coordinate list by accumulating inter-point gaps:
     * a gap within {@code [minSpacing, minSpacing * 1.6)} adds one, a gap of at least
     * {@code minSpacing * 1.6} adds two.
     */
    private static int countModuleGaps(List<Integer> positionsX, double minSpacing) {
        // Gaps below minSpacing accumulate in current until the running sum reaches minSpacing, so
        // points bunched inside one module are not counted twice. Example with minSpacing 10 and
        // sorted positions 0, 3, 12, 30: current grows to 3 and then 12, which lies in [10, 16)
        // and counts 1; the next gap of 18 is at least 16 and adds 2, giving 3. A gap of 50 would
        // also add only 2, and lists with fewer than two entries give 0.
        Collections.sort(positionsX);
        int count = 0;
        int current = 0;
        for (int i = 1; i < positionsX.size(); i++) {
            current += positionsX.get(i) - positionsX.get(i - 1);
            if (current >= minSpacing && current < minSpacing * 1.6) {
                count++;
                current = 0;
            }
            if (current >= minSpacing * 1.6) {
                count += 2;
                current = 0;
            }
        }
        return count;
    }

    private static List<IntPoint> generateGridPoints(Dimension2 size, int h, int w, boolean inverse,
            IntPoint topLeft,
            Cancelable token) {
        // dx and dy put the first and last of w columns and h rows on the two edges of size, so w
        // and h must exceed 1. With width 100 and w 5, columns sit at 0, 25, 50, 75 and 100.
        float dx = size.getWidth() * 1f / (w - 1);
        float dy = size.getHeight() * 1f / (h - 1);
        List<IntPoint> points = new ArrayList<IntPoint>();
        // Even h walks column by column. Odd h walks row by row, starting at the bottom row, or at
        // the top row when inverse is set. The forward phase keeps points whose row and column
        // share parity and the inverse phase keeps the others, so the two calls split the grid
        // between them.
        if (h % 2 == 0) {
            token.isCancelled(true);
            if (!inverse) {
                for (int j = 0; j < w; j++) {
                    for (int i = 0; i < h; i++) {
                        IntPoint pxAbsolute = GeometryUtils.toIntPoint(new PointF(j * dx, i * dy));
                        // Grid coordinates are relative to the region; adding the projected
                        // top-left corner places them in the projection's coordinates.
                        pxAbsolute.addTo(topLeft);
                        if (j % 2 == 0 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            } else {
                for (int j = w - 1; j >= 0; j--) {
                    for (int i = h - 1; i >= 0; i--) {
                        IntPoint pxAbsolute = GeometryUtils.toIntPoint(new PointF(j * dx, i * dy));
                        pxAbsolute.addTo(topLeft);
                        if (j % 2 == 0 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            }
        } else {
            if (!inverse) {
                for (int i = h - 1; i >= 0; i--) {
                    token.isCancelled(true);
                    for (int j = 0; j < w; j++) {
                        IntPoint pxAbsolute = GeometryUtils.toIntPoint(new PointF(j * dx, i * dy));
                        pxAbsolute.addTo(topLeft);
                        if (j % 2 == 0 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            } else {
                for (int i = 0; i < h; i++) {
                    token.isCancelled(true);
                    for (int j = w - 1; j >= 0; j--) {
                        IntPoint pxAbsolute = GeometryUtils.toIntPoint(new PointF(j * dx, i * dy));
                        pxAbsolute.addTo(topLeft);
                        if (j % 2 == 0 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            }
        }
        return points;
    }

    /**
     * Computes the intersection points of the two path lists to build an interleaved
     * scan grid. Both lists are first ordered to start with the path nearest the origin.
     * The method also reports a line count via {@code counts[0]}.
     *
     * @param pathsV    first list of line fits
     * @param pathsH    second list of line fits
     * @param counts    single-element output array that receives half the size of
     *                  {@code pathsV} when it is even, else half the size of {@code pathsH}
     * @param inverse   if {@code true}, iterates paths in the opposite order and takes the
     *                  other phase of the grid
     * @param token     cancellation token to poll between iterations
     * @return interleaved list of intersection points representing the scan grid
     */
    private static List<IntPoint> generateGridIntersections(List<LineFit> pathsV,
            List<LineFit> pathsH,
            int[] counts,
            boolean inverse, Cancelable token) {

        List<IntPoint> points = new ArrayList<IntPoint>();

        // Both lists must be non-empty. Each list is reversed in place when its last line is
        // nearer the origin (0, 0) than its first, so index 0 is the line nearest the origin and
        // the parity pattern starts from that side.
        if (GeometryUtils.distanceToLine(new IntPoint(0, 0), pathsV.get(0))
                > GeometryUtils.distanceToLine(new IntPoint(0, 0), pathsV.get(pathsV.size() - 1))) {
            Collections.reverse(pathsV);
        }
        if (GeometryUtils.distanceToLine(new IntPoint(0, 0), pathsH.get(0))
                > GeometryUtils.distanceToLine(new IntPoint(0, 0), pathsH.get(pathsH.size() - 1))) {
            Collections.reverse(pathsH);
        }

        // When pathsV has an even count, the outer loop runs over pathsH; otherwise pathsV is the
        // outer loop, starting from its far end in the forward phase. Example with 4 lines in
        // pathsV and 3 in pathsH: counts[0] is 2, the forward phase keeps (i, j) = (0,0), (2,0),
        // (1,1), (3,1), (0,2), (2,2), and the inverse phase keeps the other six.
        if (pathsV.size() % 2 == 0) {
            token.isCancelled(true);
            counts[0] = pathsV.size() / 2;
            if (!inverse) {
                for (int j = 0; j < pathsH.size(); j++) {
                    for (int i = 0; i < pathsV.size(); i++) {
                        IntPoint pxAbsolute = GeometryUtils.intersectLines(pathsV.get(i), pathsH.get(j)).toIntPoint();
                        if (j % 2 == 0 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            } else {
                for (int j = pathsH.size() - 1; j >= 0; j--) {
                    for (int i = pathsV.size() - 1; i >= 0; i--) {
                        IntPoint pxAbsolute = GeometryUtils.intersectLines(pathsV.get(i), pathsH.get(j)).toIntPoint();
                        if (j % 2 == 0 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            }
        } else {
            counts[0] = pathsH.size() / 2;
            if (!inverse) {
                for (int i = pathsV.size() - 1; i >= 0; i--) {
                    token.isCancelled(true);
                    for (int j = 0; j < pathsH.size(); j++) {
                        IntPoint pxAbsolute = GeometryUtils.intersectLines(pathsV.get(i), pathsH.get(j)).toIntPoint();
                        if (j % 2 == 0 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            } else {
                for (int i = 0; i < pathsV.size(); i++) {
                    token.isCancelled(true);
                    for (int j = pathsH.size() - 1; j >= 0; j--) {
                        IntPoint pxAbsolute = GeometryUtils.intersectLines(pathsV.get(i), pathsH.get(j)).toIntPoint();
                        if (j % 2 == 0 && i % 2 == 1) {
                            points.add(pxAbsolute);
                        }
                        if (j % 2 == 1 && i % 2 == 0) {
                            points.add(pxAbsolute);
                        }
                    }
                }
            }
        }
        return points;
    }

}
