/*
 * One path command with its coordinates, buffered by the stroke builders and replayed later onto
 * either a PathTarget or a PathSink. The coordinate array holds 2 floats for a move or line, 4 for
 * a quad (control, end), 6 for a cubic (two controls, end) and none for close. The type is mutable
 * so that writeRight can temporarily replay an item as a move.
 */
package com.aspose.barcode.internal.stroke;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.render.PathTarget;
import com.aspose.barcode.internal.path.PathSink;

import java.util.Arrays;

/**
 * Data structure that is used to hold intermediate canvas painting data.
 *
 * Each item has a type (move, line, quad, cubic or close) and the coordinates belonging to it.
 * Instances are created through the static creator methods, such as moveTo(), lineTo() or quadTo().
 */
public class StrokeItem {
    /**
     * Only these five values pass the constructor check; any other type throws
     * IllegalArgumentException.
     */
    public static final int TYPE_MOVE_TO = 2;
    public static final int TYPE_LINE_TO = 4;
    public static final int TYPE_QUAD_TO = 6;
    public static final int TYPE_CUBIC_TO = 8;
    public static final int TYPE_CLOSE = 10;

    private int type;
    private float[] coords;

    public static StrokeItem moveTo(float x, float y) {
       return new StrokeItem(TYPE_MOVE_TO, new float[] { x, y });
    }
    public static StrokeItem lineTo(float x, float y) {
       return new StrokeItem(TYPE_LINE_TO, new float[] { x, y });
    }
    public static StrokeItem quadTo(float x1, float y1, float x2, float y2) {
       return new StrokeItem(TYPE_QUAD_TO, new float[] { x1, y1, x2, y2 });
    }
    public static StrokeItem cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
       return new StrokeItem(TYPE_CUBIC_TO, new float[] { x1, y1, x2, y2, x3, y3 });
    }
    public static StrokeItem close() {
       return new StrokeItem(TYPE_CLOSE, new float[] {});
    }

    /**
     * Copies the coordinate array, so later changes to either item's coordinates do not affect the
     * other; StrokeItemList.copy relies on this.
     */
    public StrokeItem(StrokeItem other) { this(other.getType(), Arrays.copyOf(other.coords, other.coords.length)); }
    private StrokeItem(int aType, float[] coeffs) {
       if (aType!= TYPE_MOVE_TO && aType!= TYPE_LINE_TO && aType!= TYPE_QUAD_TO
           && aType!= TYPE_CUBIC_TO && aType!= TYPE_CLOSE)
          throw new IllegalArgumentException("Illegal type " + aType + " for StrokeItem");
       type = aType;
       coords = coeffs;
    }

    public int getType() { return type; }
    /**
     * Bypasses the constructor's validation. An unknown type makes drawTo and drawToPath do
     * nothing and toPoint throw. A type that needs more coordinates than the array holds, such as
     * a line switched to a cubic, throws ArrayIndexOutOfBoundsException when drawn.
     */
    public void setType(int t) { type = t; }
    /**
     * Returns the internal array itself, so writes through it change the item.
     */
    public float[] getCoords() { return coords; }

    /**
     * Returns the segment's end point, which is its last coordinate pair: for a quad with coords
     * [1, 2, 3, 4] that is (3, 4). Close has no point and yields null.
     */
    public PointF toPoint() {
        switch (type) {
            case TYPE_MOVE_TO: return new PointF(coords[0], coords[1]);
            case TYPE_LINE_TO: return new PointF(coords[0], coords[1]);
            case TYPE_QUAD_TO: return new PointF(coords[2], coords[3]);
            case TYPE_CUBIC_TO: return new PointF(coords[4], coords[5]);
            case TYPE_CLOSE: return null;
            default: throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem ");
        }
    }

    /**
     * Unknown types are ignored here rather than rejected, unlike in toPoint.
     */
    public void drawTo(PathTarget pt) {
        switch (type) {
            case TYPE_MOVE_TO: pt.moveTo(coords[0], coords[1]); break;
            case TYPE_LINE_TO: pt.lineTo(coords[0], coords[1]); break;
            case TYPE_QUAD_TO: pt.quadTo(coords[0], coords[1], coords[2], coords[3]); break;
            case TYPE_CUBIC_TO: pt.cubicTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]); break;
            case TYPE_CLOSE: pt.close(); break;
        }
    }

    /**
     * Same mapping as drawTo, for a PathSink target.
     */
    public void drawToPath(PathSink psink) {
        switch (type) {
            case TYPE_MOVE_TO: psink.moveTo(coords[0], coords[1]); break;
            case TYPE_LINE_TO: psink.lineTo2(coords[0], coords[1]); break;
            case TYPE_QUAD_TO: psink.quadTo2(coords[0], coords[1], coords[2], coords[3]); break;
            case TYPE_CUBIC_TO: psink.curveTo2(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]); break;
            case TYPE_CLOSE: psink.closePath2(); break;
        }
    }
}
