/*
 * Fills a closed curve through points from the record with a brush. The wide flag decides what the
 * column value means: a solid ARGB colour, or an index into the container's object table whose
 * object is converted to a brush. The record's ratio is passed straight through as the curve
 * call's last argument.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ExtendedFlags;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.geometry7.PointConverter;

public class DrawPointsHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        ExtendedFlags data = (ExtendedFlags) record;

        Brush brush;
        if (data.isWide())
            brush = new PixelSource(ArgbColor.fromArgb(data.getColumns()));
        else
            brush = BrushConverter.convertBrush((Anchor) container.getObject(data.getColumns()));
        // The rotated flag selects fill mode 1; a clear flag selects mode 0.
        int bands = data.isRotated() ? 1 : 0;
        // The inverted flag and a fixed true are passed to the converter, which turns the record's
        // colour info into the float points the curve runs through.
        PointF[] locations = PointConverter.toPointFArray(data.getColorInfo(), data.isInverted(), true);
        container.getGraphics().fillClosedCurve(brush, locations, bands, data.getRatio());
    }
}
