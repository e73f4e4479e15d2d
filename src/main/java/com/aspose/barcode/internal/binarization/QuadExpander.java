/*
 * Moves each corner of a quadrilateral px units outward, along the direction from the midpoint of
 * two points on its adjacent edges through the corner, and builds a new shape from the results.
 * The Quadrangle overload turns integer corners into float corners, expands them and rounds them
 * back.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

public class QuadExpander {
    public static Quadrangle expand(Quadrangle quad, double px) {
        return expand(quad, px, false);
    }

    public static Quadrangle expand(Quadrangle quad, double px, boolean isPyrDown) {
        Quadrilateral expander = new Quadrilateral(quad);
        return new Quadrangle(expand(expander, px, isPyrDown));
    }

    public static Quadrilateral expand(Quadrilateral qIn, double px) {
        return expand(qIn, px, false);
    }

    public static Quadrilateral expand(Quadrilateral qIn, double px, boolean isPyrDown) {
        Quadrilateral qOut = new Quadrilateral();

        // Arguments run in this order: the corner, the opposite corner, then the two adjacent
        // corners.
        qOut.topLeft = IntPoint.toPointF(expandCorner(qIn.topLeft, qIn.bottomRight, qIn.topRight, qIn.bottomLeft, px, isPyrDown));
        qOut.topRight = IntPoint.toPointF(expandCorner(qIn.topRight, qIn.bottomLeft, qIn.bottomRight, qIn.topLeft, px, isPyrDown));
        qOut.bottomRight = IntPoint.toPointF(expandCorner(qIn.bottomRight, qIn.topLeft, qIn.topRight, qIn.bottomLeft, px, isPyrDown));
        qOut.bottomLeft = IntPoint.toPointF(expandCorner(qIn.bottomLeft, qIn.topRight, qIn.bottomRight, qIn.topLeft, px, isPyrDown));

        return qOut;
    }

    private static IntPoint expandCorner(PointF A, PointF B, PointF C, PointF D, double px) {
        return expandCorner(A, B, C, D, px, false);
    }

    private static IntPoint expandCorner(PointF A, PointF B, PointF C, PointF D, double px, boolean isPyrDown) {
        double alpha;
        // Ax and Ay are taken on the edge lines A-C and A-D at distance parameter 10, and the
        // angle of the line from their midpoint V to A becomes the push direction.
        PointF Ax = GeometryUtils.pointOnLine(new LineFit(A, C), 10.0, A, C, true);
        PointF Ay = GeometryUtils.pointOnLine(new LineFit(A, D), 10.0, A, D, true);

        PointF V = GeometryUtils.midpoint(Ay, Ax);
        // When V nearly coincides with A, the V-A line has no usable direction, so the angle falls
        // back to one derived from edge A-C.
        if (GeometryUtils.distance(V, A) < 0.001) {
            alpha = GeometryUtils.lineFromAngle(new LineFit(A, C).getAngle(), A).getAngle();
        } else {
            alpha = new LineFit(V, A).getAngle();
        }

        // The opposite corner B is passed along with the angle, and the resulting point is rounded
        // to integers.
        return GeometryUtils.toIntPoint(GeometryUtils.pointOnLine(alpha, px, A, B, isPyrDown));
    }
}
