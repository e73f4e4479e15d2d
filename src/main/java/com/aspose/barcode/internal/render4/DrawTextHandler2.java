/*
 * Draws the outline of a rectangle for one record. The pen is converted from the container's
 * object table at the slot named by the record's next unsigned byte. The rectangle comes from the
 * record's image field, converted to floats. Nothing is filled.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ImageHolder;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emfplus2.PenConverter;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing6.Style2;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.geometry7.RectangleConverter;

public class DrawTextHandler2 implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        ImageHolder data = (ImageHolder) record;
        // The table object is cast to Style2 before conversion, so a slot holding any other kind
        // of object throws ClassCastException.
        Pen pen = PenConverter.convertPen((Style2) container.getObject(data.readByte() & 0xff));
        RectF imageLoc = RectangleConverter.fromRect(data.getImage());
        container.getGraphics().drawRectangle(pen, imageLoc);
    }
}
