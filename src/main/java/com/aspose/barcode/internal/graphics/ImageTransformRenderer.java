/*
 * Draws raster and vector images onto one canvas by mapping a source rectangle onto a destination
 * parallelogram given by three points: upper-left, upper-right and lower-left. The public
 * overloads turn integer points, rectangles, boxes and plain locations into that three-point form.
 * They then go through renderWarpedWithEffects, which can crop and apply per-pixel FrameSet
 * effects, or straight to drawImageWarpFlagged. Vector sources are replayed record by record
 * through the canvas. Bitmaps go through drawImageClipped, which composes the canvas base and
 * world transforms, clips to the parallelogram, can smooth a downscaled image, and draws through
 * the canvas's AWT graphics. Most paths first nudge corners so they land on whole device pixels,
 * and every draw saves and restores the canvas's AWT transform and clip.
 */
package com.aspose.barcode.internal.graphics;

import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.convert.ByteArrayConverter;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.TextureBrush;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.geometry.GeometryUtil;
import com.aspose.barcode.internal.geometry.NativePath;
import com.aspose.barcode.internal.icc2.ColorConverter;
import com.aspose.barcode.internal.imagefilter.ImageSmoother;
import com.aspose.barcode.internal.imaging3.ColorMatrix;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.imaging3.RenderTask;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Color2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorConversion;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.IccProfileHelper;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.util.Holder;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.io.File;

/**
 * Holds no state besides the canvas. Every draw reads the canvas's world transform, page unit,
 * page scale, DPI and interpolation mode at the moment of the call, so changes made to the canvas
 * between calls take effect on the next draw.
 */
public class ImageTransformRenderer {
    /**
     * Target of every draw. Its underlying AWT transform and clip are replaced during a draw and
     * put back before the draw returns.
     */
    private final GraphicsCanvas graphics;

    public ImageTransformRenderer(GraphicsCanvas graphics) {
        this.graphics = graphics;
    }

    /**
     * Integer location widened to floats; the image is drawn at its own bounds, scaled by the DPI
     * ratio between image and canvas.
     */
    public void drawImageAtPoint(ImageCodec image, IntPoint point) { drawImageAtIntLocation(image, point.getX(), point.getY()); }

    public void drawImageAtPointF(ImageCodec image, PointF point) { drawImageAtLocation(image, point.getX(), point.getY()); }

    /**
     * Points keep their order: index 0 is where the image's upper-left corner goes, 1 the
     * upper-right, 2 the lower-left.
     */
    public void drawImageToPointArray(ImageCodec image, IntPoint[] points) {
        drawImageAffine(image, PointF.fromIntPoints(points));
    }

    public void drawImageAffine(ImageCodec image, PointF[] points) {
        drawImageAffineCore(image, points);
    }

    /**
     * Maps the image's full bounds onto the three destination points. Before drawing, each
     * destination point and the source rectangle's edges are shifted so that they fall on whole
     * device pixels after transformation, which keeps image edges from straddling pixel
     * boundaries. The actual drawing is done by drawImageWarpFlagged.
     */
    public void drawImageAffineCore(ImageCodec image, PointF[] destPoints) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        int destPointsLength = destPoints.length;
        // Only a three-point parallelogram is drawn. Four points pass this check but throw
        // NotImplementedException just below, and any other count is an ArgumentException.
        if (destPointsLength != 3 && destPointsLength != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (destPointsLength > 3) {
            throw new NotImplementedException();
        }

        RectF rect = image.getBoundsWithMode(new int[] {2});
        float srcX = rect.getX();
        float srcY = rect.getY();
        float srcWidth = rect.getWidth();
        float srcHeight = rect.getHeight();

        // Without the source mapping, matrix goes from page to device coordinates through the
        // world and base transforms. With it, matrix1 goes from source-image coordinates to device
        // coordinates, so the source rectangle can be snapped in its own space.
        Matrix matrix = buildTransformChecked(destPoints, rect, false);
        Matrix matrix1 = buildTransformChecked(destPoints, rect, true);

        // Offset in page space that moves destPoints[0] so its device position rounds up to the
        // next whole pixel. For example, with a device scale of 2 a point at 1.3 maps to 2.6, is
        // raised to 3 and maps back to 1.5, giving an offset of 0.2.
        float[] delta0 = mapPointThroughTransform(destPoints[0].getX(), destPoints[0].getY(), matrix.copy());
        float dx0 = delta0[0];
        float dy0 = delta0[1];

        // The same snapping for the source rectangle's top-left corner, measured in source-image
        // coordinates. Here comp3 is used only for its y offset and comp2 only for its x offset.
        float[] comp1 = mapPointThroughTransform(srcX, srcY, matrix1.copy());
        float comp_dx = comp1[0];
        float comp_dy = comp1[1];

        float[] delta1 = mapPointThroughTransform(destPoints[1].getX(), destPoints[1].getY(), matrix.copy());
        float dx1 = delta1[0];
        float dy1 = delta1[1];

        float[] delta2 = mapPointThroughTransform(destPoints[2].getX(), destPoints[2].getY(), matrix.copy());
        float dx2 = delta2[0];
        float dy2 = delta2[1];

        float[] comp2 = mapPointThroughTransform(srcX + srcWidth, srcY, matrix1.copy());
        float comp2_dx = comp2[0];
        float comp2_dy = comp2[1];

        float[] comp3 = mapPointThroughTransform(srcX, srcY + srcHeight, matrix1.copy());
        float comp3_dy = comp3[1];

        // The size grows by the far edge's offset and shrinks by the near edge's, so both snapped
        // edges are kept. With width 100, a left offset of 0.2 and a right offset of 0.5, the new
        // rect starts 0.2 further right and is 100.3 wide, ending 0.5 past the old right edge.
        float srcMaxX = srcWidth - comp_dx + comp2_dx;
        float srcMaxY = srcHeight - comp_dy + comp3_dy;

        float newSrcX = srcX + comp_dx;
        float newSrcY = srcY + comp_dy;

        // Each destination corner is moved by its own snap offset, so the parallelogram may change
        // shape slightly, not just shift.
        PointF newDest0 = new PointF(destPoints[0].getX() + dx0, destPoints[0].getY() + dy0);
        PointF newDest1 = new PointF(destPoints[1].getX() + dx1, destPoints[1].getY() + dy1);
        PointF newDest2 = new PointF(destPoints[2].getX() + dx2, destPoints[2].getY() + dy2);

        RectF newRect = new RectF(newSrcX, newSrcY, srcMaxX, srcMaxY);

        // The snapped rectangle is already in image coordinates, so unit code 2 is passed together
        // with the texture-renderer flag.
        drawImageWarpFlagged(image, new PointF[] { newDest0, newDest1, newDest2 }, newRect, 2, true);
    }

    /**
     * Integer rectangle turned into its upper-left, upper-right and lower-left corners; the whole
     * image is stretched to fill it.
     */
    public void drawImageInRect(ImageCodec image, Bounds rect) {
        IntPoint[] points = new IntPoint[3];

        points[0] = new IntPoint(rect.getX(), rect.getY());
        points[1] = new IntPoint(rect.getX() + rect.getWidth(), rect.getY());
        points[2] = new IntPoint(rect.getX(), rect.getY() + rect.getHeight());
        drawImageToPointArray(image, points);
    }

    public void drawImageInRectF(ImageCodec image, RectF rect) {
        PointF[] points = new PointF[3];

        points[0] = new PointF(rect.getX(), rect.getY());
        points[1] = new PointF(rect.getX() + rect.getWidth(), rect.getY());
        points[2] = new PointF(rect.getX(), rect.getY() + rect.getHeight());
        drawImageAffine(image, points);
    }

    public void drawImageAtIntLocation(ImageCodec image, int x, int y) { drawImageAtLocation(image, (float) x, (float) y); }

    /**
     * The null check comes first because the bounds of the image are read right after. The image's
     * own bounds become the source rectangle, drawn with unit code 2.
     */
    public void drawImageAtLocation(ImageCodec image, float x, float y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        RectF rect = image.getBoundsWithMode(new int[] {2});
        drawImageAtRectF(image, x, y, rect.copy(), 2);
    }

    /**
     * Converts both Bounds to RectF and passes them on in the same order.
     */
    public void drawImageBetweenRects(ImageCodec image, Bounds srcRect, Bounds destRect, int unit) {
        RectF srcRectF = RectF.fromBounds(srcRect);
        RectF destRectF = RectF.fromBounds(destRect);
        drawImageBetweenRectsF(image, srcRectF, destRectF, unit);
    }

    /**
     * The first RectF gives the three destination corners and the second is the source region. No
     * FrameSet is used, so no cropping or pixel effects are applied, and the texture-renderer flag
     * is set.
     */
    public void drawImageBetweenRectsF(ImageCodec image, RectF destRect, RectF srcRect, int unit) {
        PointF[] destPoints = new PointF[] {
                new PointF(destRect.getX(), destRect.getY()),
                new PointF(destRect.getX() + destRect.getWidth(),  destRect.getY()),
                new PointF(destRect.getX(), destRect.getY() + destRect.getHeight())
        };
        renderWarpedWithEffects(image, destPoints, srcRect, unit, null, true);
    }

    /**
     * Integer corners and bounds converted to float and drawn without a FrameSet.
     */
    public void drawImagePointsToRect(ImageCodec image, IntPoint[] corners, Bounds srcRect, int unit) {
        PointF[] points = PointF.fromIntPoints(corners);
        drawImageWarpToRect(image, points, RectF.fromBounds(srcRect), unit);
    }

    public void drawImageWarpToRect(ImageCodec image, PointF[] corners, RectF srcRect, int unit) {
        drawImageWarpWithOptions(image, corners, srcRect, unit, null);
    }

    public void drawImageBox(ImageCodec image, int x, int y, int width, int height) {
        drawImageBox(image, (float)x, (float)y, (float)width, (float)height);
    }

    /**
     * Null check here as well as in drawImageAffineCore, so a null image fails before the
     * destination points are built. The whole image is stretched over the box.
     */
    public void drawImageBox(ImageCodec image, float x, float y, float width, float height) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        drawImageAffineCore(image, new PointF[] {
                new PointF(x, y),
                new PointF(x + width, y),
                new PointF(x, y + height)
        });
    }

    /**
     * Like drawImagePointsToRect, but the FrameSet can crop the source and apply pixel effects
     * before drawing.
     */
    public void drawImagePointsWithOptions(ImageCodec image, IntPoint[] corners, Bounds srcRect, int unit, FrameSet frameSet) {
        PointF[] points = PointF.fromIntPoints(corners);
        drawImageWarpWithOptions(image, points, RectF.fromBounds(srcRect), unit, frameSet);
    }

    public void drawImageWarpWithOptions(ImageCodec image, PointF[] corners, RectF srcRect, int unit, FrameSet frameSet) {
        renderWarpedCore(image, corners, srcRect, unit, frameSet, true);
    }

    /**
     * Checks its arguments, sends vector sources straight to the canvas and converts the source
     * rectangle to pixels. It then applies the FrameSet's crop and raster effects, which may
     * replace the image and the rectangle, and only after that snaps corners, so snapping uses the
     * final image rectangle.
     */
    private void renderWarpedWithEffects(ImageCodec sourceImage, PointF[] destinationPoints, RectF sourceRect, int pageUnit, FrameSet transforms, boolean useTextureRenderer) {
        if (sourceImage == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destinationPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        int nPoint = destinationPoints.length;
        if (nPoint != 3 && nPoint != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (nPoint > 3) {
            throw new NotImplementedException();
        }
        // DISPLAY is rejected as a source unit because it has no fixed pixel size here.
        if (pageUnit == GraphicsUnit2.DISPLAY) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }

        // Vector images are enumerated by the canvas, which hands each record to the callback; the
        // callback inserts it into the image and returns true for every record. This path returns
        // early, so FrameSet effects and pixel snapping never apply to vector sources.
        if (sourceImage instanceof VectorImageSource) {
            graphics.enumerateMetafile(((VectorImageSource)sourceImage), destinationPoints, sourceRect, pageUnit, new GraphicsCanvas.ImageDrawOp() {
                @Override
                public boolean invoke(VectorImageSource image, EmfRecord primitive, GraphicsCanvas surface, RenderTask task) {
                    VectorImageSource vsi = image;
                    vsi.insertRecord(primitive.getType(), primitive, surface);
                    return true;
                }
            });
            return;
        }

        // The source rectangle is converted to pixels. For non-pixel units it is further scaled by
        // the image DPI over the default resolution and replaced by the bounding box of the scaled
        // shape; with a ratio of 2 the rect 1,1,10,10 becomes 2,2,20,20.
        RectF renderRect = UnitConversion.convertRect(pageUnit, GraphicsUnit2.PIXEL, sourceRect);
        if (!UnitConversion.isPixelUnit(pageUnit)) {
            AffineTransform scaleTransform = AffineTransform.getScaleInstance(
                    sourceImage.getDpiX() / UnitConversion.getDefaultResolutionX(),
                    sourceImage.getDpiY() / UnitConversion.getDefaultResolutionY());
            Rectangle2D scaledBounds = scaleTransform.createTransformedShape(RectF.toRectangle2D(renderRect)).getBounds2D();
            renderRect = new RectF(scaledBounds);
        }

        // Cropping and pixel effects need bitmap access, so any other raster source is wrapped as
        // a BitmapImage first.
        if (transforms != null) {
            if (!(sourceImage instanceof BitmapImage)) {
                sourceImage = new BitmapImage(sourceImage);
            }
            // The one-element array lets cropImageToBounds return a new source rectangle together
            // with a possibly new image.
            if (transforms.isInitialized()) {
                RectF[] renderRectHolder = new RectF[] { renderRect };
                sourceImage = cropImageToBounds((BitmapImage)sourceImage, destinationPoints, renderRectHolder, transforms);
                renderRect = renderRectHolder[0];
            }
            if (needsRasterEffects(transforms)) {
                // The holder starts with an empty buffer. applyRasterEffects replaces it with the
                // locked source data or with the modified bytes, and a buffer that is null or
                // empty afterwards leaves sourceImage unchanged.
                Holder<PixelBuffer> pixelBufferHolder = new Holder<PixelBuffer>(new PixelBuffer(0L));
                applyRasterEffects((BitmapImage)sourceImage, pixelBufferHolder, transforms);
                PixelBuffer pixels = pixelBufferHolder.value;
                if (pixels != null && !pixels.isNull()) {
                    // A fresh bitmap of the same size and DPI receives the effect output, so the
                    // input image is left untouched.
                    BitmapImage returnImage = new BitmapImage(sourceImage.getWidth3(), sourceImage.getHeight3());
                    returnImage.setResolution(sourceImage.getDpiX(), sourceImage.getDpiY());
                    Bounds bounds = new Bounds(0, 0, returnImage.getWidth3(), returnImage.getHeight3());
                    // The pixel data is written while the bits are locked and committed by
                    // unlockBits; skipping the unlock would leave returnImage without the new
                    // pixels.
                    ImageBuffer data = returnImage.lockBits(bounds, 3, 2498570, true);
                    data.setPixelData(pixels);
                    returnImage.unlockBits(data);
                    sourceImage = returnImage;
                }
            }
        }

        float srcX = renderRect.getX();
        float srcY = renderRect.getY();
        float srcWidth = renderRect.getWidth();
        float srcHeight = renderRect.getHeight();

        // From here on the snapping matches drawImageAffineCore: matrix maps page to device
        // coordinates and matrix1 maps source to device coordinates.
        Matrix matrix = buildTransformChecked(destinationPoints, renderRect, false);
        Matrix matrix1 = buildTransformChecked(destinationPoints, renderRect, true);

        float[] nextPoint = mapPointThroughTransform(destinationPoints[0].getX(), destinationPoints[0].getY(), matrix.copy());
        float nextX = nextPoint[0];
        float nextY = nextPoint[1];

        float[] mappedPoint = mapPointThroughTransform(srcX, srcY, matrix1.copy());
        float mappedX = mappedPoint[0];
        float mappedY = mappedPoint[1];

        nextPoint = mapPointThroughTransform(destinationPoints[1].getX(), destinationPoints[1].getY(), matrix.copy());
        float nextX2 = nextPoint[0];
        float nextY2 = nextPoint[1];

        mappedPoint = mapPointThroughTransform(srcX + srcWidth, srcY, matrix1.copy());
        float mappedX2 = mappedPoint[0];
        float mappedY2 = mappedPoint[1];

        nextPoint = mapPointThroughTransform(destinationPoints[2].getX(), destinationPoints[2].getY(), matrix.copy());
        float nextX3 = nextPoint[0];
        float nextY3 = nextPoint[1];

        mappedPoint = mapPointThroughTransform(srcX, srcY + srcHeight, matrix1.copy());
        float pointX3 = mappedPoint[0];
        float pointY3 = mappedPoint[1];

        // The width and height absorb the far-edge offset minus the near-edge offset. For example,
        // height 50 with a top offset of 0.4 and a bottom offset of 0.1 gives 49.7, starting 0.4
        // lower.
        float mappedWidth = srcWidth - mappedX + mappedX2;
        float mappedHeight = srcHeight - mappedY + pointY3;
        PointF[] renderPoints = new PointF[] {
                new PointF(destinationPoints[0].getX() + nextX, destinationPoints[0].getY() + nextY),
                new PointF(destinationPoints[1].getX() + nextX2, destinationPoints[1].getY() + nextY2),
                new PointF(destinationPoints[2].getX() + nextX3, destinationPoints[2].getY() + nextY3)
        };
        RectF mappedRect = new RectF(srcX + mappedX, srcY + mappedY, mappedWidth, mappedHeight);

        // Unit code 2 because mappedRect is already in image pixels.
        drawImageWarpFlagged(sourceImage, renderPoints, mappedRect, 2, useTextureRenderer);
    }

    private void renderWarpedCore(ImageCodec sourceImage, PointF[] corners, RectF sourceRect, int pageUnit, FrameSet transforms, boolean useTextureRenderer) {
        renderWarpedWithEffects(sourceImage, corners, sourceRect, pageUnit, transforms, useTextureRenderer);
    }

    /**
     * Last common stage for three-point draws. It validates again because several callers reach it
     * directly. Bitmaps are optionally padded by prepareSource, clipped to the parallelogram as
     * seen through the current transforms, and drawn with a matrix that maps sourceRect onto the
     * points.
     */
    void drawImageWarpFlagged(ImageCodec sourceImage, PointF[] destinationPoints, RectF sourceRect, int pageUnit, boolean useTextureRenderer) {
        if (sourceImage == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destinationPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        int destPointsLength = destinationPoints.length;
        if (destPointsLength != 3 && destPointsLength != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (destPointsLength > 3) {
            throw new NotImplementedException();
        }
        if (pageUnit == GraphicsUnit2.DISPLAY) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }

        // Vector records are replayed through the canvas just as in renderWarpedWithEffects, with
        // no clipping done here.
        if (sourceImage instanceof VectorImageSource) {
            graphics.enumerateMetafile(((VectorImageSource)sourceImage), destinationPoints, sourceRect, pageUnit, new GraphicsCanvas.ImageDrawOp() {
                @Override
                public boolean invoke(VectorImageSource image, EmfRecord primitive, GraphicsCanvas surface, RenderTask task) {
                    VectorImageSource vsi = image;
                    vsi.insertRecord(primitive.getType(), primitive, surface);
                    return true;
                }
            });
        }
        else {
            drawImageClipped(prepareSource(sourceImage), buildClipArea(destinationPoints), new Matrix(sourceRect, destinationPoints), useTextureRenderer);
        }
    }

    /**
     * Draws with a caller-supplied image-to-page transform and no parallelogram clip; only the
     * canvas's existing clip applies.
     */
    public void drawImageWithTransform(ImageCodec image, Matrix transform, boolean useTextureRenderer) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        drawImageClipped(image, null, transform, useTextureRenderer);
    }

    /**
     * Saves the AWT transform and clip, then builds the full image-to-device transform: the path
     * transform first, then the world transform, then the base transform. It may adjust that
     * transform for low-quality rendering and may smooth the image before drawing, restoring
     * transform and clip even if drawing throws.
     */
    private void drawImageClipped(ImageCodec image, Area clip, Matrix pathTransform, boolean useTextureRenderer) {
        AffineTransform savedTransform = graphics.getGraphics3().getTransform();

        AffineTransform baseTransform = UnitConversion.getBaseTransform(graphics);
        Shape savedClip = graphics.getGraphics3().getClip();
        // The base transform is active while the clip is set, so the clip area is read in that
        // space.
        graphics.getGraphics3().setTransform(baseTransform);

        // A singular path transform, such as one from a zero-width destination, is replaced by
        // identity so the world and base transforms can still be composed.
        if (!pathTransform.isNonSingular()) {
            pathTransform = Matrix.identity.copy();
        }

        try {
            pathTransform.multiply(graphics.getTransform(), 1);

            // AffineTransform.concatenate applies its argument first, so points go through the
            // path and world transform before the base transform.
            AffineTransform transformMatrix = UnitConversion.getBaseTransform(graphics);
            transformMatrix.concatenate(pathTransform.getTransform());
            pathTransform = Matrix.wrap(transformMatrix);

            // The cast requires the canvas to be an AwtGraphicsCanvas; any other canvas type
            // throws ClassCastException here.
            if (useTextureRenderer && ((AwtGraphicsCanvas) graphics).isLowQuality()) {
                pathTransform = adjustTransformForSource(image, pathTransform, true, true);
            }

            image = rasterizeIfNeeded(image, pathTransform);

            // Java2D stores a clip in device space when it is set, so setting it under the base
            // transform keeps it in place after the saved transform is restored on the next line.
            if (clip != null) {
                graphics.getGraphics3().setClip(clip);
            }
            graphics.getGraphics3().setTransform(savedTransform);
            applyTransform(image, pathTransform);
        }
        finally {
            graphics.getGraphics3().setTransform(savedTransform);
            graphics.getGraphics3().setClip(savedClip);
        }
    }

    /**
     * Snaps every point of an area to whole coordinates by rounding up, so a clip shape covers
     * whole pixels. An empty area is returned as is, and the point types are reused so curves and
     * subpath closures keep their structure.
     */
    public Area roundAreaCoordinates(Area area) {
        final int digits = 3;
        final float p = (float)Math.pow(10, digits);

        GraphicsPath path = GraphicsPath.fromShape((Object) area);
        if (area.isEmpty()) {
            return area;
        }

        PointF[] points = path.getPoints();
        byte[] pointTypes = path.getPointTypes();

        PointF[] roundedPoints = new PointF[points.length];

        for (int i = 0; i < points.length; i++) {
            float x = points[i].getX();
            float y = points[i].getY();

            // Rounding to three decimals first keeps float noise from pushing a whole coordinate
            // up: 10.0004 becomes 10.000 and stays 10, while 10.0006 becomes 10.001 and is raised
            // to 11.
            float xr = (float)Math.round(x * p) / p;
            float yr = (float)Math.round(y * p) / p;

            // Snap to three decimals first, then up to whole pixels.
            xr = (float)Math.ceil(xr);
            yr = (float)Math.ceil(yr);

            roundedPoints[i] = new PointF(xr, yr);
        }

        // The original point types are kept, so only the coordinates change.
        NativePath roundedPath = new GraphicsPath(roundedPoints, pointTypes).getPath();
        return new Area(roundedPath);
    }

    /**
     * Always includes the source-rectangle-to-points mapping, giving a source-to-device matrix.
     */
    private Matrix buildTransform(PointF[] destPoints, RectF srcRect) {

        return buildTransformChecked(destPoints, srcRect, true);
    }

    /**
     * Returns the transform a point goes through on its way to the device. With updateTransform
     * the source rectangle is first mapped onto the destination points; without it that step is
     * identity, so the result maps page coordinates to device coordinates. A singular source
     * mapping falls back to identity.
     */
    private Matrix buildTransformChecked(PointF[] destPoints, RectF srcRect, boolean updateTransform) {
        Matrix matrixArray = updateTransform ? new Matrix(srcRect, destPoints) : Matrix.identity.copy();

        if (!matrixArray.isNonSingular()) {
            matrixArray = Matrix.identity.copy();
        }

        matrixArray.multiply(graphics.getTransform(), 1);

        AffineTransform matrix3x2 = UnitConversion.getBaseTransform(graphics);
        matrix3x2.concatenate(matrixArray.getTransform());
        return Matrix.wrap(matrix3x2);
    }

    /**
     * Origin at corner 0, width as the length from corner 0 to corner 1, height as the length from
     * corner 0 to corner 2. For a rotated parallelogram these are side lengths, not the
     * axis-aligned bounds.
     */
    private RectF cornersToRect(PointF[] corners) {
        RectF rect = new RectF();
        rect.setX(corners[0].getX());
        rect.setY(corners[0].getY());
        rect.setWidth(GeometryUtil.distance(corners[1], corners[0]));
        rect.setHeight(GeometryUtil.distance(corners[2], corners[0]));
        return rect;
    }

    /**
     * Sides width and height plus the diagonal a between corners 1 and 2 form a triangle; twice
     * its area over the width side gives the parallelogram's perpendicular height. For width 3,
     * height 4 and diagonal 5: s is 6, the area is 6, doubled is 12, divided by 3 gives 4. The
     * results are width and that height divided by the rect's size.
     */
    private float[] computeScaleFactors(PointF[] corners, float width, float height, RectF rect) {
        float[] scales = new float[] { 1f, 1f };
        float a = GeometryUtil.distance(corners[1], corners[2]);
        float b = width;
        float c = height;

        // Heron's formula; the height over side b is twice the area divided by b.
        float s = (b + c + a) / 2f;
        float area = (float)Math.pow(s * (s - b) * (s - c) * (s - a), 0.5);
        area *= 2f;
        area /= b;

        scales[0] = width / rect.getWidth();
        scales[1] = area / rect.getHeight();
        return scales;
    }

    public void drawImageAtRectInts(ImageCodec image, int x, int y, Bounds rect, int pageUnit) {
        drawImageAtRectF(image, x, y, RectF.fromBounds(rect), pageUnit);
    }

    /**
     * Draws rect of the image with its top-left at x, y, sized so the region keeps its physical
     * size on the canvas. The destination size comes from the unconverted rect size and the DPI of
     * image and canvas. Snapping is skipped when the page-to-device transform rotates.
     */
    public void drawImageAtRectF(ImageCodec image, float x, float y, RectF rect, int pageUnit) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (pageUnit == GraphicsUnit2.DISPLAY) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }

        // The original size is saved before the DPI scaling below; only the source rectangle is
        // scaled, while the destination size is worked out from the unscaled size.
        RectF imageRect = UnitConversion.convertRect(pageUnit, GraphicsUnit2.PIXEL, rect);
        final float origSrcWidth = imageRect.getWidth();
        final float origSrcHeight = imageRect.getHeight();
        if (!UnitConversion.isPixelUnit(pageUnit)) {
            // translate units like pageUnit.Display to pixels
            AffineTransform scaleTransform = AffineTransform.getScaleInstance(
                    image.getDpiX() / UnitConversion.getDefaultResolutionX(),
                    image.getDpiY() / UnitConversion.getDefaultResolutionY());
            Rectangle2D scaledBounds = scaleTransform.createTransformedShape(RectF.toRectangle2D(imageRect)).getBounds2D();
            imageRect = new RectF(scaledBounds);
        }

        float srcX = imageRect.getX();
        float srcY = imageRect.getY();
        float srcWidth = imageRect.getWidth();
        float srcHeight = imageRect.getHeight();

        float dstWidth, dstHeight;
        // When both units are pixels the size follows the DPI ratio: a 50-pixel-wide region from a
        // 200 dpi image on a 100 dpi canvas becomes 25 wide.
        if (UnitConversion.isPixelUnit(graphics.getPageUnit()) && UnitConversion.isPixelUnit(pageUnit)) {
            dstWidth = origSrcWidth * (graphics.getDpiX() / image.getDpiX());
            dstHeight = origSrcHeight * (graphics.getDpiY() / image.getDpiY());
        }
        else if (UnitConversion.isPixelUnit(pageUnit)) {
            dstWidth = (float) UnitConversion.convertUnit(GraphicsUnit2.PIXEL, graphics.getPageUnit(), origSrcWidth, image.getDpiX(),
                    graphics.getDpiX());
            dstHeight = (float) UnitConversion.convertUnit(GraphicsUnit2.PIXEL, graphics.getPageUnit(), origSrcHeight, image.getDpiY(),
                    graphics.getDpiY());
        }
        else {
            dstWidth = (float)UnitConversion.convertUnit(GraphicsUnit2.PIXEL, graphics.getPageUnit(), origSrcWidth,
                    UnitConversion.getDefaultResolutionX(), graphics.getDpiX());
            dstHeight = (float)UnitConversion.convertUnit(GraphicsUnit2.PIXEL, graphics.getPageUnit(), origSrcHeight,
                    UnitConversion.getDefaultResolutionY(), graphics.getDpiY());
        }

        // The page scale is divided out so the later page-to-device transform, which includes that
        // scale, restores the size.
        if (graphics.getPageUnit() != GraphicsUnit2.DISPLAY) {
            dstWidth /= graphics.getPageScale();
            dstHeight /= graphics.getPageScale();
        }

        PointF[] destPoints = new PointF[] {
                new PointF(x, y),
                new PointF(x + dstWidth, y),
                new PointF(x, y + dstHeight)
        };

        // matrix1 maps page coordinates to device coordinates and is the only matrix used below.
        Matrix matrix1 = buildTransformChecked(destPoints, imageRect, false);
        Matrix matrix2 = buildTransformChecked(destPoints, imageRect, true);

        // Quadrant or general rotation turns snapping off, because an axis-aligned pixel offset no
        // longer lines up with the image's edges.
        int matrix1Type = matrix1.getTransform().getType();
        boolean isRotated = ((matrix1Type & (AffineTransform.TYPE_QUADRANT_ROTATION | AffineTransform.TYPE_GENERAL_ROTATION)) != 0);

        float[] nextPoint0 = mapPointThroughTransform(destPoints[0].getX(), destPoints[0].getY(), matrix1.copy());
        float nextX = nextPoint0[0];
        float nextY = nextPoint0[1];

        // The origin's snap offset is converted from page units into source pixels so it can move
        // srcX and srcY.
        float[] nextPoint1 = computeSourceScale(nextX, nextY, image);
        float deltaX1 = nextPoint1[0];
        float deltaY1 = nextPoint1[1];

        float[] nextPoint1b = mapPointThroughTransform(destPoints[1].getX(), destPoints[1].getY(), matrix1.copy());
        // The far corners' offsets are taken relative to the origin's, so only their extra shift
        // widens or heightens the region.
        float nextX1b = nextPoint1b[0] - nextX;
        float nextY1b = nextPoint1b[1] - nextY;

        float[] nextPoint2 = mapPointThroughTransform(destPoints[2].getX(), destPoints[2].getY(), matrix1.copy());
        float nextX2 = nextPoint2[0] - nextX;
        float nextY2 = nextPoint2[1] - nextY;

        float[] nextPoint1Compute = computeSourceScale(nextX1b, nextY1b, image);
        float scaleX1 = nextPoint1Compute[0];

        float[] nextPoint2Compute = computeSourceScale(nextX2, nextY2, image);
        float scaleY2 = nextPoint2Compute[1];

        // The unrotated case grows the source rect and the destination parallelogram by matching
        // amounts, keeping the source-to-destination scale roughly unchanged; the rotated case
        // draws the unsnapped points.
        if (!isRotated) {
            srcWidth += scaleX1;
            srcHeight += scaleY2;
            srcX += deltaX1;
            srcY += deltaY1;
            imageRect = new RectF(srcX, srcY, srcWidth, srcHeight);
            destPoints = new PointF[] {
                    new PointF(x + nextX, y + nextY),
                    new PointF(x + nextX + dstWidth + nextX1b, y + nextY),
                    new PointF(x + nextX, y + nextY + dstHeight + nextY2)
            };
        }

        drawImageWarpFlagged(image, destPoints, imageRect, 2, true);
    }

    /**
     * Builds destination Bounds from the box and forwards to drawImageBetweenRects with srcRect
     * first.
     */
    public void drawImageInRectIntBox(ImageCodec image, Bounds srcRect, int destX, int destY, int destWidth, int destHeight, int pageUnit) {
        drawImageBetweenRects(image, srcRect.copy(), new Bounds(destX, destY, destWidth, destHeight), pageUnit);
    }

    public void drawImageInRectFloatBox(ImageCodec image, Bounds srcRect, float destX, float destY, float destWidth, float destHeight, int pageUnit) {
        RectF srcRectF = RectF.fromBounds(srcRect);
        drawImageBetweenRectsF(image, srcRectF, new RectF(destX, destY, destWidth, destHeight), pageUnit);
    }

    /**
     * srcRect's corners become the point array and the dest box becomes the RectF passed on as the
     * source rectangle, along with the FrameSet.
     */
    public void drawImageInRectWithOptions(ImageCodec image, Bounds srcRect, int destX, int destY, int destWidth, int destHeight, int pageUnit, FrameSet transform) {
        PointF[] srcPoints = PointF.fromIntPoints(new IntPoint[] {
                new IntPoint(srcRect.getX(), srcRect.getY()),
                new IntPoint(srcRect.getX() + srcRect.getWidth(), srcRect.getY()),
                new IntPoint(srcRect.getX(), srcRect.getY() + srcRect.getHeight())
        });
        renderWarpedCore(image, srcPoints, new RectF(destX, destY, destWidth, destHeight), pageUnit, transform, true);
    }

    /**
     * Same argument shape as drawImageInRectWithOptions but with float box values, passed through
     * drawImageWarpWithOptions.
     */
    public void drawImageInRectFloatWithOptions(ImageCodec image, Bounds srcRect, float destX, float destY, float destWidth, float destHeight, int pageUnit, FrameSet transform) {
        PointF[] destinationPoints = new PointF[] {
                new PointF(srcRect.getX(), srcRect.getY()),
                new PointF(srcRect.getX() + srcRect.getWidth(), srcRect.getY()),
                new PointF(srcRect.getX(), srcRect.getY() + srcRect.getHeight())
        };
        drawImageWarpWithOptions(image, destinationPoints, new RectF(destX, destY, destWidth, destHeight), pageUnit, transform);
    }

    /**
     * None of the overloads that take a draw-callback are supported; each throws
     * NotImplementedException before looking at any argument.
     */
    public void drawImagePointsUnsupported(ImageCodec image, IntPoint[] corners, Bounds srcRect, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp) {
        throw new NotImplementedException();
    }

    public void drawImageWarpUnsupported(ImageCodec image, PointF[] corners, RectF srcRect, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp) {
        throw new NotImplementedException();
    }

    public void drawImagePointsUnsupportedIndexed(ImageCodec image, IntPoint[] corners, Bounds srcRect, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp, int index) {
        throw new NotImplementedException();
    }

    public void drawImageWarpUnsupportedIndexed(ImageCodec image, PointF[] corners, RectF srcRect, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp, int index) {
        throw new NotImplementedException();
    }

    public void drawImageRectUnsupportedA(ImageCodec image, Bounds srcRect, int destX, int destY, int destWidth, int destHeight, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp) {
        throw new NotImplementedException();
    }

    public void drawImageRectUnsupportedB(ImageCodec image, Bounds srcRect, float destX, float destY, float destWidth, float destHeight, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp) {
        throw new NotImplementedException();
    }

    public void drawImageRectUnsupportedC(ImageCodec image, Bounds srcRect, int destX, int destY, int destWidth, int destHeight, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp, PixelBuffer pixelBuffer) {
        throw new NotImplementedException();
    }

    public void drawImageRectUnsupportedD(ImageCodec image, Bounds srcRect, float destX, float destY, float destWidth, float destHeight, int pageUnit, FrameSet transform, GraphicsCanvas.BooleanDrawOp drawOp, PixelBuffer pixelBuffer) {
        throw new NotImplementedException();
    }

    /**
     * Rounds the current clip outward to whole pixels, then draws: vector images replay their
     * records through the canvas with the matrix, and bitmaps are drawn through AWT with the
     * matrix, after which the target's alpha is forced opaque where it applies.
     */
    private void applyTransform(ImageCodec image, Matrix matrix) {
        Shape intersectedClip = graphics.getGraphics3().getClip();
        if (intersectedClip != null) {
            intersectedClip = roundAreaCoordinates(new Area(intersectedClip));
        }
        graphics.getGraphics3().setClip(intersectedClip);

        // A NaN determinant means the matrix has NaN entries; a default Matrix is used instead so
        // AWT is not given an unusable transform.
        if (Double.isNaN(matrix.getTransform().getDeterminant())) {
            matrix = new Matrix();
        }

        if (image instanceof VectorImageSource) {
            VectorImageSource vsi = ((VectorImageSource)image);
            vsi.playRecords(graphics, matrix.getTransform());
        }
        else {
            graphics.getGraphics3().drawImage(image.getFrame().getImage(), matrix.getTransform(), null);
            // Reads the canvas's target bitmap, which again requires the canvas to be an
            // AwtGraphicsCanvas.
            applyOpaqueAlpha(((AwtGraphicsCanvas) graphics).image);
        }
    }

    /**
     * For one pixel-format code, and only when the converted image is TYPE_INT_RGB or
     * TYPE_INT_BGR, sets the top byte of every int to 0xFF. Those types ignore the top byte when
     * reading colors, so only the raw ints change. Other formats and types are left alone.
     */
    private void applyOpaqueAlpha(BitmapImage image) {
        if (image.getPixelFormat() == 139273) {
            BufferedImage bufferedImage = BitmapImage.toBufferedImage(image);
            if (bufferedImage.getType() == BufferedImage.TYPE_INT_RGB || bufferedImage.getType() == BufferedImage.TYPE_INT_BGR) {
                DataBuffer dataBuffer = bufferedImage.getRaster().getDataBuffer();
                int[] data = ((DataBufferInt)dataBuffer).getData();
                for (int i = 0; i < data.length; i++) {
                    data[i] |= 0xff000000;
                }
            }
        }
    }

    // Static Utilities
    private static PointF[] rectToCorners(RectF rect) {
        // Upper-left, upper-right, lower-left order, the same convention as every other
        // three-point array here.
        return new PointF[] {
                new PointF(rect.getX(), rect.getY()),
                new PointF(rect.getX() + rect.getWidth(), rect.getY()),
                new PointF(rect.getX(), rect.getY() + rect.getHeight())
        };
    }

    /**
     * True when slot 0 of the FrameSet asks for any effect that applyRasterEffects applies: color
     * ranges, a nonzero thickness, thresholding, a color-mode separation, a min and max color key,
     * or a color matrix. A null FrameSet or slot gives false. The condition matches the gate in
     * applyRasterEffects and should be changed together with it.
     */
    private boolean needsRasterEffects(FrameSet frameSet) {
        if (frameSet == null) {
            return false;
        }
        FrameSet.Slot thisSlot = frameSet.getOrCreateSlot(0);
        if (thisSlot == null) {
            return false;
        }

        FrameSet.Slot counterPart = frameSet.getOrCreateSlot(0);

        FrameSet.Slot ranges = thisSlot.ranges != null && thisSlot.ranges.length > 0 ? thisSlot : counterPart;
        FrameSet.Slot thickness = thisSlot.thickness != 0 ? thisSlot : counterPart;
        FrameSet.Slot color = !thisSlot.maxColor.isEmpty() && !thisSlot.minColor.isEmpty() ? thisSlot : counterPart;
        FrameSet.Slot value = thisSlot.value != null ? thisSlot : counterPart;

        if ((ranges.ranges != null && ranges.ranges.length > 0) || thickness.thickness != 0.0f || thisSlot.scaled || thisSlot.modeSet || (!thisSlot.maxColor.isEmpty() && !thisSlot.minColor.isEmpty()) || value.value != null) {
            return true;
        }
        if (!color.minColor.isEmpty() && !color.maxColor.isEmpty()) {
            return true;
        }
        return value.value != null;
    }

    /**
     * Runs the FrameSet's pixel effects on a copy of the bitmap's 32-bit data, in a fixed order
     * where each step sees the previous step's output: color replacement, per-channel adjustment,
     * threshold, color-mode separation, color-key transparency, color matrix. The holder first
     * gets the source's locked pixel data and is replaced by the edited bytes only if some step
     * ran.
     */
    private void applyRasterEffects(BitmapImage sourceImage, Holder<PixelBuffer> outStash, FrameSet transforms) {
        BitmapImage original = null;
        ImageBuffer planarData = null;
        // With a null image, holder or FrameSet nothing happens and the holder keeps what the
        // caller put in it.
        if (sourceImage != null && outStash != null && transforms != null) {
            FrameSet.Slot thisSlot = transforms.getOrCreateSlot(0);
            if (thisSlot == null) {
                return;
            }

            FrameSet.Slot nextSlot = transforms.getOrCreateSlot(0);

            FrameSet.Slot ranges = thisSlot.ranges != null && thisSlot.ranges.length > 0 ? thisSlot : nextSlot;
            FrameSet.Slot thickness = thisSlot.thickness != 0 ? thisSlot : nextSlot;
            FrameSet.Slot color = !thisSlot.maxColor.isEmpty() && !thisSlot.minColor.isEmpty() ? thisSlot : nextSlot;
            FrameSet.Slot value = thisSlot.value != null ? thisSlot : nextSlot;

            if ((ranges.ranges != null && ranges.ranges.length > 0) || thickness.thickness != 0.0f || thisSlot.scaled || thisSlot.modeSet || (!thisSlot.maxColor.isEmpty() && !thisSlot.minColor.isEmpty()) || value.value != null) {

                // The source is locked over its full size, its data is placed in the holder, and a
                // separate copy's locked data becomes planarData, so the effects below edit the
                // copy's bytes. Both locks are released before any pixel is changed.
                Bounds region = new Bounds(0, 0, sourceImage.getWidth3(), sourceImage.getHeight3());
                ImageBuffer sourceData = sourceImage.lockBits(region, 3, 2498570);
                outStash.value = sourceData.getPixelData();

                BitmapImage tempImage = new BitmapImage(ImageUtils.wrapImage(sourceImage.getFrame().getImage(), sourceImage.getImageFormat(), sourceImage.getPixelFormat()));
                original = tempImage;
                planarData = original.lockBits(region, 3, 2498570);
                planarData.copyTo(sourceData);
                original.unlockBits(planarData);
                sourceImage.unlockBits(sourceData);
            }

            int[] pixelInfo = new int[4];
            int top = 0;
            int left = 0;

            boolean modified = false;
            byte[] pixels = null;

            // The effects work on the copy's 32bpp BGRA bytes.
            if (planarData != null) {
                pixels = (byte[])(planarData.getPixelData().getBuffer().getArray());
            }

            // Each pixel is compared byte by byte with every range's min color and, on an exact
            // four-byte match, replaced by that range's max color. pixelInfo is read once per
            // pixel, so all ranges are tested against the original bytes; if several match, the
            // last one wins.
            if (ranges.ranges != null) {
                top = 0;
                left = 0;
                pixelInfo = new int[]{ 0, 0, 0, 0 };

                // Rows start stride bytes apart and pixels are 4 bytes apart, so padding at the
                // end of a row is never touched.
                for (int l1 = 0; l1 < planarData.getHeight(); ++l1) {
                    left = top;
                    for (int m1 = 0; m1 < planarData.getWidth(); ++m1) {
                        pixelInfo[0] = pixels[left];
                        pixelInfo[1] = pixels[left + 1];
                        pixelInfo[2] = pixels[left + 2];
                        pixelInfo[3] = pixels[left + 3];

                        for(int i = 0; i < ranges.ranges.length; ++i)
                        {
                            ArgbColor searchColor = ranges.ranges[i].getMin();
                            ArgbColor targetColor = ranges.ranges[i].getMax();

                            if ((pixelInfo[0] & 0xFF) == (searchColor.getR() & 0xFF) && (pixelInfo[1] & 0xFF) == (searchColor.getG() & 0xFF) && (pixelInfo[2] & 0xFF) == (searchColor.getB() & 0xFF) && (pixelInfo[3] & 0xFF) == (searchColor.getA() & 0xFF))
                            {
                                pixels[left] = targetColor.getR();
                                pixels[left + 1] = targetColor.getG();
                                pixels[left + 2] = targetColor.getB();
                                pixels[left + 3] = targetColor.getA();
                                modified = true;
                            }
                        }

                        left += 4;
                    }

                    top += planarData.getStride();
                }
            }

            // Every channel, alpha included, goes through adjustChannel with the thickness value.
            // A value of 1 would leave the bytes unchanged and is skipped, as are zero and
            // negative values.
            if (thickness != null && thickness.thickness > 0.0f && thickness.thickness != 1.0f) {
                double k = thickness.thickness;
                modified = true;

                top = 0;
                for (int l1 = 0; l1 < planarData.getHeight(); ++l1) {
                    left = top;
                    for (int m1 = 0; m1 < planarData.getWidth(); ++m1) {
                        int k1 = left + 0;
                        pixels[left + 0] = (byte) UnitConversion.adjustChannel(pixels[k1], k);
                        pixels[left + 1] = (byte) UnitConversion.adjustChannel(pixels[k1 + 1], k);
                        pixels[left + 2] = (byte) UnitConversion.adjustChannel(pixels[k1 + 2], k);
                        pixels[left + 3] = (byte) UnitConversion.adjustChannel(pixels[k1 + 3], k);
                        left += 4;
                    }

                    top += planarData.getStride();
                }
            }


            // Only the fractional part of scale is used as a threshold on B, G and R, and alpha is
            // left alone. For example, 2.25 gives 0.25 and a threshold of 63.75, so 64 becomes 255
            // and 63 becomes 0. The int cast truncates toward zero, so -0.25 becomes 0.75, a
            // threshold of 191.25.
            if (thisSlot.scaled) {
                int j1 = (int) thisSlot.scale;
                float scaleb = thisSlot.scale - (float) j1;

                if (scaleb < 0.0f) scaleb = 1.0f + scaleb;

                float threshold = 255.0f * scaleb;

                // A positive whole scale such as 1.0 has no fraction; the threshold becomes 255 so
                // no channel exceeds it and every pixel turns black. A scale of 0 keeps a
                // threshold of 0, turning every nonzero channel to 255.
                if (scaleb == 0.0f && thisSlot.scale > 0.0f) {
                    threshold = 255.0f;
                }

                modified = true;
                top = 0;
                for (int l1 = 0; l1 < planarData.getHeight(); ++l1) {
                    left = top;
                    for (int m1 = 0; m1 < planarData.getWidth(); ++m1) {
                        pixels[left + 0] = (byte) (((int) pixels[left + 0] & 0xFF) > threshold ? 0xFF : 0);
                        pixels[left + 1] = (byte) (((int) pixels[left + 1] & 0xFF) > threshold ? 0xFF : 0);
                        pixels[left + 2] = (byte) (((int) pixels[left + 2] & 0xFF) > threshold ? 0xFF : 0);
                        left += 4;
                    }

                    top += planarData.getStride();
                }
            }

            // Converts each pixel through an RGB-to-CMYK profile pair and writes one inverted ink
            // channel to B, G and R, giving a grayscale plate while alpha stays. The CMYK profile
            // is the default unless label names one.
            if (thisSlot.modeSet) {
                modified = true;

                ByteStream imageRgb = IccProfileHelper.getDefaultRGBProfile().getStream();
                ByteStream imageCmyk;

                if (thisSlot.label != null)
                {
                    File path = new File(thisSlot.label);
                    // A label that is not an existing absolute file path throws before any pixel
                    // of this step is changed, although earlier steps have already edited the
                    // bytes.
                    if (!path.isFile() || !path.isAbsolute() || !path.exists())
                    {
                        throw new NotImplementedException("File path is not exist or is not absolute. Color-profile's filepath must be absolute.");
                    }

                    imageCmyk = new FileStream(thisSlot.label, 3);
                }
                else
                {
                    imageCmyk = IccProfileHelper.getDefaultCmykProfile().getStream();
                }

                ColorConverter converter = new ColorConverter(imageRgb, imageCmyk);

                top = 0;
                for (int l1 = 0; l1 < planarData.getHeight(); ++l1) {
                    left = top;
                    for (int m1 = 0; m1 < planarData.getWidth(); ++m1) {
                        // The four bytes are passed from the highest offset to the lowest.
                        Color2 builderCMYKA = ColorConversion.convertRgbToColor((int)pixels[left + 3] & 0xFF, (int)pixels[left + 2] & 0xFF, (int)pixels[left + 1] & 0xFF, (int)pixels[left + 0] & 0xFF, converter);

                        float fl = 0.0f;
                        // Mode 0 to 3 picks cyan, magenta, yellow or black. Any other mode leaves
                        // fl at 0, which the inversion below makes white.
                        switch (thisSlot.mode) {
                            case 0:
                                fl = (float) (builderCMYKA.getCyan() & 0xFF) / 255.0f;
                                break;

                            case 1:
                                fl = (float)(builderCMYKA.getMagenta() & 0xFF) / 255.0f;
                                break;

                            case 2:
                                fl = (float)(builderCMYKA.getYellow() & 0xFF) / 255.0f;
                                break;
                            case 3:
                                fl = (float)(builderCMYKA.getBlack() & 0xFF) / 255.0f;
                                break;
                        }
                        // Less ink gives a brighter pixel: a cyan value of 64 is 0.251, inverted
                        // to 0.749, and written as 191.
                        fl = 1.0f - fl;
                        byte builderBGRA = (byte)(fl * (float)255);

                        pixels[left + 0] = builderBGRA;
                        pixels[left + 1] = builderBGRA;
                        pixels[left + 2] = builderBGRA;

                        left += 4;
                    }

                    top += planarData.getStride();
                }
            }

            pixelInfo = new int[] { 0, 0, 0, 0 };
            // Pixels whose R, G and B each lie within the inclusive range between minColor and
            // maxColor become fully transparent black; alpha takes no part in the match. Values
            // are read through readPixels rather than from the byte array.
            if (!color.minColor.isEmpty() && !color.maxColor.isEmpty())
            {
                ArgbColor rgbaMin = color.minColor;
                ArgbColor rgbaMax = color.maxColor;
                int minr = rgbaMin.getR() & 0xff;
                int maxr = rgbaMax.getR() & 0xff;
                int ming = rgbaMin.getG() & 0xff;
                int maxg = rgbaMax.getG() & 0xff;
                int minb = rgbaMin.getB() & 0xff;
                int maxb = rgbaMax.getB() & 0xff;

                int height = planarData.getHeight();
                int width = planarData.getWidth();
                for(int y = 0; y < height; ++y) {
                    for(int x = 0; x < width; ++x) {
                        planarData.readPixels(x, y, pixelInfo);
                        int r = pixelInfo[0] & 0xff;
                        int g = pixelInfo[1] & 0xff;
                        int b = pixelInfo[2] & 0xff;

                        if (r >= minr && r <= maxr && g >= ming && g <= maxg && b >= minb && b <= maxb) {
                            int pos = (y * width + x) * 4;
                            pixels[pos] = 0;
                            pixels[pos + 1] = 0;
                            pixels[pos + 2] = 0;
                            pixels[pos + 3] = 0;
                        }
                    }
                }
                modified = true;
            }

            // Applies a 5x4 color matrix: rows 0 to 3 weight red, green, blue and alpha, and row 4
            // is a translation scaled by 255. Column 3 gives the new alpha, so a matrix that is
            // identity except M33 = 0.5 turns alpha 200 into 100 with colors unchanged.
            if (value.value != null) {
                top = 0;
                int alphaIndex = value.level;

                for (int l1 = 0; l1 < planarData.getHeight(); ++l1) {
                    left = top;
                    for (int m1 = 0; m1 < planarData.getWidth(); ++m1) {
                        int blue = (int)pixels[left] & 0xFF;
                        int green = (int)pixels[left + 1] & 0xFF;
                        int red = (int)pixels[left + 2] & 0xFF;
                        int alpha = (int)pixels[left + 3] & 0xFF;

                        if (alpha < 0 || blue < 0 || red < 0 || green < 0) {
                            throw new ArgumentException("a=" + alpha + ", r=" + red + ", g=" + green + ", b=" + blue);
                        }

                        ColorMatrix alphaMask = null;
                        // With a nonzero level, gray pixels (blue, green and red equal) are
                        // treated differently: level 1 leaves them unchanged and any other level
                        // uses value.limit instead of value.value. With level 0 every pixel uses
                        // value.value.
                        if (alphaIndex != 0 && blue == green && blue == red) {
                            switch (alphaIndex) {
                                case 1:
                                    left += 4;
                                    continue;

                                default:
                                    alphaMask = value.limit;
                                    break;
                            }
                        }
                        else {
                            alphaMask = value.value;
                        }

                        int newAlpha = (int)(red * alphaMask.getM03() + green * alphaMask.getM13() + blue * alphaMask.getM23() + alpha * alphaMask.getM33() + 255f * alphaMask.getM43());
                        // A computed alpha of exactly 0 zeroes all four bytes, so a fully
                        // transparent pixel carries no color.
                        if (newAlpha == 0) {
                            pixels[left] = 0;
                            pixels[left + 1] = 0;
                            pixels[left + 2] = 0;
                            pixels[left + 3] = 0;
                            left += 4;
                        }
                        else {
                            int newRed = (int)(red * alphaMask.getM00() + green * alphaMask.getM10() + blue * alphaMask.getM20() + alpha * alphaMask.getM30() + 255f * alphaMask.getM40());
                            int newGreen = (int)(red * alphaMask.getM01() + green * alphaMask.getM11() + blue * alphaMask.getM21() + alpha * alphaMask.getM31() + 255f * alphaMask.getM41());
                            int newBlue = (int)(red * alphaMask.getM02() + green * alphaMask.getM12() + blue * alphaMask.getM22() + alpha * alphaMask.getM32() + 255f * alphaMask.getM42());
                            // Each channel is clamped to 0..255 before being stored as a byte, so
                            // values outside the range do not wrap.
                            int red_out = newRed > 255 ? 255 : newRed;
                            int green_out = newGreen > 255 ? 255 : newGreen;
                            int blue_out = newBlue > 255 ? 255 : newBlue;
                            int alpha_out = newAlpha > 255 ? 255 : newAlpha;
                            red_out = newRed < 0 ? 0 : red_out;
                            green_out = newGreen < 0 ? 0 : green_out;
                            blue_out = newBlue < 0 ? 0 : blue_out;
                            alpha_out = newAlpha < 0 ? 0 : alpha_out;

                            pixels[left] = (byte)(blue_out & 0xFF);
                            pixels[left + 1] = (byte)(green_out & 0xFF);
                            pixels[left + 2] = (byte)(red_out & 0xFF);
                            pixels[left + 3] = (byte)(alpha_out & 0xFF);

                            left += 4;
                        }
                    }
                    top += planarData.getStride();
                }
                modified = true;
            }

            // The holder gets a new buffer only if some step ran; otherwise it keeps the locked
            // source data set above.
            if (modified) {
                outStash.value = new PixelBuffer(ByteArrayConverter.convert(pixels));
            }
        }
    }

    /**
     * Used only when the render rectangle reaches past the image's right or bottom edge. In that
     * case it either builds a new bitmap of the rectangle's size tiled from the image, or, with
     * activeIndex 4 and a palette, fills the overlap with the image area directly on the canvas.
     * Returns the same image when the FrameSet is null or nothing overflows.
     */
    private BitmapImage cropImageToBounds(BitmapImage image, PointF[] corners, RectF[] rectHolder, FrameSet frameSet) {
        if (frameSet == null) {
            return image;
        }

        BitmapImage result = image;
        RectF renderRect = rectHolder[0];

        Rectangle2D scaledBounds = RectF.toRectangle2D(renderRect).getBounds2D();
        if (scaledBounds.getX() + scaledBounds.getWidth() > image.getWidth3() || scaledBounds.getY() + scaledBounds.getHeight() > image.getHeight3()) {
            if (frameSet.activeIndex != 4) {
               // An origin beyond the image is brought back by remainder: with width 100 and x
               // 250, 100 % 250 gives 100.
               float x = renderRect.getX() > image.getWidth3() ? image.getWidth3() % renderRect.getX() : renderRect.getX();
               float y = renderRect.getY() > image.getHeight3() ? image.getHeight3() % renderRect.getY() : renderRect.getY();
               float imageWidthRemainder = image.getWidth3() - x;
               float imageHeightFull = image.getHeight3();
               float croppedHeight = imageHeightFull - y;
               // The tiling source starts at row y and keeps the full image width.
               RectF cropRect = new RectF(0, y, image.getWidth3(), croppedHeight);

               // activeIndex is given to the brush, so the image repeats across the fill according
               // to that index.
               TextureBrush textureBrush = new TextureBrush(image, frameSet.activeIndex, cropRect);

               // The fill is x wider than the rectangle so that cutting from column x still leaves
               // a full rectangle width.
               float resizedWidth = rectHolder[0].getWidth() + x;
               float resizedHeight = rectHolder[0].getHeight();
               result = new BitmapImage(Math.round(resizedWidth), Math.round(resizedHeight));

               GraphicsCanvas compositeGraphics = GraphicsCanvas.fromImage(result);
               compositeGraphics.fillRectangle(textureBrush, 0f, 0f, resizedWidth, resizedHeight);

               result = result.copyRegion(new Bounds(Math.round(x), 0, Math.round(rectHolder[0].getWidth()), Math.round(rectHolder[0].getHeight())));
               // The new bitmap is exactly the cropped region, so the source rectangle becomes its
               // whole area from the origin.
               rectHolder[0] = new RectF(0.0f, 0.0f, result.getWidth3(), result.getHeight3());
            }
            else if (frameSet.palette != null) {
               // The render rectangle is carried through the source-to-device matrix and cut down
               // to the image-size rectangle. The palette fill is drawn on the canvas before the
               // image itself, and rectHolder is left as it was.
               Matrix matrix = buildTransform(corners, renderRect);
               PathPainter painter = new PathPainter(renderRect.copy());

               painter.transform(matrix);

               painter.intersect(new PathPainter(new Bounds(0, 0, result.getWidth3(), result.getHeight3())));

               graphics.fillRegion(new PixelSource(frameSet.palette), painter);
            }

        }

        return result;
    }

    /**
     * Builds the destination parallelogram as an Area and moves it through the world transform.
     * When a clip already exists, the area is also moved through the previous graphics transform
     * and intersected with that clip. The AWT transform is swapped for the base transform only
     * while the clip is read, and put back before returning.
     */
    private Area buildClipArea(PointF[] corners) {
        AffineTransform previousTransform = graphics.getGraphics3().getTransform();
        AffineTransform baseTransform = UnitConversion.getBaseTransform(graphics);
        graphics.getGraphics3().setTransform(baseTransform);

        Shape originalClip = graphics.getGraphics3().getClip();
        GeneralPath buildedPath = buildParallelogramPath(corners);
        Area clipArea = new Area(buildedPath);

        clipArea = clipArea.createTransformedArea(graphics.getTransform().getTransform());

        if (originalClip != null) {
            clipArea = clipArea.createTransformedArea(previousTransform);
            clipArea.intersect(new Area(originalClip));
        }

        graphics.getGraphics3().setTransform(previousTransform);

        return clipArea;
    }

    /**
     * The fourth corner completes the parallelogram as p1 + p2 - p0. For example, p0 (0,0), p1
     * (10,0) and p2 (0,5) give p3 (10,5). Visiting p0, p1, p3, p2 traces the outline without
     * crossing itself.
     */
    private GeneralPath buildParallelogramPath(PointF[] corners) {
        // Build a parallelogram polygon
        PointF p0 = corners[0];
        PointF p1 = corners[1];
        PointF p2 = corners[2];
        PointF p3 = new PointF(p1.getX() + p2.getX() - p0.getX(), p1.getY() + p2.getY() - p0.getY());

        Area area = new Area();
        GeneralPath polygon = new GeneralPath();
        polygon.moveTo(p0.getX(), p0.getY());
        polygon.lineTo(p1.getX(), p1.getY());
        polygon.lineTo(p3.getX(), p3.getY());
        polygon.lineTo(p2.getX(), p2.getY());
        polygon.closePath();

        return polygon;
    }

    /**
     * An invertible transform is returned unchanged. Otherwise the transform is shifted by minus
     * half of scale plus shear on each axis; scaleX 2 and shearX 0, for example, move it by -1 in
     * x. The image's corners are then mapped, moved by half a pixel and used to build a new
     * full-image-to-points matrix.
     */
    private static Matrix adjustTransformForSource(
            ImageCodec image,
            Matrix transform,
            boolean xAxis,
            boolean yAxis)
    {
        if (transform.isInvertible()) {
            return transform;
        }

        if (xAxis || yAxis) {
            float dx = 0.0f;
            float dy = 0.0f;
            if (xAxis) {
                dx = -(float)(transform.getTransform().getScaleX() + transform.getTransform().getShearX()) / 2;
            }
            if (yAxis) {
                dy = -(float)(transform.getTransform().getScaleY() + transform.getTransform().getShearY()) / 2;
            }
            transform.translateOrdered(dx, dy, 1);
        }

        PointF[] dstPoints = new PointF[] {
                new PointF(0.0f, 0.0f),
                new PointF(image.getWidth3(), 0.0f),
                new PointF(0.0f, image.getHeight3())
        };
        // The three image corners are mapped in the same upper-left, upper-right, lower-left order
        // used for destination points.
        transform.transformPoints(dstPoints);
        for (int i = 0; i < dstPoints.length; i++) {
            dstPoints[i].setX(dstPoints[i].getX() + 0.5f);
            dstPoints[i].setY(dstPoints[i].getY() + 0.5f);
        }
        PointF[] destinationPoints = dstPoints;

        RectF srcRect = RectF.fromBounds(new Bounds(0, 0, image.getWidth3(), image.getHeight3()));
        return new Matrix(srcRect, destinationPoints);
    }

    /**
     * Returns the offset in input coordinates that moves the point so its transformed position
     * rounds up to whole numbers. A point that already lands on whole numbers gets an offset of 0.
     * The matrix is copied before being inverted, and callers also pass copies.
     */
    private float[] mapPointThroughTransform(float lastX, float lastY, Matrix transform) {
        Matrix matrix = transform.copy();
        PointF[] points = new PointF[] { new PointF(lastX, lastY) };
        matrix.transformPoints(points);
        float newX = points[0].getX();
        float newY = points[0].getY();
        // Math.ceil always rounds up, so an offset is never negative in device space; -1.5 becomes
        // -1.
        newX = (float)Math.ceil(newX);
        newY = (float)Math.ceil(newY);
        points = new PointF[] { new PointF(newX, newY) };
        matrix.invert();
        matrix.transformPoints(points);
        newX = points[0].getX();
        newY = points[0].getY();
        float dx = newX - lastX;
        float dy = newY - lastY;
        return new float[] { dx, dy };
    }

    /**
     * Converts a page-unit offset into source pixels: first to pixels using the canvas DPI and the
     * default resolution, then multiplied by the page scale except for DISPLAY. It is then reduced
     * in proportion when the image's DPI is below the default; an image at half the default
     * resolution halves the offset.
     */
    private float[] computeSourceScale(float nextX, float nextY, ImageCodec image) {
        float dstWidth = (float)UnitConversion.convertUnit(graphics.getPageUnit(), GraphicsUnit2.PIXEL, nextX, graphics.getDpiX(), UnitConversion.getDefaultResolutionX());
        float dstHeight = (float)UnitConversion.convertUnit(graphics.getPageUnit(), GraphicsUnit2.PIXEL, nextY, graphics.getDpiY(), UnitConversion.getDefaultResolutionY());
        if (graphics.getPageUnit() != GraphicsUnit2.DISPLAY) {
            dstWidth *= graphics.getPageScale();
            dstHeight *= graphics.getPageScale();
        }
        if (image.getDpiX() < UnitConversion.getDefaultResolutionX()) {
            dstWidth *= image.getDpiX() / UnitConversion.getDefaultResolutionX();
        }
        if (image.getDpiY() < UnitConversion.getDefaultResolutionX()) {
            dstHeight *= image.getDpiY() / UnitConversion.getDefaultResolutionX();
        }
        return new float[] { dstWidth, dstHeight };
    }

    /**
     * Vector sources, high-quality canvases, and interpolation modes 2, 7 and 6 keep the image as
     * is. In every other case the bitmap is copied to the top-left of a new bitmap one pixel wider
     * and taller.
     */
    private ImageCodec prepareSource(ImageCodec src) {
        ImageCodec came = src;
        if (src instanceof VectorImageSource) {
            return came;
        }

        if (!((AwtGraphicsCanvas) graphics).isLowQuality()) {
            return came;
        }

        int renderMode = graphics.getInterpolationMode();
        if (renderMode == 2
                || renderMode == 7
                || renderMode == 6) {
            return came;
        }

        // Copy onto a canvas one pixel larger in each direction.
        BitmapImage destImage = new BitmapImage(came.getWidth3() + 1, came.getHeight3() + 1);
        // The temporary canvas is disposed right after the single draw, and only the bitmap is
        // kept.
        GraphicsCanvas gfx = GraphicsCanvas.fromImage(destImage);
        gfx.getGraphics3().drawImage(came.getFrame().getImage(), new AffineTransform(), null);
        gfx.dispose();
        return destImage;
    }

    /**
     * Only bitmaps drawn with interpolation modes 2, 7 or 6 and shrunk on both axes are smoothed
     * before drawing. For example, 200x100 drawn at 100x80 has ratios 0.5 and 0.8 and is smoothed,
     * while a height ratio of 1.2 leaves the image unchanged.
     */
    private ImageCodec rasterizeIfNeeded(ImageCodec src, Matrix matrix) {
        ImageCodec came = src;
        int renderMode;
        if (src instanceof BitmapImage == false) {
            return came;
        }

        renderMode = graphics.getInterpolationMode();
        if (renderMode != 2
                && renderMode != 7
                && renderMode != 6) {
            return came;
        }
        float[] scaleRatio = computeScaleRatio(came, matrix);
        if (scaleRatio[0] < 1.0f
                && scaleRatio[1] < 1.0f) {
            return smoothScale((BitmapImage)came, graphics.getInterpolationMode(), matrix);
        }
        return came;
    }

    /**
     * Maps the image's rectangle through the matrix and divides the lengths of the path's first
     * two edges by the image width and height. A zero-size image gives an infinite or NaN ratio in
     * float division rather than an exception.
     */
    private float[] computeScaleRatio(ImageCodec image, Matrix matrix) {
        GraphicsPath path = new GraphicsPath();
        path.addRectangleShape(new Bounds(0, 0, image.getWidth3(), image.getHeight3()));
        path.transform(matrix);
        PointF[] points = path.getPoints();
        float width = (float) PointDistance.distance(points[0], points[1]);
        float height = (float) PointDistance.distance(points[1], points[2]);
        float widthRatio = width / image.getWidth3();
        float heightRatio = height / image.getHeight3();
        float scaleRatio[] = new float[] {widthRatio, heightRatio};
        return scaleRatio;
    }

    /**
     * Modes 2, 7 and 6 select the area-averaging smoother and any other mode returns the bitmap
     * unchanged. rasterizeIfNeeded only calls this after the same mode check, so from there a
     * smoother is always chosen.
     */
    private BitmapImage smoothScale(BitmapImage bitmap, int style, Matrix matrix) {
        ImageSmoother.SmootherAlgorithm algoritm = null;
        if (style == 2
                || style == 7
                || style == 6) {
            algoritm = ImageSmoother.SmootherAlgorithm.ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER;
        }

        if (algoritm == null) {
            return bitmap;
        }
        return new ImageSmoother().smooth(bitmap, matrix, algoritm);
    }
}
