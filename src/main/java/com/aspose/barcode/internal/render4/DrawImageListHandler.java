/*
 * Turns one record into a rectangle fill. It builds a single brush, which is either a solid color
 * taken from the record's index or a stored brush object resolved by that same index. It then
 * converts the record's rectangle data into an array and has the renderer fill every rectangle
 * with that brush.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry7.RectangleConverter;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.IndexedSettings;

/**
* Fills rectangles with either a solid color or a stored brush.
**/
public class DrawImageListHandler implements Handler {
    @Override
    public void apply(BitWord item, Container buffer, Metafile metafile)
            throws FormatException {
        // The cast fails with ClassCastException unless the record decodes as IndexedSettings.
        IndexedSettings pair = (IndexedSettings) item;

        // Brush: the index is either a color value or an object id
        Brush source;
        // The wide flag decides how getIndex() is read. When set, the int is a packed color value.
        // When clear, it is a container key whose item must be an Anchor or the cast fails.
        if (pair.isWide()) {
            source = new PixelSource(ArgbColor.fromArgb(pair.getIndex()));
        } else {
            source = BrushConverter.convertBrush((Anchor)buffer.getItem(pair.getIndex()));
        }

        RectF[] rects = RectangleConverter.toRectangleArray(pair.getColorInfo());

        // All rectangles share the one brush, so a single renderer call fills the whole list.
        buffer.getRenderer().fillRectangles(source, rects);
    }
}
