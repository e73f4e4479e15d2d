/*
 * Draws connected lines for one record. A pen object is resolved from the container by the
 * record's first byte, masked to 0–255, and converted. The record's table is turned into points,
 * and the renderer's drawLines receives the pen and the points.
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
import com.aspose.barcode.internal.bitfield.LinkedRecord;

/**
* Draws a polyline with a pen.
**/
public class FillHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // Both point-converter flags come from the record, linked and ready. The other point-based
        // handlers here instead fix the third flag to false or true.
        LinkedRecord pair = (LinkedRecord) item;

        // PenID
        Pen pen = PenConverter.convertPen((Style2)buffer.getItem(pair.readByte() & 0x000000FF));
        // Points
        PointF[] points = PointConverter.toPointFArray(
                pair.getTable(), pair.isLinked(), pair.isReady());

        buffer.getRenderer().drawLines(pen, points);
    }

}
