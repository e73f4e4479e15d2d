/*
 * Plays its points back as one GeneralPath, reading one command byte per point. A move or a line
 * takes one point and a curve takes three. A close flag on the last point it read closes the
 * figure, and the container draws the whole path at the end.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * Base for records holding bounds, points and one path command byte per point.
 */
public abstract class PointsWithFlagsRecordBase extends BinaryRecord {

    Rectangle bounds;
    Point[] points;
    byte[] flags;

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        GeneralPath path = new GeneralPath();
        // Each case moves i forward by the number of points it uses, so the loop has no step of
        // its own.
        for (int i = 0; i < flags.length; ) {
            // Masking drops the close flag so that only the command type is matched.
            switch (flags[i] & PathShapeBase.TYPE_MASK) {
                case PathShapeBase.LINE_TO:
                    path.lineTo(points[i].x, points[i++].y);
                    break;
                case PathShapeBase.CURVE_TO:
                    // Java evaluates the arguments left to right, so the three i++ read three
                    // points in a row.
                    path.curveTo(points[i].x, points[i++].y, points[i].x, points[i++].y, points[i].x, points[i++].y);
                    break;
                // When the masked bits are all set, the command is a move.
                case PathShapeBase.TYPE_MASK:
                    // GeneralPath throws IllegalPathStateException on a line or curve before any
                    // move, so the data must open with a move.
                    path.moveTo(points[i].x, points[i++].y);
                    break;
                // An unknown type skips its point, so i still moves forward and the loop ends.
                default:
                    i++;
                    break;
            }

            // The close flag is read on the last point the command used, the third one for a
            // curve.
            if ((flags[i - 1] & PathShapeBase.CLOSE_FLAG) != 0) {
                path.closePath();
            }
        }

        container.drawShape(path);
    }
}
