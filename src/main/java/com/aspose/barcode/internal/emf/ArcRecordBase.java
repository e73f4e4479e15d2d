/*
 * Shared reading, writing and geometry for arc-like records made of a bounding rectangle and two
 * radial points. Subclasses supply the type and call createArc with the device context's arc
 * direction and an Arc2D closure type. createArc turns each point into an angle around the center
 * of the bounds and derives the extent from the direction.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

/**
 * Base for arcs: the bounds, then the start and end radial points.
 */
public abstract class ArcRecordBase extends BinaryRecord {

    Rectangle bounds;
    Point start;
    Point end;

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        offset += 16;
        start = BinaryConverter.readPoint(data, offset);
        offset += 8;
        end = BinaryConverter.readPoint(data, offset);
    }

    @Override
    public int getFlags() {
        // 16 bytes of bounds plus two 8-byte points.
        return 32;
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        BinaryConverter.writePoint(data, offset, start);
        offset += 8;
        BinaryConverter.writePoint(data, offset, end);
        return offset + 8;
    }

    /**
     * Converts the radial points into a start angle and an extent; direction 2 sweeps clockwise.
     */
    protected final Arc2D.Float createArc(int direction, int type) {
        float startAngle = angleOf(start);
        float endAngle = angleOf(end);

        // Direction 2 needs a negative extent, so an end angle above the start is pulled back by
        // 360; any other direction needs a positive extent.
        if (direction == 2) {
            if (endAngle > startAngle) {
                endAngle -= 360;
            }
        } else if (endAngle < startAngle) {
            endAngle += 360;
        }

        // For example, start 30 and end 300 give -60 - 30 = -90 for direction 2, and 270 for any
        // other direction.
        float extent = endAngle - startAngle;
        // Equal start and end angles give a full 360-degree sweep instead of an empty arc.
        if (Math.abs(extent) < 0.00001d) {
            extent = 360;
        }

        return new Arc2D.Float(bounds, startAngle, extent, type);
    }

    private float angleOf(Point point) {
        double xD = point.x - bounds.getCenterX();
        // Scaling y by the width and x by the height measures the angle on the ellipse, so the
        // top-right corner of the bounds maps to 45 degrees whatever the aspect ratio.
        double yD = point.y - bounds.getCenterY();

        // Negated because device y grows downward while Arc2D angles go counter-clockwise.
        float angle = (float) (-Math.atan2(yD * bounds.getWidth(), xD * bounds.getHeight()) * 180 / Math.PI);
        // atan2 yields -180 to 180, so negative angles are shifted into 0 to 360; -90 becomes 270.
        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }
}
