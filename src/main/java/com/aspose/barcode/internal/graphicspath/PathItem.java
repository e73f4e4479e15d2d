/*
 * Represents one path command as a type code plus a flat float array of coordinates, built through
 * static factories for move, line, quadratic, cubic and close commands. The accessors read start
 * and end points from fixed array slots chosen by type, and drawTo replays the command into a
 * PathSink. Items are mutable: coordinates change in place through setPoint, setEndPoint or the
 * array returned by getCoords.
 */
package com.aspose.barcode.internal.graphicspath;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.path.PathSink;

import java.util.Arrays;

public class PathItem {
    public static final int MOVE_TO = 2;
    public static final int LINE_TO = 4;
    public static final int CURVE_TO = 8;
    public static final int QUAD_TO = 6;
    public static final int CLOSE = 10;

    public static PathItem move(float x, float y) {
        return new PathItem(MOVE_TO, new float[] {x, y});
    }

    public static PathItem line(float x, float y) {
        return new PathItem(LINE_TO, new float[] {x, y});
    }

    public static PathItem quad(float ctrlx, float ctrly, float x, float y) {
        return new PathItem(QUAD_TO, new float[] {ctrlx, ctrly, x, y});
    }

    public static PathItem cubic(float ctrlx1, float ctrly1, float ctrlx2, float ctrly2, float x, float y) {
        return new PathItem(CURVE_TO, new float[] {ctrlx1, ctrly1, ctrlx2, ctrly2, x, y});
    }

    public static PathItem close() {
        return new PathItem(CLOSE, new float[] {});
    }

    public PathItem(PathItem path) {
        // Copies the coordinate array, so changes to the new item do not reach path.
        this(path.getType(), Arrays.copyOf(path.coords, path.coords.length));
    }

    private int type;
    /**
     * Layout by type: move and line hold {x, y}; quad holds {ctrlx, ctrly, x, y}; cubic holds
     * {ctrlx1, ctrly1, ctrlx2, ctrly2, x, y}; close holds an empty array.
     */
    private float[] coords;

    private PathItem(int type, float[] coords) {
        if (type != MOVE_TO &&
            type != LINE_TO &&
            type != CURVE_TO &&
            type != QUAD_TO &&
            type != CLOSE) {
            throw new IllegalArgumentException("Illegal type " + type + " for PathItem");
        }

        this.type = type;
        this.coords = coords;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores any value without the constructor's check and does not resize coords, so the
     * accessors for the new type read slots that must already exist, and unknown codes make them
     * throw.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the internal array itself, so writes to it change this item.
     */
    public float[] getCoords() {
        return coords;
    }

    public void setPoint(PointF point) {
        // Writes slots 0 and 1: the point for move and line, or the first control point for quad
        // and cubic; the empty array of a CLOSE item makes this throw
        // ArrayIndexOutOfBoundsException.
        this.coords[0] = point.getX();
        this.coords[1] = point.getY();
    }

    public void setEndPoint(PointF point) {
        switch (type) {
            case MOVE_TO: coords[0] = point.getX(); coords[1] = point.getY(); break;
            case LINE_TO: coords[0] = point.getX(); coords[1] = point.getY(); break;
            case QUAD_TO: coords[2] = point.getX(); coords[3] = point.getY(); break;
            case CURVE_TO: coords[4] = point.getX(); coords[5] = point.getY(); break;
            case CLOSE:
                // does nothing
                break;
            default:
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    public PointF getStartPoint() {
        switch (type) {
            case MOVE_TO:
            case LINE_TO:
            case QUAD_TO:
            // For quad and cubic this is the first control point, because the item stores no
            // origin of its own.
            case CURVE_TO: return new PointF(coords[0], coords[1]);
            case CLOSE: return null;
            default:
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    public PointF getEndPoint() {
        switch (type) {
            case MOVE_TO: return new PointF(coords[0], coords[1]);
            case LINE_TO: return new PointF(coords[0], coords[1]);
            case QUAD_TO: return new PointF(coords[2], coords[3]);
            case CURVE_TO: return new PointF(coords[4], coords[5]);
            case CLOSE: return null;
            default:
                throw new IllegalArgumentException("Illegal type " + type + " for PathItem ");
        }
    }

    public void drawTo(PathSink sink) {
        // Unknown type codes fall through without calling the sink.
        switch (type) {
            case MOVE_TO: sink.moveTo(coords[0], coords[1]); break;
            case LINE_TO: sink.lineTo2(coords[0], coords[1]); break;
            case QUAD_TO: sink.quadTo2(coords[0], coords[1], coords[2], coords[3]); break;
            case CURVE_TO: sink.curveTo2(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]); break;
            case CLOSE: sink.closePath2(); break;
        }
    }
}
