/*
 * Closed triangle path from the tickFlip point to point1 and point2 and back, used by
 * PathBuilder.fanTriangles as one slice of a fan.
 */
package com.aspose.barcode.internal.pathgeom;

import com.aspose.barcode.internal.drawing3.PointF;

import java.awt.geom.Path2D;

/**
 * Polygon path for a triangle.
 */
class TrianglePath extends Path2D.Double
{
    public TrianglePath(PointF tickFlip, PointF point1, PointF point2)
    {
        moveTo(tickFlip.getX(), tickFlip.getY());
        lineTo(point1.getX(), point1.getY());
        lineTo(point2.getX(), point2.getY());
        closePath();
    }
}
