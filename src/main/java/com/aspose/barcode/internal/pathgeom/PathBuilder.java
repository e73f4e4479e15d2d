package com.aspose.barcode.internal.pathgeom;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.PathData;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * Builders of paths for GraphicsPath
 */
public class PathBuilder {
    private static final float EPSILON = 0.00001f;

    /**
     * Builds Fan of triangles from center point to lines
     *
     * @param path   source path
     * @param center common vertex of the triangles
     * @return list of triangle shapes
     */
    public static List<Shape> fanTriangles(GraphicsPath path, PointF center) {
        PointF[] pointFArray = path.getPointsCache().getPoints();
        List<Shape> rv = new ArrayList<>();

        int cNode;
        for (int i = 0; i < pointFArray.length; i++) {
            // The last point pairs with the first so the fan closes. There is one triangle per
            // point, and an empty point array gives an empty list.
            cNode = i < pointFArray.length - 1 ? i + 1 : 0;

            PointF point1 = pointFArray[i];
            PointF point2 = pointFArray[cNode];
            rv.add(new TrianglePath(center, point1, point2));
        }
        return rv;
    }

    /**
     * Builds path for Curve elements
     */
    public static List<Shape> buildCurvePaths(GraphicsPath polygon, PointF center) {
        PathData pathData = polygon.getPointsCache();
        PointF[] pointFArray = pathData.getPoints();
        byte[] types = pathData.getTypes();
        List<Shape> rv = new ArrayList<>();

        // Emits one shape per segment and stops once i reaches the point count.
        for (int i = 0; i < pointFArray.length; ) {
            int cNode = i + 1;
            if (cNode > pointFArray.length - 1) {
                cNode = 0;
            }
            // Check type of curve
            if ((types[cNode] & 0xFF & 0x03) == 0x03) {
                // Bezier segment: skip its control points
                cNode = cNode + 2;
            }

            // BezierPolygon path
            rv.add(new BezierPolygonPath(center, pointFArray, i, cNode));
            // After a Bezier, i jumps to the segment end, three points on. When the end wrapped to
            // 0, i steps by one so the loop still ends after the last point.
            if (cNode != 0) {
                i = cNode;
            } else {
                i = i + 1;
            }
        }
        return rv;
    }
}
