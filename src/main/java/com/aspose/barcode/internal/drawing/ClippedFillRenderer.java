/*
 * Fills graphics paths with a brush while a replacement clip is in place on the canvas. fillPath
 * wraps the brush and path in a FillRequest and passes it to the inherited renderItem. drawItem
 * takes the request's path shape and transforms it with the final matrix through a
 * PureStrokeRenderer stage, then hands both shapes to renderWithClip. That method installs an
 * offset, simplified copy of the current clip and runs the stage. It then lets PainterFactory
 * choose a painter for a RenderContext2 and puts the original clip back.
 */
package com.aspose.barcode.internal.drawing;

import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.graphics.AwtGraphicsCanvas;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.painting.PainterFactory;
import com.aspose.barcode.internal.painting.RenderContext2;
import com.aspose.barcode.internal.rendering2.PureStrokeRenderer;
import com.aspose.barcode.internal.rendering2.RenderStage;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Fill renderer. Each fill request is painted by a painter chosen for it,
 * with the current clip mapped through the render stage while painting.
 */
public class ClippedFillRenderer
    extends PathRenderer {
    /**
     * One stage does both the shape transform in drawItem and the clip offset in toClipRegion, so
     * both go through the same canvas conversion.
     */
    private final RenderStage areaConverter;

    public ClippedFillRenderer(AwtGraphicsCanvas aGraphics) {
        super(aGraphics);
        areaConverter = new PureStrokeRenderer(aGraphics);
    }

    public void fillPath(Brush brush, GraphicsPath path) {
        renderItem(new FillRequest(brush, path));
    }

    @Override
    protected void drawItem(FillRequest fr, Matrix finalMatrix, Matrix pathTransform) {
        Brush brush = fr.brush;
        Shape clipShape = fr.path.getPath();

        Shape fillShape = areaConverter.transformShape(finalMatrix, clipShape);

        renderWithClip(brush, finalMatrix, pathTransform, clipShape, fillShape, areaConverter);
    }

    protected void renderWithClip(Brush brush, Matrix finalMatrix, Matrix pathTransform,
                                  Shape clipShape, Shape fillShape, RenderStage clipStage) {
        // Store original clip
        Shape oldClip = context.getGraphics3().getClip();
        // The finally block restores oldClip even if the stage or the painter throws, so later
        // drawing on this canvas keeps its earlier clip.
        try {
            context.getGraphics3().setClip(toClipRegion(oldClip));

            clipStage.render();

            // Fill the shape
            RenderContext2 rc = new RenderContext2(this.context, finalMatrix, brush, pathTransform,
                    clipShape, fillShape, clipStage);

            PainterFactory.selectPainter(rc).paint(rc);
        } finally {
            // Restore clip
            context.getGraphics3().setClip(oldClip);
        }
    }

    private Shape toClipRegion(Shape shape) {
        // A null clip stays null; there is nothing to offset.
        if (shape == null) {
            return null;
        }

        // The clip is copied into a new Path2D before the offset and simplification are applied to
        // it.
        Path2D.Double region = new Path2D.Double(shape);
        return UnitConversion.simplifyShape(areaConverter.applyOffset(region));
    }
}
