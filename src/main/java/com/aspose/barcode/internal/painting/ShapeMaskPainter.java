/*
 * Gives gradient brushes a custom base mask for the default compositing. With brush wrap mode 4,
 * the mask is the fill shape intersected with the gradient path, mapped by the gradient transform
 * and the render stage. Otherwise, the path coverage is rasterized into a tile of at most 512
 * pixels per side. That tile is wrapped in a texture brush with the brush's wrap mode and used to
 * paint the fill shape. Paths judged complex around their center are split into contours and
 * unioned.
 */
package com.aspose.barcode.internal.painting;

import com.aspose.barcode.internal.contours.PathContours;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.render3.GeometryUtils;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.transforms.MatrixUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class ShapeMaskPainter extends DefaultPainter
{
    /**
     * Longest side, in pixels, of the rasterized gradient tile.
     */
    private static final int TILE_SIZE = 512;

    @Override
    protected BitmapImage drawBase(RenderContext2 context, Bounds totalBounds)
    {
        BitmapImage result = createBuffer(totalBounds);
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(result);
        try
        {
            Graphics2D gr = canvas.getGraphics3();
            gr.setRenderingHints(context.graphics.getRenderingHints());
            gr.setPaint(new Color(0x00, 0x00, 0x00, 0xFF));

            Shape fillContour;
            // wrap mode 4: fill only the gradient path's own shape
            if (((LinearGradientBrush) context.source).getWrapMode() == 4)
            {
                // The path, mapped by the gradient transform and the render stage, is clipped to
                // the fill shape.
                fillContour = buildShape(context);
                Area area = new Area(fillContour);
                area.intersect(new Area(context.fillShape));
                gr.fill(area);
            }
            else
            {
                // Otherwise, the mask's alpha comes from a texture tile of the path coverage,
                // painted over the fill shape.
                gr.setPaint(drawDirect(context));
                gr.fill(context.fillShape);
            }
        }
        finally
        {
            canvas.dispose();
        }

        return result;
    }

    private TextureBrush drawDirect(RenderContext2 context)
    {
        LinearGradientBrush source = (LinearGradientBrush) context.source;

        Matrix srcTransform = source.getGradientTransform();
        GraphicsPath gradientPath = source.clonePath();
        // Path coverage in the gradient's own space, reprocessed with a tolerance and possibly
        // split into contours.
        Shape noMarginClip = drawLayered(context);
        Rectangle2D bounds1 = gradientPath.getPath().getBounds2D();
        Area location = new Area(bounds1);
        // The covered part of the path bounds is mapped by the gradient transform to measure its
        // extent for tile sizing.
        location.intersect(new Area(noMarginClip));
        Dimension2 tileSize = computeTileSize(bounds1, MatrixUtil.apply(srcTransform, location).getBounds2D(), srcTransform);

        // Scales the path bounds to the tile size and offsets them by their origin.
        Matrix mRenderTileTransform = computeTransform(bounds1, tileSize);
        BitmapImage tiledBitmap = renderTile(context, tileSize, MatrixUtil.apply(mRenderTileTransform, noMarginClip));

        return wrapLayer(source.getWrapMode(), tiledBitmap, mRenderTileTransform, srcTransform);
    }

    private TextureBrush wrapLayer(int wrapMode, BitmapImage tiledBitmap, Matrix mRenderTileTransform, Matrix srcTransform)
    {
        // Combines the inverse of the tile mapping with the gradient transform, so tile pixels are
        // placed where the gradient path sits.
        Matrix copyMtx = mRenderTileTransform.copy();
        copyMtx.invert();
        copyMtx.multiply(srcTransform, 1);

        TextureBrush direct = new TextureBrush(tiledBitmap, wrapMode);
        direct.setTransform(copyMtx);
        return direct;
    }

    /**
     * Starts from a 512x512 tile shaped to the model's aspect ratio, then shrinks it only when the
     * transformed model covers fewer pixels. For example, bounds of 200x100 give 512x256 (131072
     * px); with a placement area of 32768 px the factor is 4, and the tile becomes 256x128.
     */
    private Dimension2 computeTileSize(Rectangle2D modelBounds, Rectangle2D placementBounds, Matrix modelTransform)
    {
        // placement bounds can be large but actually we don't need it all
        // we don't need more than 512 ^ 2 pixels buffer
        double imageWidth = TILE_SIZE;
        double imageHeight = TILE_SIZE;
        double modelAspect = modelBounds.getWidth() / modelBounds.getHeight();

        // Wide models lose height, while tall or square ones lose width; for example, an aspect of
        // 0.5 gives 256x512.
        if (modelAspect > 1.0f)
        {
            imageHeight = imageHeight / modelAspect;
        }
        else
        {
            imageWidth = imageWidth * modelAspect;
        }

        double desiredBufSize = imageWidth * imageHeight;
        double modelBufSize = 0;

        // With shear, the axis-aligned placement box is larger than the sheared parallelogram, so
        // the transformed edge lengths of the model rectangle are used instead.
        if (modelTransform.getTransform().getShearX() != 0
                || modelTransform.getTransform().getShearY() != 0) // model is strongly transformed
        {
            PointF corner00 = new PointF((float) modelBounds.getMinX(), (float) modelBounds.getMaxY());
            PointF corner10 = new PointF((float) modelBounds.getMaxX(), (float) modelBounds.getMaxY());
            PointF corner01 = new PointF((float) modelBounds.getMinX(), (float) modelBounds.getMinY());

            corner00 = PointDistance.transformPoint(corner00, modelTransform);
            corner10 = PointDistance.transformPoint(corner10, modelTransform);
            corner01 = PointDistance.transformPoint(corner01, modelTransform);

            double outlineWidth = PointDistance.distance(corner00, corner10);
            double outlineHeight = PointDistance.distance(corner00, corner01);
            modelBufSize = outlineWidth * outlineHeight;
        }
        else
        {
            modelBufSize = placementBounds.getWidth() * placementBounds.getHeight();
        }

        // If the model area is zero, the factor is infinite, both sizes drop to 0, and the clamp
        // below makes the tile 1x1.
        if (desiredBufSize > modelBufSize)
        {
            double scaleFactor = (desiredBufSize / modelBufSize);
            imageWidth = imageWidth / Math.sqrt(scaleFactor);
            imageHeight = imageHeight / Math.sqrt(scaleFactor);
        }

        return new Dimension2(Math.max(1, (int) Math.round(imageWidth)), Math.max(1, (int) Math.round(imageHeight)));
    }

    private Matrix computeTransform(Rectangle2D modelBounds, Dimension2 bufferSize)
    {
        // Uniform scale so the longer model side spans the longer tile side; for example, bounds
        // of 200x100 with a 512x256 tile give 2.56.
        double scaleFactor = Math.max(bufferSize.getWidth(), bufferSize.getHeight()) / Math.max(modelBounds.getWidth(), modelBounds.getHeight());
        double modelXOffset = -modelBounds.getX();
        double modelYOffset = -modelBounds.getY();

        Matrix mRenderTileTransform = new Matrix();
        mRenderTileTransform.scale((float) scaleFactor, (float) scaleFactor);
        mRenderTileTransform.translate2((float) modelXOffset, (float) modelYOffset);

        return mRenderTileTransform;
    }

    private BitmapImage renderTile(RenderContext2 context, Dimension2 bufferSize, Shape target)
    {
        BitmapImage tiledBitmap = new BitmapImage(bufferSize.getWidth(), bufferSize.getHeight(), 2498570);
        {
            GraphicsCanvas canvas = GraphicsCanvas.fromImage(tiledBitmap);
            canvas.getGraphics3().setRenderingHints(context.graphics.getRenderingHints());
            canvas.getGraphics3().setPaint(new Color(0x00, 0x00, 0x00, 0xFF));
            // The tile is filled opaque black only where the mapped coverage falls; its alpha
            // becomes the mask.
            canvas.getGraphics3().fill(context.shapeFiller.transformShape(null, target));
        }
        return tiledBitmap;
    }

    /**
     * Returns the gradient path in its own space, passed through transformPathWithTolerance with
     * no matrix and a tolerance of 0.25 divided by the larger gradient scale.
     */
    private Shape drawLayered(RenderContext2 context)
    {
        LinearGradientBrush source = (LinearGradientBrush) context.source;

        Matrix mtx = source.getGradientTransform();
        GraphicsPath gradientPath = source.clonePath();
        PointF gradientCenter = source.getCenter();
        boolean isComplexPath = isComplex(gradientPath, gradientCenter);

        float scale = (float) Math.max(mtx.getTransform().getScaleX(), mtx.getTransform().getScaleY());
        // Guards the division below against a zero or negative scale, as with a mirrored
        // transform; for example, a scale of 2 gives a tolerance of 0.125.
        if (scale <= 0) {
            scale = 1;
        }
        gradientPath = GeometryUtils.transformPathWithTolerance(gradientPath, null, 0.25f / scale);
        if (isComplexPath)
        {
            // Contours split around the center are unioned back into one area.
            List<Shape> contours = PathContours.splitContours(gradientPath, gradientCenter);
            Area target = new Area();
            for (Shape item : contours)
            {
                target.add(new Area(item));
            }
            return target;
        }

        return gradientPath.getPath();
    }

    /**
     * Like the method above, but the path and center are mapped by the gradient transform and then
     * by the render stage's transformShape, so the result can be intersected with the fill shape.
     */
    private Shape buildShape(RenderContext2 context)
    {
        LinearGradientBrush source = (LinearGradientBrush) context.source;

        Matrix mtx = source.getGradientTransform();
        GraphicsPath gradientPath = source.clonePath();
        PointF gradientCenter = source.getCenter();
        boolean isComplexPath = isComplex(gradientPath, gradientCenter);

        gradientPath = GeometryUtils.transformPath(gradientPath, mtx);
        gradientCenter = PointDistance.transformPoint(gradientCenter, mtx);
        if (isComplexPath)
        {
            List<Shape> contours = PathContours.splitContours(gradientPath, gradientCenter);
            Area target = new Area();
            for (Shape shape1 : contours)
            {
                Shape shape = context.shapeFiller.transformShape(null, shape1);

                // Checked inside the loop, so a single contour is returned without an Area
                // conversion.
                if (contours.size() == 1)
                {
                    // a single contour is returned as it is
                    return shape;
                }

                target.add(new Area(shape));
            }
            return target;
        }
        return context.shapeFiller.transformShape(null, gradientPath.getPath());
    }

    /**
     * A path counts as complex when its center lies outside it, or when XORing the contours found
     * around the center out of the path area leaves a non-degenerate remainder.
     */
    private boolean isComplex(GraphicsPath gradientPath, PointF gradientCenter)
    {
        if (!gradientPath.contains(gradientCenter.getX(), gradientCenter.getY()))
        {
            return true;
        }

        Area gradientPathArea = new Area(gradientPath.getPath());
        Area targetArea = gradientPathArea;
        for (Shape item : PathContours.findContours(gradientPath, gradientCenter))
        {
            // XOR cancels each contour's overlap with the path; anything a contour misses or adds
            // keeps the area non-empty.
            targetArea.exclusiveOr(new Area(item));
        }

        if (!isDegenerate(targetArea))
        {
            return true;
        }

        return false;
    }

    private boolean isDegenerate(Area area)
    {
        // An empty area, or one thinner than 0.00001 in either dimension, counts as degenerate;
        // for example, a leftover sliver 5 wide and 0.000001 tall is degenerate.
        final double EPSILON = 0.00001d;
        Rectangle2D bounds = area.getBounds2D();
        return area.isEmpty() || bounds.getWidth() < EPSILON || bounds.getHeight() < EPSILON;
    }
}
