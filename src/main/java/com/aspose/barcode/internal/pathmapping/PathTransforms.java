/*
 * Rebuilds a path point by point through a CoordinateMapper and keeps its winding rule and segment
 * types. transformPath maps only the end points of segments and drags the control points along
 * with them, while mapPathVertices maps every coordinate, control points included. Both return a
 * new Path2D.Double after reading the iterator until it is done.
 */
package com.aspose.barcode.internal.pathmapping;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

public class PathTransforms {
    /**
     * The shape is read with no affine transform, so only the mapper changes its coordinates.
     */
    public static Shape transformShape(Shape shape, CoordinateMapper mapper) {
        PathIterator pathIterator = shape.getPathIterator(null);
        return transformPath(pathIterator, mapper);
    }

    // Only end points are mapped; control points are shifted by the displacement of the adjacent end points.
    public static Shape transformPath(PathIterator src, CoordinateMapper mapper) {
        Path2D.Double result = new Path2D.Double();
        // Copying the winding rule keeps the fill of nested or self-intersecting subpaths the same
        // as in the source.
        result.setWindingRule(src.getWindingRule());
        double dx, dy;
        double[] coords = new double[6];
        // Shift of the previous end point, which the next curve segment applies to its control
        // points; it stays zero until the first point is mapped.
        double prevDx = 0.0d, prevDy = 0.0d;
        while (!src.isDone()) {
            int type = src.currentSegment(coords);
            switch (type) {
                case 0:
                    dx = coords[0];
                    dy = coords[1];
                    double newX = mapper.mapX(dx);
                    double newY = mapper.mapY(dy);
                    prevDx = newX - dx;
                    prevDy = newY - dy;
                    result.moveTo(newX, newY);
                    break;
                case 1:
                    dx = coords[0];
                    dy = coords[1];
                    double newX2 = mapper.mapX(dx);
                    double newY2 = mapper.mapY(dy);
                    prevDx = newX2 - dx;
                    prevDy = newY2 - dy;
                    result.lineTo(newX2, newY2);
                    break;
                case 2:
                    double cx = coords[0];
                    double cy = coords[1];
                    double ex = coords[2];
                    double ey = coords[3];
                    double newX3 = mapper.mapX(ex);
                    double newY3 = mapper.mapY(ey);
                    double dxEnd = newX3 - ex;
                    double dyEnd = newY3 - ey;
                    // A quad's single control point moves by the average of both end-point shifts:
                    // if the start moved by 0.2 and the end by 0.4, the control point moves by
                    // 0.3.
                    double ctrlX = cx + ((prevDx + dxEnd) / 2.0d);
                    double ctrlY = cy + ((prevDy + dyEnd) / 2.0d);
                    prevDx = dxEnd;
                    prevDy = dyEnd;
                    result.quadTo(ctrlX, ctrlY, newX3, newY3);
                    break;
                case 3:
                    double cx1 = coords[0];
                    double cy1 = coords[1];
                    double cx2 = coords[2];
                    double cy2 = coords[3];
                    double ex2 = coords[4];
                    double ey2 = coords[5];
                    double newX4 = mapper.mapX(ex2);
                    double newY4 = mapper.mapY(ey2);
                    double dxEnd2 = newX4 - ex2;
                    double dyEnd2 = newY4 - ey2;
                    // Each cubic control point follows the end point it is attached to, the first
                    // by the start's shift and the second by the end's shift.
                    double ctrlX1 = cx1 + prevDx;
                    double ctrlY1 = cy1 + prevDy;
                    double ctrlX2 = cx2 + dxEnd2;
                    double ctrlY2 = cy2 + dyEnd2;
                    prevDx = dxEnd2;
                    prevDy = dyEnd2;
                    result.curveTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, newX4, newY4);
                    break;
                // Close carries no coordinates and leaves the carried shift unchanged.
                case 4:
                    result.closePath();
                    break;
            }
            src.next();
        }
        return result;
    }

    /**
     * Every coordinate goes through the mapper, so with a snapping mapper the control points also
     * land on the grid.
     */
    public static Shape mapPathVertices(PathIterator src, CoordinateMapper mapper) {
        Path2D.Double result = new Path2D.Double();
        result.setWindingRule(src.getWindingRule());
        double[] coords = new double[6];
        while (!src.isDone()) {
            int type = src.currentSegment(coords);
            switch (type) {
                case 0:
                    result.moveTo(mapper.mapX(coords[0]), mapper.mapY(coords[1]));
                    break;
                case 1:
                    result.lineTo(mapper.mapX(coords[0]), mapper.mapY(coords[1]));
                    break;
                case 2:
                    result.quadTo(mapper.mapX(coords[0]), mapper.mapY(coords[1]),
                            mapper.mapX(coords[2]), mapper.mapY(coords[3]));
                    break;
                case 3:
                    result.curveTo(mapper.mapX(coords[0]), mapper.mapY(coords[1]),
                            mapper.mapX(coords[2]), mapper.mapY(coords[3]),
                            mapper.mapX(coords[4]), mapper.mapY(coords[5]));
                    break;
                case 4:
                    result.closePath();
                    break;
            }
            src.next();
        }
        return result;
    }
}
