/*
 * Renders a gradient brush into a small bitmap and wraps it as a TextureBrush for the fallback
 * paint route. render builds a clip shape from the brush path and sizes a buffer of at most 256
 * pixels per side from the clip's on-screen area. A correction matrix moves the path, center and
 * clip into that buffer. The gradient is painted per pixel through PatternPaint, the clip is
 * painted as an opaque mask, and the two are combined so the gradient survives only inside the
 * clip. The texture's transform combines the inverted correction with the device-and-gradient
 * transform.
 */
package com.aspose.barcode.internal.render3;

import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.transforms.MatrixUtil;
import com.aspose.barcode.internal.contours.PathContours;
import com.aspose.barcode.internal.rendering2.RenderStage;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.util.List;

public class ShapeRenderer
{
    /**
     * Upper bound, in pixels, on each side of the texture buffer.
     */
    private final static int SIZE = 256;

    private final LinearGradientBrush source;
    private final Matrix transform;
    private final RenderStage cache;
    private final RenderingHints hints;

    ShapeRenderer(LinearGradientBrush source, RenderStage cache, AffineTransform transform, RenderingHints hints)
    {
        this.source = source;
        this.cache = cache;
        // The device transform is copied before the gradient transform is appended, so the
        // caller's AffineTransform is left unchanged.
        this.transform = Matrix.wrap(new AffineTransform(transform));
        this.transform.append(source.getGradientTransform());
        this.hints = hints;
    }

    public TextureBrush render()
    {
        // Renders the gradient into a texture of at most SIZE pixels in each dimension
        // and masks it with the clip shape.
        GraphicsPath path = source.clonePath();
        PointF center = source.getCenter();

        Shape clip = clipShape(path);
        // Bounds in brush space drive the aspect ratio and the correction. The transformed bounds
        // give the on-screen area.
        Rectangle2D defaultClipBounds = clip.getBounds2D();        
        Rectangle2D clipBounds = getTransformedBounds(clip);

        Dimension2 size = computeBufferSize(defaultClipBounds, clipBounds, transform);        
        Matrix correction = computeTransform(defaultClipBounds, size);

        path = GeometryUtils.transformPath(path, correction);
        center = PointDistance.transformPoint(center, correction);

        clip = MatrixUtil.transformShape(correction, clip);

        // The cloned brush gets an identity transform and the corrected center, because path and
        // center are already in buffer space.
        LinearGradientBrush local = (LinearGradientBrush)source.deepClone();
        local.setTransformMatrix(new Matrix());
        local.copyCenter(center);

        BitmapImage pattern = renderPattern(size, local, path, hints);
        BitmapImage shape = renderShape(size, clip, hints);

        // Must follow both renders, since it replaces the pattern's alpha with the shape mask.
        applyMask(pattern, shape);

        return wrapResult(pattern, correction, transform);
    }

    private Shape clipShape(GraphicsPath path)
    {
        Shape clip = buildClipShape();
        // Wrap mode 4 keeps the whole clip shape. Every other mode cuts it down to the path's
        // bounding box.
        if (source.getWrapMode() != 4)
        {
            // Intersect with the path bounds
            Rectangle2D bounds = path.getPath().getBounds2D();
            Area area = new Area(clip);
            area.intersect(new Area(bounds));
            return area;
        }

        return clip;
    }

    private Rectangle2D getTransformedBounds(Shape clip)
    {
        return MatrixUtil.transformShape(transform, clip).getBounds2D();
    }

    private void applyMask(BitmapImage pattern, BitmapImage shape)
    {
        GraphicsCanvas graphics = GraphicsCanvas.fromImage(pattern);
        try {
            // With DstIn, pattern pixels keep their colour scaled by the mask's alpha, so
            // everything outside the filled clip becomes transparent.
            graphics.getGraphics3().setComposite(AlphaComposite.DstIn);
            graphics.getGraphics3().drawImage(shape.getBufferedImage(), 0, 0, null);
        }
        finally {
            // The canvas is disposed in finally, so it is released even if drawing fails.
            graphics.dispose();
        }
    }

    private Dimension2 computeBufferSize(Rectangle2D geometryBounds, Rectangle2D clipBounds, Matrix transform)
    {
        // Target buffer size depends on shape size.

        // Step 1: calculate target proportions
        double width = SIZE;
        double height = SIZE;
        double factor = geometryBounds.getWidth() / geometryBounds.getHeight();
        // For example, bounds of 200×100 give factor 2, so the target is 256×128 with area 32768.
        if (factor > 1)
            height /= factor;
        else
            width *= factor;

        // Step 2: calculate geometry proportions
        double targetSquare = width * height;
        double currSquare = 0;

        double shiftX = transform.getTransform().getShearX();
        double shiftY = transform.getTransform().getShearY();
        // These are the shear terms. Without shear, the axis-aligned screen bounds measure the
        // area directly. With shear, the edge lengths of the transformed bounds are used instead,
        // because the bounding box of a sheared shape overstates its area.
        if (shiftX == 0d && shiftY == 0d)
        {
            currSquare = clipBounds.getWidth() * clipBounds.getHeight();
        }
        else
        {
            PointF topLeft = PointDistance.transformPoint(new PointF((float)geometryBounds.getMinX(), (float)geometryBounds.getMaxY()), transform);
            PointF bottomRight = PointDistance.transformPoint(new PointF((float)geometryBounds.getMaxX(), (float)geometryBounds.getMaxY()), transform);
            PointF topRight = PointDistance.transformPoint(new PointF((float)geometryBounds.getMinX(), (float)geometryBounds.getMinY()), transform);

            // Width is the transformed edge from (minX, maxY) to (maxX, maxY). Height is the edge
            // from (minX, maxY) to (minX, minY).
            double widthWithShift = PointDistance.distance(topLeft, bottomRight);
            double heightWithShift = PointDistance.distance(topLeft, topRight);

            currSquare = widthWithShift * heightWithShift;
        }

        // The buffer only shrinks. Continuing the example, a 100×50 screen area of 5000 gives a
        // factor of 6.5536 with square root 2.56, so the buffer becomes 100×50.
        if (targetSquare > currSquare)
        {
            // Scale down when the clip area is smaller than the target area
            double factor2 = targetSquare / currSquare;
            width /= Math.sqrt(factor2);
            height /= Math.sqrt(factor2);
        }

        // Return scaled and rounded sizes
        return new Dimension2(Math.max(1, (int)Math.round(width)), Math.max(1, (int)Math.round(height)));
    }

    private Matrix computeTransform(Rectangle2D geometryBounds, Dimension2 size)
    {
        // Make a correction matrix.
        // Should move shape left and top bound to 0:0 point.
        double scale = Math.max(size.getWidth(), size.getHeight()) / Math.max(geometryBounds.getWidth(), geometryBounds.getHeight());
        double shiftX = -geometryBounds.getX();
        double shiftY = -geometryBounds.getY();

        Matrix correction = new Matrix();
        correction.scale((float)scale, (float)scale);
        correction.translate2((float)shiftX, (float)shiftY);
        return correction;
    }

    private BitmapImage renderPattern(Dimension2 size, LinearGradientBrush gradient, GraphicsPath path, RenderingHints hints)
    {
        BitmapImage image = new BitmapImage(size.getWidth(), size.getHeight(), 2498570);

        GraphicsCanvas graphics = GraphicsCanvas.fromImage(image);
        // Filling the whole buffer makes RasterPaintContext evaluate every pixel. PatternPaint
        // ignores the device transform because the geometry is already in buffer space.
        graphics.getGraphics3().setPaint(new PatternPaint(gradient, path));
        graphics.getGraphics3().fill(new Rectangle(0, 0, size.getWidth(), size.getHeight()));
        return image;
    }

    private BitmapImage renderShape(Dimension2 size, Shape clip, RenderingHints hints)
    {
        BitmapImage image = new BitmapImage(size.getWidth(), size.getHeight(), 2498570);

        GraphicsCanvas graphics = GraphicsCanvas.fromImage(image);
        graphics.getGraphics3().setRenderingHints(hints);
        // An opaque fill makes mask alpha 255 inside the clip and 0 outside.
        graphics.getGraphics3().setPaint(new Color(0, 0, 0, 255));
        // The clip passes through the render stage before it is filled.
        clip = cache.transformShape(null, clip);
        graphics.getGraphics3().fill(clip);
        return image;
    }

    private TextureBrush wrapResult(BitmapImage image, Matrix correction, Matrix transform)
    {
        // Works on a copy so the correction stays unchanged. Inverting it maps buffer pixels back
        // to brush space before the device transform is combined in.
        Matrix textureTransform = correction.copy();
        textureTransform.invert();
        textureTransform.multiply(transform, 1);
        // The texture takes the brush's wrap mode.
        TextureBrush brush = new TextureBrush(image, source.getWrapMode());
        brush.setTransform(textureTransform);
        return brush;
    }

    private float getScale()
    {
        float scale = (float)Math.max(transform.getTransform().getScaleX(), transform.getTransform().getScaleY());
        if (scale <= 0)
            scale = 1;
        // Gives a flattening tolerance of a quarter device pixel in brush units. For example, a
        // scale of 4 gives 0.0625. A non-positive scale falls back to 1.
        return 0.25f / scale;
    }

    private Shape buildClipShape()
    {
        GraphicsPath path = source.clonePath();
        PointF centerF = source.getCenter().copy();

        // The region test runs on the unflattened path, before flattening below.
        boolean needsMultipleRegions = needsMultipleRegions(path, centerF);

        // A null matrix means only flattening is applied, at the scale-dependent tolerance.
        GraphicsPath transformed = GeometryUtils.transformPathWithTolerance(path, null, getScale());

        if (needsMultipleRegions)
        {
            // Merge the separate regions into one area
            List<Shape> subShapes = PathContours.splitContours(transformed, centerF);
            Area result = new Area();
            for (Shape subShape : subShapes)
            {
                result.add(new Area(subShape));
            }
            return result;
        }
        else
            return transformed.getPath();
    }

    private boolean needsMultipleRegions(GraphicsPath path, PointF center)
    {
        // path.contains is tested with the brush center.
        if (!path.contains(center.getX(), center.getY()))
        {
            // Center is outside the path
            return true;
        }

        Area pathArea = new Area(path.getPath());
        List<Shape> subShapes = PathContours.findContours(path, center);

        for (Shape subShape : subShapes)
        {
            // XOR with each contour found around the center removes the parts they reproduce.
            // Anything left means the contours do not match the path.
            pathArea.exclusiveOr(new Area(subShape));
        }

        if (!isEmptyArea(pathArea))
        {
            // Sub-shapes do not cover the whole path
            return true;
        }
        return false;
    }

    private boolean isEmptyArea(Area area)
    {
        final double EPS = 1e-5;

        Rectangle2D bounds = area.getBounds2D();
        // An empty area, or one thinner than 1e-5 in either dimension, counts as empty, so slivers
        // left by the XOR are ignored.
        return area.isEmpty() || bounds.getWidth() < EPS || bounds.getHeight() < EPS;
    }

    // Paint that renders the gradient pixel by pixel through RasterPaintContext
    private static class PatternPaint implements Paint
    {
        private LinearGradientBrush source;
        private GraphicsPath geometry;

        PatternPaint(LinearGradientBrush source, GraphicsPath geometry){

            this.source = source;
            this.geometry = geometry;
        }

        @Override
        public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
            // An identity matrix is used because the gradient and path were already moved into
            // buffer coordinates.
            return new RasterPaintContext(source, new Matrix(), geometry); 
        }

        @Override
        public int getTransparency() {
            // Reported as translucent, since pixels outside the outline are written with alpha 0.
            return Transparency.TRANSLUCENT;
        }
    }

}
