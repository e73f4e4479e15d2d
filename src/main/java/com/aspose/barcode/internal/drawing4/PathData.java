/*
 * Flattens an AWT Shape into parallel point and type arrays by walking its path iterator once.
 * Quadratic segments become three cubic points, and a close segment only sets the high bit on the
 * type of the point before it. The private constructor and deepClone build an instance straight
 * from arrays.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.drawing3.PointF;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * The points and point types of a path. A type is 0 for a figure start, 1 for a line point and 3
 * for a Bezier point, with 0x80 added on the last point of a closed figure. Quadratic segments
 * are given as cubic ones.
 */
public final class PathData implements IGraphicsObject {

    private final PointF[] points;
    private final byte[] types;

    public PathData(Shape path) {
        List<PointF> pts = new ArrayList<PointF>();
        List<Byte> tps = new ArrayList<Byte>();
        float[] c = new float[6];
        float lastX = 0, lastY = 0;
        // A null transform makes the iterator yield the shape's own coordinates.
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    add(pts, tps, c[0], c[1], 0);
                    break;
                case PathIterator.SEG_LINETO:
                    add(pts, tps, c[0], c[1], 1);
                    break;
                case PathIterator.SEG_QUADTO:
                    // The cubic controls lie two thirds of the way from each end toward the
                    // quadratic control: start (0,0), control (3,3) and end (6,0) give (2,2),
                    // (4,2) and (6,0).
                    add(pts, tps, lastX + 2f / 3f * (c[0] - lastX), lastY + 2f / 3f * (c[1] - lastY), 3);
                    add(pts, tps, c[2] + 2f / 3f * (c[0] - c[2]), c[3] + 2f / 3f * (c[1] - c[3]), 3);
                    add(pts, tps, c[2], c[3], 3);
                    break;
                case PathIterator.SEG_CUBICTO:
                    add(pts, tps, c[0], c[1], 3);
                    add(pts, tps, c[2], c[3], 3);
                    add(pts, tps, c[4], c[5], 3);
                    break;
                // Only SEG_CLOSE reaches here; a close that comes before any point adds nothing.
                default:
                    if (!tps.isEmpty())
                        tps.set(tps.size() - 1, (byte) (tps.get(tps.size() - 1) | 0x80));
            }
            // Keeps the current point as the start of the next quadratic segment.
            if (!pts.isEmpty()) {
                lastX = pts.get(pts.size() - 1).getX();
                lastY = pts.get(pts.size() - 1).getY();
            }
        }
        points = pts.toArray(new PointF[0]);
        types = new byte[tps.size()];
        for (int i = 0; i < types.length; i++)
            types[i] = tps.get(i);
    }

    private PathData(PointF[] points, byte[] types) {
        this.points = points;
        this.types = types;
    }

    private static void add(List<PointF> pts, List<Byte> tps, float x, float y, int type) {
        pts.add(new PointF(x, y));
        tps.add((byte) type);
    }

    /**
     * Returns the internal array, so callers share it with this object.
     */
    public PointF[] getPoints() {
        return points;
    }

    public byte[] getTypes() {
        return types;
    }

    /**
     * Copies each point and the type array, so the clone shares no mutable state with this object.
     */
    public Object deepClone() {
        PointF[] copy = new PointF[points.length];
        for (int i = 0; i < copy.length; i++)
            copy[i] = points[i].copy();
        return new PathData(copy, types.clone());
    }
}
