package com.aspose.barcode.internal.drawing;

import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing4.GraphicsPath;

/**
 * Queued fill request: a brush and the path to fill with it.
 */
class FillRequest {
    Brush brush;
    GraphicsPath path;

    /**
     * Stores both references as given; a request holds no copy of the brush or path.
     */
    protected FillRequest(Brush newBrush, GraphicsPath newPath) {
        this.brush = newBrush;
        this.path = newPath;
    }
}
