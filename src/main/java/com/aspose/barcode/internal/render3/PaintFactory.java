/*
 * Chooses how a linear-gradient brush builds its Java2D PaintContext. When the rendering hints
 * carry a path adjuster, it tries a per-pixel RasterPaintContext on the brush path flattened in
 * device space. That context is used if the clip area or the flattened point count is small
 * enough. Otherwise, and whenever no path adjuster is present, ShapeRenderer renders the gradient
 * into a TextureBrush and that brush's context is returned.
 */
package com.aspose.barcode.internal.render3;

import com.aspose.barcode.internal.graphics.RenderingHintKeys;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.rendering2.RenderStage;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class PaintFactory
{
    /**
     * Largest clip area in device pixels, 1024 × 1024, for which the per-pixel context is chosen
     * whatever the path's size.
     */
    private final static int MAX_AREA = 1048576;
    /**
     * Largest flattened point count for which the per-pixel context is chosen when the clip test
     * did not already choose it.
     */
    private final static int MAX_SIZE = 512;

    private final LinearGradientBrush source;

    public PaintFactory(LinearGradientBrush source)
    {
        this.source = source;
    }

    public PaintContext createContext(ColorModel colorModel,
                                      Rectangle deviceBounds,
                                      Rectangle2D userBounds,
                                      AffineTransform xform,
                                      RenderingHints hints)
    {
        // The hints must be non-null, because containsKey is called on them directly.
        if (hints.containsKey(RenderingHintKeys.PATH_ADJUSTER))
        {
            return createRasterContext(colorModel, deviceBounds, userBounds, xform, hints);
        }
        return createDefaultContext(colorModel, deviceBounds, userBounds, xform, hints);
    }

    private PaintContext createRasterContext(ColorModel colorModel,
                                             Rectangle deviceBounds,
                                             Rectangle2D userBounds,
                                             AffineTransform xform,
                                             RenderingHints hints)
    {
        // The device transform is copied before the brush's gradient transform is appended, so the
        // caller's xform is left unchanged.
        Matrix matrix = Matrix.wrap(new AffineTransform(xform));
        matrix.append(source.getGradientTransform());

        GraphicsPath path = GeometryUtils.transformPath(source.clonePath(), matrix);

        if (hints.containsKey(RenderingHintKeys.GRAPHICS))
        {
            // The canvas clip is cut down to deviceBounds. For example, a 2000×2000 clip over a
            // 300×200 device region leaves area 60000, which is under MAX_AREA and selects the
            // raster context.
            Rectangle clip = ((GraphicsCanvas) hints.get(RenderingHintKeys.GRAPHICS)).getClip2().getBounds().intersection(deviceBounds);
            if (clip.getWidth() * clip.getHeight() <= MAX_AREA)
                return new RasterPaintContext(source, matrix, path);
        }

        // This test is reached without a canvas hint, or with a clip too large. Then the number of
        // flattened points decides.
        if (path.getPoints().length <= MAX_SIZE)
            return new RasterPaintContext(source, matrix, path);

        // Large clips combined with complex paths fall back to the texture route.
        return createDefaultContext(colorModel, deviceBounds, userBounds, xform, hints);
    }

    private PaintContext createDefaultContext(ColorModel colorModel,
                                              Rectangle deviceBounds,
                                              Rectangle2D userBounds,
                                              AffineTransform xform,
                                              RenderingHints hints)
    {
        GraphicsCanvas graphics = null;
        if (hints.containsKey(RenderingHintKeys.GRAPHICS))
            graphics = (GraphicsCanvas) hints.get(RenderingHintKeys.GRAPHICS);

        // A path adjuster supplied in the hints is reused as the render stage. Otherwise a new
        // stage is built around the canvas, which may be null here.
        RenderStage cache = null;
        if (hints.containsKey(RenderingHintKeys.PATH_ADJUSTER))
            cache = (RenderStage) hints.get(RenderingHintKeys.PATH_ADJUSTER);
        else
            cache = new RenderStage(graphics);

        TextureBrush pattern = new ShapeRenderer(source, cache, xform, hints).render();
        // The texture brush already carries the full transform, so its context gets an identity
        // transform and xform is not applied twice.
        return pattern.createContext(colorModel, deviceBounds, userBounds, new AffineTransform(), hints);
    }
}
