/*
 * Adapts a processing handler to Initializer: initialize passes the given rectangle, with the
 * pixel callback fixed at construction, to the handler's process method.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;

/**
 * Passes a region to the target handler together with the pixel callback.
 */
public class CallbackAdapter implements Initializer {
    private final ProcessingHandler target;

    private final PixelRenderer callback;

    public CallbackAdapter(ProcessingHandler target, PixelRenderer callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void initialize(Bounds rectangle) {
        target.process(rectangle.copy(), callback);
    }
}
