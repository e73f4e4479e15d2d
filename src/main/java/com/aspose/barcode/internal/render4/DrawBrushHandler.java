/*
 * Fills a path from the container's object table with a brush, for one record. When the wide flag
 * is set, the brush is a solid colour made from the record's level value as ARGB. Otherwise the
 * level value is a table index, and the object at that slot is converted to a brush. The path
 * comes from the slot named by the record's next byte; it is converted and filled with fill rule
 * 1.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.SimpleSettings;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.emfplus2.PathDataConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.drawing6.Block2;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class DrawBrushHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        SimpleSettings data = (SimpleSettings) record;
        Brush brush;
        Block2 layout = null;

        if (data.isWide())
            brush = new PixelSource(ArgbColor.fromArgb(data.getLevel()));
        else
            brush = BrushConverter.convertBrush((Anchor) container.getObject(data.getLevel()));
        // Masking with 0xff reads the byte as unsigned, so the index runs from 0 to 255: a byte of
        // 0x80 selects slot 128, not -128.
        layout = (Block2) container.getObject(data.readByte() & 0xff);

        // If that slot holds no path object, nothing is drawn and the brush built above is simply
        // dropped.
        if (layout == null)
            return;

        GraphicsPath path = PathDataConverter.convertPath(layout);
        path.setFillRule(1);
        container.getGraphics().fillPath(brush, path);
    }
}
