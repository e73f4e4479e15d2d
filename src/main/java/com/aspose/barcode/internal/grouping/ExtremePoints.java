/*
 * Reduces a point cloud to one extreme point per integer column or row and derives from it a
 * two-point segment lying along a given angle. findBalancedDistantPoints handles zero, one and two
 * points directly. For larger sets it projects the points onto a LineFit and keeps, per X (or per
 * Y when the angle magnitude is at least π/4), the point with the smallest or largest projection,
 * then hands that reduced list to findCorners. findCorners takes the approximate farthest pair
 * from findDiagonal and gathers extra candidates from both ends of the axis-ordered extremes. It
 * scores candidate lines by mean distance of all points and snaps the pair onto the best line.
 * findExtremePoints and findExtremeChecked instead take the lexicographic minimum and maximum
 * under an X-then-Y or Y-then-X order.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// <summary>
// Extreme points
// </summary>
public class ExtremePoints
{
    /**
     * Pairs a point with its scalar projection onto a line; the point is written into a freshly
     * allocated IntPoint via copyTo.
     */
    protected static class WeightedPoint
    {
        public WeightedPoint(IntPoint p, double r)
        {
            point = new IntPoint();
            p.copyTo(point);
            distance = r;
        }

        public IntPoint point;
        public double distance;
    }

    /**
     * Assumes the projection helper returns one value per input point in the same order, since
     * index i of the projections is paired with index i of pp.
     */
    protected static List<WeightedPoint> projectPoints(List<IntPoint> pp, LineFit line)
    {
        List<WeightedPoint> res = new ArrayList<WeightedPoint>(pp.size());
        List<Double> rot = GeometryUtils.projectOntoLineRounded(pp, line);
        for (int i = 0; i < rot.size(); i++)
        {
            res.add(new WeightedPoint(pp.get(i), rot.get(i)));
        }
        return res;
    }

    // <summary>
    // Selects extreems along the X axis
    // </summary>
    protected static List<IntPoint> extremesAlongX(List<IntPoint> pp)
    {
        // For each distinct X keeps the point that compares greatest under X-then-Y order, i.e.
        // the largest Y in that column, and returns them by increasing X; e.g. (3,1),(3,5),(4,2)
        // gives (3,5),(4,2). An empty list fails on the first get(0).
        List<IntPoint> res = new ArrayList<IntPoint>();

        Comparator comparator = new ByXComparator();

        // find bounds
        int xmin = pp.get(0).getX();
        int xmax = pp.get(0).getX();
        for (int i = 0; i < pp.size(); i++)
        {
            IntPoint p = pp.get(i);
            if (p.getX() < xmin)
            {
               xmin = p.getX();
            }
            if (xmax < p.getX())
            {
               xmax = p.getX();
            }
        }

        // One slot per integer X between the bounds, so a point maps to slot x - xmin; the array
        // grows with the X span, not with the point count.
        IntPoint[] extreem = new IntPoint[xmax - xmin + 1];
        boolean[] used = new boolean[extreem.length];

        // cycle by points
        for (int i = 0; i < pp.size(); i++)
        {
            IntPoint p = pp.get(i).copy();
            // keep the greatest point for each index
            int index = p.getX() - xmin;
            if (!used[index])
            {
                // new index
                used[index] = true;
                extreem[index] = p;
            }
            else
            if (0 > comparator.compare(extreem[index], p))
            {
                // Within a slot the X values are equal, so the comparison reduces to Y; a strictly
                // larger Y replaces the stored point and a duplicate keeps the first one.
                extreem[index] = p;
            }
        }

        // complete result
        for (int i = 0; i < used.length; i++)
        {
            // Empty columns are skipped, so the result is ordered by X with gaps removed.
            if (used[i])
            {
                // add to list
                res.add(extreem[i].copy());
            }
        }

        return res;
    }

    // <summary>
    // Extreems along specified angle
    // </summary>
    // <param name="min">if TRUE then the smallest projection is kept, otherwise the largest</param>
    protected static List<IntPoint> extremesAlongLine(List<IntPoint> pp, LineFit line, boolean min)
    {
        // project to line
        List<WeightedPoint> rot = projectPoints(pp, line);

        // get index bounds
        int xmin = rot.get(0).point.getX();
        // Buckets the projected points by their image X coordinate, not by the projection value,
        // and keeps per bucket the smallest (min) or largest projection; e.g. (2,0) at 1.5 and
        // (2,4) at 3.0 yield (2,0) when min is true and (2,4) otherwise.
        int xmax = rot.get(0).point.getX();
        for (int i = 0; i < rot.size(); i++)
        {
            int tmp = rot.get(i).point.getX();
            if (tmp < xmin)
            {
                xmin = tmp;
            }
            if (xmax < tmp)
            {
                xmax = tmp;
            }
        }

        // prepare array
        WeightedPoint[] ppt = new WeightedPoint[xmax - xmin + 1];

        // get extreem points
        for (int i = 0; i < rot.size(); i++)
        {
            int index = rot.get(i).point.getX() - xmin;

            // A null slot means no point has been seen for that column yet.
            if (null == ppt[index])
            {
                // not found yet
                ppt[index] = rot.get(i);
            }
            else
            if (min)
            {
                if (rot.get(i).distance < ppt[index].distance)
                {
                    ppt[index] = rot.get(i);
                }
            }
            else
            if (ppt[index].distance < rot.get(i).distance)
            {
                // The comparison is strict, so of two points with equal projection the earlier one
                // in the input stays.
                ppt[index] = rot.get(i);
            }
        }

        // extract to list
        if (null == ppt)
        {
            return new ArrayList<IntPoint>();
        }

        // Only filled slots are emitted, in increasing X order, so the result can be shorter than
        // the array capacity.
        List<IntPoint> res = new ArrayList<IntPoint>(ppt.length);

        for (int i = 0; i < ppt.length; i++)
        {
            if (null != ppt[i])
            {
                // Copies are returned so callers may change them without touching the input
                // points.
                res.add(ppt[i].point.copy());
            }
        }
        // return
        return res;
    }

    // <summary>
    // Selects extreems along the Y axis
    // </summary>
    protected static List<IntPoint> extremesAlongY(List<IntPoint> pp)
    {
        // Same column scheme as extremesAlongX, rotated: one point per distinct Y, keeping the
        // largest X per row under Y-then-X order, output by increasing Y.
        List<IntPoint> res = new ArrayList<IntPoint>();

        Comparator comparator = new ByYComparator();

        // find bounds
        int ymin = pp.get(0).getY();
        int ymax = pp.get(0).getY();
        for (int i = 0; i < pp.size(); i++)
        {
            IntPoint p = pp.get(i);
            if (p.getY() < ymin)
            {
                ymin = p.getY();
            }
            if (ymax < p.getY())
            {
                ymax = p.getY();
            }
        }

        // Slot count equals the Y span, so a point maps to slot y - ymin.
        IntPoint[] extreem = new IntPoint[ymax - ymin + 1];
        boolean[] used = new boolean[extreem.length];

        // cycle by points
        for (int i = 0; i < pp.size(); i++)
        {
            IntPoint p = pp.get(i).copy();
            // keep the greatest point for each index
            int index = p.getY() - ymin;
            if (!used[index])
            {
                // new index
                used[index] = true;
                extreem[index] = p;
            }
            else
            if (0 > comparator.compare(extreem[index], p))
            {
                // A strictly larger X in the same row replaces the stored point; equal points keep
                // the first.
                extreem[index] = p;
            }
        }

        // complete result
        for (int i = 0; i < used.length; i++)
        {
            // Unused rows are dropped, leaving the list ordered by Y.
            if (used[i])
            {
                // add to list
                res.add(extreem[i].copy());
            }
        }

        return res;
    }

    // <summary>
    // Extreems along specified angle
    // </summary>
    // <param name="min">if TRUE then the smallest projection is kept, otherwise the largest</param>
    protected static List<IntPoint> extremesAlongLineY(List<IntPoint> pp, LineFit line, boolean min)
    {
        // project to line
        List<WeightedPoint> rot = projectPoints(pp, line);

        // get index bounds
        int ymin = rot.get(0).point.getY();
        // Row variant of extremesAlongLine: bucketing is by image Y, and selection within each row
        // is still by projection value.
        int ymax = rot.get(0).point.getY();
        for (int i = 0; i < rot.size(); i++)
        {
            int tmp = rot.get(i).point.getY();
            if (tmp < ymin)
            {
                ymin = tmp;
            }
            if (ymax < tmp)
            {
                ymax = tmp;
            }
        }

        // prepare array
        WeightedPoint[] ppt = new WeightedPoint[ymax - ymin + 1];

        // get extreem points
        for (int i = 0; i < rot.size(); i++)
        {
            // Index is the row offset from ymin, so it is within 0 .. ymax - ymin.
            int index = rot.get(i).point.getY() - ymin;

            if (null == ppt[index])
            {
                // not found yet
                ppt[index] = rot.get(i);
            }
            else
            if (min)
            {
                // Strict less-than, so among equal smallest projections the first point in input
                // order is kept.
                if (rot.get(i).distance < ppt[index].distance)
                {
                    ppt[index] = rot.get(i);
                }
            }
            else
            if (ppt[index].distance < rot.get(i).distance)
            {
                ppt[index] = rot.get(i);
            }
        }

        // extract to list
        if (null == ppt)
        {
            return new ArrayList<IntPoint>();
        }

        List<IntPoint> res = new ArrayList<IntPoint>(ppt.length);

        for (int i = 0; i < ppt.length; i++)
        {
            if (null != ppt[i])
            {
                // Filled rows are copied out in increasing Y order.
                res.add(ppt[i].point.copy());
            }
        }
        // return
        return res;
    }

    /**
     * Orders points by X, breaking ties by Y; the raw Comparator casts its arguments, so anything
     * but IntPoint throws ClassCastException.
     */
    protected static class ByXComparator implements Comparator
    {
        public int compareXThenY(IntPoint a, IntPoint b)
        {
            int delta = Int32Utils.compare(a.getX(), b.getX());
            if (delta == 0)
            {
                delta = Int32Utils.compare(a.getY(), b.getY());
            }
            return delta;
        }

        @Override
        public int compare(Object a, Object b)
        {
            return compareXThenY((IntPoint)a, (IntPoint)b);
        }
    }

    /**
     * Orders points by Y, breaking ties by X; arguments are cast to IntPoint as in ByXComparator.
     */
    protected static class ByYComparator implements Comparator
    {
        public int compareYThenX(IntPoint a, IntPoint b)
        {
            int delta =  Int32Utils.compare(a.getY(), b.getY());
            if (delta == 0)
            {
                delta =  Int32Utils.compare(a.getX(), b.getX());
            }
            return delta;
        }

        @Override
        public int compare(Object a, Object b)
        {
            return compareYThenX((IntPoint)a, (IntPoint)b);
        }
    }

    // <summary>
    // Select corners
    // </summary>
    public static Segment2 findCorners(List<IntPoint> pp, double angle)
    {
        // get the most distant pair of points
        final Segment2 edges = findDiagonal(pp);

        // ep holds one extreme point per column (angle magnitude below π/4) or per row otherwise,
        // ordered along that axis; an empty pp fails in findDiagonal on get(0).
        List<IntPoint> ep = null;

        if (MathUtil.abs(angle) < (Math.PI / 4))
        {
            // X
            ep = extremesAlongX(pp);
        }
        else
        {
            // Y
            ep = extremesAlongY(pp);
        }

        // advanced corner selection
        List<IntPoint> localFour = new ArrayList<IntPoint>();
        // add base points
        localFour.add(edges.start.copy());
        // The two diagonal ends come first; the threshold passes append at most three more points
        // each, so the list holds two to eight candidates.
        localFour.add(edges.end.copy());

        // measure distance between base points
        double hPeriod = GeometryUtils.distance(edges.start, edges.end);

        // prepare some thresholds
        double[] thresholds = new double[] { 2.9, hPeriod * 0.2, hPeriod * 0.3 };

        // get additional positions
        boolean[] done = new boolean[thresholds.length];
        // Walking forward from the first extreme point, each threshold fires once at the first
        // point whose distance reaches it; with hPeriod 100 the thresholds are 2.9, 20 and 30, so
        // a first point at distance 25 is added twice, for 2.9 and 20.
        IntPoint anchor = ep.get(0).copy();

        for (int i = 0; i < ep.size(); i++)
        {
            double d = GeometryUtils.distance(anchor, ep.get(i));
            for (int k = 0; k < thresholds.length; k++)
            {
                if (!done[k])
                {
                    if (thresholds[k] <= d)
                    {
                        done[k] = true;
                        localFour.add(ep.get(i).copy());
                    }
                }
            }
        }

        // "reversed" thresholds
        done = new boolean[thresholds.length];
        // The same anchor object is overwritten with the last extreme point and the flags are
        // reset, so the thresholds are applied again walking backward from the other end.
        ep.get(ep.size() - 1).copyTo(anchor);

        // cycle points
        for (int i = (ep.size() - 1); 0 <= i; i--)
        {
            double d = GeometryUtils.distance(anchor, ep.get(i));
            for (int k = 0; k < thresholds.length; k++)
            {
                if (!done[k])
                {
                    if (thresholds[k] <= d)
                    {
                        done[k] = true;
                        localFour.add(ep.get(i).copy());
                    }
                }
            }
        }

        // Every unordered pair of candidates becomes a line scored by mean distance of all input
        // points; k starts at i, so each candidate is also paired with itself.
        List<PointPair> linesScores = new ArrayList<PointPair>();
        for (int i = 0; i < localFour.size(); i++)
        {
            for (int k = i; k < localFour.size(); k++)
            {
                PointPair ps = new PointPair(localFour.get(i), localFour.get(k));
                ps.score = GeometryUtils.meanDistanceToLine(pp, ps.segment);
                linesScores.add(ps);
            }
        }

        // get single points
        for (int i = 0; i < localFour.size(); i++)
        {
            PointPair ps = new PointPair();
            // Each candidate also yields a line through it at the given angle, so a line along the
            // expected direction can win when no pair fits better.
            ps.segment = GeometryUtils.lineFromAngleSafe(angle, localFour.get(i));

            ps.score = GeometryUtils.meanDistanceToLine(pp, ps.segment);

            linesScores.add(ps);
        }

        // get best fitting line
        PointPair best = linesScores.get(0);
        // Lowest mean distance wins; with strict less-than, ties keep the earliest entry, so pair
        // lines are preferred over angle lines of equal score.
        for (int i = 0; i < linesScores.size(); i++)
        {
            if (linesScores.get(i).score < best.score)
            {
                best = linesScores.get(i);
            }
        }

        // remap corners
        final List<IntPoint> normalizedFour = new ArrayList<IntPoint>();
        normalizedFour.add(edges.start.copy());
        normalizedFour.add(edges.end.copy());

        for (int i = 0; i < normalizedFour.size(); i++)
        {
            // cross with best fit line
            IntPoint p = normalizedFour.get(i).copy();
            // A line at the best line's angle through the diagonal end is built and crossed with
            // the best-fit line.
            final LineFit perpendicular = GeometryUtils.lineFromAngle(best.segment.getAngle(), p);
            // p is supplied as the default for the crossing, and the stored copy replaces the
            // diagonal end in place.
            normalizedFour.set(i, GeometryUtils.intersectOrDefault(best.segment, perpendicular, p).copy());
        }

        // The segment keeps the diagonal's start-to-end order after both ends are adjusted.
        return new Segment2(normalizedFour.get(0), normalizedFour.get(1));
    }

    /**
     * Two-pass farthest-point search: from pp[0] find the farthest point, then the point farthest
     * from that one; e.g. (0,0),(10,0),(3,4) gives first (10,0) then (0,0), since (3,4) is only
     * about 8.06 away.
     */
    private static Segment2 findDiagonal(List<IntPoint> pp)
    {
        IntPoint ref = pp.get(0).copy();
        int index = 0;
        double dst = 0.0;
        for (int i = 0; i < pp.size(); i++)
        {
            double dlt = GeometryUtils.distance(ref, pp.get(i));
            if (dlt > dst)
            {
                dst = dlt;
                index = i;
            }
        }

        // Strict greater-than keeps the earliest index on ties; if all points coincide the index
        // stays 0.
        IntPoint first = pp.get(index).copy();
        index = 0;
        dst = 0.0;
        for (int i = 0; i < pp.size(); i++)
        {
            double dlt = GeometryUtils.distance(first, pp.get(i));
            if (dlt > dst)
            {
                dst = dlt;
                index = i;
            }
        }

        // The second-found point is written into the reused ref object and becomes the segment
        // start, while the first-found point is the end.
        pp.get(index).copyTo(ref);

        return new Segment2(ref, first);
    }

    // <summary>
    // Searches balanced distant points
    // </summary>
    public static Segment2 findBalancedDistantPoints(List<IntPoint> pp, double angle, LineFit line, boolean min)
    {
        // Zero points cannot form a segment and are rejected with ArgumentException.
        if (pp.size() == 0)
        {
            throw new ArgumentException("List in GetBalancedDistantPoints is zero");
        }

        // A single point gives a segment whose start and end are that point.
        if (pp.size() == 1)
        {
            return new Segment2(pp.get(0), pp.get(0));
        }

        // Two points skip projection and corner search and take the lexicographic min and max
        // instead.
        if (pp.size() == 2)
        {
            return findExtremePoints(pp, angle);
        }

        List<IntPoint> tops = null;

        // find extreems
        if (MathUtil.abs(angle) < (Math.PI / 4))
        {
            // Angle magnitudes below π/4 bucket by X, larger ones by Y, matching the branch
            // findCorners takes on the same angle.
            tops = extremesAlongLine(pp, line, min);
        }
        else
        {
            tops = extremesAlongLineY(pp, line, min);
        }

        // select corners
        return findCorners(tops, angle);
    }

    // <summary>
    // Find extreme points
    // </summary>
    public static Segment2 findExtremePoints(List<IntPoint> pp, double angle)
    {
        // pp must be non-empty, since both selectors start from pp[0].
        Segment2 res = new Segment2();

        // prepare selectors
        IntPoint top = pp.get(0).copy();
        IntPoint btm = pp.get(0).copy();

        // This method switches to Y-then-X order at π/6 rather than the π/4 used elsewhere in this
        // class.
        Comparator comparator = null;
        // set branch
        if (MathUtil.abs(angle) < (Math.PI / 6))
        {
            comparator = new ByXComparator();
        }
        else
        {
            comparator = new ByYComparator();
        }

        // cycle by points
        for (int i = 0; i < pp.size(); i++)
        {
           // top ends as the smallest and btm as the largest point under the chosen order; e.g.
           // with X-then-Y, (5,2),(1,7),(5,9) give top (1,7) and btm (5,9).
           IntPoint p = pp.get(i).copy();
            // keep the smallest point
            if (0 < comparator.compare(top.copy(), p.copy()))
            {
                p.copyTo(top);
            }
            // keep the greatest point
            if (comparator.compare(btm.copy(), p.copy()) < 0)
            {
                p.copyTo(btm);
            }
        }

        // set result
        top.copyTo(res.start);
        // The segment runs from the smallest point to the largest.
        btm.copyTo(res.end);

        return res;
    }

    // <summary>
    // Find extreme points
    // </summary>
    public static Segment2 findExtremeChecked(List<IntPoint> pp, double angle)
    {
        // Same as findExtremePoints, but an empty list raises ArgumentException instead of failing
        // on get(0).
        if (pp.size() == 0)
        {
            throw new ArgumentException("List in GetUpperLowerWithSigleCheck is zero");
        }

        // A single point gives a segment with identical ends.
        if (pp.size() == 1)
        {
            return new Segment2(pp.get(0), pp.get(0));
        }

        return findExtremePoints(pp, angle);
    }

    /**
     * Candidate line plus its mean-distance score; the no-argument constructor leaves segment
     * null, so findCorners assigns it before scoring.
     */
    protected static class PointPair
    {
        public LineFit segment = null;
        public double score = 0.0;

        public PointPair()
        {
        }

        public PointPair(IntPoint first, IntPoint second)
        {
            segment = new LineFit(first, second);
        }
    }
}
