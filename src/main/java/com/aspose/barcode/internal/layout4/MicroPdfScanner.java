/*
 * Fills in missing rows of symbol regions that have already been located. scanAll and scanGroups
 * pass each region to scanGroup. scanGroup maps the region's candidates to row slots and keeps as
 * anchors those whose height and tilt agree with the region. It then derives an average spacing
 * per slot from pairs of anchors and places a synthetic candidate in each empty slot by stepping
 * from nearby anchors along the region's axis. New candidates are appended to the region's own
 * item list, which is then re-sorted, and the boolean results report whether anything was added.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.List;

public class MicroPdfScanner {
    //////////////////////////////////////////////////////////////////////
    public static boolean scanAll (List<Configuration> configurations,
        Cancelable canceledState) {
        // Each of a configuration's three regions is scanned on its own with fresh default
        // parameters. The OR makes the result true when any region gained candidates.
        boolean anyChanged = false;
        ScanParams p = new ScanParams ();

        for (int i = 0; i < configurations.size (); i++) {
            Configuration config = configurations.get (i);
            if (null != config.leftRegion) {
                anyChanged |= MicroPdfScanner.scanGroup (
                    config.leftRegion, new ScanParams (), canceledState);
            }
            if (null != config.centralRegion) {
                anyChanged |= MicroPdfScanner.scanGroup (
                    config.centralRegion, new ScanParams (), canceledState);
            }
            if (null != config.rightRegion) {
                anyChanged |= MicroPdfScanner.scanGroup (
                    config.rightRegion, new ScanParams (), canceledState);
            }
        }
        return anyChanged;
    }
    //////////////////////////////////////////////////////////////////////
    static boolean scanGroups (
        ObjectList<Region> groups, Cancelable canceledState) {
        boolean anyChanged = false;
        for (int i = 0; i < groups.size (); i++) {
            anyChanged |= MicroPdfScanner.scanGroup (
                groups.getItem (i), new ScanParams (), canceledState);
        }
        return anyChanged;
    }
    //////////////////////////////////////////////////////////////////////
    static protected boolean scanGroup (Region group,
        ScanParams p, Cancelable canceledState) {
        // Polls cancellation before any geometry work. line0 joins the midpoints of the top and
        // bottom edges of the bounds, and line1 and line2 follow the left and right edges. The ray
        // from center (the left-edge midpoint) to edge (where perp meets the right edge) is the
        // reference direction that each row's axis is compared against.
        canceledState.isCancelled (true);
        IntPoint mean0 = GeometryUtils.midpoint2 (
            group.bounds.topLeft, group.bounds.topRight);
        IntPoint mean1 = GeometryUtils.midpoint2 (
            group.bounds.bottomLeft, group.bounds.bottomRight);
        LineFit line0 = new LineFit (mean0, mean1);
        LineFit line1 = new LineFit (group.bounds.topLeft, group.bounds.bottomLeft);
        LineFit line2 = new LineFit (group.bounds.topRight, group.bounds.bottomRight);
        IntPoint center = GeometryUtils.midpoint2 (
            group.bounds.topLeft, group.bounds.bottomLeft);
        LineFit perp = GeometryUtils.lineFromAngle (line0.getAngle (), center);
        IntPoint edge = GeometryUtils.intersectLines (perp, line2).toIntPoint ();

        // Determine which slots are not assigned
        Candidate[] map0 = new Candidate[group.group.rowCount];
        // map0 marks every slot that already holds a candidate. map1 marks only those that also
        // pass the height and angle checks below, and only map1 entries act as anchors.
        Candidate[] map1 = new Candidate[group.group.rowCount];
        for (int i = 0; i < group.items.size (); i++) {
            Candidate block = group.items.get (i);
            // A codeword with no slot in the group's cluster set yields -1, and that candidate is
            // ignored entirely.
            int slot = group.group.positionOr (block.symbol.codeword, -1);
            if (0 <= slot) {
                map0[slot] = block;
                LineFit row = new LineFit (block.symbol.box.bottomLeft, block.symbol.box.bottomRight);
                // d is the candidate's height, measured from its top-edge midpoint to the line
                // through its bottom edge.
                double d = GeometryUtils.distanceToLine (GeometryUtils.midpoint2 (
                    block.symbol.box.topLeft, block.symbol.box.topRight), row);
                IntPoint left = GeometryUtils.midpoint2 (
                    block.symbol.box.topLeft, block.symbol.box.bottomLeft);
                IntPoint right = GeometryUtils.midpoint2 (
                    block.symbol.box.topRight, block.symbol.box.bottomRight);
                double dx = MathUtil.abs (d - group.averageDistance);
                double dr = dx / group.averageDistance;
                // A candidate is rejected only when its height is off from the region average both
                // by more than scale pixels and by more than the relative tolerance. With an
                // average of 10, a height of 13 (dx 3, dr 0.3) is rejected, but 11.5 (dx 1.5) is
                // kept.
                if (p.scale < dx && p.tolerance < dr) {
                    continue;
                }
                // Compares the direction from the candidate's left-side midpoint to its right-side
                // midpoint with the reference ray.
                double da = GeometryUtils.angleFromRay (
                    left, right, center, edge);
                if (p.angleTolerance < da) {
                    continue;
                }
                map1[slot] = block;
            }
        }
        boolean anyMissing = false;
        // A region with every slot filled needs no work; this also returns false when rowCount is
        // zero.
        for (int i = 0; i < map0.length; i++) {
            if (null == map0[i]) {
                anyMissing = true;
                break;
            }
        }
        if (!anyMissing) {
            return false;
        }

        // Compute delta values
        double distance = 0.0;
        // Each anchor is paired with the other anchors inside a window of 2*searchRange+1 slots,
        // shifted to stay inside the array. With searchRange 3 and 10 slots, anchor 1 uses slots
        // 0..6 and anchor 9 uses slots 3..9. Each pair adds its slot distance to norm and its
        // center distance plus one to distance.
        double norm = 0.0;
        for (int i = 0; i < map1.length; i++) {
            Candidate blockA = map1[i];
            if (null != blockA) {
                int i0 = MathUtil.maxInt (0, i - p.searchRange);
                int i1 = MathUtil.minInt (map1.length - 1,
                    i0 + (2 * p.searchRange));
                int i2 = MathUtil.maxInt (0, i1 - (2 * p.searchRange));
                for (int j = i2; j <= i1; j++) {
                    if (j != i) {
                        Candidate blockB = map1[j];
                        if (null != blockB) {
                            norm += MathUtil.absInt (i - j);
                            distance += GeometryUtils.distance (
                                blockA.symbol.center,
                                blockB.symbol.center) + 1.0;
                        }
                    }
                }
            }
        }
        // Without two anchors within reach of each other there is no spacing estimate, so nothing
        // is added.
        if (0.0 == norm) {
            return false;
        }
        // delta is the mean center distance per slot step. Anchors two slots apart with centers 30
        // pixels apart count the pair from both sides, giving 62 / 4 = 15.5.
        double delta = distance / norm;
        double scale = 4.0 * GeometryUtils.distance (mean0, mean1);
        // point0 and point1 lie on line0 at four times the length of the midline, one built from
        // each end. They serve as far targets: a missing slot below an anchor's slot steps toward
        // point1, and one above steps toward point0.
        IntPoint point0 = GeometryUtils.toIntPoint (GeometryUtils.pointOnLine (
            line0.getAngle (), scale, IntPoint.toPointF (mean0), IntPoint.toPointF (mean1), false));
        IntPoint point1 = GeometryUtils.toIntPoint (GeometryUtils.pointOnLine (
            line0.getAngle (), scale, IntPoint.toPointF (mean1), IntPoint.toPointF (mean0), false));

        // Gather new symbols
        ObjectList<Candidate> newList = new ObjectList<Candidate> ();
        for (int i = 0; i < map0.length; i++) {
            if (null == map0[i]) {
                ObjectList<PointF> estimates = new ObjectList<PointF> ();
                // Unlike the spacing loop, this window is not shifted back at the upper end, so
                // missing slot 9 of 10 with searchRange 3 looks only at slots 6..9.
                int i0 = MathUtil.maxInt (0, i - p.searchRange);
                int i1 = MathUtil.minInt (map1.length - 1,
                    i0 + (2 * p.searchRange));
                for (int j = i0; j <= i1; j++) {
                    if (j != i) {
                        Candidate blockB = map1[j];
                        if (null != blockB) {
                            IntPoint target = point0;
                            if (i < j) {
                                target = point1;
                            }
                            // mult is delta times the slot distance, e.g. 31 for two slots at
                            // delta 15.5. It is passed as the distance to go from the anchor's
                            // center toward the target.
                            double mult = delta * MathUtil.absInt (i - j);
                            PointF point = GeometryUtils.pointOnLine (
                                line0.getAngle (), mult, IntPoint.toPointF (blockB.symbol.center),
                                IntPoint.toPointF (target), false);
                            estimates.addItem (point);
                        }
                    }
                }
                // A missing slot with no anchor in its window gets no candidate. Otherwise the
                // estimates are averaged and rounded by adding 0.5 before truncation.
                if (estimates.size () > 0) {
                    double x = 0;
                    double y = 0;
                    for (int j = 0; j < estimates.size (); j++) {
                        x += estimates.getItem (j).getX ();
                        y += estimates.getItem (j).getY ();
                    }
                    IntPoint estimate = new IntPoint (
                        (int) (0.5 + (x / (double) estimates.size ())),
                        (int) (0.5 + (y / (double) estimates.size ())));
                    // The row's ends are where a line through the estimate, at perp's angle,
                    // crosses the region's left and right edges.
                    LineFit centerLine = GeometryUtils.lineFromAngleSafe (
                        perp.getAngle (), estimate);
                    PointF left = GeometryUtils.intersectLines (
                        centerLine, line1).toPointF ();
                    PointF right = GeometryUtils.intersectLines (
                        centerLine, line2).toPointF ();
                    // Half the average row distance, but at least 1.5, is the spread of the points
                    // taken along each edge around the row's ends.
                    double shift = MathUtil.max (
                        group.averageDistance / 2.0, 1.5);
                    Quadrangle box = GeometryUtils.makeQuad (
                        new Segment2 (GeometryUtils.pointsOnLine (shift,
                            line1.getAngle (), left)),
                        new Segment2 (GeometryUtils.pointsOnLine (shift,
                            line2.getAngle (), right)));
                    // The synthetic symbol takes its index from the slot's rnaIndexes entry, the
                    // region's average size as aspect, and line0's angle as score. Because
                    // findNeighbors compares score values as angles, the symbol carries the
                    // region's orientation.
                    ScanSymbol symbol = new ScanSymbol (
                        DecodeType.MICRO_PDF_417,
                        group.group.rnaIndexes[i]);
                    symbol.meanWidth = 0;
                    symbol.meanHeight = GeometryUtils.distanceF (left, right);
                    symbol.aspect = (float) group.averageSize;
                    symbol.score = line0.getAngle ();
                    symbol.box = box;
                    estimate.copyTo (symbol.center);
                    Candidate newBlock = new Candidate (symbol);
                    newBlock.symbol.mode = group.group.kind;
                    newBlock.visited = true;
                    newBlock.baseIndex = group.group.rnaIndexes[i];
                    newBlock.position = group.group.clusters[i];
                    newBlock.group = group;
                    newList.addItem (newBlock);
                }
            }
        }
        // Candidates are appended only after all slots are processed, so the scans above see only
        // the original items; the list is then re-sorted with the group's ClusterOrder.
        group.items.addAll (newList);
        group.items.sort (new ClusterOrder (group.group));

        return 0 < newList.size ();
    }
    //////////////////////////////////////////////////////////////////////
    protected static class ScanParams {
        //////////////////////////////////////////////////////////////////////
        public float scale = 2.0F;
        /**
         * Together with scale above, the height check rejects only candidates off by more than 2
         * pixels and by more than 20% of the average. angleTolerance is π/8, and searchRange is
         * the number of slots examined on each side.
         */
        public float tolerance = 0.2F;
        public float angleTolerance = (float) (Math.PI / 8.0);
        public int searchRange = 3;
        //////////////////////////////////////////////////////////////////////
    }
    //////////////////////////////////////////////////////////////////////
}
