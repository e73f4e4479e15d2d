/*
 * Turns a cloud of integer points belonging to one detected line into a fitted line and its two
 * end points. findLineBounds is the main path: it takes the extremes from findExtremePoints, thins
 * the cloud to one point per column or row with selectMaxAlongX or selectMaxAlongY, builds
 * candidate lines through chosen interest points, keeps the one with the lowest mean point
 * distance and projects the extremes onto it. findBalancedDistantPoints first keeps, per column or
 * row, the point with the smallest or largest projection on an average line, then runs
 * findLineBounds on those. The comparators fix the ordering used for extremes and sorting,
 * switching from X-first to Y-first as the angle grows.
 */
package com.aspose.barcode.internal.decoding4;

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

class PointSelection
{
    /**
     * Needs at least one point, since both the extremes and the along-axis selection read the
     * first element; the returned LineBounds carries the winning line with the projected extremes
     * as its ends.
     */
    public static LineBounds findLineBounds(List<IntPoint> points,double lineAngle) {
        LineBounds result=null;
        Segment2 segment=null;

        // get extremes points
        segment = findExtremePoints(points, lineAngle);

        List<IntPoint> alongPoints;
        // select points along axis
        if( MathUtil.abs(lineAngle) < Math.PI/4 ) {
            alongPoints = PointSelection.selectMaxAlongX(points);
        }
        else {
            alongPoints = PointSelection.selectMaxAlongY(points);
        }

        // select interest points
        List<IntPoint> interestPoints = new ArrayList<IntPoint>();
        interestPoints.add(segment.start.copy());
        interestPoints.add(segment.end.copy());
        double diag = GeometryUtils.distance(segment.start, segment.end);
        // Thresholds measured from one end of the thinned points: 2.9, then 20% and 30% of the
        // extreme-to-extreme length; with diag 100 they are 2.9, 20 and 30.
        double[] distances = new double[] { 2.9, 0.2*diag, 0.3*diag };

        // Each threshold fires once per pass, adding the first point whose distance from the
        // reference reaches it; a point that passes several unused thresholds at once is added
        // once for each, so the list may hold duplicates.
        boolean[] distUse = new boolean[distances.length];
        IntPoint refPoint = alongPoints.get(0).copy();
        for( int i = 0;i < alongPoints.size(); ++i) {
            double dist = GeometryUtils.distance(refPoint, alongPoints.get(i));
            for( int d = 0;d < distances.length; ++d) {
                if( distUse[d] ) {
                    continue;
                }

                if( distances[d] <= dist ) {
                    distUse[d] = true;
                    interestPoints.add(alongPoints.get(i).copy());
                }
            }
        }

        // The second pass repeats the selection from the opposite end, giving at most eight
        // interest points: the two extremes plus up to three from each end.
        distUse = new boolean[distances.length];
        refPoint = alongPoints.get(alongPoints.size()-1).copy();
        for( int i = alongPoints.size()-1;0 <= i; --i) {
            double dist = GeometryUtils.distance(refPoint, alongPoints.get(i));
            for( int d = 0;d < distances.length; ++d) {
                if( distUse[d] ) {
                    continue;
                }

                if( distances[d] <= dist ) {
                    distUse[d] = true;
                    interestPoints.add(alongPoints.get(i).copy());
                }
            }
        }

        // select lines through pairs of interest points
        List<ScoredLine> selectedLines=new ArrayList<ScoredLine>();
        // Candidate lines run through pairs of interest points with j starting at i, and each is
        // scored by the mean distance of all original points, not only the thinned ones.
        for( int i = 0;i < interestPoints.size();++i) {
            for( int j = i;j < interestPoints.size();++j) {
                ScoredLine curLine=new ScoredLine(interestPoints.get(i), interestPoints.get(j));
                curLine.score = GeometryUtils.meanDistanceToLine(points, curLine.line);
                selectedLines.add(curLine);
            }
        }
        // Each interest point also gets a line at the given angle, so the supplied orientation
        // competes with the point-pair fits.
        for( int i = 0;i < interestPoints.size();++i) {
            ScoredLine curSLine = new ScoredLine();
            curSLine.line = GeometryUtils.lineFromAngleSafe(lineAngle, interestPoints.get(i));
            curSLine.score = GeometryUtils.meanDistanceToLine(points, curSLine.line);
            selectedLines.add(curSLine);
        }

        // Keeps the lowest score; on equal scores the earliest candidate stays.
        ScoredLine bestLine = selectedLines.get(0);
        for( int i = 0;i < selectedLines.size(); ++i) {
            if( selectedLines.get(i).score < bestLine.score ) {
                bestLine = selectedLines.get(i);
            }
        }

        List<IntPoint> pointList = new ArrayList<IntPoint>();
        pointList.add(segment.start.copy());
        pointList.add(segment.end.copy());

        // Moves both extremes onto the best line by intersecting it with a line built from its
        // angle through the extreme point, passing the extreme point as the default.
        for( int p = 0;p < pointList.size(); ++p) {
            IntPoint startPoint=pointList.get(p).copy();

            // find intersection
            LineFit startLine = GeometryUtils.lineFromAngle(bestLine.line.getAngle(), startPoint);
            startPoint = GeometryUtils.intersectOrDefault(bestLine.line, startLine, startPoint);
            pointList.set(p,  startPoint);
        }

        result = new LineBounds(pointList.get(0), pointList.get(1), bestLine.line);

        return result;
    }

    /**
     * Like findExtremePoints, except that an empty list throws ArgumentException and a single
     * point yields a segment with that point at both ends.
     */
    public static Segment2 findExtremeSingle(List<IntPoint> points, double lineAngle )
    {
        if( points.size() == 0 )
            throw new ArgumentException("List in GetUpperLowerWithSigleCheck is zero");

        if( points.size() == 1 ) return new Segment2(points.get(0), points.get(0));

        return findExtremePoints(points, lineAngle);
    }

    /// <summary>
    /// Find the smallest and the greatest point, ordered X then Y for nearly horizontal lines and Y then X otherwise.
    /// </summary>
    /// <param name="points">Points of line.</param>
    /// <param name="lineAngle">Orientation of line.</param>
    public static Segment2 findExtremePoints(List<IntPoint> points, double lineAngle)
    {
        // Both ends begin at the first point and are replaced only on a strict comparison, so the
        // list must be non-empty and among equal points the first seen is kept.
        Segment2 extremes = new Segment2();
        IntPoint top = points.get(0).copy();
        IntPoint bottom = points.get(0).copy();
        // create comparer
        Comparator<IntPoint> cmp=null;
        // Below 30 degrees points are ordered by X with Y breaking ties, otherwise by Y with X
        // breaking ties. Example at angle 0: (5,2), (3,7), (3,1) give start (3,1) and end (5,2).
        if( MathUtil.abs(lineAngle) < Math.PI/6 ) {
            cmp = new XThenYComparator();
        }
        else {
            cmp = new YThenXComparator();
        }

        for( int p = 0;p < points.size(); ++p) {
            IntPoint curPoint = points.get(p).copy();

            if( 0 < cmp.compare(top, curPoint) ) {
                top = curPoint;
            }
            if( cmp.compare(bottom, curPoint) < 0) {
                bottom = curPoint;
            }
        }

        extremes.start = top;
        extremes.end = bottom;

        return extremes;
    }

    /**
     * With fixDown each column or row keeps the point with the smallest projection value on
     * avgLine, otherwise the largest, and the kept points are fitted with findLineBounds. Empty
     * input throws ArgumentException and one point returns a segment with that point at both ends.
     */
    public static Segment2 findBalancedDistantPoints(List<IntPoint> points, double lineAngle,
            LineFit avgLine, boolean fixDown)
    {
        if( points.size() == 0 )
        {
            throw new ArgumentException("List in GetBalancedDistantPoints is zero");
        }

        if( points.size() == 1 ) return new Segment2(points.get(0), points.get(0));

        // pair points with their distances to the average line
        List<WeightedPoint> searchPoints = pairWithDistances(points, avgLine);
        WeightedPoint[] topScores=null;
        // The pairs built just above carry rounded projection values on avgLine; below 45 degrees
        // points are bucketed by X, otherwise by Y.
        if (MathUtil.abs(lineAngle) < Math.PI/4) {
            // get extremes left-right
            int left = searchPoints.get(0).point.getX();
            int right = searchPoints.get(0).point.getX();
            for (int p = 0; p < searchPoints.size(); ++p) {
                int curX = searchPoints.get(p).point.getX();
                if (curX < left) {
                    left = curX;
                }
                if (right < curX) {
                    right = curX;
                }
            }

            // One bucket per X from left to right inclusive, so memory grows with the horizontal
            // span; a bucket's first point stays until a strictly better value appears. Example
            // with fixDown: (2,5) at 1.0 and (2,8) at 3.0 keep (2,5).
            topScores = new WeightedPoint[right - left + 1];

            for (int p = 0; p < searchPoints.size(); ++p) {
                int topPos = searchPoints.get(p).point.getX() - left;

                if (null == topScores[topPos]) {
                    topScores[topPos] = searchPoints.get(p);
                } else if (fixDown) {
                    if (searchPoints.get(p).distance < topScores[topPos].distance) {
                        topScores[topPos] = searchPoints.get(p);
                    }
                } else {
                    if (topScores[topPos].distance < searchPoints.get(p).distance) {
                        topScores[topPos] = searchPoints.get(p);
                    }
                }
            }
        }
        else {
            // get extremes top-down
            int top = searchPoints.get(0).point.getY();
            int down = searchPoints.get(0).point.getY();
            for( int p = 0;p < searchPoints.size(); ++p) {
                int curY = searchPoints.get(p).point.getY();
                if( curY < top ) {
                    top = curY;
                }
                if( down < curY ) {
                    down = curY;
                }
            }

            // Same bucketing by Y from top to down for steeper lines, with the same tie rule.
            topScores = new WeightedPoint[down - top + 1];

            for( int p = 0;p < searchPoints.size(); ++p) {
                int topPos = searchPoints.get(p).point.getY() - top;

                if( null == topScores[topPos] ) {
                    topScores[topPos] = searchPoints.get(p);
                }
                else {
                    if( fixDown ) {
                        if( searchPoints.get(p).distance < topScores[topPos].distance ) {
                            topScores[topPos] = searchPoints.get(p);
                        }
                    }
                    else {
                        if( topScores[topPos].distance < searchPoints.get(p).distance ) {
                            topScores[topPos] = searchPoints.get(p);
                        }
                    }
                }
            }
        }

        if( null == topScores ) return null;

        Segment2 segment = null;
        // When all points share one coordinate along the axis there is a single bucket and that
        // point becomes both ends, skipping the line fit.
        if(topScores.length <= 1) {
            segment = new Segment2(topScores[0].point, topScores[0].point);
        }
        else {
            // Empty buckets are skipped, so the fit sees the kept points in increasing coordinate
            // order.
            List<IntPoint> bests = new ArrayList<IntPoint>(topScores.length);
            for (int p = 0; p < topScores.length; ++p) {
                if (null != topScores[p]) {
                    bests.add(topScores[p].point.copy());
                }
            }

            segment = findLineBounds(bests, lineAngle);
        }

        return segment;
    }

    /// <summary>
    /// For every X coordinate keep the greatest point in X-then-Y order.
    /// </summary>
    /// <param name="points">Points of the line.</param>
    /// <returns>Selected points ordered by X.</returns>
    protected static List<IntPoint> selectMaxAlongX(List<IntPoint> points)
    {
        List<IntPoint> result = new ArrayList<IntPoint>();
        XThenYComparator cmp=new XThenYComparator();

        int left = points.get(0).getX();
        int right = points.get(0).getX();
        for (int i = 0; i < points.size(); ++i)
        {
            IntPoint curPoint = points.get(i);
            if (curPoint.getX() < left)
            {
                left = curPoint.getX();
            }
            if (right < curPoint.getX())
            {
                right = curPoint.getX();
            }
        }

        // The bucket array covers left to right inclusive; the placeholders are never returned
        // because pointPresented marks the filled buckets. Example: (1,4), (1,9), (3,2) give (1,9)
        // then (3,2), with column 2 skipped.
        IntPoint[] bestPoints = new IntPoint[right - left + 1];
        for (int i = 0; i < bestPoints.length; ++i )
        {
            bestPoints[i] = new IntPoint();
        }
        boolean[] pointPresented= new boolean[bestPoints.length];

        for( int i = 0;i < points.size(); ++i) {
            IntPoint curPoint = points.get(i).copy();
            int arrPos = curPoint.getX() - left;

            if (!pointPresented[arrPos]) {
                bestPoints[arrPos] = curPoint;
                pointPresented[arrPos] = true;
            }
            else {
                // Within one column X is equal, so the comparator keeps the point with the larger
                // Y.
                if (cmp.compare(bestPoints[arrPos], curPoint) < 0)
                {
                    bestPoints[arrPos] = curPoint;
                }
            }
        }

        for( int i = 0;i < pointPresented.length; ++i) {
            if (pointPresented[i]) {
                result.add(bestPoints[i].copy());
            }
        }

        return result;
    }

    /// <summary>
    /// For every Y coordinate keep the greatest point in Y-then-X order.
    /// </summary>
    /// <param name="points">Points of the line.</param>
    /// <returns>Selected points ordered by Y.</returns>
    protected static List<IntPoint> selectMaxAlongY(List<IntPoint> points)
    {
        List<IntPoint> result = new ArrayList<IntPoint>();
        YThenXComparator cmp=new YThenXComparator();

        int top = points.get(0).getY();
        int bottom = points.get(0).getY();
        for (int i = 0; i < points.size(); ++i)
        {
            IntPoint curPoint = points.get(i);
            if (curPoint.getY() < top)
            {
                top = curPoint.getY();
            }
            if (bottom < curPoint.getY())
            {
                bottom = curPoint.getY();
            }
        }

        // Rows span top to bottom inclusive; within a row the Y-then-X comparator keeps the larger
        // X, and rows with no points are left out of the output.
        IntPoint[] bestPoints = new IntPoint[bottom-top+1];
        for (int i = 0; i < bestPoints.length; ++i)
        {
            bestPoints[i]=new IntPoint();
        }

        boolean[] pointPresented= new boolean[bestPoints.length];
        for( int i = 0;i < points.size(); ++i) {
            IntPoint curPoint = points.get(i).copy();
            int arrPos = curPoint.getY() - top;

            if( !pointPresented[arrPos] ) {
                bestPoints[arrPos] = curPoint;
                pointPresented[arrPos] = true;
            }
            else {
                if (cmp.compare(bestPoints[arrPos], curPoint) < 0)
                {
                    bestPoints[arrPos] = curPoint;
                }
            }
        }

        for( int i = 0;i < pointPresented.length; ++i) {
            if (pointPresented[i]) {
                result.add(bestPoints[i].copy());
            }
        }

        return result;
    }

    /**
     * Relies on projectOntoLineRounded returning one value per point in input order, since points
     * and values are paired by index.
     */
    protected static List<WeightedPoint> pairWithDistances(List<IntPoint> points, LineFit line)
    {
        List<WeightedPoint> result = new ArrayList<WeightedPoint>(points.size());
        List<Double> distances = GeometryUtils.projectOntoLineRounded(points, line);
        for( int i = 0;i < distances.size(); ++i) result.add(new WeightedPoint(points.get(i), distances.get(i)));

        return result;
    }

    /**
     * Sorts the list in place with the same 30-degree switch as findExtremePoints, so the first
     * and last elements are the extremes that method would pick.
     */
    protected static void sortByAngle(List<IntPoint> points, double angle)
    {
        Comparator<IntPoint> cmp=null;
        if( MathUtil.abs(angle) < Math.PI/6)
            cmp = new XThenYComparator();
        else
            cmp = new YThenXComparator();

        points.sort(cmp);
    }

    /// <summary>
    /// Class that defines line ends.
    /// </summary>
    static class LineBounds extends Segment2
    {
        /**
         * The fitted line whose two end points this segment holds.
         */
        public LineFit line = null;

        public LineBounds(){}

        public LineBounds(IntPoint p1, IntPoint p2, LineFit line)
        {
            super(p1, p2);
            this.line = line;
        }
    }

    /**
     * Couples a point with its projection value on a reference line; the constructor stores
     * point.copy() rather than the argument itself.
     */
    protected static class WeightedPoint
    {
        public IntPoint point;
        public double distance;

        public WeightedPoint(IntPoint point, double distance)
        {
            this.point = point.copy();
            this.distance = distance;
        }
    }

    /// <summary>
    /// Internal class for comparison of IntPoint on X then Y coord.
    /// </summary>
    protected static class XThenYComparator implements Comparator<IntPoint>
    {
        /**
         * Lexicographic order: a difference in X decides, and Y is compared only when X values are
         * equal.
         */
        public int compareXThenY(IntPoint first, IntPoint second)
        {
            int result = Int32Utils.compare(first.getX(), second.getX());
            if (result == 0) result = Int32Utils.compare(first.getY(), second.getY());
            return result;
        }

        @Override
        public int compare(IntPoint first, IntPoint second) {
            return compareXThenY(first, second);
        }
    }

    /// <summary>
    /// Internal class for comparison of IntPoint on Y then X coord.
    /// </summary>
    protected static class YThenXComparator implements Comparator<IntPoint>
    {
        /**
         * Lexicographic order: a difference in Y decides, and X is compared only when Y values are
         * equal.
         */
        public int compareYThenX(IntPoint first, IntPoint second)
        {
            int result = Int32Utils.compare(first.getY() ,second.getY());
            if (result == 0) result = Int32Utils.compare(first.getX(), second.getX());
            return result;
        }

        @Override
        public int compare(IntPoint first, IntPoint second) {
            return compareYThenX(first, second);
        }
    }

    /// <summary>
    /// Class for line selection.
    /// </summary>
    protected static class ScoredLine
    {
        /**
         * score stays 0 until set; findLineBounds fills it with the mean distance of the points,
         * lower being better.
         */
        public LineFit line = null;
        public double score = 0;

        public ScoredLine(){}

        public ScoredLine(IntPoint p1, IntPoint p2)
        {
            this.line = new LineFit(p1, p2);
        }
    }

}
