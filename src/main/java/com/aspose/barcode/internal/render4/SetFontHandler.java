package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.LimitedField;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing6.Block2;
import com.aspose.barcode.internal.drawing6.Style2;
import com.aspose.barcode.internal.emfplus2.PathDataConverter;
import com.aspose.barcode.internal.emfplus2.PenConverter;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that draws a path with a pen.
 */
public class SetFontHandler implements Handler {
    /**
     * Draws the referenced path with the referenced pen.
     *
     * @param record       record with the pen and path references
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {

        LimitedField options = (LimitedField) record;
        // The limit, a long, is narrowed to int for the object-table lookup; values above the int
        // range wrap.
        Style2 decodePen = (Style2) graphics.getObject(new Long(options.getLimit()).intValue());
        // The path id is masked to 0..255.
        Block2 decodePath = (Block2) graphics.getObject(options.readByte() & 0xff);

        // The pen and path are converted only after both lookups succeed.
        Pen pen = PenConverter.convertPen(decodePen);
        GraphicsPath graphicsPath = PathDataConverter.convertPath(decodePath);
        graphics.getRenderer().drawPath(pen, graphicsPath);
    }
}
