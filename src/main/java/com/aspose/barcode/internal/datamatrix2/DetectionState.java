/*
 * Holds the geometry of one detection candidate: three anchor points (origin, left, right), a
 * derived fourth point called corner, two Paths, scale factors and later results. The Pattern2
 * constructor fills the anchors from the pattern's runs and then calls computeCorner, so corner is
 * derived only after the anchors are set. getGrid and getRegion expose the four points in the
 * order left, corner, right, origin.
 */
package com.aspose.barcode.internal.datamatrix2;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Intersection;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.blocksampling.ScaleParams;

public class DetectionState
{
    //region Fields

    public double scaleX = 1.0, scaleY = 1.0;
    public Path horizontal = null, vertical = null;
    private Pattern2 source = null;
    /**
     * Field initializers give each instance its own PointF objects, which the copy constructor
     * relies on: it writes values into them with copyTo instead of sharing the other state's
     * points.
     */
    public PointF origin = PointF.EMPTY.copy(), corner = PointF.EMPTY.copy();
    public PointF left = PointF.EMPTY.copy(), right = PointF.EMPTY.copy();
    public boolean valid = false;

    public int[] counts = null;

    public ScaleParams result;
    public Quadrilateral[][] grid;

    public Quadrangle bounds;

    /**
     * Intersects the line through left at the angle of origin→right with the line through right at
     * the angle of origin→left, which gives the point opposite origin; when the lines do not
     * intersect, corner falls back to origin.
     */
    protected final void computeCorner()
    {
        LineFit l1 = new LineFit(origin, left);
        LineFit l2 = new LineFit(origin, right);
        Intersection intersection = GeometryUtils.intersectLines(GeometryUtils.lineFromAngleSafe(l2.getAngle(), left), GeometryUtils.lineFromAngleSafe(l1.getAngle(), right));
        if (null == intersection)
            origin.copyTo(corner);
        else
            intersection.toPointF().copyTo(corner);
    }

    public DetectionState(Pattern2 c)
    {
        source = c;
        horizontal = new Path(c.startPoint);
        vertical = new Path(c.endPoint);

        origin = GeometryUtils.toFloatPoint(c.startRuns);
        left = GeometryUtils.toFloatPoint(c.endRuns);
        right = GeometryUtils.toFloatPoint(c.centerRuns);
        computeCorner();
    }

    public DetectionState()
    {
    }

    /**
     * Paths and ScaleParams are rebuilt through their copy constructors; counts, grid and bounds
     * are not copied and keep their defaults.
     */
    public DetectionState(DetectionState other)
    {
        source = other.source;
        scaleX = other.scaleX;
        scaleY = other.scaleY;
        horizontal = new Path(other.horizontal);
        vertical = new Path(other.vertical);
        other.origin.copyTo(origin);
        other.corner.copyTo(corner);
        other.left.copyTo(left);
        other.right.copyTo(right);
        if (other.result != null)
            result = new ScaleParams(other.result);

        valid = other.valid;
    }

    //endregion

    public final Quadrilateral getGrid()
    {
        return new Quadrilateral(left, corner, right, origin);
    }

    public final Quadrangle getRegion()
    {
        // Same vertex order as getGrid, with each point converted by GeometryUtils.toIntPoint.
        return new Quadrangle(GeometryUtils.toIntPoint(left), GeometryUtils.toIntPoint(corner), GeometryUtils.toIntPoint(right), GeometryUtils.toIntPoint(origin));
    }
}
