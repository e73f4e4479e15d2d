/*
 * Shared base for records that draw part of an ellipse. It keeps a start point and an end point
 * alongside the bounding rectangle held by RectangleTag. read and writeTo handle the two points
 * before passing the rest of the buffer to the superclass, so the field order must match in both.
 * Subclasses call createArc from play, which turns the points into angles about the centre of the
 * bounds.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.RectangleTag;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class ArcBaseRecord extends RectangleTag {
    Point startPoint;
    Point endPoint;

    public ArcBaseRecord() {
        // Empty;
    }

    protected ArcBaseRecord(Rectangle rect, Point start, Point end) {
        super(rect);
        this.startPoint = start;
        this.endPoint = end;
    }

    @Override
    public void read(byte[] data, int index, int recordSize)
        throws MetafileException, IOException {
        // Points are stored y first, then x, and the end point comes before the start point.
        this.endPoint = new Point(
            BinaryConverter.readShort(data, index + 2),
            BinaryConverter.readShort(data, index));
        index += 4;

        this.startPoint = new Point(
            BinaryConverter.readShort(data, index + 2),
            BinaryConverter.readShort(data, index));
        index += 4;

        super.read(data, index, recordSize);
    }

    @Override
    public int getFlags() {
        return super.getFlags()
            + 2 * 4; // start and end points
    }

    @Override
    public int writeTo(byte[] data, int index) {
        BinaryConverter.writeShortPointReversed(data, index, this.endPoint);
        index += 4;

        BinaryConverter.writeShortPointReversed(data, index, this.startPoint);
        index += 4;

        return super.writeTo(data, index);
    }

    protected final Arc2D.Float createArc(int windingRule, int type) {
        float startAngle = angleOf(this.startPoint);
        float endAngle = angleOf(this.endPoint);

        // Direction 2 sweeps the arc the other way round.
        if (windingRule == Arc2D.PIE) {
            // Example: start 30 and end 300 become end -60, giving an extent of -90.
            if (endAngle > startAngle) {
                endAngle -= 360;
            }
        } else {
            if (endAngle < startAngle) {
                endAngle += 360;
            }
        }

        float extent = endAngle - startAngle;
        // Equal start and end angles mean a full ellipse, so an extent near zero becomes 360.
        if (Math.abs(extent) < 0.00001d) {
            extent = 360;
        }

        return new Arc2D.Float(
            this.bounds,
            startAngle,
            extent,
            type);
    }

    private float angleOf(Point point) {
        double xC = this.bounds.getCenterX();
        double yC = this.bounds.getCenterY();

        double xD = point.x - xC;
        double yD = point.y - yC;

        double len = Math.sqrt((xD * xD) + (yD * yD));

        xD /= len;
        yD /= len;

        // Scaling y by the width and x by the height gives the angle Arc2D expects on a non-square
        // frame, where 45 falls on the top-right corner. The sign flips because y grows downward.
        float angle = (float) (-Math.atan2(yD * this.bounds.getWidth(), xD * this.bounds.getHeight()) * 180 / Math.PI);
        if (angle < 0) {
            angle += 360;
        }

        return angle;
    }
}
