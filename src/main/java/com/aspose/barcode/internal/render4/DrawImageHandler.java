package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.FlaggedRecord;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing6.Anchor;
import com.aspose.barcode.internal.drawing6.Collection2;
import com.aspose.barcode.internal.emfplus2.BrushConverter;
import com.aspose.barcode.internal.emfplus2.RegionConverter;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Handler that fills a path.
 */
public class DrawImageHandler implements Handler {
    /**
     * Fills the referenced path with the given brush.
     *
     * @param record       record with the brush and path references
     * @param graphics     container with graphics objects and renderer
     * @param rasterizable metafile (not used)
     */
    @Override
    public void apply(BitWord record, Container graphics, Metafile rasterizable) throws FormatException {
        FlaggedRecord options = (FlaggedRecord) record;
        Brush brush;
        // The enabled flag means the index is a literal ARGB color rather than an object-table id.
        if (options.isEnabled()) {
            brush = new PixelSource(ArgbColor.fromArgb(options.getIndex()));
        } else {
            // A missing or wrong-typed object here causes a cast or conversion failure, not a
            // skipped draw.
            Anchor brushSrc = (Anchor) graphics.getObject(options.getIndex());
            brush = BrushConverter.convertBrush(brushSrc);
        }
        // The path id is the masked low byte, 0..255, looked up separately from the brush.
        PathPainter path = RegionConverter.convertRecords((Collection2) graphics.getObject(options.readByte() & 0xff));
        // The brush is resolved before the path, so a bad brush reference fails before the path
        // lookup.
        graphics.getRenderer().fillRegion(brush, path);
    }
}
