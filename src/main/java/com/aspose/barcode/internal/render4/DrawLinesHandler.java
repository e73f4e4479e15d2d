/*
 * Fills a polygon from a drawing record. The record's getColumns value is read either as a literal
 * ARGB color or as an index into the container's object table, depending on isWide. The record's
 * point data is turned into float points and passed with that brush to the renderer's fillPolygon.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ExtendedOptions;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.geometry7.PointConverter;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler, responsible for ExtendedOptions line drawing.
 */
public class DrawLinesHandler implements Handler {
    /**
     * Draws a sequence of connected lines.
     *
     * @param record       extended option properties
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable)
            throws FormatException {

        ExtendedOptions options = (ExtendedOptions) record;
        Brush pen;
        // When isWide is set, the same getColumns value is read as a packed ARGB color, so no
        // object lookup takes place.
        if (options.isWide()) {
            pen = new PixelSource(ArgbColor.fromArgb(options.getColumns()));
        } else {
            // Otherwise the stored object at that index must be an Anchor, or the cast throws
            // ClassCastException.
            Anchor brush = (Anchor) graphics.getObject(options.getColumns());
            pen = BrushConverter.convertBrush(brush);
        }
        PointF[] points = PointConverter.toPointFArray(options.getColorInfo(), options.isInverted(), false);
        graphics.getRenderer().fillPolygon(pen, points);
    }
}
