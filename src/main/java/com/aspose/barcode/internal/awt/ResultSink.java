package com.aspose.barcode.internal.awt;

import com.aspose.barcode.internal.flags.Kind;
import com.aspose.barcode.internal.drawing8.Brush;
import com.aspose.barcode.internal.drawing8.PenStyle;

import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Converts AWT composites, strokes and paints to internal drawing objects.
 */

public interface ResultSink {
    /**
     * Converts the composite, null if it is not supported.
     */
    Kind convertComposite(Composite composite);

    /**
     * Converts the stroke, null if it is not supported.
     */
    PenStyle convertStroke(Stroke stroke);

    /**
     * Converts the paint to a brush, null if it is not supported.
     */
    Brush convertPaint(Paint paint);
}
