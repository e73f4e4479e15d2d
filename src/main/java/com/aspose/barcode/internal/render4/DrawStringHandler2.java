/*
 * Draws a closed curve for one record. The pen comes from the container by the record's first
 * byte, masked to 0–255. The point data is converted with the record's inverted flag and a fixed
 * true third flag. The renderer's drawClosedCurve then gets the pen, the points, the record's
 * ratio and a literal 0.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.PenConverter;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry7.PointConverter;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ModuleSettings;

/**
* Strokes a path through points with a pen.
**/
public class DrawStringHandler2 implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        ModuleSettings table = (ModuleSettings) item;

        // PenID
        Pen pen = PenConverter.convertPen((com.aspose.barcode.internal.drawing6.Style2)buffer.getItem(table.readByte() & 0xFF));
        // Points
        PointF[] points = PointConverter.toPointFArray(
                table.getColorInfo(), table.isInverted(), true);

        // The final argument is the literal 0 for every record, whatever its fields hold.
        buffer.getRenderer().drawClosedCurve(pen, points, table.getRatio(), 0);
    }

}
