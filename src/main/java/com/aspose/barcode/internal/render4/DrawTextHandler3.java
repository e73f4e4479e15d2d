/*
 * Draws an arc for one record. The pen is resolved from the container by the record's first byte,
 * masked to 0–255, and converted. The record's buffer becomes the bounding rectangle, and the
 * record's X and Y offsets follow it as drawArc's last two arguments.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.PenConverter;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing6.Style2;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SizedSettings;

/**
* Draws a rectangle-bounded shape with a pen.
**/
public class DrawTextHandler3 implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        SizedSettings pair = (SizedSettings) item;

        // PenID
        Pen pen = PenConverter.convertPen((Style2)buffer.getItem(pair.readByte() & 0xFF));
        RectF rect = RectangleConverter.fromRect(pair.getBuffer());
        // Order matters here: getOffsetX() fills the first numeric argument and getOffsetY() the
        // second, so swapping them changes the drawn arc.
        buffer.getRenderer().drawArc(pen, rect, pair.getOffsetX(), pair.getOffsetY());
    }

}
