/*
 * Builds one closed wedge: from the apex point to points[iFrom], then a straight edge to
 * points[iTo] when iTo is 0 or directly follows iFrom, otherwise a cubic curve through the next
 * three points, and back to the apex.
 */
package com.aspose.barcode.internal.pathgeom;

import com.aspose.barcode.internal.drawing3.PointF;

import java.awt.geom.Path2D;

/**
 * Polygon path for BezierPolygon segments.
 */
class BezierPolygonPath extends Path2D.Double
{
    public BezierPolygonPath(PointF tickFlip, PointF[] points, int iFrom, int iTo)
    {
        moveTo(tickFlip.getX(), tickFlip.getY());
        lineTo(points[iFrom].getX(), points[iFrom].getY());
        if (iTo == 0 || (iTo - iFrom) == 1)
        {
            lineTo(points[iTo].getX(), points[iTo].getY());
        }
        else
        {
            // Only points iFrom + 1 to iFrom + 3 are read here; iTo itself is not used.
            curveTo(points[iFrom + 1].getX(), points[iFrom + 1].getY(), points[iFrom + 2].getX(), points[iFrom + 2].getY(), points[iFrom + 3].getX(), points[iFrom + 3].getY());
        }

        closePath();
    }
}
