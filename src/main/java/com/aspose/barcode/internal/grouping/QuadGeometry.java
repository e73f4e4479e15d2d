/*
 * Geometry helpers that refine barcode quadrilaterals and order scan results. adjustQuad finds the
 * outermost top and bottom extents on a line through the corner centroid and re-projects them onto
 * the left and right edges. shiftQuad and adjustQuadEdges move edge endpoints through
 * GeometryUtils.pointOnLine, where the magnitude of each float argument is the amount and its sign
 * picks the direction. sortByPosition copies a ScanSymbol list and sorts it by box centre, smaller
 * Y first, then X, with corner comparisons breaking ties.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class QuadGeometry
{
    // <summary>
    // Corrects quadrilateral angles
    // </summary>
    public static Quadrilateral adjustQuad(final Quadrilateral quad, double angle)
    {
        final Quadrilateral res = new Quadrilateral();
        float x = quad.topLeft.getX() + quad.topRight.getX() + quad.bottomRight.getX() + quad.bottomLeft.getX();
        float y = quad.topLeft.getY() + quad.topRight.getY() + quad.bottomRight.getY() + quad.bottomLeft.getY();
        // Centroid of the four corners; e.g. (0,0),(10,0),(10,4),(0,4) give (5,2).
        final PointF center = new PointF(x / 4.0f, y / 4.0f);

        LineFit line = GeometryUtils.lineFromAngleSafe(angle, center);

        // pick projections of the top and bottom corners onto the center line
        PointF middleTop = pickNearest(line, center, quad.topLeft, quad.topRight);
        // pickNearest returns whichever projection lies farther from the centre, so these are the
        // outermost top and bottom positions along the angle line.
        PointF middleBottom = pickNearest(line, center, quad.bottomRight, quad.bottomLeft);

        // left and right edges
        final LineFit left = new LineFit(quad.topLeft, quad.bottomLeft);
        // New corners are projected onto these lines, so they stay on the original left and right
        // edges.
        final LineFit right = new LineFit(quad.topRight, quad.bottomRight);

        // project onto the edges
        res.topLeft = GeometryUtils.projectPoint(middleTop, left);
        res.topRight = GeometryUtils.projectPoint(middleTop, right);
        res.bottomRight = GeometryUtils.projectPoint(middleBottom, right);
        res.bottomLeft = GeometryUtils.projectPoint(middleBottom, left);

        return res;
    }

    public static IntPoint averagePoint(final IntPoint p1, final IntPoint p2)
    {
        // Integer division truncates, e.g. (1,3) and (2,4) average to (1,3).
        return new IntPoint((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
    }

    public static PointF averagePointF(PointF p1, PointF p2)
    {
        return new PointF((p1.getX() + p2.getX()) / 2.0f, (p1.getY() + p2.getY()) / 2.0f);
    }

    // <summary>
    // Shifts points in the segment
    // </summary>
    public static Quadrangle shiftQuad(boolean left, Quadrangle quad, double angle1, float angle2, float angle3, float angle4)
    {
        // The left border uses the end of the midpoint diagonal as its reference point and the
        // right border its start; that point drives the second move.
        Segment2 diagonal = GeometryUtils.diagonalMidpoints(quad);
        IntPoint midpoint = new IntPoint();

        Segment2 border;
        if (left)
        {
            border = new Segment2(quad.topLeft, quad.bottomLeft);
            diagonal.end.copyTo(midpoint);
        }
        else
        {
            border = new Segment2(quad.topRight, quad.bottomRight);
            diagonal.start.copyTo(midpoint);
        }

        // rotate #1
        Segment res = new Segment(border);

        // Any non-zero angle2 triggers the first rotation; its sign selects the direction.
        if (0.0f != angle2)
        {
            final LineFit _line = GeometryUtils.lineFromAngle(angle1, border.start);

            // Each end is moved relative to the other by the magnitude of angle2; with angle2
            // zero, res stays a copy of the border.
            res.start = GeometryUtils.pointOnLine(_line.getAngle(), MathUtil.abs(angle2), IntPoint.toPointF(border.start),
                    IntPoint.toPointF(border.end), angle2 < 0.0f);

            res.end = GeometryUtils.pointOnLine(_line.getAngle(), MathUtil.abs(angle2), IntPoint.toPointF(border.end),
                    IntPoint.toPointF(border.start), angle2 < 0.0f);
        }

        // rotate #2
        final Segment res2 = new Segment(res);
        // Second move shifts the step-one endpoints relative to the diagonal midpoint by the
        // magnitude of angle3.
        res2.start = (GeometryUtils.pointOnLine(angle1, MathUtil.abs(angle3), res.start, IntPoint.toPointF(midpoint), angle3 < 0.0f));
        res2.end = (GeometryUtils.pointOnLine(angle1, MathUtil.abs(angle3), res.end, IntPoint.toPointF(midpoint), angle3 < 0.0f));

        // rotate #3 around the middle of the second result
        PointF middle = GeometryUtils.midpoint2(res2.start, res2.end);
        // The third move starts again from the step-one segment, using the midpoint of the second
        // result as its reference.
        final Segment res3 = new Segment(res);
        res3.start = GeometryUtils.pointOnLine(angle1, MathUtil.abs(angle4), res.start, middle, angle4 < 0.0f);
        res3.end = GeometryUtils.pointOnLine(angle1, MathUtil.abs(angle4), res.end, middle, angle4 < 0.0f);

        // create quads
        if (left)
        {
            // Left and right cases place the res2 and res3 endpoints in mirrored corner positions.
            return new Quadrangle(new Quadrilateral(res2.start, res3.start, res3.end, res2.end));
        }
        else
        {
            return new Quadrangle(new Quadrilateral(res3.start, res2.start, res2.end, res3.end));
        }
    }

    // <summary>
    // Adjusts quadrilateral edges
    // </summary>
    public static Quadrilateral adjustQuadEdges(Quadrilateral quad, double angle1, float angle2, float angle3, float angle4)
    {
        // Each side is adjusted using the midpoint of the opposite side as its centre, then the
        // two segments are combined into a quadrilateral.
        return GeometryUtils.quadFromSegments(adjustLine(new Segment(quad.topLeft, quad.bottomLeft), averagePointF(quad.topRight, quad.bottomRight), angle1, angle2, angle3, angle4),
                adjustLine(new Segment(quad.topRight, quad.bottomRight), averagePointF(quad.topLeft, quad.bottomLeft), angle1, angle2, angle3, angle4));
    }

    // <summary>
    // Gets line crossed with segment, adjusted with angle
    // </summary>
    public static Segment adjustLine(Segment xy, PointF center, double angle1, float threshold, float angle2, float angle3)
    {
        Segment res = new Segment(xy);

        LineFit line = null;

        // Edge length decides the base line; e.g. with threshold 5 an edge of length 3 is replaced
        // by a line through its middle at angle1 and its ends are projected onto it.
        final double distance = GeometryUtils.distance(xy.start, xy.end);
        PointF middle = new PointF(((xy.start.getX() + xy.end.getX()) / 2.0f), ((xy.start.getY() + xy.end.getY()) / 2.0f));

        // if there are segment
        if (threshold < distance)
        {
            // get line
            line = new LineFit(xy.start, xy.end);
        }
        else
        {
            // use better line
            line = GeometryUtils.lineFromAngleSafe(angle1, middle);

            res.start = GeometryUtils.projectPoint(res.start, line);
            res.end = GeometryUtils.projectPoint(res.end, line);
        }

        // apply angle #1
        if (0.0f != angle2)
        {
            // Both ends are moved relative to the edge middle, amount from the magnitude and
            // direction from the sign.
            res.start = GeometryUtils.pointOnLine(line, MathUtil.abs(angle2), res.start, middle, angle2 < 0.0f);
            res.end = GeometryUtils.pointOnLine(line, MathUtil.abs(angle2), res.end, middle, angle2 < 0.0f);
        }

        // apply angle #2
        final Segment res2 = new Segment(res);
        if (0.0f != angle3)
        {
            // Lines at the base line's angle through each endpoint carry the second move relative
            // to the centre.
            final LineFit _line1 = GeometryUtils.lineFromAngle(line.getAngle(), res.start);
            final LineFit _line2 = GeometryUtils.lineFromAngle(line.getAngle(), res.end);

            res2.start = GeometryUtils.pointOnLine(_line1, MathUtil.abs(angle3), res.start, center, angle3 < 0.0f);
            res2.end = GeometryUtils.pointOnLine(_line2, MathUtil.abs(angle3), res.end, center, angle3 < 0.0f);
        }

        // When angle3 is zero this is just a copy of res.
        return res2;

    }

    // <summary>
    // Correct points order
    // </summary>
    public static List<ScanSymbol> sortByPosition(List<ScanSymbol> input)
    {
        List<ScanSymbol> res = new ArrayList<ScanSymbol>();
        // Sorting a copy leaves the caller's list order untouched; ArrayList.sort is stable, so
        // fully equal symbols keep input order.
        res.addAll(input);

        res.sort(new PointOrderComparator());

        return res;
    }

    protected static class PointOrderComparator extends QuadHelper implements Comparator
    {
        public int comparePoints(ScanSymbol a, ScanSymbol b)
        {
            // Centre position decides first; corners top-left, top-right, bottom-right,
            // bottom-left break ties in that order.
            int delta = comparePositions(center(a.box), center(b.box));

            if (0 == delta)
            {
                delta = comparePositions(a.box.topLeft, b.box.topLeft);
            }
            if (0 == delta)
            {
                delta = comparePositions(a.box.topRight, b.box.topRight);
            }
            if (0 == delta)
            {
                delta = comparePositions(a.box.bottomRight, b.box.bottomRight);
            }
            if (0 == delta)
            {
                delta = comparePositions(a.box.bottomLeft, b.box.bottomLeft);
            }

            return delta;
        }

        @Override
        public int compare(Object a, Object b)
        {
            return comparePoints((ScanSymbol)a, (ScanSymbol)b);
        }
    }

    protected static class QuadHelper
    {
        // <summary>
        // Average of the quadrangle corners
        // </summary>
        protected static IntPoint center(Quadrangle quad)
        {
            int x = quad.topLeft.getX() + quad.topRight.getX() + quad.bottomRight.getX() + quad.bottomLeft.getX();
            int y = quad.topLeft.getY() + quad.topRight.getY() + quad.bottomRight.getY() + quad.bottomLeft.getY();
            // Sums are divided with integer truncation, so the centre can be off by less than one
            // pixel.
            x /= 4;
            y /= 4;
            return new IntPoint(x, y);
        }

        protected static int comparePositions(final IntPoint a, final IntPoint b)
        {
            // Smaller Y sorts first; X only decides when Y values are equal.
            if (a.getY() < b.getY())
            {
                return -1;
            }
            else
            if (a.getY() > b.getY())
            {
                return 1;
            }

            if (a.getX() < b.getX())
            {
                return -1;
            }
            else
            if (a.getX() > b.getX())
            {
                return 1;
            }

            return 0;
        }
    }

    // <summary>
    // Projects both points onto the line and returns the projection farther from the center
    // </summary>
    protected static PointF pickNearest(LineFit edge, PointF center, PointF p1, PointF p2)
    {
        // project to line
        final PointF r1 = GeometryUtils.projectPoint(p1, edge);
        final PointF r2 = GeometryUtils.projectPoint(p2, edge);
        double diff1 = GeometryUtils.distance(center, r1);
        double diff2 = GeometryUtils.distance(center, r2);

        // On equal distances r1 is returned.
        return diff2 <= diff1 ? r1 : r2;
    }
}
