/*
 * Base render stage. render() registers the stage as the PATH_ADJUSTER rendering hint and then
 * calls the applyStrokeHint hook, which subclasses override to set stroke control. transformShape
 * applies only the matrix, and applyOffset adds an optional half-pixel shift.
 */
package com.aspose.barcode.internal.rendering2;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;
import com.aspose.barcode.internal.graphics.RenderingHintKeys;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.Shape;

public class RenderStage {
    /**
     * This is an identity transform with a 0.5, 0.5 translation, so a point at (3, 4) moves to
     * (3.5, 4.5).
     */
    private static final Matrix halfPixelOffset = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, 0.5f, 0.5f);

    protected final GraphicsCanvas graphics;

    public RenderStage(GraphicsCanvas graphics) {
        this.graphics = graphics;
    }

    /**
     * The method is final, so subclasses change only the two hooks and not their order.
     */
    public final void render() {
        applyRenderingHints();
        applyStrokeHint();
    }

    public Shape transformShape(Matrix matrix, Shape shape) {
        return MatrixUtil.transform(matrix, shape);
    }

    protected void applyRenderingHints() {
        // If the canvas is null, no adjuster hint is registered.
        if (graphics != null) {
            graphics.getGraphics3().setRenderingHint(
                    RenderingHintKeys.PATH_ADJUSTER,
                    this);
        }
    }

    protected void applyStrokeHint() {
    }

    public Shape applyOffset(Shape shape) {
        if (isOffsetEnabled())
            return MatrixUtil.transform(halfPixelOffset, shape);
        return shape;
    }

    /**
     * The offset is enabled only for low-quality canvases. The cast requires an AwtGraphicsCanvas.
     */
    protected boolean isOffsetEnabled() {
        return ((AwtGraphicsCanvas) graphics).isLowQuality();
    }
}
