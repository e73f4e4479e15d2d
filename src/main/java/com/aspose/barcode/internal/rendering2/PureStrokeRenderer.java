/*
 * A render stage that turns on pure stroke control for the canvas and snaps each transformed shape
 * to a pixel grid. A shape is moved by the matrix and then by the inherited offset step, and is
 * then rounded.
 */
package com.aspose.barcode.internal.rendering2;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.rounding.ShapeRounding;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.RenderingHints;
import java.awt.Shape;

public class PureStrokeRenderer extends RenderStage {

    public PureStrokeRenderer(GraphicsCanvas graphics) {
        super(graphics);
    }

    @Override
    public void applyStrokeHint() {
        graphics.getGraphics3().setRenderingHint(
                RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_PURE);
    }

    @Override
    public Shape transformShape(Matrix matrix, Shape shape) {
        Shape result = MatrixUtil.transform(matrix, shape);
        // The half-pixel shift is applied only to low-quality canvases, and it happens before
        // rounding.
        result = applyOffset(result);
        // High-quality canvases snap to eighth-pixel steps, and other canvases round to whole
        // pixels. The cast throws unless graphics is an AwtGraphicsCanvas.
        if (((AwtGraphicsCanvas) graphics).isHighQuality())
            return ShapeRounding.snapToEighthPixel(result);
        return ShapeRounding.roundToPixel(result);
    }
}
