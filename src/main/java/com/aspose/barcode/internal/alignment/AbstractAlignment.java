/*
 * Builds left and right offset outlines of quadratic and cubic segments for leaf alignments, where
 * a subclass supplies only normalAt, whose Box gives a left offset in its min fields and a right
 * offset in its max fields for a direction. createCurve and createArc read control points from a
 * flat float array and shift each endpoint by the normal of its end tangent. They then place the
 * inner control points so the offset curves follow the source. Degenerate or parallel cases fall
 * back to a straight LINE built by fillLine.
 */
package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.math.FloatMath;
import com.aspose.barcode.internal.margins.Box;
import com.aspose.barcode.internal.outline.CubicOutline;
import com.aspose.barcode.internal.outline.QuadOutline;
import com.aspose.barcode.internal.margins.SegmentType;
import java.util.List;

public abstract class AbstractAlignment implements OutlineNode {
    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public List<OutlineNode> getSegments() {
        // Leaf alignments have no child segments, so callers must check isLeaf before asking; this
        // call always throws.
        throw new UnsupportedOperationException("Not composite PathAlignment does not support CompoundAlignments");
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Box tangentAt(float x, float y) {
        // Derived from normalAt, so a subclass that overrides only normalAt changes both results.
        Box result = normalAt(x, y);
        result.flip();
        return result;
    }

    @Override
    public QuadOutline createCurve(float[] quadratics, int offset) {
        // Six floats from offset on: start (x0,y0), control (x1,y1), end (x2,y2); the array must
        // hold at least offset + 6 entries.
        float x0 = quadratics[offset + 0];
        float y0 = quadratics[offset + 1];
        float x1 = quadratics[offset + 2];
        float y1 = quadratics[offset + 3];
        float x2 = quadratics[offset + 4];
        float y2 = quadratics[offset + 5];
        // A quadratic's end tangents run from start to control and from control to end.
        float lastTangentX = x2 - x1;
        float lastTangentY = y2 - y1;
        float firstTangentX = x1 - x0;
        float firstTangentY = y1 - y0;
        Box firstNormal = normalAt(firstTangentX, firstTangentY);
        Box lastNormal = normalAt(lastTangentX, lastTangentY);
        float[] leftQuadratics = new float[6];
        float[] rightQuadratics = new float[6];
        // Each endpoint is shifted by the normal of its own end tangent, min offsets for the left
        // curve and max offsets for the right curve.
        leftQuadratics[0] = x0 + firstNormal.minX;
        leftQuadratics[1] = y0 + firstNormal.minY;
        leftQuadratics[4] = x2 + lastNormal.minX;
        leftQuadratics[5] = y2 + lastNormal.minY;
        rightQuadratics[0] = x0 + firstNormal.maxX;
        rightQuadratics[1] = y0 + firstNormal.maxY;
        rightQuadratics[4] = x2 + lastNormal.maxX;
        rightQuadratics[5] = y2 + lastNormal.maxY;
        float pointX = leftQuadratics[0];
        float pointY = leftQuadratics[1];
        float directionX = firstTangentX;
        float directionY = firstTangentY;
        float pointX2 = leftQuadratics[4];
        float pointY2 = leftQuadratics[5];
        float direction2X = -lastTangentX;
        float direction2Y = -lastTangentY;
        // The left control point is where the line from the left start along the first tangent
        // meets the line from the left end back along the last tangent, so the offset curve leaves
        // and arrives in the source's directions; the check below reads it from indices 2 and 3.
        FloatMath.intersectLines(pointX, pointY, pointX + directionX, pointY + directionY, pointX2, pointY2,
                pointX2 + direction2X, pointY2 + direction2Y, leftQuadratics, 2);
        // isFinite rejects NaN as well as both infinities, so an intersection that is not a real
        // point falls through to the next attempt.
        if (isFinite(leftQuadratics[2]) && isFinite(leftQuadratics[3])) {
            // The right control point mirrors the left one through the source control point, e.g.
            // x1 = 5 with a left control x of 7 gives a right control x of 3.
            rightQuadratics[2] = 2 * x1 - leftQuadratics[2];
            rightQuadratics[3] = 2 * y1 - leftQuadratics[3];
            return new QuadOutline(SegmentType.QUAD, leftQuadratics, rightQuadratics);
        }
        // Retries from the right curve's endpoints with the same tangent directions, then mirrors
        // the result onto the left curve.
        pointX = rightQuadratics[0];
        pointY = rightQuadratics[1];
        pointX2 = rightQuadratics[4];
        pointY2 = rightQuadratics[5];
        FloatMath.intersectLines(pointX, pointY, pointX + directionX, pointY + directionY, pointX2, pointY2,
                pointX2 + direction2X, pointY2 + direction2Y, rightQuadratics, 2);
        if (isFinite(rightQuadratics[2]) && isFinite(rightQuadratics[3])) {
            leftQuadratics[2] = 2 * x1 - rightQuadratics[2];
            leftQuadratics[3] = 2 * y1 - rightQuadratics[3];
            return new QuadOutline(SegmentType.QUAD, leftQuadratics, rightQuadratics);
        }

        // fillLine fills only indices 0 to 3, so the last two entries of each six-element array
        // stay zero.
        fillLine(x0, y0, x2, y2, leftQuadratics, rightQuadratics);
        return new QuadOutline(SegmentType.LINE, leftQuadratics, rightQuadratics);
    }

    @Override
    public CubicOutline createArc(float[] cubics, int offset) {
        float x0 = cubics[offset + 0];
        float y0 = cubics[offset + 1];
        float x1 = cubics[offset + 2];
        float y1 = cubics[offset + 3];
        float x2 = cubics[offset + 4];
        float y2 = cubics[offset + 5];
        float x3 = cubics[offset + 6];
        float y3 = cubics[offset + 7];
        float lastTangentX = x3 - x2;
        float lastTangentY = y3 - y2;
        float firstTangentX = x1 - x0;
        float firstTangentY = y1 - y0;
        float[] left = new float[8];
        float[] right = new float[8];
        // The tolerance is six units in the last place of the y coordinate, so it grows with
        // magnitude; Math.ulp is positive even for zero, which keeps the assertion in isClose
        // satisfied for finite input.
        float firstEpsilon = 6 * Math.ulp(y1);
        boolean nearEnd1 = isClose(x0, y0, x1, y1, firstEpsilon);
        float lastEpsilon = 6 * Math.ulp(y3);
        boolean nearEnd2 = isClose(x2, y2, x3, y3, lastEpsilon);
        // Are the two pairs of points close together. If so, simply render a line between the tangent and normals.
        if (nearEnd1 && nearEnd2) {
           fillLine(x0, y0, x3, y3, left, right);
           return new CubicOutline(SegmentType.LINE, left, right);
        }
        // If one pair is close, skip it
        if (nearEnd1) {
           // A control point on top of its endpoint gives a near-zero tangent, so the next control
           // point supplies the direction instead.
           firstTangentX = x2 - x0;
           firstTangentY = y2 - y0;
        } else if (nearEnd2) {
           lastTangentX = x3 - x1;
           lastTangentY = y3 - y1;
        }
        // Are the segments parallel. If so, simply render a line between the tangent and normals.
        float cross = firstTangentX * lastTangentX + firstTangentY * lastTangentY;
        cross *= cross;
        if (FloatMath.nearlyEqual(cross, (firstTangentX * firstTangentX + firstTangentY * firstTangentY)
                            * (lastTangentX * lastTangentX + lastTangentY * lastTangentY),
                         4 * Math.ulp(cross))) {
           fillLine(x0, y0, x3, y3, left, right);
           return new CubicOutline(SegmentType.LINE, left, right);
        }
        /*
         * Any cubic, drawn with tangents, can be drawn as a pair of cubics to the left and right of the normals. Search for control
         * points on both curves that are equidistant along the tangent.
         */
        float centerX = (x0 + 3 * (x1 + x2) + x3) / 8;
        float centerY = (y0 + 3 * (y1 + y2) + y3) / 8;
        // Proportional to the cubic's derivative at t = 0.5, which is three quarters of this
        // vector.
        float curveTangentX = x2 + x3 - x0 - x1;
        float curveTangentY = y2 + y3 - y0 - y1;
        Box firstNormal = normalAt(firstTangentX, firstTangentY);
        Box curveNormal = normalAt(curveTangentX, curveTangentY);
        Box lastNormal = normalAt(lastTangentX, lastTangentY);
        float pointExit0 = x0 + firstNormal.minX;
        float pointExit1 = y0 + firstNormal.minY;
        float curveExit2 = centerX + curveNormal.minX;
        float curveExit3 = centerY + curveNormal.minY;
        float pointExit5 = x3 + lastNormal.minX;
        float pointExit6 = y3 + lastNormal.minY;
        // With Q1 = Q0 + a*T0 and Q2 = Q3 + b*T3, requiring the offset cubic's t = 0.5 point to
        // equal the shifted center M gives a*T0 + b*T3 = (4/3)(2M - Q0 - Q3). Cramer's rule solves
        // this with the cross product of the tangents as determinant, so stretch is a and
        // stretchStart is b.
        float commonFactor = 4.0f / (3 * (firstTangentX * lastTangentY - firstTangentY * lastTangentX));
        float stretch1X = 2 * curveExit2 - pointExit0 - pointExit5;
        float stretch1Y = 2 * curveExit3 - pointExit1 - pointExit6;
        float stretch = commonFactor * (lastTangentY * stretch1X - lastTangentX * stretch1Y);
        float stretchStart = commonFactor * (firstTangentX * stretch1Y - firstTangentY * stretch1X);
        float pointExit2 = pointExit0 + stretch * firstTangentX;
        float pointExit3 = pointExit1 + stretch * firstTangentY;
        float pointExit4 = pointExit5 + stretchStart * lastTangentX;
        float pointExit7 = pointExit6 + stretchStart * lastTangentY;
        left[0] = pointExit0;
        left[1] = pointExit1;
        left[2] = pointExit2;
        left[3] = pointExit3;
        left[4] = pointExit4;
        left[5] = pointExit7;
        left[6] = pointExit5;
        left[7] = pointExit6;
        // The right curve repeats the same solve with the max offsets, sharing commonFactor
        // because it depends only on the tangents.
        float pointEntry0 = x0 + firstNormal.maxX;
        float pointEntry1 = y0 + firstNormal.maxY;
        float curveEntry2 = centerX + curveNormal.maxX;
        float curveEntry3 = centerY + curveNormal.maxY;
        float pointEntry5 = x3 + lastNormal.maxX;
        float pointEntry6 = y3 + lastNormal.maxY;
        float stretch2X = 2 * curveEntry2 - pointEntry0 - pointEntry5;
        float stretch2Y = 2 * curveEntry3 - pointEntry1 - pointEntry6;
        float stretch2 = commonFactor * (lastTangentY * stretch2X - lastTangentX * stretch2Y);
        float stretchStart2 = commonFactor * (firstTangentX * stretch2Y - firstTangentY * stretch2X);
        float pointEntry2 = pointEntry0 + stretch2 * firstTangentX;
        float pointEntry3 = pointEntry1 + stretch2 * firstTangentY;
        float pointEntry4 = pointEntry5 + stretchStart2 * lastTangentX;
        float pointEntry7 = pointEntry6 + stretchStart2 * lastTangentY;
        right[0] = pointEntry0;
        right[1] = pointEntry1;
        right[2] = pointEntry2;
        right[3] = pointEntry3;
        right[4] = pointEntry4;
        right[5] = pointEntry7;
        right[6] = pointEntry5;
        right[7] = pointEntry6;
        return new CubicOutline(SegmentType.CURVE, left, right);
    }

    /**
     * Shifts both endpoints by the normal of the chord from (x0,y0) to (x1,y1) and writes only the
     * first four entries of each array, start then end.
     */
    private void fillLine(float x0, float y0, float x1, float y1, float[] left, float[] right) {
        Box normal = normalAt(x1 - x0, y1 - y0);

        left[0] = x0 + normal.minX;
        left[1] = y0 + normal.minY;
        left[2] = x1 + normal.minX;
        left[3] = y1 + normal.minY;

        right[0] = x0 + normal.maxX;
        right[1] = y0 + normal.maxY;
        right[2] = x1 + normal.maxX;
        right[3] = y1 + normal.maxY;
    }

    private static boolean isFinite(float value) {
        return Float.NEGATIVE_INFINITY < value && value < Float.POSITIVE_INFINITY;
    }

    private static boolean isClose(float x, float y, float x2, float y2, float epsilon) {
        assert epsilon > 0 : "";
        return FloatMath.nearlyEqual(x, x2, epsilon) && FloatMath.nearlyEqual(y, y2, epsilon);
    }
}
