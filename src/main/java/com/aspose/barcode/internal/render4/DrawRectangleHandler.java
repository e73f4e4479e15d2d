/*
 * Fills a pie shape with a brush for one record. The bounding rectangle comes from the record's
 * buffer, converted to floats. The record's width and height values are passed as the pie's angle
 * arguments. The brush is a solid ARGB colour from the index value when the wide flag is set;
 * otherwise the index value selects an object in the container's table, which is converted to a
 * brush.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ColorSettings;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.geometry7.RectangleConverter;

public class DrawRectangleHandler implements Handler {

    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        ColorSettings data = (ColorSettings) record;

        Brush brush;
        if (data.isWide())
            brush = new PixelSource(ArgbColor.fromArgb(data.getIndex()));
        else
            brush = BrushConverter.convertBrush((Anchor) container.getObject(data.getIndex()));
        RectF imageLoc = RectangleConverter.fromRect(data.getBuffer());
        // The rectangle's four parts go in separately, so the pie is bounded by x, y, width and
        // height, and the angles follow them.
        container.getGraphics().fillPie(brush, imageLoc.getX(), imageLoc.getY(), imageLoc.getWidth(), imageLoc.getHeight(), data.getWidth(), data.getHeight());
    }
}
