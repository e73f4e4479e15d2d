/*
 * Strokes a polygon outline for one record. The pen is resolved from the container by the record's
 * first byte, masked to 0–255, and converted. The record's table is converted to points, and the
 * renderer draws the polygon through them with that pen.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.PenConverter;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing6.Style2;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry7.PointConverter;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.TableRecord;

/**
* Draws a polygon with a pen.
**/
public class DrawPolygonHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The cast throws ClassCastException for other subtypes. The record's linked flag goes to
        // the point converter as its second argument, while the third is fixed to false.
        TableRecord record = (TableRecord) item;

        // Pen
        Pen pen = PenConverter.convertPen((Style2)buffer.getItem(record.readByte() & 0xFF));

        // Points
        PointF[] points = PointConverter.toPointFArray(
                record.getTable(), record.isLinked(), false);

        buffer.getRenderer().drawPolygon(pen, points);
    }
}
