/*
 * A render stage that sets normalized stroke control and transforms shapes by the matrix alone. It
 * adds no half-pixel offset and does no rounding.
 */
package com.aspose.barcode.internal.rendering2;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.RenderingHints;
import java.awt.Shape;

public class StrokeNormalizer extends RenderStage {

    public StrokeNormalizer(GraphicsCanvas graphics) {
        super(graphics);
    }

    @Override
    public void applyStrokeHint() {
        graphics.getGraphics3().setRenderingHint(
                RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_NORMALIZE);
    }

    @Override
    public Shape transformShape(Matrix matrix, Shape shape) {
        return MatrixUtil.transform(matrix, shape);
    }
}
