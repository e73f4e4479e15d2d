package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ColorRecord;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that sets a color for a rectangle.
 */
public class SetColorHandler implements Handler {
    /**
     * Passes the record's rectangle and color index to the renderer.
     *
     * @param record       color properties
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {
        ColorRecord options = (ColorRecord) record;
        RectF rect = RectangleConverter.fromRect(options.getBuffer());
        // The mask keeps the index in 0..255 rather than a sign-extended negative.
        int index = options.getValue() & 0xff;
        // The rectangle and index go to the renderer with no range check here.
        graphics.getRenderer().setClip(rect, index);
    }
}
