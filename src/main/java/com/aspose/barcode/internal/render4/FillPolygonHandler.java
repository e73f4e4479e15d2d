package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ObjectRecord;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing6.Style2;
import com.aspose.barcode.internal.emfplus2.PenConverter;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that draws rectangles with a pen.
 */
public class FillPolygonHandler implements Handler {
    /**
     * Draws the record's rectangles with the referenced pen.
     *
     * @param record       record with the pen reference and rectangles
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        ObjectRecord options = (ObjectRecord) record;
        // The pen id is the masked low byte, 0..255.
        Style2 areasDrawer = (Style2) graphics.getObject(options.readByte() & 0xff);
        Pen pen = PenConverter.convertPen(areasDrawer);
        // Every rectangle in the table is drawn with the same pen in one renderer call.
        RectF[] areaSet = RectangleConverter.toRectangleArray(options.getTable());

        graphics.getRenderer().drawRectangles(pen, areaSet);
    }
}
