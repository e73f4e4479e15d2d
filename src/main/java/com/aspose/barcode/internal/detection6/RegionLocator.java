/*
 * Turns a detected start/stop pair into a ScanResult holding an upright, margin-trimmed region
 * image. extractRegion copies the stop box as the inner quadrangle and the start box as the outer
 * one, and derives a size from their mutual distances that later serves as the module size. Each
 * entry point either crops the bounding box, when the inner quadrangle lies within a small
 * distance of it, or resamples it by warp or rotation, then trims margins. detectRotatedRegion
 * also checks the two sides' directions and lengths, returning null when they disagree too much
 * and rebuilding unequal sides before sampling.
 */
package com.aspose.barcode.internal.detection6;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.decoding5.StartStopUnions;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.cancellation.Cancelable;

/**
 * Grabs the source image region where a barcode is suspected to be.
 */
public class RegionLocator {

    /**
     * The token is checked between stages; the crop path is taken when every inner corner is
     * within 2 pixels of its bounding-box corner, otherwise Warper.warp resamples into
     * dimensionsOf(quad) with fill byte -1.
     */
    public static ScanResult detectRegion(ByteBitmap2 image, StartStopUnions regionInfo, Cancelable cancellationToken) {
        ScanResult result = new ScanResult();

        cancellationToken.isCancelled(true);
        RegionInfo region = extractRegion(regionInfo);

        final Dimension2 dimensions = dimensionsOf(region.inner);
        final Quadrangle quad = region.inner;
        final double maxRegionDistance = 2.0;

        cancellationToken.isCancelled(true);

        ByteBitmap2 sourceImage;
        if (com.aspose.barcode.internal.detection6.GeometryUtils.isWithinDistance(quad, maxRegionDistance)) {
            // If it is possible to jump - great! Just copy source bytes.
            sourceImage = com.aspose.barcode.internal.detection6.GeometryUtils.transformImage(image, quad);
        } else {
            sourceImage = Warper.warp(image, dimensions, quad, (byte)-1);
        }

        cancellationToken.isCancelled(true);
        ByteBitmap2 trimmedImage = com.aspose.barcode.internal.detection6.GeometryUtils.trimMargins(sourceImage, region.size);

        result.outerQuad = region.outer;
        result.innerQuad = region.inner;
        result.moduleSize = region.size;
        result.image = trimmedImage;

        return result;
    }

    /**
     * Same work as detectRegion, with the quadrangles and module size supplied directly instead of
     * taken from a StartStopUnions.
     */
    public static ScanResult buildResult(ByteBitmap2 image, Quadrangle innerQuad, Quadrangle outerQuad, float moduleSize, Cancelable cancellationToken) {
        cancellationToken.isCancelled(true);
        ScanResult result = new ScanResult();

        final Dimension2 dimensions = dimensionsOf(innerQuad);
        final double maxRegionDistance = 2.0;

        ByteBitmap2 sourceImage;
        if (com.aspose.barcode.internal.detection6.GeometryUtils.isWithinDistance(innerQuad, maxRegionDistance)) {
            // If it is possible to jump - great! Just copy source bytes.
            sourceImage = com.aspose.barcode.internal.detection6.GeometryUtils.transformImage(image, innerQuad);
        } else {
            sourceImage = Warper.warp(image, dimensions, innerQuad, (byte)-1);
        }

        cancellationToken.isCancelled(true);
        ByteBitmap2 trimmedImage = com.aspose.barcode.internal.detection6.GeometryUtils.trimMargins(sourceImage, moduleSize);

        result.outerQuad = outerQuad;
        result.innerQuad = innerQuad;
        result.moduleSize = moduleSize;
        result.image = trimmedImage;

        return result;
    }

    /**
     * Uses Limits defaults: 5.0 deviation, about 15 degrees (0.2618 rad) of rotation and 3.0 of
     * side-length difference.
     */
    public static ScanResult detectRegionDefault(ByteBitmap2 image, StartStopUnions regionInfo, Cancelable cancellationToken){
        Limits limits = new Limits();
        return detectRotatedRegion(image, regionInfo, limits, cancellationToken);
    }

    public static ScanResult detectRotatedRegion(ByteBitmap2 image, StartStopUnions regionInfo, Limits limits, Cancelable cancellationToken) {
        ScanResult result = new ScanResult();

        cancellationToken.isCancelled(true);
        RegionInfo region = extractRegion(regionInfo);

        // Both vectors run from top to bottom: hDirection along the left side, vDirection along
        // the right.
        PointF hDirection = vectorBetween(region.inner.topLeft, region.inner.bottomLeft);
        PointF vDirection = vectorBetween(region.inner.topRight, region.inner.bottomRight);

        cancellationToken.isCancelled(true);

        // Deviation is the distance from the tip of vDirection to the line through the origin
        // along hDirection, so it grows as the sides stop being parallel; RotationAngle is the
        // angle between the two vectors at the origin.
        final double Deviation = GeometryUtils.distanceToLine2(vDirection, new LineFit(new PointF(0, 0), hDirection));
        final double RotationAngle = GeometryUtils.absAngleAt(new PointF(0, 0), hDirection, vDirection);

        // Each limit is exclusive: a deviation of exactly 5.0 already rejects the region.
        if (limits.minWidth <= Deviation)
            return null;
        if (limits.angleLimit <= RotationAngle)
            return null;

        Quadrangle q = region.inner;
        double s1 = GeometryUtils.distance(region.inner.topLeft, region.inner.bottomLeft);
        double s2 = GeometryUtils.distance(region.inner.topRight, region.inner.bottomRight);

        // When side lengths differ by 3 or more, each side is replaced by the longest segment
        // bestSegment finds using the opposite side's endpoints, and the quadrangle is rebuilt
        // from the two segments.
        if (limits.skewLimit <= MathUtil.abs(s1 - s2)) {
            LineSegment t0 = bestSegment(region.inner.topLeft, region.inner.bottomLeft, region.inner.topRight, region.inner.bottomRight);
            LineSegment t1 = bestSegment(region.inner.topRight, region.inner.bottomRight, region.inner.topLeft, region.inner.bottomLeft);
            Quadrangle q2 = new Quadrangle(
                    GeometryUtils.quadFromSegments(new Segment(t0.start, t0.end), new Segment(t1.start, t1.end))
            );
            q = q2;
        }

        // This crop test is tighter than the 2.0 used by the other entry points.
        final double maxRegionDistance = 1.5;
        // Arguments are (dx, dy), so the angle is measured from the downward y axis: a vertical
        // left side gives 0 and dx = dy gives π/4.
        double angle = Math.atan2(q.bottomLeft.getX() - q.topLeft.getX(), q.bottomLeft.getY() - q.topLeft.getY());

        cancellationToken.isCancelled(true);
        Dimension2 dimensions = dimensionsOf(q);

        ByteBitmap2 sourceImage;
        if (com.aspose.barcode.internal.detection6.GeometryUtils.isWithinDistance(q, maxRegionDistance)) {
            // If it is possible to jump - great! Just copy source bytes.
            sourceImage = com.aspose.barcode.internal.detection6.GeometryUtils.transformImage(image, q);
        } else {
            // Rotation is taken about q.topLeft with fill byte -1.
            sourceImage = BitmapOps.rotateWithOffset(image, dimensions, GeometryUtils.toFloatPoint(q.topLeft), angle, (byte)-1, true);
        }

        cancellationToken.isCancelled(true);
        ByteBitmap2 trimmedImage = com.aspose.barcode.internal.detection6.GeometryUtils.trimMargins(sourceImage, region.size);

        result.outerQuad = region.outer;
        // innerQuad is the possibly rebuilt quadrangle, not the extracted one.
        result.innerQuad = q;
        result.moduleSize = region.size;
        result.image = trimmedImage;

        return result;
    }

    static class Limits {
        public double angleLimit   = 0.2617993877991494;
        public double minWidth     = 5.0;
        public double skewLimit    = 3.0;
    };

    protected static PointF vectorBetween(IntPoint point1, IntPoint point2) {
        return new PointF(
                (float) (point2.getX() - point1.getX()),
                (float) (point2.getY() - point1.getY()));
    }

    /**
     * Collects a1 and a2, plus each point where the a1–a2 line meets the line lineFromAngle builds
     * through b1 or b2 with that line's angle, when such a point exists, then returns the longest
     * segment over all ordered pairs. At least two points are always present, so segments is never
     * empty; strict comparison keeps the first of equal lengths.
     */
    protected static LineSegment bestSegment(IntPoint a1, IntPoint a2, IntPoint b1, IntPoint b2) {
        ObjectList<LineSegment> segments = new ObjectList<LineSegment>();
        ObjectList<PointF> points = new ObjectList<PointF>();
        points.add(GeometryUtils.toFloatPoint(a1));
        points.add(GeometryUtils.toFloatPoint(a2));

        LineFit intersector = new LineFit(a1, a2);
        Intersection cross = GeometryUtils.intersectLines(intersector, GeometryUtils.lineFromAngle(intersector.getAngle(), b1));
        if (null != cross) {
            points.add(cross.toPointF().copy());
        }

        cross = GeometryUtils.intersectLines(intersector, GeometryUtils.lineFromAngle(intersector.getAngle(), b2));
        if (null != cross) {
            points.add(cross.toPointF().copy());
        }

        for (int i = 0; i < points.size(); i++)
            for (int j = 0; j < points.size(); j++)
                if (i != j)
                    segments.add(new LineSegment(points.get(i), points.get(j)));

        LineSegment best = segments.get(0);
        for (int i = 0; i < segments.size(); i++)
            if (best.length < segments.get(i).length)
                best = segments.get(i);

        return best;
    }

    /**
     * Width is the longer of top and bottom sides and height the longer of left and right, rounded
     * half up: sides of 99.6 and 100.2 give a width of 100.
     */
    protected static Dimension2 dimensionsOf(Quadrangle quad) {
        Dimension2 result = new Dimension2();

        double width = MathUtil.max(GeometryUtils.distance(quad.topLeft, quad.topRight), GeometryUtils.distance(quad.bottomLeft, quad.bottomRight));
        double height = MathUtil.max(GeometryUtils.distance(quad.topLeft, quad.bottomLeft), GeometryUtils.distance(quad.topRight, quad.bottomRight));

        result = new Dimension2((int) (width + 0.5), (int) (height + 0.5));
        return result;
    }

    /**
     * p1 is the midpoint of the start box's left side and p2 that of the stop box's right side;
     * size averages p1's distance to the stop box's left line and p2's distance to the start box's
     * right line, e.g. 40 and 42 give 41.
     */
    protected static RegionInfo extractRegion(StartStopUnions extendedInfo) {
        RegionInfo result = new RegionInfo();
        LineFit stopLeft = new LineFit(extendedInfo.stopBox.topLeft, extendedInfo.stopBox.bottomLeft);
        LineFit startRight = new LineFit(extendedInfo.startBox.topRight, extendedInfo.startBox.bottomRight);
        PointF p1 = new PointF(((float) extendedInfo.startBox.topLeft.getX() + extendedInfo.startBox.bottomLeft.getX()) / 2.0f, ((float) extendedInfo.startBox.topLeft.getY() + extendedInfo.startBox.bottomLeft.getY()) / 2.0f);
        PointF p2 = new PointF(((float) extendedInfo.stopBox.topRight.getX() + extendedInfo.stopBox.bottomRight.getX()) / 2.0f, ((float) extendedInfo.stopBox.topRight.getY() + extendedInfo.stopBox.bottomRight.getY()) / 2.0f);
        float region_size = ((float) GeometryUtils.distanceToLine2(p1, stopLeft) + (float) GeometryUtils.distanceToLine2(p2, startRight)) / 2.0f;
        result.outer = new Quadrangle(extendedInfo.startBox);
        result.inner = new Quadrangle(extendedInfo.stopBox);
        result.size = region_size;
        return result;
    }

    protected static class RegionInfo {
        public Quadrangle outer;
        public Quadrangle inner;
        public float size;
    }

    /**
     * length is computed once from the copied points, so later changes to start or end do not
     * update it.
     */
    protected static class LineSegment {
        public PointF start = new PointF();
        public PointF end = new PointF();
        public double length;

        public LineSegment(PointF start, PointF end) {
            start.copyTo(this.start);
            end.copyTo(this.end);
            this.length = GeometryUtils.distance(this.start, this.end);
        }
    }

}
