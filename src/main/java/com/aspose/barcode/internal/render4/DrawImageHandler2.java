/*
 * Fills a rectangle from the record's buffer with a brush. When the enabled flag is set, the count
 * value is an ARGB colour for a solid brush. Otherwise the count is an index into the container's
 * object table, and the object at that slot is converted to a brush.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FlagRecord;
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

public class DrawImageHandler2 implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        FlagRecord data = (FlagRecord) record;
        Brush brush;
        if (data.isEnabled())
            brush = new PixelSource(ArgbColor.fromArgb(data.getCount()));
        else
            brush = BrushConverter.convertBrush((Anchor) container.getObject(data.getCount()));
        // The buffer rectangle is converted to float coordinates before filling; only the interior
        // is painted and no outline is drawn.
        RectF imageLoc = RectangleConverter.fromRect(data.getBuffer());
        container.getGraphics().fillRectangle(brush, imageLoc);
    }
}
