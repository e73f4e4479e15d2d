/*
 * Immutable bundle of what one fill needs: the target canvas and its Graphics2D, the transforms,
 * the brush, the clip and fill shapes, and the stage that maps shapes. Fields are public and
 * final, and graphics is read from the canvas once at construction.
 */
package com.aspose.barcode.internal.painting;

import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;
import com.aspose.barcode.internal.rendering2.RenderStage;

import java.awt.Graphics2D;
import java.awt.Shape;

public class RenderContext2
{
    public final AwtGraphicsCanvas context;
    public final Graphics2D graphics;

    public final Matrix transform;
    public final Brush source;
    public final Matrix sourceTransform;
    public final Shape clipShape;
    public final Shape fillShape;
    /**
     * Provides transformShape, which ShapeMaskPainter uses to map gradient contours and tile
     * coverage.
     */
    public final RenderStage shapeFiller;

    public RenderContext2(AwtGraphicsCanvas context, Matrix transform, Brush source, Matrix sourceTransform, Shape clipShape, Shape fillShape, RenderStage shapeFiller)
    {
        this.context = context;
        this.graphics = context.getGraphics3();
        this.transform = transform;
        this.source = source;
        this.sourceTransform = sourceTransform;
        this.clipShape = clipShape;
        this.fillShape = fillShape;
        this.shapeFiller = shapeFiller;
    }
}
