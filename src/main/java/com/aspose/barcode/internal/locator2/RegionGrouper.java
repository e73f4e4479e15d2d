/*
 * Finds clusters of similarly sized, roughly round blobs in a bitmap and turns each cluster into a
 * region made of a convex hull, the cluster's points and a size tolerance. findRegions runs the
 * stages in order: filterCandidates keeps qualifying components, splitIntoGroups bands them by
 * size and groups neighbours, buildRegions makes one region per group, removeDuplicates drops
 * repeated groups, and mergeRegions folds regions into larger ones that contain them. The
 * cancellation token is consulted between stages and inside the loops. Several stages sort or
 * extend the lists they are given in place.
 */
package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.ConvexHull;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.geometry2.CoordinateState;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.segmentation.ComponentFinder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class RegionGrouper {
    public static List<TraceSettings> findRegions(ByteBitmap2 bitmap, DecodeSettings settings) {
        settings.token.isCancelled(true);
        List<CoordinateState> candidates = filterCandidates(bitmap, settings);
        settings.token.isCancelled(true);
        List<List<CoordinateState>> groups = splitIntoGroups(candidates, settings.token);
        List<TraceSettings> regions = buildRegions(groups);
        settings.token.isCancelled(true);
        settings.token.isCancelled(true);
        regions = removeDuplicates(regions);
        settings.token.isCancelled(true);
        return mergeRegions(regions);
    }

    /**
     * Each region's points are the start points of its cells, and its tolerance is the cells' mean
     * extent from averageSize.
     */
    private static List<TraceSettings> buildRegions(List<List<CoordinateState>> regions) {
        List<TraceSettings> results = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            List<IntPoint> points = collectPoints(regions.get(i));
            ConvexHull hull = new ConvexHull(points);
            double tolerance = averageSize(regions.get(i));
            results.add(new TraceSettings(hull, points, tolerance));
        }
        return results;
    }

    /**
     * Bands overlap, so one cell can fall into several of them. Band 10 accepts mean extents 8 to
     * 12 and band 11 accepts 8.8 to 13.2. The same group can therefore come out of more than one
     * band, and removeDuplicates later drops those repeats.
     */
    private static List<List<CoordinateState>> splitIntoGroups(List<CoordinateState> regions, Cancelable token) {
        List<List<CoordinateState>> regionGroups = new ArrayList<>();
        for (int i = 3; i < 16; i++) {
            token.isCancelled(true);
            List<CoordinateState> filtered = filterByWidth(regions, i);
            token.isCancelled(true);
            regionGroups.addAll(groupConnected(filtered));
        }
        return regionGroups;
    }

    private static List<TraceSettings> mergeRegions(List<TraceSettings> regions) {
        // The negated signum sorts by hull area, largest first, so a big hull is already in merged
        // before smaller regions that may lie inside it are checked.
        regions.sort((n, m) -> -MathUtil.signum(n.getSource().getArea() - m.getSource().getArea()));
        List<TraceSettings> merged = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            boolean toAdd = true;
            int index = -1;
            for (int j = 0; j < merged.size(); j++) {
                // Together with the next test, this keeps only pairs whose tolerances are within a
                // factor of 1.13 of each other. For example, 10 and 11 pass with a ratio of 1.1,
                // while 10 and 11.5 fail with 1.15.
                if (regions.get(i).getTolerance() / merged.get(j).getTolerance() > 1.13)
                    continue;
                if (merged.get(j).getTolerance() / regions.get(i).getTolerance() > 1.13)
                    continue;
                // Only the candidate's first point is tested against the hull.
                if (!merged.get(j).getSource().containsPoint(regions.get(i).getPoints().get(0)))
                    continue;
                toAdd = false;
                index = j;
                break;
            }
            if (toAdd) {
                merged.add(regions.get(i));
            } else {
                // This is the merged region's own list, so addAll grows it in place, and the new
                // TraceSettings keeps using the same list.
                List<IntPoint> points = merged.get(index).getPoints();
                // This is computed before addAll, so both sizes are the counts from before the
                // merge; otherwise the merged count would include the new points. For example,
                // tolerance 10 with 20 points and 11 with 30 points gives (200 + 330) / 50 = 10.6.
                double tolerance = (merged.get(index).getTolerance() * merged.get(index).getPoints().size() +
                        regions.get(i).getTolerance() * regions.get(i).getPoints().size()) / (merged.get(index).getPoints().size() + regions.get(i).getPoints().size());
                points.addAll(regions.get(i).getPoints());
                merged.set(index, new TraceSettings(new ConvexHull(points), points, tolerance));
            }
        }
        return merged;
    }

    private static double averageSize(List<CoordinateState> regions) {
        double total = 0.0;
        for (int i = 0; i < regions.size(); i++) {
            // Each term is ((h - 1) + (w - 1)) / 2 + 1 = (h + w) / 2, using the same height and
            // width as filterCandidates. A 9-high, 11-wide cell gives 10. An empty list gives 0/0,
            // which is NaN.
            total += (regions.get(i).max.getY() - regions.get(i).min.getY() + (regions.get(i).center.getX() - regions.get(i).end.getX()) * 1.0) / 2.0 + 1.0;
        }
        return total / regions.size();
    }

    // Breadth-first grouping of cells that lie within a distance relative to the average cell size
    private static List<List<CoordinateState>> groupConnected(List<CoordinateState> regions) {
        // The search radius scales with the band's average size; an average of 10 searches within
        // 24.
        double avgSize = averageSize(regions);
        List<List<CoordinateState>> groups = new ArrayList<>();
        KdTree<CoordinateState> kd = new KdTree<>(regions);
        for (CoordinateState region : regions) {
            // Cells already pulled into an earlier group were deleted from the tree, so they never
            // start a second group.
            if (!kd.contains(region)) {
                continue;
            }
            List<CoordinateState> elements = new ArrayList<CoordinateState>();
            // Deleting before enqueueing means later radius searches can't return this cell, so
            // each cell is enqueued at most once.
            kd.delete(region);
            ObjectQueue<CoordinateState> queue = new ObjectQueue<>();
            queue.enqueue(region);
            while (queue.size() > 0) {
                CoordinateState cs = queue.dequeue();
                elements.add(cs);
                List<CoordinateState> newNodes = kd.searchRadiusOf(cs, avgSize * 2.4);
                for (CoordinateState node : newNodes) {
                    queue.enqueue(node);
                    // Removing each neighbour as soon as it is found stops another dequeued cell
                    // from enqueuing it again.
                    kd.delete(node);
                }
            }
            // Groups of 15 cells or fewer are discarded.
            if (elements.size() > 15) {
                groups.add(elements);
            }
        }
        return groups;
    }

    private static List<TraceSettings> removeDuplicates(List<TraceSettings> settings) {
        if (settings.size() == 0) {
            return settings;
        }
        List<TraceSettings> nonSame = new ArrayList<>();
        // Sorts in place by point count, largest first, so lists of equal size end up next to each
        // other.
        settings.sort(new Comparator<TraceSettings>() {
            @Override
            public int compare(TraceSettings n, TraceSettings m) {
                return m.getPoints().size() - n.getPoints().size();
            }
        });
        nonSame.add(settings.get(0));
        for (int i = 1; i < settings.size(); i++) {
            // Each entry is compared only with the last kept one. samePoints also reorders both
            // point lists in place.
            if (!samePoints(settings.get(i).getPoints(), nonSame.get(nonSame.size() - 1).getPoints())) {
                nonSame.add(settings.get(i));
            }
        }
        return nonSame;
    }

    private static boolean samePoints(List<IntPoint> points1, List<IntPoint> points2) {
        if (points1.size() != points2.size()) {
            return false;
        }
        // Orders by x, then by y, and every case not handled above returns 1.
        points1.sort(new Comparator<IntPoint>() {
            @Override
            public int compare(IntPoint n, IntPoint m) {
                if (n.getX() == m.getX() && n.getY() == m.getY()) {
                    return 0;
                } else if (n.getX() < m.getX()) {
                    return -1;
                } else if (n.getX() == m.getX()) {
                    if (n.getY() < m.getY()) {
                        return -1;
                    }
                }
                return 1;
            }
        });

        points2.sort(new Comparator<IntPoint>() {
            @Override
            public int compare(IntPoint n, IntPoint m) {
                if (n.getX() == m.getX() && n.getY() == m.getY()) {
                    return 0;
                } else if (n.getX() < m.getX()) {
                    return -1;
                } else if (n.getX() == m.getX()) {
                    if (n.getY() < m.getY()) {
                        return -1;
                    }
                }
                return 1;
            }
        });
        // After both sorts, equal point sets line up index by index.
        for (int i = 0; i < points1.size(); i++) {
            if (IntPoint.isNotEqual(points1.get(i), points2.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static List<IntPoint> collectPoints(List<CoordinateState> status) {
        List<IntPoint> points = new ArrayList<>();
        for (int i = 0; i < status.size(); i++) {
            points.add(status.get(i).start.copy());
        }
        return points;
    }

    public static List<CoordinateState> filterCandidates(ByteBitmap2 bitmap, DecodeSettings settings) {
        // Components are found for byte value 0.
        List<CoordinateState> statuses = ComponentFinder.findComponents(bitmap, (byte) 0, settings.token);
        List<CoordinateState> filtered = new ArrayList<CoordinateState>(statuses.size());
        for (CoordinateState status : statuses) {
            settings.token.isCancelled(true);
            // Components whose flags value is below 4 are skipped.
            if (status.flags < 4) {
                continue;
            }
            // Width and height are inclusive extents, hence the +1.
            double x = status.center.getX() - status.end.getX() + 1;
            double y = status.max.getY() - status.min.getY() + 1;
            // Elongated blobs are rejected. With a quality of 1.5, a 12 by 8 blob (ratio 1.5)
            // passes, but a 13 by 8 blob fails.
            if (((x / y) > settings.quality) ||
                    ((y / x) > settings.quality)) {
                continue;
            }
            // d is the mean extent. flags must reach 75% of the area of a circle with diameter d;
            // for d = 10 that is π·100/4·0.75 ≈ 58.9.
            double d = 0.5 * (x + y);
            if (d < settings.moduleSize ||
                    (status.flags < Math.PI * d * d / 4.0 * 0.75)) {
                continue;
            }
            filtered.add(status);
        }
        return filtered;
    }

    private static List<CoordinateState> filterByWidth(List<CoordinateState> cells, double size) {
        List<CoordinateState> filtered = new ArrayList<CoordinateState>();
        // The window half-width is 20% of size but at least 1. Size 3 gives 2 to 4, and size 15
        // gives 12 to 18.
        double min = size - MathUtil.max(1.0, size * 0.2);
        double max = size + MathUtil.max(1.0, size * 0.2);
        for (CoordinateState cell : cells) {
            // This is the same (h + w) / 2 extent that averageSize uses, computed in float.
            float s = (float) (cell.max.getY() - cell.min.getY() + (cell.center.getX() - cell.end.getX()) + 2) / 2;
            if (s >= min && s <= max) {
                filtered.add(cell);

            }
        }
        return filtered;
    }
}
