/*
 * Produces flattened copies of gradient paths. transformPath deep-clones a path, applies the
 * matrix only when it is non-null and invertible, and then flattens curves at a tolerance of 0.25
 * unless the caller gives another. A private mapper can snap every path vertex to a whole
 * coordinate through PathTransforms.
 */
package com.aspose.barcode.internal.render3;

import com.aspose.barcode.internal.pathmapping.CoordinateMapper;
import com.aspose.barcode.internal.pathmapping.PathTransforms;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Shape;
import java.awt.geom.PathIterator;

/**
 * Internal utility class with helper methods
 */
public class GeometryUtils 
{
    public static GraphicsPath transformPath(GraphicsPath path, Matrix transform)
    {
        return transformPathWithTolerance(path, transform, 0.25f);
    }

    public static GraphicsPath transformPathWithTolerance(GraphicsPath path, Matrix transform, float tolerance)
    {
        // Working on a deep clone keeps the transform and the flattening off the caller's path.
        GraphicsPath result = (GraphicsPath)path.deepClone();
        // A singular matrix is skipped instead of applied, so the clone stays in its original
        // coordinates.
        if (transform != null && transform.isInvertible())
        {
            result.transform(transform);
        }
        // Flattening runs after the transform, so the tolerance is measured in transformed
        // coordinates.
        result.addFlattened((Matrix) null, tolerance);
        return result;
    }

    private static Shape toShape(PathIterator iterator)
    {
        return PathTransforms.mapPathVertices(iterator, new RoundingMapper());
    }

    private static class RoundingMapper implements CoordinateMapper
    {
        @Override
        public double mapX(double x)
        {
            return roundHalf(x);
        }

        @Override
        public double mapY(double y)
        {
            return roundHalf(y);
        }

        // Rounds down unless the fractional part exceeds 0.531176
        public double roundHalf(double v)
        {
            double floor = Math.floor(v);
            // For example, 2.5 gives 2 and 2.6 gives 3. Negative values are judged from their
            // floor, so -1.4 has fraction 0.6 and gives -1.
            return v - floor <= 0.531176 ? floor : floor + 1;
        }
    }
}
