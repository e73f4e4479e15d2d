package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.AngleRecord;
import com.aspose.barcode.internal.bitfield.BitWord;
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
 * Handler that draws an arc.
 */
public class DrawTextHandler implements Handler {
    /**
     * Draws an arc within the record's bounding rectangle.
     *
     * @param record       record with the pen reference, rectangle and angles
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {

        AngleRecord options = (AngleRecord) record;
        // The pen id is the masked low byte, 0..255.
        Style2 decodePen = (Style2) graphics.getObject(options.readByte() & 0xff);
        Pen pen = PenConverter.convertPen(decodePen);
        RectF geometry = RectangleConverter.fromRect(options.getBuffer());

        // The start and sweep angles are passed unchanged, so their units and sign are whatever
        // the record holds.
        graphics.getRenderer().drawArc(pen, geometry, options.getStartAngle(), options.getSweepAngle());
    }
}
