/*
 * Forwards one record's index, two rectangles and a unit value straight to the container's
 * drawRectangle. Unlike the other drawing handlers, it calls the container itself rather than its
 * renderer, and it converts only the rectangles.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.DualPalette;

/**
* Passes destination and source rectangles with their unit to the container.
**/
public class DrawRectHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        DualPalette pair = (DualPalette) item;

        // The foreground data becomes the destination rectangle and the background data the
        // source. Swapping them would swap where the source is drawn.
        RectF dstRect = RectangleConverter.fromRect(pair.getForeground());
        RectF srcRect = RectangleConverter.fromRect(pair.getBackground());
        // The record's data length is taken as the source unit and passed through unconverted.
        int srcUnit = pair.getDataLength();
        buffer.drawRectangle(pair.getIndex(), dstRect, srcRect, srcUnit);
    }

}
