/*
 * Renders a page region by giving AreaProcessor.process a copy of the region and an adapter built
 * on the inherited page: CallbackAdapter forwards to a pixel renderer, while ElementVisitor feeds
 * a raw-data painter using the raw data settings.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;

public final class TileRenderer extends PageRenderer {
    public TileRenderer(RasterImage2 image, ProcessingHandler handler) {
        super(image, handler);
    }

    @Override
    void renderContent(Bounds region, PixelRenderer renderer) {
        CallbackAdapter adapter = new CallbackAdapter(page, renderer);
        AreaProcessor.process(region.copy(), adapter);
    }

    @Override
    void renderContentWithBounds(Bounds region, RawDataSettings rawDataSettings, RasterPainter painter) {
        ElementVisitor visitor = new ElementVisitor(page, painter, rawDataSettings);
        AreaProcessor.process(region.copy(), visitor);
    }
}
