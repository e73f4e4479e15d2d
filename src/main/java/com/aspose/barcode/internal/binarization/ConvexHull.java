/*
 * Builds the convex hull of a point set with a Graham scan and then uses it to clip lines and
 * collect pixel statistics inside the hull. The list constructor computes the hull vertices in
 * buildHull and then their area in computeArea. getBoundingBox, intersectLine, containsPoint and
 * computeThreshold all read the stored vertex list afterwards. computeThreshold ties these
 * together: it samples segments across the bounding box, clips each one to the hull through
 * intersectSegment, fills one 256-bin histogram from the image along the clipped segments and
 * returns the Otsu threshold of that histogram.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ConvexHull {
    /**
     * Hull vertices in scan order, beginning with the leftmost point; buildHull replaces the whole
     * list.
     */
    private List<IntPoint> points;
    /**
     * Sum of fan-triangle areas; it stays 0 unless computeArea runs.
     */
    private double area;

    public List<IntPoint> getPoints() { return points; }

    public double getArea() { return area; }

    private void setArea(double value) { area = value; }

    // Graham scan starting from the leftmost (then lowest) point
    private void buildHull(List<IntPoint> pointsAll) {
        // Works on a copy, so removing the start point and sorting leave the caller's list
        // untouched.
        List<IntPoint> pointsAll1 = new ArrayList<>(pointsAll);
        int lowestIndex = 0;
        for (int i = 0; i < pointsAll1.size(); i++) {
            // Picks the smallest X and breaks ties by the smaller Y; among (3,4), (1,7) and (1,2)
            // the start is (1,2).
            if (pointsAll1.get(i).getX() < pointsAll1.get(lowestIndex).getX() ||
                    (pointsAll1.get(i).getX() == pointsAll1.get(lowestIndex).getX() &&
                            pointsAll1.get(i).getY() < pointsAll1.get(lowestIndex).getY())) {
                lowestIndex = i;
            }
        }

        // Held in a one-element array so the anonymous comparator below can read it.
        final IntPoint[] lowestPoint = {pointsAll1.get(lowestIndex)};
        ArrayStack<IntPoint> pointsHull = new ArrayStack<IntPoint>();
        pointsHull.push(lowestPoint[0].copy());
        pointsAll1.remove(lowestIndex);

        // Orders the remaining points by the sign of the cross product of (p1 - start) and (p2 -
        // p1), so they sort by angle around the start; collinear points fall back to distance from
        // the start, nearer first.
        pointsAll1.sort(new Comparator() {
            public int compareAngles(IntPoint p1, IntPoint p2) {
                int result = (p1.getX() - lowestPoint[0].getX()) * (p2.getY() - p1.getY()) -
                        (p1.getY() - lowestPoint[0].getY()) * (p2.getX() - p1.getX());
                if (result != 0) {
                    return result;
                } else {
                    return MathUtil.sign((double) GeometryUtils.distanceF(p1, lowestPoint[0]) -
                            GeometryUtils.distanceF(p2, lowestPoint[0]));
                }
            }

            @Override
            public int compare(Object object1, Object object2) {
                return compareAngles((IntPoint) object1, (IntPoint) object2);
            }
        });

        // leftBottom and middle are the last two candidate vertices; middle is pushed only once a
        // later point confirms it.
        IntPoint leftBottom = pointsHull.peek().copy();
        IntPoint middle = pointsAll1.get(0).copy();
        for (int i = 1; i < pointsAll1.size(); i++) {
            IntPoint current = pointsAll1.get(i).copy();
            // A point equal to middle is skipped so that duplicates do not produce a zero-length
            // edge.
            if (IntPoint.isEqual(current, middle)) {
                continue;
            }

            // A negative cross product means current lies on the wrong side of the edge
            // leftBottom→middle, so middle is not a hull vertex. middle then becomes the popped
            // top and leftBottom the new top, and this repeats until the turn is valid.
            while ((current.getX() - leftBottom.getX()) * (middle.getY() - current.getY()) -
                    (current.getY() - leftBottom.getY()) * (middle.getX() - current.getX()) < 0) {
                pointsHull.pop().copyTo(middle);
                pointsHull.peek().copyTo(leftBottom);
            }
            // middle is confirmed; the window slides so the old middle becomes leftBottom and
            // current becomes the new middle.
            pointsHull.push(middle.copy());
            middle.copyTo(leftBottom);
            pointsAll1.get(i).copyTo(middle);
        }
        // The last candidate has no later point that could reject it, so it is pushed
        // unconditionally.
        pointsHull.push(middle.copy());

        points = new ArrayList<>();
        pointsHull.forEach(n -> points.add(n));
    }

    /**
     * w and h end up as the largest pairwise X and Y differences, i.e. maxX - minX and maxY -
     * minY. With vertices (2,5), (7,1) and (4,9) the corners are (2,1), (7,1), (7,9) and (2,9).
     */
    public Quadrangle getBoundingBox() {
        int w = 0;
        int h = 0;
        for (int i = 0; i < points.size(); ++i) {
            for (int j = 0; j < points.size(); ++j) {
                if (MathUtil.abs(points.get(i).getX() - points.get(j).getX()) > w) {
                    w = MathUtil.abs(points.get(i).getX() - points.get(j).getX());
                }
                if (MathUtil.abs(points.get(i).getY() - points.get(j).getY()) > h) {
                    h = MathUtil.abs(points.get(i).getY() - points.get(j).getY());
                }
            }
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        for (int i = 0; i < points.size(); ++i) {
            minX = MathUtil.min(minX, points.get(i).getX());
            minY = MathUtil.min(minY, points.get(i).getY());
        }
        IntPoint a = new IntPoint(minX, minY);
        IntPoint b = new IntPoint(minX + w, minY);
        IntPoint c = new IntPoint(minX + w, minY + h);
        IntPoint d = new IntPoint(minX, minY + h);
        return new Quadrangle(a, b, c, d);
    }

    /**
     * Rebuilds the hull from another hull's vertices; computeArea is not called here, so getArea
     * returns 0 for an instance built this way.
     */
    public ConvexHull(ConvexHull convexHull) {
        buildHull(convexHull.getPoints());
    }

    public ConvexHull(List<IntPoint> points) {
        // A hull needs at least three input points.
        if (points.size() < 3) {
            throw new ArgumentException("Array must contain at least three points.");
        }
        buildHull(points);
        computeArea();
    }

    private void computeArea() {
        // Fans out from vertex 0; for four vertices it adds triangleArea(p1, p2, p0) and
        // triangleArea(p2, p3, p0).
        for (int i = 1; i < getPoints().size() - 1; ++i) {
            setArea(getArea() + GeometryUtils.triangleArea(getPoints().get(i), getPoints().get(i + 1), getPoints().get(0)));
        }
    }

    /**
     * The segment is turned into a LineFit, so the result comes from the line it defines rather
     * than from its end points.
     */
    public Segment intersectSegment(Segment2 s) {
        if (s == null) {
            return null;
        }
        LineFit l = new LineFit(s.start, s.end);
        return intersectLine(l);
    }

    public Segment intersectLine(LineFit line) {
        if (line == null) {
            return null;
        }
        int i;
        List<IntPoint> intersectPoints = new ArrayList<>();
        // Walks each edge from vertex i to vertex i+1, wrapping the last vertex back to 0, and
        // compares the signed distances of the edge's ends to the line against a 0.001 tolerance.
        for (i = 0; i < this.points.size(); i++) {
            double d1 = GeometryUtils.signedDistanceToLine(this.points.get(i), line);
            double d2 = GeometryUtils.signedDistanceToLine(this.points.get((i + 1) % this.points.size()), line);
            // An edge lying on the line is itself the intersection.
            if (MathUtil.absDouble(d1) < 0.001 && MathUtil.absDouble(d2) < 0.001) {
                return new Segment(IntPoint.toPointF(this.points.get(i)), IntPoint.toPointF(this.points.get((i + 1) % this.points.size())));
            }

            // When the edge's end vertex lies on the line, it is recorded once and i is advanced
            // past the next edge, which starts at that same vertex, so the vertex is not counted
            // twice.
            if (Math.abs(d2) < 1.0E-3d) {
                intersectPoints.add(this.points.get((i + 1) % this.points.size()));
                if (intersectPoints.size() == 2) {
                    return new Segment(IntPoint.toPointF(intersectPoints.get(0)), IntPoint.toPointF(intersectPoints.get(1)));
                }
                i++;
                continue;
            }

            // Both ends lie strictly on the same side, so this edge does not cross the line.
            if (d1 * d2 > 0.0d) {
                continue;
            }

            Intersection intersection = GeometryUtils.intersectLines(line, new LineFit(this.points.get(i), this.points.get((i + 1) % this.points.size())));

            // A null intersection ends the whole search with null, even if one crossing was
            // already found.
            if (intersection == null) {
                return null;
            }

            intersectPoints.add(intersection.toIntPoint());
            if (intersectPoints.size() == 2) {
                return new Segment(IntPoint.toPointF(intersectPoints.get(0)), IntPoint.toPointF(intersectPoints.get(1)));
            }
        }

        // Fewer than two crossings, such as a line that misses the hull or touches only one
        // vertex, yields null.
        return null;
    }

    /**
     * The box's left and right sides, then its top and bottom sides, are passed to samplePairs
     * with dist. Only the parts of those samples inside the hull feed the single shared histogram.
     */
    public byte computeThreshold(ByteBitmap2 image, int dist) {
        Quadrangle r = getBoundingBox();

        int[] histo = new int[256];
        List<Segment2> samples =
                clipSegments(SegmentSampler.samplePairs(new Segment2(r.topLeft, r.bottomLeft), new Segment2(r.topRight, r.bottomRight), dist));
        SegmentSampler.accumulateHistogram(samples, image, histo);
        samples = clipSegments(SegmentSampler.samplePairs(new Segment2(r.topLeft, r.topRight), new Segment2(r.bottomLeft, r.bottomRight), dist));
        SegmentSampler.accumulateHistogram(samples, image, histo);

        return Binarizer.otsuThresholdFromHistogram(histo);
    }

    /**
     * Samples that miss the hull are dropped, so the result can be shorter than the input.
     */
    private List<Segment2> clipSegments(List<Segment2> samples) {
        List<Segment2> result = new ArrayList<>();
        for (int i = 0; i < samples.size(); ++i) {
            Segment res = intersectSegment(samples.get(i));
            if (res != null) {
                result.add(new Segment2(res));
            }
        }
        return result;
    }

    /**
     * Vertex 0 fans the convex polygon into triangles, so the point is inside exactly when some
     * triangle contains it; fewer than three vertices yields false.
     */
    public boolean containsPoint(IntPoint p) {
        for (int i = 1; i < points.size() - 1; ++i) {
            if (GeometryUtils.isInTriangle(points.get(0), points.get(i), points.get(i + 1), p)) {
                return true;
            }
        }
        return false;
    }
}
