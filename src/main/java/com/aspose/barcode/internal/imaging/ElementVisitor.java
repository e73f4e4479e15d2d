/*
 * Adapts a ProcessingHandler to the Initializer callback: initialize passes a copy of the given
 * bounds, together with the stored context and options, to painter.render.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.drawing3.Bounds;

public class ElementVisitor implements Initializer {
    private final ProcessingHandler painter;
    private final RasterPainter options;
    private final RawDataSettings context;

    public ElementVisitor(ProcessingHandler painter, RasterPainter options, RawDataSettings context) {
        this.painter = painter;
        this.options = options;
        this.context = context;
    }

    @Override
    public final void initialize(Bounds viewer) {
        painter.render(viewer.copy(), context, options);
    }
}
