/*
 * Chooses an OutlineNode implementation for a stroke from the pen's compound array, alignment,
 * caps and transform. Most factories read the pen transform as an AffineTransform and pick one of
 * three cases: identity, scaling with zero shear, or a general matrix folded into a NormalMapping.
 * The half-extent given to each node is half the pen width, or half the StrokeParams safe width
 * when the fill flag is set. A pen with a usable compound array gets one node per (gap, length)
 * pair, wrapped in a CompoundAlignment around the default node.
 */
package com.aspose.barcode.internal.alignment;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.NormalMapping;
import com.aspose.barcode.internal.path.StrokeParams;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

public class OutlineBuilder
{
    /**
     * Uses the full pen width, since the fill flag passed on is false.
     */
    public static OutlineNode fromShape(StrokeParams strokeParams, GraphicsPath shape)
    {
        return fromShapeOrPath(strokeParams, shape, false);
    }

    /**
     * A compound pen ignores the shape entirely. Otherwise the shape decides between a
     * corner-aware node and a plain offset node.
     */
    private static OutlineNode fromShapeOrPath(StrokeParams strokeParams, GraphicsPath shape, boolean fillProduct)
    {
        return hasCustomPoints(strokeParams.getPen())
            ? fromTransformed(strokeParams, fillProduct)
            : fromPathWithFlag(strokeParams, shape, fillProduct);
    }

    /**
     * Only reached when hasCustomPoints is true, so the compound array has an even length of at
     * least two. Identity here needs scales of exactly 1, unlike the absolute-value test in
     * fromScaledTransform.
     */
    private static OutlineNode fromTransformed(StrokeParams strokeParams, boolean fillProduct)
    {
        float withProduct = halfExtent(strokeParams, fillProduct);
        AffineTransform matrix = strokeParams.getPen().getTransform().toAffineTransform();
        float scaleX = (float) matrix.getScaleX(), scaleY = (float) matrix.getScaleY();
        float shearX = (float) matrix.getShearX(), shearY = (float) matrix.getShearY();
        // After this chain exactly one of identity, no_rotation or a non-null withProducts holds,
        // so the loop reuses the same case for every pair.
        boolean identity = false, no_rotation = false;
        NormalMapping withProducts = null;
        if (scaleX == 1 && scaleY == 1 && shearX == 0 && shearY == 0)
            identity = true;
        else if (shearX == 0 && shearY == 0)
            no_rotation = true;
        else
            withProducts = NormalMapping.fromMatrix(withProduct, scaleX, shearX, shearY, scaleY);
        List<OutlineNode> products = new ArrayList<>();
        float[] points = strokeParams.getPen().getCompoundArray();
        // Only even indices start a pair. For example, [0, 0.25, 0.75, 1] yields the segments (0,
        // 0.25) and (0.75, 1).
        for (int i = 0; i < points.length - 1; i++)
        {
            if (i % 2 == 0)
            {
                float gap = points[i], length = points[i + 1];
                OutlineNode segment = null;
                if (identity)
                    segment = new RatioAlignment(withProduct, gap, length);
                else if (no_rotation)
                    segment = new ScaledAlignment(withProduct, gap, length, scaleX, scaleY);
                else
                    segment = new WeightedAlignment(gap, length, withProducts);
                products.add(segment);
            }
        }
        // The base node always uses the full pen width and the scaled-transform choice, whatever
        // fillProduct is and whatever the shape.
        OutlineNode baseNode = fromShapeDefault(strokeParams);
        return new CompoundAlignment(baseNode, products);
    }

    public static OutlineNode fromStartEdge(StrokeParams strokeParams, GraphicsPath shape)
    {
        // Passes the pen's start cap value with isStart true, so a 0xFF value is resolved against
        // the custom start cap.
        return fromEdgeFlags(strokeParams, strokeParams.getPen().getStartCap(), true, shape);
    }

    public static OutlineNode fromEndEdge(StrokeParams strokeParams, GraphicsPath shape)
    {
        return fromEdgeFlags(strokeParams, strokeParams.getPen().getEndCap(), false, shape);
    }

    /**
     * A cap value with none of the 0xf0 bits set takes the non-cap route at full pen width. Value
     * 1 goes through fromShapeOrPath, so a compound pen still yields a compound node. Any other
     * such value skips that check.
     */
    private static OutlineNode fromEdgeFlags(StrokeParams strokeParams, int EdgeFlags, boolean isStart,
                                        GraphicsPath shape)
    {
        if ((EdgeFlags & 0xf0) == 0)
        {
            boolean halfExtent = false;
            if (EdgeFlags == 1)
                return fromShapeOrPath(strokeParams, shape, false);
            return fromPathWithFlag(strokeParams, shape, halfExtent);
        }
        // Other caps default to the safe width. For 0xFF the pen width is used only when that
        // end's custom cap reports empty, and an ArgumentException while reading it keeps the safe
        // width.
        boolean withProduct = true;
        if (EdgeFlags == 0xFF)
        {
            try
            {
                withProduct = !(isStart
                    ? strokeParams.getPen().getCustomStartCap()
                    : strokeParams.getPen().getCustomEndCap()).isEmpty();
            }
            catch (ArgumentException e)
            {
                // keep the safe width
            }
        }
        float extent = halfExtent(strokeParams, withProduct);
        // Cap nodes ignore the pen transform. A single-segment path gets a CircularAlignment
        // carrying the corner test; anything else gets a NormalOffset of the extent.
        if (isSingleSegmentPath(strokeParams.getPen(), shape))
        {
            boolean right = hasRightAngleCorner(shape);
            return new CircularAlignment(extent, right);
        }
        return new NormalOffset(extent);
    }

    /**
     * Full pen width, and no compound check.
     */
    public static OutlineNode fromPathOnly(StrokeParams strokeParams, GraphicsPath shape)
    {
        return fromPathWithFlag(strokeParams, shape, false);
    }

    /**
     * The corner test walks the shape's path, so it is only run when the single-segment test
     * passes.
     */
    private static OutlineNode fromPathWithFlag(StrokeParams strokeParams, GraphicsPath shape, boolean fillFlag)
    {
        return isSingleSegmentPath(strokeParams.getPen(), shape)
            ? fromTransform(strokeParams, hasRightAngleCorner(shape), fillFlag)
            : fromScaledTransform(strokeParams, fillFlag);
    }

    private static OutlineNode fromBoolFlag(StrokeParams strokeParams, boolean fillFlag)
    {
        return fromTransform(strokeParams, fillFlag, false);
    }

    /**
     * Scales must be exactly 1 for the circular case. A mirrored scale such as -1 with zero shear
     * therefore goes to ArcAlignment with the scales passed through.
     */
    private static OutlineNode fromTransform(StrokeParams strokeParams, boolean squareFlag, boolean fillProduct)
    {
        float withProduct = halfExtent(strokeParams, fillProduct);
        AffineTransform matrix = strokeParams.getPen().getTransform().toAffineTransform();
        float scaleX = (float) matrix.getScaleX(), scaleY = (float) matrix.getScaleY();
        float shearX = (float) matrix.getShearX(), shearY = (float) matrix.getShearY();
        if (scaleX == 1 && scaleY == 1 && shearX == 0 && shearY == 0)
            return new CircularAlignment(withProduct, squareFlag);
        if (shearX == 0 && shearY == 0)
            return new ArcAlignment(withProduct, squareFlag, scaleX, scaleY);
        NormalMapping rotationMat = NormalMapping.fromMatrix(withProduct, scaleX, shearX, shearY, scaleY);
        return new SideAlignment(squareFlag, rotationMat);
    }

    public static OutlineNode fromShapeDefault(StrokeParams strokeParams)
    {
        return fromScaledTransform(strokeParams, false);
    }


    /**
     * Absolute values let mirrored scales count as unit. For example, scaleX -1 and scaleY 1 with
     * zero shear still give a plain NormalOffset.
     */
    private static OutlineNode fromScaledTransform(StrokeParams strokeParams, boolean fillFlag)
    {
        float withProduct = halfExtent(strokeParams, fillFlag);
        AffineTransform matrix = strokeParams.getPen().getTransform().toAffineTransform();
        float scaleX = (float) matrix.getScaleX(), scaleY = (float) matrix.getScaleY();
        float shearX = (float) matrix.getShearX(), shearY = (float) matrix.getShearY();
        if (Math.abs(scaleX) == 1 && Math.abs(scaleY) == 1 && shearX == 0 && shearY == 0)
            return new NormalOffset(withProduct);
        if (shearX == 0 && shearY == 0)
            return new PerpendicularAlignment(withProduct, scaleX, scaleY);
        NormalMapping rotationMat = NormalMapping.fromMatrix(withProduct, scaleX, shearX, shearY, scaleY);
        return new MappedAlignment(rotationMat);
    }

    /**
     * For a pen of width 4 without the fill flag the result is 2. With the flag, half the safe
     * width is used instead.
     */
    private static float halfExtent(StrokeParams strokeParams, boolean fillFlag)
    {
        return fillFlag ? strokeParams.getSafeWidth() / 2 : strokeParams.getPen().getWidth() / 2;
    }

    /**
     * True only when the pen's alignment value is 1, the pen has no usable compound array and
     * every figure in the shape is closed.
     */
    private static boolean isSingleSegmentPath(Pen pen, GraphicsPath shape)
    {
        return pen.getAlignment() == 1 && !hasCustomPoints(pen) && !shape.hasOpenFigures();
    }

    /**
     * Needs an even length of at least two, and the single pair [0, 1] counts as plain. For
     * example, [0, 0.5] is true, while [0, 1] and [0, 0.5, 0.7] are false.
     */
    public static boolean hasCustomPoints(Pen pen)
    {
        float[] points = pen.getCompoundArray();
        return points != null && points.length > 1 && points.length % 2 != 1 &&
               !(points.length == 2 && points[0] == 0 && points[1] == 1);
    }

    /**
     * Records the first drawn segment's starting direction as mark and a later ending direction as
     * mark1, then tests the two. A curve sets both at once, so a path that starts with a curve
     * compares that curve's own start and end tangents. For a rectangle starting with moveto
     * (0,0), lineto (10,0), lineto (10,5), the test gets (10,0) and (0,5).
     */
    private static boolean hasRightAngleCorner(GraphicsPath shape)
    {
        PathIterator iter = shape.getPath().getPathIterator(null);
        float[] points = new float[6];
        float curX = 0, curY = 0;
        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;
        float x3 = 0;
        float y3 = 0;
        PointF mark = null, mark1 = null;
        while (!iter.isDone())
        {
            int type = iter.currentSegment(points);
            boolean isComeBack = false;
            switch (type)
            {
                case PathIterator.SEG_CLOSE:
                    isComeBack = true;
                    break;
                case PathIterator.SEG_CUBICTO:
                    x1 = points[0];
                    y1 = points[1];
                    x2 = points[2];
                    y2 = points[3];
                    x3 = points[4];
                    y3 = points[5];
                    // If the first control point sits on the current point, the start tangent
                    // falls back to the next control point, then to the end point.
                    float dx1 = x1 - curX;
                    float dy1 = y1 - curY;
                    if (dx1 == 0 && dy1 == 0)
                    {
                        dx1 = x2 - curX;
                        dy1 = y2 - curY;
                        if (dx1 == 0 && dy1 == 0)
                        {
                            dx1 = x3 - curX;
                            dy1 = y3 - curY;
                        }
                    }
                    // The end tangent falls back the same way: first the previous control point,
                    // then the segment's start.
                    float dx2 = x3 - x2;
                    float dy2 = y3 - y2;
                    if (dx2 == 0 && dy2 == 0)
                    {
                        dx2 = x3 - x1;
                        dy2 = y3 - y1;
                        if (dx2 == 0 && dy2 == 0)
                        {
                            dx2 = x3 - curX;
                            dy2 = y3 - curY;
                        }
                    }
                    if (mark == null)
                    {
                        mark = new PointF(dx1, dy1);
                        mark1 = new PointF(dx2, dy2);
                    }
                    else mark1 = new PointF(dx2, dy2);
                    curX = x3;
                    curY = y3;
                    break;
                case PathIterator.SEG_QUADTO:
                    x1 = points[0];
                    y1 = points[1];
                    x2 = points[2];
                    y2 = points[3];
                    // A quadratic has one control point, so each tangent has a single fallback to
                    // the chord from the current point to the end point.
                    dx1 = x1 - curX;
                    dy1 = y1 - curY;
                    if (dx1 == 0 && dy1 == 0)
                    {
                        dx1 = x2 - curX;
                        dy1 = y2 - curY;
                    }
                    dx2 = x2 - x1;
                    dy2 = y2 - y1;
                    if (dx2 == 0 && dy2 == 0)
                    {
                        dx2 = x2 - curX;
                        dy2 = y2 - curY;
                    }
                    if (mark == null)
                    {
                        mark = new PointF(dx1, dy1);
                        mark1 = new PointF(dx2, dy2);
                    }
                    else mark1 = new PointF(dx2, dy2);
                    curX = x2;
                    curY = y2;
                    break;
                case PathIterator.SEG_LINETO:
                    dx1 = points[0] - curX;
                    dy1 = points[1] - curY;
                    if (mark == null)
                        mark = new PointF(dx1, dy1);
                    else mark1 = new PointF(dx1, dy1);
                    curX = points[0];
                    curY = points[1];
                    break;
                // Only moves the current point, so directions are measured from the start of each
                // subpath.
                case PathIterator.SEG_MOVETO:
                    curX = points[0];
                    curY = points[1];
                    break;
            }
            // stop once both directions are known; a close segment never stops the scan
            if (!isComeBack && mark != null && mark1 != null)
                break;
            iter.next();
        }
        // A shape whose path never gets two directions has no corner to compare.
        if (mark == null || mark1 == null)
            return false;
        return PointDistance.isRightAngle(mark.getX(), mark.getY(), mark1.getX(), mark1.getY());
    }

    /**
     * Unboxes the type list in order, so types2[i] stays paired with the i-th point.
     */
    private static GraphicsPath toPath(List<PointF> points, List<Byte> types)
    {
        byte[] types2 = new byte[types.size()];
        for (int i = 0; i < types2.length; i++)
            types2[i] = types.get(i);
        return new GraphicsPath(points.toArray(new PointF[points.size()]), types2);
    }
}
