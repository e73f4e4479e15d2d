/*
 * Draws a curve for one record. A pen object is resolved from the container by the record's first
 * byte, masked to 0–255, and converted. The record's point data is converted to float points. The
 * renderer's drawCurve then receives the pen, the points, and the record's columns, rows and
 * scale, in that order.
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
import com.aspose.barcode.internal.bitfield.SymbolOptions;

/**
* Draws a path through points with a pen.
**/
public class DrawPathHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        SymbolOptions options = (SymbolOptions) item;

        // pen
        Pen pen = PenConverter.convertPen((Style2)buffer.getItem(options.readByte() & 0xFF));
        // Both converter flags are fixed to false here, so no record flag changes how these points
        // are read.
        PointF[] points = PointConverter.toPointFArray(options.getColorInfo(), false, false);

        buffer.getRenderer().drawCurve(pen, points,
                options.getColumns(), options.getRows(), options.getScale());
    }
}
