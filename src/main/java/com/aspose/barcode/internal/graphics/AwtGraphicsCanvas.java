/*
 * Implements the canvas drawing API on top of a Java2D Graphics2D, which is either the graphics of
 * a bitmap frame or one supplied by a caller. Shape calls build a GraphicsPath and route it to a
 * stroke or fill delegate, and image calls go to an image delegate. Text calls resolve and
 * substitute fonts, localize digits and lay out lines through TextBlockLayout. The world transform
 * lives in baseMatrix, and currentTransform caches its inverse, which the transform setters
 * refresh so that getClip can map the device-space clip back to world space. Clips are combined in
 * device space, save and container calls keep a linked stack of GraphicsState objects, and quality
 * settings are held in fields and mirrored into Graphics2D rendering hints.
 */
package com.aspose.barcode.internal.graphics;

import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing.ClippedFillRenderer;
import com.aspose.barcode.internal.drawing.ShapeRenderer;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Brush;
import com.aspose.barcode.internal.drawing3.IconImage;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.GridPoint;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.GraphicsStateHolder;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.imaging3.VectorImageSource;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.composite.CompositeSettings;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.fonts.FontResolver;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.emf4.EmfMetafile;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.emf4.TextResult;
import com.aspose.barcode.internal.layout.TextBlockLayout;
import com.aspose.barcode.internal.layout.TextLine;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most public methods reach the drawing target through getGraphics2D, so reassigning the graphics
 * field redirects all later drawing, clipping and hint changes to the new target.
 */
public class AwtGraphicsCanvas extends GraphicsCanvas {
    /**
     * Drawing target for every operation. It is package-private and is reassigned after
     * construction by the protected constructor, fromGraphics and fromGraphicsOffscreen, so hints
     * set during construction land on the image's own Graphics2D and not on the later target.
     */
    Graphics2D graphics;
    /**
     * Holds the compositing mode and the compositing quality; the getters read them back from here
     * instead of inspecting Graphics2D.
     */
    private CompositeSettings hintState;
    /**
     * Rectangle of the image's size anchored at (0,0), fixed at construction; getClip2 returns it,
     * getVisibleClipBounds intersects with it and equals compares it.
     */
    private Rectangle bounds;
    /**
     * Initial text contrast given to setTextContrast by the constructor; it must stay inside the 0
     * to 12 range that setter accepts.
     */
    private static final int defaultQuality = 4;
    private static final int maxValue = Integer.MAX_VALUE;
    BitmapImage image;
    /**
     * Boxed so that equals can compare it with null checks; setInterpolationMode keeps it in step
     * with the interpolation hint.
     */
    private Integer interpolationMode = 3;
    /**
     * Page scale factor, kept strictly positive by setPageScale and read by computeBaseTransform,
     * computeCanvasTransform and getBaseTransform.
     */
    private float pageScale = 1.0F;
    /**
     * Page unit code; setPageUnit rejects 0. Any unit other than pixel and display makes
     * renderString and computeBaseTransform scale by DPI.
     */
    private int pageUnit = 1;
    /**
     * Backing value of the pixel offset mode property; isLowQuality reads it.
     */
    private int pageBorder = 0;
    /**
     * Rendering origin, stored and returned as the same object that was given.
     */
    private IntPoint origin = new IntPoint(0, 0);
    /**
     * Last code passed to setSmoothingMode, read by isHighQuality; getSmoothingMode derives its
     * answer from the hints instead, so the two can report different codes.
     */
    private int renderingMode = 0;
    /**
     * Backing value of the text contrast property, limited to 0 through 12 by its setter.
     */
    private int maxDepth = 4;
    /**
     * Text rendering hint code; setTextRenderingHint writes it together with the matching
     * Graphics2D hints, and drawString re-applies it to undo a temporary antialias override.
     */
    private int textHinting = 0;

    /**
     * Canvas DPI taken from the image; renderSource temporarily replaces both values with a
     * metafile's DPI and restores them in its finally block, so DPI reads during record playback
     * see the source values.
     */
    private float resolutionX;
    private float resolutionY;
    /**
     * World transform, mutated in place by the transform methods through applyTransformWithOrder
     * and copyTo; getTransform hands out copies only.
     */
    private Matrix baseMatrix;
    /**
     * Inverse of the world transform as of the last transform change or replacing clip; getClip
     * applies it to bring the stored device clip back into world coordinates.
     */
    private AffineTransform currentTransform = new AffineTransform();
    /**
     * Top of the save and container stack, linked downward through GraphicsState parents; null
     * when nothing is saved.
     */
    private GraphicsState savedState = null;
    /**
     * Fill delegate used by fillPath; the stroke delegate below is constructed with it as well.
     */
    private final ClippedFillRenderer pathPainter = new ClippedFillRenderer(this);
    private final ShapeRenderer strokePainter = new ShapeRenderer(this, pathPainter);
    /**
     * Delegate that receives every implemented drawImage overload.
     */
    private final ImageTransformRenderer imagePainter = new ImageTransformRenderer(this);

    /**
     * Validates the bitmap and binds to its frame's Graphics2D before any setter runs, because
     * setInterpolationMode, setSmoothingMode and setTextRenderingHint all read and write hints
     * through getGraphics2D.
     */
    private AwtGraphicsCanvas(BitmapImage image) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // A pixel format that ImageCodec reports as read-only throws a RuntimeException before any
        // graphics object is obtained.
        if (ImageCodec.isReadOnly(image.getPixelFormat()))
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        // these two pixel formats cannot be drawn on
        if ((image.getPixelFormat() == 397319) ||
                (image.getPixelFormat() == 1052676)) {
            throw new InsufficientMemoryException("");
        }
        // Must be assigned ahead of the hint setters below, which would otherwise dereference a
        // null target.
        this.graphics = (Graphics2D) image.getFrame().getImage().getGraphics();
        this.image = image;
        resolutionX = this.image.getDpiX();
        resolutionY = this.image.getDpiY();
        // Covers the whole image starting at the origin; later used as the image extent for
        // visibility checks.
        bounds = new Rectangle(this.image.getWidth(), this.image.getHeight());
        hintState = new CompositeSettings(this, 0, 0);
        setInterpolationMode(3);
        this.setPixelOffsetMode(0);
        this.setSmoothingMode(3);
        this.setTextContrast(defaultQuality);
        this.setTextRenderingHint(0);
        baseMatrix = new Matrix();
        graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        // Besides colour quality, custom keys publish this canvas and its DPI through the hints;
        // fromGraphics reads the DPI keys back from a foreign Graphics2D and falls back to default
        // DPI when they are absent.
        graphics.setRenderingHint(RenderingHintKeys.GRAPHICS, this);
        graphics.setRenderingHint(RenderingHintKeys.DPI_X, resolutionX);
        graphics.setRenderingHint(RenderingHintKeys.DPI_Y, resolutionY);
    }

    /**
     * Draws to g; the image only carries size and DPI.
     */
    protected AwtGraphicsCanvas(BitmapImage image, Graphics2D g) {
        this(image);
        // The hint setters inside this(image) already ran against the image's own Graphics2D; only
        // the field values carry over, while g keeps whatever hints it already had.
        this.graphics = g;
    }

    @Override
    public Graphics2D getGraphics3() {
        return this.graphics;
    }

    public Graphics2D getGraphics2D() {
        return getGraphics3();
    }

    @Override
    public void dispose() {
        // Disposes whichever Graphics2D is current, including one handed in by fromGraphics, so no
        // drawing should follow.
        getGraphics2D().dispose();
    }

    @Override
    public void clear(ArgbColor color) {
        // The previous compositing mode is captured first so the outer finally can put it back
        // even when filling throws.
        final int previousHint = this.getCompositingMode();
        try {
            // Only for formats with the scalable flag and a translucent colour: each channel is
            // rounded to a multiple of 255/alpha and compositing mode 1 is set. Example: alpha 51
            // gives ratio 5, so red 123 becomes round(24.6) times 5 = 125. With alpha 0 the ratio
            // is infinite and every channel ends up 0.
            if (ImageCodec.hasScalableFlag(image.getPixelFormat()) && (color.getAlpha() & 0xff) < 255) {
                final int alpha = color.getAlpha() & 0xff;
                final double ratio = 255.0 / alpha;
                color = ArgbColor.fromArgb(alpha, (int) (Math.round((color.getRed() & 0xff) / ratio) * ratio), (int) (Math.round((color.getGreen() & 0xff) / ratio) * ratio), (int) (Math.round((color.getBlue() & 0xff) / ratio) * ratio));
                this.setCompositingMode(1);
            }
            // The clip is lifted and its old shape becomes the fill area, so exactly the
            // previously clipped region is painted; with no clip the shape of a new default
            // PathPainter is filled. Paint and clip are restored in the inner finally.
            Shape shape = getGraphics2D().getClip();
            getGraphics2D().setClip(null);
            Area area = new Area(shape == null ? new PathPainter().toShape() : shape);
            final Paint painter = getGraphics2D().getPaint();
            try {
                getGraphics2D().setPaint(color.toAwtColor());
                getGraphics2D().fill(area);
            } finally {
                getGraphics2D().setPaint(painter);
                getGraphics2D().setClip(shape);
            }
        } finally {
            this.setCompositingMode(previousHint);
        }
    }

    @Override
    public void drawArc(Pen pen, Bounds rect, float startAngle, float sweepAngle) {
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen pen, RectF rect, float startAngle, float sweepAngle) {
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        drawArc(pen, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void drawArc(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // All arc overloads end here; the arc becomes a one-figure path that drawPath strokes
        // after checking pen and path for null.
        GraphicsPath path = new GraphicsPath();
        path.addArc(x, y, width, height, startAngle, sweepAngle);
        drawPath(pen, path);
    }

    @Override
    public void drawBezier(Pen pen, PointF pt1, PointF pt2, PointF pt3, PointF pt4) {
        drawBezier(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY());
    }

    @Override
    public void drawBezier(Pen pen, IntPoint pt1, IntPoint pt2, IntPoint pt3, IntPoint pt4) {
        drawBezier(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY());
    }

    @Override
    public void drawBezier(Pen pen, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Both point-based Bezier overloads end here with the four control points in order.
        GraphicsPath path = new GraphicsPath();
        path.addCubicCurve(x1, y1, x2, y2, x3, y3, x4, y4);
        drawPath(pen, path);
    }

    @Override
    public void drawBeziers(Pen pen, IntPoint[] points) {
        GraphicsPath path = new GraphicsPath();
        // The whole array goes to addBezierPath, which decides how many points a valid Bezier
        // sequence needs.
        path.addBezierPath(points);
        drawPath(pen, path);
    }

    @Override
    public void drawBeziers(Pen pen, PointF[] points) {
        GraphicsPath path = new GraphicsPath();
        path.addBezierPath(points);
        drawPath(pen, path);
    }

    @Override
    public void drawClosedCurve(Pen pen, PointF[] points) {
        // Defaults are tension 0.5 and fill mode 0.
        drawClosedCurve(pen, points, 0.5F, 0);
    }

    @Override
    public void drawClosedCurve(Pen pen, IntPoint[] points) {
        drawClosedCurve(pen, points, 0.5F, 0);
    }

    @Override
    public void drawClosedCurve(Pen pen, IntPoint[] points, float tension, int fillmode) {
        // The fill mode is given to the path even though the curve is only stroked here.
        GraphicsPath path = new GraphicsPath(fillmode);
        path.addClosedSpline(points, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawClosedCurve(Pen pen, PointF[] points, float tension, int fillmode) {
        GraphicsPath path = new GraphicsPath(fillmode);
        path.addClosedSpline(points, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurve(Pen pen, IntPoint[] points) {
        drawCurve(pen, points, 0.5F);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points) {
        drawCurve(pen, points, 0.5F);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points, float tension) {
        // Null is rejected before points.length is read. The curve spans every point starting at
        // offset 0, so n points make n-1 segments; 5 points draw 4 segments.
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen pen, IntPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points, int offset, int numberOfSegments) {
        drawCurve(pen, points, offset, numberOfSegments, 0.5F);
    }

    @Override
    public void drawCurve(Pen pen, IntPoint[] points, int offset, int numberofSegments, float tension) {
        GraphicsPath path = new GraphicsPath();
        // addSplineSegments takes the starting offset, the segment count and the tension; range
        // checks on offset and count are left to GraphicsPath.
        path.addSplineSegments(points, offset, numberofSegments, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points, int offset, int numberOfsegments, float tension) {
        GraphicsPath path = new GraphicsPath();
        path.addSplineSegments(points, offset, numberOfsegments, tension);
        drawPath(pen, path);
    }

    @Override
    public void drawEllipse(Pen pen, Bounds rect) {
        drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(Pen pen, RectF rect) {
        drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(Pen pen, int x, int y, int width, int height) {
        drawEllipse(pen, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawEllipse(Pen pen, float x, float y, float width, float height) {
        // The bounding box goes to the path's addRectangle and the result is stroked; fillEllipse
        // makes the same call, so outline and fill use one shape.
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(x, y, width, height);
        drawPath(pen, path);
    }

    @Override
    public void drawIcon(IconImage icon, Bounds targetRect) {
        // The icon is converted to an image and the image delegate receives a copy of targetRect,
        // not the caller's object.
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.toImage(), targetRect.copy());
    }

    @Override
    public void drawIcon(IconImage icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImage(icon.toImage(), x, y);
    }

    @Override
    public void drawIconUnstretched(IconImage icon, Bounds targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        drawImageUnscaled(icon.toImage(), targetRect.copy());
    }

    @Override
    public void drawImage(ImageCodec image, IntPoint point) {
        // Every drawImage overload without a callback delegates to imagePainter; the method names
        // there distinguish point, parallelogram, rectangle and source-rectangle forms.
        imagePainter.drawImageAtPoint(image, point);
    }

    @Override
    public void drawImage(ImageCodec image, PointF point) {
        imagePainter.drawImageAtPointF(image, point);
    }

    @Override
    public void drawImage(ImageCodec image, IntPoint[] destPoints) {
        imagePainter.drawImageToPointArray(image, destPoints);
    }

    @Override
    public void drawImage(ImageCodec image, PointF[] destPoints) {
        imagePainter.drawImageAffine(image, destPoints);
    }

    @Override
    public void drawImage(ImageCodec image, Bounds rect) {
        imagePainter.drawImageInRect(image, rect);
    }

    @Override
    public void drawImage(ImageCodec image, RectF rect) {
        imagePainter.drawImageInRectF(image, rect);
    }

    @Override
    public void drawImage(ImageCodec image, int x, int y) {
        imagePainter.drawImageAtIntLocation(image, x, y);
    }

    @Override
    public void drawImage(ImageCodec image, float x, float y) {
        imagePainter.drawImageAtLocation(image, x, y);
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, Bounds srcRect, int srcUnit) {
        imagePainter.drawImageBetweenRects(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, RectF destRect, RectF srcRect, int srcUnit) {
        imagePainter.drawImageBetweenRectsF(image, destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, IntPoint[] destPoints, Bounds srcRect, int srcUnit) {
        imagePainter.drawImagePointsToRect(image, destPoints, srcRect, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, PointF[] destPoints, RectF srcRect, int srcUnit) {
        imagePainter.drawImageWarpToRect(image, destPoints, srcRect, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, int x, int y, int width, int height) {
        imagePainter.drawImageBox(image, x, y, width, height);
    }

    @Override
    public void drawImage(ImageCodec image, float x, float y, float width, float height) {
        imagePainter.drawImageBox(image, x, y, width, height);
    }

    @Override
    public void drawImage(ImageCodec image, IntPoint[] destPoints, Bounds srcRect, int srcUnit,
            FrameSet imageAttributes) {
        imagePainter.drawImagePointsWithOptions(image, destPoints, srcRect, srcUnit, imageAttributes);
    }

    @Override
    public void drawImage(ImageCodec image, PointF[] destPoints, RectF srcRect, int srcUnit,
            FrameSet imageAttributes) {
        imagePainter.drawImageWarpWithOptions(image, destPoints, srcRect, srcUnit, imageAttributes);
    }

    @Override
    public void drawImage(ImageCodec image, int x, int y, Bounds srcRect, int srcUnit) {
        imagePainter.drawImageAtRectInts(image, x, y, srcRect, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, float x, float y, RectF srcRect, int srcUnit) {
        imagePainter.drawImageAtRectF(image, x, y, srcRect, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight,
            int srcUnit) {
        imagePainter.drawImageInRectIntBox(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight,
            int srcUnit) {
        imagePainter.drawImageInRectFloatBox(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight,
            int srcUnit, FrameSet imageAttributes) {
        imagePainter.drawImageInRectWithOptions(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, imageAttributes);
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight,
            int srcUnit, FrameSet imageAttributes) {
        imagePainter.drawImageInRectFloatWithOptions(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, imageAttributes);
    }

    @Override
    public void drawImage(ImageCodec image, IntPoint[] destPoints, Bounds srcRect, int srcUnit,
            FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback) {
        // Each overload that takes a BooleanDrawOp callback throws NotImplementedException
        // regardless of its arguments.
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(ImageCodec image, PointF[] destPoints, RectF srcRect, int srcUnit,
            FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(ImageCodec image, IntPoint[] destPoints, Bounds srcRect, int srcUnit,
            FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(ImageCodec image, PointF[] destPoints, RectF srcRect, int srcUnit,
            FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback, int callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight,
            int srcUnit, FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight,
            int srcUnit, FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight,
            int srcUnit, FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback,
            PixelBuffer callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImage(ImageCodec image, Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight,
            int srcUnit, FrameSet imageAttributes, GraphicsCanvas.BooleanDrawOp callback,
            PixelBuffer callbackData) {
        throw new NotImplementedException();
    }

    @Override
    public void drawImageUnscaled(ImageCodec image, IntPoint point) {
        // Only the position of the point or rectangle is used; a rectangle's width and height play
        // no part.
        drawImageUnscaled(image, point.getX(), point.getY());
    }

    @Override
    public void drawImageUnscaled(ImageCodec image, Bounds rect) {
        drawImageUnscaled(image, rect.getX(), rect.getY());
    }

    @Override
    public void drawImageUnscaled(ImageCodec image, int x, int y) {
        // Draws the image at its own size through drawImage(image, x, y) after the null check.
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        drawImage(image, x, y);
    }

    @Override
    public void drawImageUnscaled(ImageCodec image, int x, int y, int width, int height) {
        // width and height are not used, so this is the same as drawing at (x, y).
        drawImageUnscaled(image, x, y);
    }

    @Override
    public void drawImageUnscaledAndClipped(ImageCodec image, Bounds rect) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // The source box is the smaller of target and image in each direction, starting at the
        // image's top-left corner. A 50x80 rectangle with a 100x60 image takes the 50x60 top-left
        // part and maps it into the rectangle.
        int width = Math.min(rect.getWidth(), image.getWidth());
        int height = Math.min(rect.getHeight(), image.getHeight());
        Shape oldClip = getGraphics2D().getClip();
        // The clip is intersected (mode 1) with the rectangle for the draw, and afterwards the
        // Graphics2D clip captured before is set back directly.
        setClip(rect, 1);
        drawImage(image, rect, 0, 0, width, height, 2);
        getGraphics2D().setClip(oldClip);
    }

    @Override
    public void drawLine(Pen pen, PointF pt1, PointF pt2) {
        drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    @Override
    public void drawLine(Pen pen, IntPoint pt1, IntPoint pt2) {
        drawLine(pen, (float) pt1.getX(), (float) pt1.getY(), (float) pt2.getX(), (float) pt2.getY());
    }

    @Override
    public void drawLine(Pen pen, int x1, int y1, int x2, int y2) {
        drawLine(pen, (float) x1, (float) y1, (float) x2, (float) y2);
    }

    @Override
    public void drawLine(Pen pen, float x1, float y1, float x2, float y2) {
        // A zero-length line draws nothing and creates no path; any other line becomes a
        // single-segment path.
        if ((x1 == x2) && (y1 == y2)) {
            return;
        }
        GraphicsPath path = new GraphicsPath();
        path.addLine(x1, y1, x2, y2);
        drawPath(pen, path);
    }

    @Override
    public void drawLines(Pen pen, PointF[] points) {
        GraphicsPath path = new GraphicsPath();
        path.addPolyline(points);
        drawPath(pen, path);
    }

    @Override
    public void drawLines(Pen pen, IntPoint[] points) {
        GraphicsPath path = new GraphicsPath();
        path.addPolyline(points);
        drawPath(pen, path);
    }

    @Override
    public void drawPath(Pen pen, GraphicsPath path) {
        if (pen == null) {
            throw new ArgumentNullException("Value of 'pen' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }
        strokePainter.drawPath(pen, path);
    }

    @Override
    public void drawPie(Pen pen, Bounds rect, float startAngle, float sweepAngle) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawPie(Pen pen, RectF rect, float startAngle, float sweepAngle) {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawPie(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath path = new GraphicsPath();
        // The pie comes from addArcSegment with the same bounding box and angles; fillPie builds
        // the same path.
        path.addArcSegment(x, y, width, height, startAngle, sweepAngle);
        drawPath(pen, path);
    }

    @Override
    public void drawPie(Pen pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        drawPie(pen, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void drawPolygon(Pen pen, IntPoint[] points) {
        GraphicsPath path = new GraphicsPath();
        // The path is allocated before validation; fewer than two points throws ArgumentException.
        // Consecutive points are joined and closeFigures closes the last point back to the first,
        // so three points give a triangle.
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        if (points.length < 2) {
            throw new ArgumentException("Invalid parameter used.");
        }
        for (int i = 0; i < points.length - 1; ++i) {
            path.addLine(points[i], points[i + 1]);
        }
        path.closeFigures();
        drawPath(pen, path);
    }

    @Override
    public void drawPolygon(Pen pen, PointF[] points) {
        GraphicsPath path = new GraphicsPath();
        if (points == null) throw new ArgumentNullException("points");
        if (points.length < 2) throw new ArgumentException("Invalid parameter used.");

        for (int i = 0; i < points.length - 1; i++) {
            path.addLine(points[i], points[i + 1]);
        }

        path.closeFigures();
        drawPath(pen, path);
    }

    @Override
    public void drawRectangle(Pen pen, RectF rect) {
        drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen pen, Bounds rect) {
        drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(Pen pen, float x, float y, float width, float height) {
        GraphicsPath path = new GraphicsPath();
        // Rectangles use addRectangleShape, a different call from the addRectangle used for
        // ellipses.
        path.addRectangleShape(x, y, width, height);
        drawPath(pen, path);
    }

    @Override
    public void drawRectangle(Pen pen, int x, int y, int width, int height) {
        drawRectangle(pen, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawRectangles(Pen pen, RectF[] rects) {
        // Rectangles are stroked one by one through the float overload; an empty array draws
        // nothing and a null array throws NullPointerException from the loop.
        for (RectF rect : rects) {
            drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawRectangles(Pen pen, Bounds[] rects) {
        for (Bounds rect : rects) {
            drawRectangle(pen, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
    }

    @Override
    public void drawString(String str, FontInfo font, Brush brush, RectF layoutRectangle) {
        // The RectF overloads pass the box as layout width and height; the point overloads pass
        // positive infinity for both, which renderString treats as unbounded and unclipped.
        drawString(str, font, brush, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight(), null);
    }

    @Override
    public void drawString(String str, FontInfo font, Brush brush, PointF point) {
        drawString(str, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String str, FontInfo font, Brush brush, PointF point, StringFormat fmt) {
        drawString(str, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, fmt);
    }

    @Override
    public void drawString(String str, FontInfo font, Brush brush, RectF layoutRectangle, StringFormat fmt) {
        drawString(str, font, brush, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight(), fmt);
    }

    @Override
    public void drawString(String str, FontInfo font, Brush brush, float x, float y) {
        drawString(str, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String str, FontInfo font, Brush brush, float x, float y, StringFormat fmt) {
        drawString(str, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, fmt);
    }

    /**
     * Shared text path: optional digit localization, font family resolution and substitution,
     * removal of NUL characters, collapsing of repeated marks and tracking adjustment, then
     * renderString. measureStringCore and measureCharacterRanges repeat the same font steps.
     */
    private void drawString(String str, FontInfo font, Brush brush, float x, float y, float width, float height, StringFormat fmt) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        if (font == null) {
            throw new ArgumentNullException("font");
        }
        // The caller's font is kept aside and passed to renderString as its canvasFont argument.
        final FontInfo originalFont = font;
        // Only a format can request digit substitution; the holder lets localizeDigits hand a font
        // back, which is read into font afterwards.
        if (fmt != null) {
            final Holder<FontInfo> fontHolder = new Holder<>(font);
            str = this.localizeDigits(str, fmt, fontHolder);
            font = fontHolder.value;
        }
        // The family is resolved against the actual text and a font derived for it; when
        // substitution then changes the family name, applyFamilyWithFlag reapplies the substituted
        // family to the text.
        String resolvedText = FontResolver.applyFamily(font, FontResolver.resolveFamilyName(font.getName(), str));
        FontInfo resolvedFont = FontResolver.deriveFont(font, resolvedText);
        String name = resolvedFont.getName();
        FontInfo substitutedFont = substituteFont(resolvedFont);
        boolean needsNormalization = !name.equalsIgnoreCase(substitutedFont.getName());
        if (needsNormalization) {
            substitutedFont = FontResolver.applyFamilyWithFlag(substitutedFont, resolvedText, 1);
        }
        String localizedString = this.normalizeCombiningMarks(stripNulChars(resolvedText));
        FontInfo effectiveFont = FontUtils.adjustTracking(substitutedFont, fmt, this.getTextRenderingHint());
        // useAntialiasOff may switch text antialiasing off directly in Graphics2D without touching
        // textHinting; when it did, the setTextRenderingHint call at the end rewrites the hints
        // from the stored code and removes the override.
        final boolean adjustedHinting = this.useAntialiasOff(effectiveFont, fmt, this.getTextRenderingHint());
        // With tabs and no format, a deep clone of the default format receives tab stops taken
        // from the font's space widths, so the shared default object is not modified.
        if (localizedString.contains("\t") && fmt == null) {
            fmt = (StringFormat) StringFormat.createDefault().deepClone();
            final float[] tabWidth = FontUtils.getSpaceWidths(this, effectiveFont);
            fmt.setTabStops(0.0f, tabWidth);
        }
        this.renderString(localizedString, effectiveFont, originalFont, brush, x, y, width, height, fmt);
        if (adjustedHinting) {
            this.setTextRenderingHint(this.getTextRenderingHint());
        }
    }

    /**
     * A width of 0 is turned into unbounded. The original box is kept for clipping, while x and y
     * may be rescaled to device units and shifted for line alignment before layout.
     */
    private void renderString(String str, FontInfo sysFont, FontInfo canvasFont, Brush brush, float x, float y, float width, float height, StringFormat fmt) {
        if (width == 0.0f) {
            width = Float.POSITIVE_INFINITY;
        }
        final float originalWidth = width;
        final float originalHeight = height;
        final float originalX = x;
        final float originalY = y;
        // For page units other than display and pixel the origin is scaled by canvas DPI over
        // default DPI; at twice the default DPI, x = 10 becomes 20.
        if (this.getPageUnit() != GraphicsUnit2.DISPLAY && this.getPageUnit() != GraphicsUnit2.PIXEL) {
            x = x * this.getDpiX() / UnitConversion.getDefaultDpiX();
            y = y * this.getDpiY() / UnitConversion.getDefaultDpiY();
        }
        // Line alignment 0 keeps the origin. Otherwise the text is measured and the spare room
        // along the line-stacking axis is added to y, or to x for vertical text; alignment 1
        // halves it. Example: box height 100, text height 20, alignment 1 shifts y by 40 and
        // leaves height 60.
        if (fmt != null && fmt.getLineAlignment() != 0) {
            final SizeF size = this.measureStringCore(str, sysFont, fmt, fmt.isDirectionVertical() ? Integer.MAX_VALUE : width, fmt.isDirectionVertical() ? height : Integer.MAX_VALUE, null);
            float w = width;
            float h = height;
            // An unbounded width zeroes both box dimensions, so the shift becomes minus the text
            // size: with 20-high text, alignment 2 moves y up by 20 and alignment 1 by 10.
            if (FloatComparer.isUnbounded(width)) {
                h = (w = 0.0f);
            }
            float shift = (fmt.isDirectionVertical() ? (w - size.getWidth()) : (h - size.getHeight()));
            if (fmt.getLineAlignment() == 1) {
                shift /= 2.0f;
            }
            if (fmt.isDirectionVertical()) {
                // Vertical right-to-left text with alignment 2 keeps x unshifted, although a
                // bounded width is still reduced by the shift.
                if (!fmt.isDirectionRightToLeft() || fmt.getLineAlignment() != 2) {
                    x += shift;
                }
                if (!FloatComparer.isUnbounded(width)) {
                    width -= shift;
                }
            } else {
                y += shift;
                if (!FloatComparer.isUnbounded(height)) {
                    height -= shift;
                }
            }
        }
        final Paint oldPaint = this.getGraphics2D().getPaint();
        final AffineTransform oldTransform = this.getGraphics2D().getTransform();
        try {
            this.getGraphics2D().setPaint(brush);
            // The base transform (world transform plus page unit and scale) is stretched
            // horizontally about the vertical line through x by DPI-X over DPI-Y; at 300 by 150
            // DPI a glyph 5 units right of x lands 10 units right, while x itself stays put.
            AffineTransform transform = getBaseTransform();
            transform.translate(x, 0.0);
            transform.scale(resolutionX / resolutionY, 1.0);
            transform.translate(-x, 0.0);
            this.getGraphics2D().setTransform(transform);
            // Clipping to the original box happens only for a finite width, a non-zero box and a
            // format without the no-clip flag; the clip rectangle uses the coordinates from before
            // any shift or DPI scaling.
            boolean disableClip = FloatComparer.isUnbounded(width) || (fmt != null && fmt.hasNoClip());
            Shape oldClip = null;
            if (!disableClip && width != 0.0f && height != 0.0f) {
                oldClip = this.getGraphics2D().getClip();
                this.getGraphics2D().clip(new Rectangle2D.Float(originalX, originalY, originalWidth, originalHeight));
            }
            try {
                // Both fonts are scaled for this canvas before layout; a null canvasFont stays
                // null.
                sysFont = FontUtils.scaleFontSize(this, sysFont);
                canvasFont = canvasFont == null ? canvasFont : FontUtils.scaleFontSize(this, canvasFont);
                final TextBlockLayout layout = new TextBlockLayout(this, str, sysFont, canvasFont, this.getGraphics2D().getFontRenderContext(), fmt, width, height, false);
                // The layout's base transform is applied once, and each line saves and restores
                // the transform so that one line's italic shear does not carry into the next.
                this.getGraphics2D().transform(layout.getBaseTransform());
                TextLine line;
                while ((line = layout.nextLine()) != null) {
                    final AffineTransform savedTransform = this.getGraphics2D().getTransform();
                    final Matrix matrix = new Matrix();
                    matrix.append(Matrix.wrap(savedTransform));
                    float shearKoef = 0.0f;
                    // fonts without a real italic face are slanted by shearing
                    if (sysFont.isItalic2() && FontInfo.toFont(sysFont).getItalicAngle() == 0.0f && !FontResolver.isFallbackFamily(sysFont.getFamily())) {
                        // The shear -0.17 is applied to the graphics transform and to a rectangle
                        // of the measured text size; shearKoef is x minus the point lying
                        // ascent/height of the way from the rectangle's first to last path point,
                        // and the line is drawn at x plus shearKoef.
                        matrix.getTransform().concatenate(AffineTransform.getShearInstance(-0.17, 0.0));
                        this.getGraphics2D().setTransform(matrix.getTransform());
                        final GraphicsPath path = new GraphicsPath();
                        final SizeF textSize = measureString(str, sysFont, new PointF(x, y), fmt).copy();
                        path.addRectangleShape(x, y, textSize.getWidth(), textSize.getHeight());
                        path.transform(Matrix.wrap(AffineTransform.getShearInstance(-0.17, 0.0)));
                        final FontMetrics fontMetrics = this.getGraphics2D().getFontMetrics(FontInfo.toFont(sysFont));
                        // An empty path leaves shearKoef at 0, so the line is drawn at x.
                        if (path.getPointCount() > 0) {
                            shearKoef = x - (path.getPoints()[0].getX() + (path.getLastPoint().getX() - path.getPoints()[0].getX()) * fontMetrics.getAscent() / fontMetrics.getHeight());
                        }
                    }
                    line.draw(this, x + shearKoef, y);
                    this.getGraphics2D().setTransform(savedTransform);
                }
            } finally {
                // Graphics2D interprets setClip in the current user space, so the base transform
                // is set before the saved clip goes back; the outer finally then restores the
                // caller's transform and paint.
                if (!disableClip && width != 0.0f && height != 0.0f) {
                    this.getGraphics2D().setTransform(this.getBaseTransform());
                    this.getGraphics2D().setClip(oldClip);
                }
            }
        } finally {
            this.getGraphics2D().setTransform(oldTransform);
            this.getGraphics2D().setPaint(oldPaint);
        }
    }


    /**
     * Finds signed decimal numbers in order: an optional '-' or '+', digits, and an optional ','
     * or '.' fraction, with optional colons after sign, separator and fraction. For "a -12,5 b 7"
     * it adds "-12,5" at index 2 and "7" at index 10, keeping both lists index-aligned.
     */
    private void collectNumbers(final String source,final Holder<List<String>> numbersList,final Holder<List<Integer>> numbersIdxs){
        final Pattern pattern = Pattern.compile("((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)",Pattern.UNIX_LINES|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE|Pattern.DOTALL|Pattern.UNICODE_CASE|Pattern.CANON_EQ);
        final Matcher matcher=pattern.matcher(source);
        matcher.reset();
        while(matcher.find()){
            numbersList.value.add(matcher.group(1));
            numbersIdxs.value.add(matcher.start(1));
        }
    }

    /**
     * Acts only with a positive language id and digit substitution 2 or 3; otherwise the text is
     * returned unchanged. ASCII digits of each number are replaced by the culture's native digits,
     * and for cultures whose name starts with "ar" runs of numbers are also reordered.
     */
    private String localizeDigits(String str, StringFormat fmt, Holder<FontInfo> fontHolder) {
        int lcid = fmt.getDigitSubstitutionLanguage();
        if (lcid > 0 && (fmt.getDigitSubstitution() == 3 || fmt.getDigitSubstitution() == 2)) {
            CultureInfo digitSymbols = CultureInfo.getCultureInfo(lcid);
            String formattedstr = str;
            // A culture whose name ends in "IN" is replaced by one of the two fixed cultures in
            // the code, chosen by the substitution mode.
            if (digitSymbols.getName().endsWith("IN")) {
                if (fmt.getDigitSubstitution() == 2) {
                    digitSymbols = new CultureInfo("en-IN");
                } else {
                    digitSymbols = new CultureInfo("mr-IN");
                }
            }
            final Holder<List<String>> numbersList = new Holder<>(new ArrayList<String>());
            final Holder<List<Integer>> numbersIdxs = new Holder<>(new ArrayList<Integer>());
            collectNumbers(formattedstr, numbersList, numbersIdxs);
            final List<int[]> toReverse = new ArrayList<int[]>();
            int rbegin;
            int rend;
            if (digitSymbols.getName().startsWith("ar")) {
                // numbers separated only by whitespace form one run whose order is reversed
                rend = (rbegin = 0);
                // A run closes whenever the text between two neighbouring numbers holds anything
                // besides whitespace. For "1 2 x 3" the gaps are " " and " x ", giving runs [0,1]
                // and [2,2].
                int i = 0;
                while (i < numbersIdxs.value.size() - 1) {
                    final String substr = formattedstr.substring(numbersIdxs.value.get(i) + numbersList.value.get(i).length(), numbersIdxs.value.get(i + 1));
                    final String[] split = substr.split("[\\s]+");
                    if ((split.length == 1 && split[0].length() > 0) || split.length > 1) {
                        toReverse.add(new int[]{rbegin, rend});
                        rbegin = i + 1;
                    }
                    rend = i + 1;
                    ++i;
                }
                if (!numbersList.value.isEmpty()) {
                    toReverse.add(new int[]{rbegin, rend});
                }
                // The language id is set on the number format only in this branch.
                digitSymbols.getNumberFormat().setLanguageId(lcid);
                for (final int[] r : toReverse) {
                    String locstring = "";
                    // A run's numbers are emitted last to first, each followed by the gap that
                    // preceded it, and a leading sign moves to the end when the run has more than
                    // one number. "1 -2" is one run and becomes "2- 1" with native digits.
                    for (int l = 0; l <= r[1] - r[0]; ++l) {
                        String digit = numbersList.value.get(r[1] - l);
                        for (int j = 0; j < 10; ++j) {
                            digit = digit.replaceAll(new Integer(j).toString(), digitSymbols.getNumberFormat().getNativeDigits()[j]);
                        }
                        if (r[1] > r[0] && (digit.startsWith("+") || digit.startsWith("-"))) {
                            digit = digit.substring(1) + digit.charAt(0);
                        }
                        locstring += digit;
                        if (l < r[1] - r[0]) {
                            locstring += formattedstr.substring(numbersIdxs.value.get(r[1] - l - 1) + numbersList.value.get(r[1] - l - 1).length(), numbersIdxs.value.get(r[1] - l));
                        }
                    }
                    // The splice reuses offsets recorded before any replacement, which stay
                    // aligned only while each earlier replacement keeps the text length, as one
                    // native character per ASCII digit does.
                    formattedstr = formattedstr.substring(0, numbersIdxs.value.get(r[0])) + locstring + formattedstr.substring(numbersIdxs.value.get(r[1]) + numbersList.value.get(r[1]).length());
                }
            } else {
                // Other cultures replace digits number by number in place without reordering; rend
                // and rbegin serve here as plain loop counters.
                for (rend = 0; rend < numbersList.value.size(); ++rend) {
                    String digit2 = numbersList.value.get(rend);
                    for (rbegin = 0; rbegin < 10; ++rbegin) {
                        digit2 = digit2.replaceAll(new Integer(rbegin).toString(), digitSymbols.getNumberFormat().getNativeDigits()[rbegin]);
                    }
                    formattedstr = formattedstr.substring(0, numbersIdxs.value.get(rend)) + digit2 + formattedstr.substring(numbersIdxs.value.get(rend) + numbersList.value.get(rend).length());
                }
            }
            return formattedstr;
        }
        return str;
    }

    /**
     * Each of the four doubled characters is collapsed repeatedly until the length stops changing,
     * so any run of one of them ends as a single character: three in a row become two, then one.
     */
    private String normalizeCombiningMarks(String str) {
        final String[] replacements = {"\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486"};
        String prevstr = null;
        for (final String r : replacements) {
            do {
                prevstr = str;
                str = prevstr.replaceAll(r, r.substring(1));
            }
            while (str.length() != prevstr.length());
        }
        return str;
    }

    /**
     * Applies only for the one family name in the literal (case-insensitive), hint 2, a non-plain
     * style and no generic typographic format; it then turns text antialiasing off through the
     * Graphics2D hints and returns true so the caller re-applies the stored hint afterwards.
     */
    private boolean useAntialiasOff(final FontInfo font, final StringFormat fmt, final int hint) {
        if (font.getName().equalsIgnoreCase("Arial") && (fmt == null || !fmt.isGenericTypographic()) && hint == 2 && font.getStyle() != 0) {
            final RenderingHints ri = this.getGraphics2D().getRenderingHints();
            ri.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            this.getGraphics2D().setRenderingHints(ri);
            return true;
        }
        return false;
    }

    /**
     * The saved states form a singly linked stack through setParent and getParent; pushing links
     * the new state above the current top.
     */
    private void pushState(GraphicsState gs) {
        gs.setParent(this.savedState);
        this.savedState = gs;
    }

    /**
     * Unlinks and returns the top state; restore calls it only after isInStateStack has found its
     * target, so the stack never runs dry there.
     */
    private GraphicsState popState() {
        GraphicsState gs = this.savedState;
        this.savedState = this.savedState.getParent();
        return gs;
    }

    /**
     * Walks from the top entry through the parents and reports whether gs is one of them; it reads
     * the top entry first, so it expects at least one saved state.
     */
    private boolean isInStateStack(GraphicsState gs) {
        GraphicsState s = this.savedState;
        do {
            if (s == gs) {
                return true;
            }
        }
        while ((s = s.getParent()) != null);
        return false;
    }

    @Override
    public void endContainer(GraphicsStateHolder state) {
        if (state == null) {
            throw new ArgumentNullException("Value of 'container' cannot be null");
        }
        this.restore(state.getState());
    }

    @Override
    public GraphicsStateHolder beginContainer() {
        // Pushes an identity state that also saves the clip; save pushes one that does not.
        return new GraphicsStateHolder(this.createState(Matrix.identity, true));
    }

    @Override
    public GraphicsStateHolder beginContainer(Bounds fromRect, Bounds toRect, int graphicsUnit) {
        // The matrix is built from toRect and the top-left, top-right and bottom-left corners of
        // fromRect, then scaled uniformly by the factor that converts one page unit to pixels and
        // from pixels into graphicsUnit.
        Matrix matrix = new Matrix(toRect.copy(), new IntPoint[]{new IntPoint(fromRect.getX(), fromRect.getY()), new IntPoint(fromRect.getX() + fromRect.getWidth(), fromRect.getY()), new IntPoint(fromRect.getX(), fromRect.getY() + fromRect.getHeight())});
        float scaleFactor = (float) UnitConversion.scale(GraphicsUnit2.PIXEL, graphicsUnit, UnitConversion.scale(this.getPageUnit(), GraphicsUnit2.PIXEL, 1.0));
        matrix.scale(scaleFactor, scaleFactor);
        return new GraphicsStateHolder(this.createState(matrix, true));
    }

    @Override
    public GraphicsStateHolder beginContainer(RectF fromRect, RectF toRect, int graphicsUnit) {
        Matrix matrix = new Matrix(toRect.copy(), new PointF[]{new PointF(fromRect.getX(), fromRect.getY()), new PointF(fromRect.getX() + fromRect.getWidth(), fromRect.getY()), new PointF(fromRect.getX(), fromRect.getY() + fromRect.getHeight())});
        float scaleFactor = (float) UnitConversion.scale(GraphicsUnit2.PIXEL, graphicsUnit, UnitConversion.scale(this.getPageUnit(), GraphicsUnit2.PIXEL, 1.0));
        matrix.scale(scaleFactor, scaleFactor);
        return new GraphicsStateHolder(this.createState(matrix, true));
    }

    /**
     * Every new state is pushed at once, so restoring one later pops it together with all states
     * pushed after it.
     */
    private GraphicsState createState(Matrix matrix, boolean saveClip) {
        GraphicsState state = new GraphicsState(this, matrix, saveClip);
        this.pushState(state);
        return state;
    }

    @Override
    public GraphicsState save() {
        return this.createState(Matrix.identity, false);
    }

    @Override
    public void restore(GraphicsState state) {
        if (this.isInStateStack(state)) {
            GraphicsState s;
            do {
                s = this.popState();
            }
            while (s != state);
            state.restoreTo(this);
        }
    }

    @Override
    public void addMetafileComment(byte[] bytes) {
        // Metafile comments are not supported on this canvas and always throw.
        throw new NotImplementedException();
    }

    @Override
    public void excludeClip(Bounds clipRect) {
        this.setClip(clipRect, 4);
    }

    @Override
    public void excludeClip(PathPainter region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        this.setClip(region, 4);
    }

    @Override
    public void fillClosedCurve(Brush brush, PointF[] points) {
        this.fillClosedCurve(brush, points, 0);
    }

    @Override
    public void fillClosedCurve(Brush brush, IntPoint[] points) {
        this.fillClosedCurve(brush, points, 0);
    }

    @Override
    public void fillClosedCurve(Brush brush, PointF[] points, int fillMode) {
        this.fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    @Override
    public void fillClosedCurve(Brush brush, IntPoint[] points, int fillMode) {
        this.fillClosedCurve(brush, points, fillMode, 0.5f);
    }

    @Override
    public void fillClosedCurve(Brush brush, PointF[] points, int fillMode, float tension) {
        GraphicsPath p = new GraphicsPath(fillMode);
        p.addClosedSpline(points, tension);
        this.fillPath(brush, p);
    }

    @Override
    public void fillClosedCurve(Brush brush, IntPoint[] points, int fillMode, float tension) {
        GraphicsPath p = new GraphicsPath(fillMode);
        p.addClosedSpline(points, tension);
        this.fillPath(brush, p);
    }

    @Override
    public void fillEllipse(Brush brush, Bounds rect) {
        this.fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillEllipse(Brush brush, RectF rect) {
        this.fillEllipse(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillEllipse(Brush brush, float x, float y, float width, float height) {
        // Uses the same addRectangle call as drawEllipse; the int overload builds its own path
        // instead of delegating to this one.
        GraphicsPath p = new GraphicsPath();
        p.addRectangle(x, y, width, height);
        this.fillPath(brush, p);
    }

    @Override
    public void fillEllipse(Brush brush, int x, int y, int width, int height) {
        GraphicsPath p = new GraphicsPath();
        p.addRectangle(x, y, width, height);
        this.fillPath(brush, p);
    }

    @Override
    public void fillPath(Brush brush, GraphicsPath path) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException("Value of 'path' cannot be null");
        }
        pathPainter.fillPath(brush, path);
    }

    @Override
    public void fillPie(Brush brush, Bounds rect, float startAngle, float sweepAngle) {
        this.fillPie(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void fillPie(Brush brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        this.fillPie(brush, (float) x, (float) y, (float) width, (float) height, (float) startAngle, (float) sweepAngle);
    }

    @Override
    public void fillPie(Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath p = new GraphicsPath();
        p.addArcSegment(x, y, width, height, startAngle, sweepAngle);
        this.fillPath(brush, p);
    }

    @Override
    public void fillPolygon(Brush brush, PointF[] points) {
        this.fillPolygon(brush, points, 0);
    }

    @Override
    public void fillPolygon(Brush brush, IntPoint[] points) {
        this.fillPolygon(brush, points, 0);
    }

    @Override
    public void fillPolygon(Brush brush, IntPoint[] points, int fillMode) {
        // The polyline is closed by closeFigures before filling with the given fill mode; the
        // overloads without a mode use 0.
        GraphicsPath p = new GraphicsPath(fillMode);
        p.addPolyline(points);
        p.closeFigures();
        this.fillPath(brush, p);
    }

    @Override
    public void fillPolygon(Brush brush, PointF[] points, int fillMode) {
        GraphicsPath p = new GraphicsPath(fillMode);
        p.addPolyline(points);
        p.closeFigures();
        this.fillPath(brush, p);
    }

    @Override
    public void fillRectangle(Brush brush, RectF rect) {
        this.fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Brush brush, Bounds rect) {
        this.fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(Brush brush, int x, int y, int width, int height) {
        this.fillRectangle(brush, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void fillRectangle(Brush brush, float x, float y, float width, float height) {
        GraphicsPath p = new GraphicsPath();
        p.addRectangleShape(x, y, width, height);
        this.fillPath(brush, p);
    }

    @Override
    public void fillRectangles(Brush brush, Bounds[] rects) {
        // Null and empty arrays are rejected before anything is drawn; each rectangle is then
        // filled as its own path, so overlapping parts are painted once per rectangle.
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (Bounds rect : rects) {
            GraphicsPath p = new GraphicsPath();
            p.addRectangleShape(rect);
            this.fillPath(brush, p);
        }
    }

    @Override
    public void fillRectangles(Brush brush, RectF[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (RectF rect : rects) {
            GraphicsPath p = new GraphicsPath();
            p.addRectangleShape(rect);
            this.fillPath(brush, p);
        }
    }

    @Override
    public void fillRegion(Brush brush, PathPainter region) {
        // The region object is converted to a path through GraphicsPath.fromShape and filled like
        // any other path.
        this.fillPath(brush, GraphicsPath.fromShape((Object) region));
    }

    @Override
    public void flush() {
        this.flush(0);
    }

    @Override
    public void flush(int intention) {
        if (this.image != null) {
            this.image.getFrame().getImage().flush();
        }
    }

    @Override
    public ArgbColor getNearestColor(ArgbColor color) {
        // Colour matching is not supported and always throws.
        throw new NotImplementedException();
    }

    /**
     * Intersects the given area with the current clip through mode 1 of combineArea.
     */
    private void clipArea(Area area) {
        this.combineArea(area, 1);
    }

    @Override
    public void intersectClip(PathPainter region) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        // Intersecting with an infinite region changes nothing, so the clip is left as it is.
        if (!region.isInfinite(this)) {
            this.clipArea(region.toShape());
        }
    }

    @Override
    public void intersectClip(RectF clipRect) {
        this.clipArea(new Area(RectF.toRectangle2D(clipRect)));
    }

    @Override
    public void intersectClip(Bounds clipRect) {
        this.clipArea(new Area(clipRect.toRectangle()));
    }

    @Override
    public boolean isVisible(IntPoint point) {
        return this.isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(RectF rect) {
        Shape clip = getGraphics2D().getClip();
        return clip == null || clip.contains(RectF.toRectangle2D(rect));
    }

    @Override
    public boolean isVisible(PointF point) {
        return this.isVisible(point.getX(), point.getY());
    }

    @Override
    public boolean isVisible(Bounds rect) {
        return this.isVisible(RectF.fromBounds(rect));
    }

    @Override
    public boolean isVisible(float x, float y) {
        Shape clip = getGraphics2D().getClip();
        return clip == null || clip.contains(x, y);
    }

    @Override
    public boolean isVisible(int x, int y) {
        return this.isVisible((float) x, (float) y);
    }

    @Override
    public boolean isVisible(float x, float y, float width, float height) {
        return this.isVisible(new RectF(x, y, width, height));
    }

    @Override
    public boolean isVisible(int x, int y, int width, int height) {
        return this.isVisible((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public PathPainter[] measureCharacterRanges(String str, FontInfo font, RectF layoutRectangle, StringFormat fmt) {
        if (str == null || str.length() == 0) {
            return new PathPainter[0];
        }
        if (font == null) {
            throw new ArgumentNullException("Value of 'font' cannot be null");
        }
        if (fmt == null) {
            throw new ArgumentException("Value of 'stringFormat' is invalid");
        }
        PathPainter empty = new PathPainter();
        // A non-positive width with a negative height returns the same empty region for every
        // range. Otherwise a non-positive width or height is replaced by the matching size of a
        // new PathPainter's bounds.
        if (layoutRectangle.getWidth() <= 0.0) {
            if (layoutRectangle.getHeight() < 0.0) {
                PathPainter[] regions = new PathPainter[fmt.getRanges().length];
                for (int i = 0; i < fmt.getRanges().length; ++i) {
                    regions[i] = empty;
                }
                return regions;
            }
            layoutRectangle.setWidth(empty.getBounds().width);
        }
        if (layoutRectangle.getHeight() <= 0.0) {
            layoutRectangle.setHeight(empty.getBounds().height);
        }
        // GridPoint is read with width as the start index and height as the length; a range
        // starting below zero or reaching past the text throws.
        GridPoint[] ranges = fmt.getRanges();
        if (ranges == null || ranges.length==0) {
            return new PathPainter[0];
        }
        for (GridPoint r : fmt.getRanges()) {
            // Example: start 3 with length 5 on a 7-character string fails because 8 exceeds 7.
            if (r.getWidth() + r.getHeight() > str.length() || r.getWidth() < 0) {
                throw new ArgumentException("Value of 'stringFormat' is invalid");
            }
        }
        GraphicsPath[] paths = new GraphicsPath[ranges.length];
        for (int i2 = 0; i2 < paths.length; ++i2) {
            paths[i2] = new GraphicsPath();
        }
        // Same font pipeline as drawString, except that both fonts are scaled before the tracking
        // adjustment.
        FontInfo originalFont = font;
        String resolvedText = FontResolver.applyFamily(font, FontResolver.resolveFamilyName(font.getName(), str));
        FontInfo resolvedFont = FontResolver.deriveFont(font, resolvedText);
        String name = resolvedFont.getName();
        FontInfo substitutedFont = substituteFont(resolvedFont);
        boolean needsNormalization = !name.equalsIgnoreCase(substitutedFont.getName());
        if (needsNormalization) {
            substitutedFont = FontResolver.applyFamilyWithFlag(substitutedFont, resolvedText, 1);
        }
        String localizedString = this.normalizeCombiningMarks(stripNulChars(resolvedText));
        FontInfo scaledFont = FontUtils.scaleFontSize(this, substitutedFont);
        FontInfo scaledOriginalFont = FontUtils.scaleFontSize(this, originalFont);
        FontInfo effectiveFont = FontUtils.adjustTracking(scaledFont, fmt, this.getTextRenderingHint());
        // The final argument true matches measureStringCore, while renderString passes false.
        TextBlockLayout layout = new TextBlockLayout(this, localizedString, effectiveFont, scaledOriginalFont, this.getGraphics2D().getFontRenderContext(), fmt, layoutRectangle.getWidth(), layoutRectangle.getHeight(), true);
        TextLine line;
        while ((line = layout.nextLine()) != null) {
            for (int j = 0; j < ranges.length; ++j) {
                int startIndex = ranges[j].getWidth();
                int rangeCount = ranges[j].getHeight();
                // With a hotkey prefix mode other than 0 and an '&' inside the range, the range is
                // shortened by one character.
                if (localizedString.substring(startIndex, startIndex + rangeCount).contains("&") && fmt.getHotkeyPrefix() != 0) {
                    --rangeCount;
                }
                int endIndex = startIndex + rangeCount;
                int startIndexLine = line.getStartIndex();
                if (startIndex < line.getEndIndex() && endIndex > startIndexLine) {
                    float leadingWidth;
                    if (startIndex > startIndexLine) {
                        leadingWidth = line.getWidthBetween(startIndexLine, startIndex);
                    } else {
                        leadingWidth = 0.0f;
                        startIndex = startIndexLine;
                    }
                    float width = (endIndex < line.getEndIndex() ? line.getWidthBetween(startIndex, endIndex) : (line.getWidth() - leadingWidth));
                    // Box height is descent plus leading. Horizontal text with line alignment 0 is
                    // raised by the descent, and vertical text moves left by the descent and down
                    // by the leading width.
                    float height = line.getDescent() + line.getLeading();
                    float posX = line.getX();
                    float posY = line.getY();
                    if (fmt.isDirectionVertical()) {
                        posY += leadingWidth;
                        posX -= line.getDescent();
                    } else {
                        posX += leadingWidth;
                        if (fmt.getLineAlignment() == 0) {
                            posY -= line.getDescent();
                        }
                    }
                    // When the box would overflow the layout's available space, its height becomes
                    // that space minus the leading; vertical right-to-left text is instead moved
                    // right and shrunk by that amount.
                    if (line.getLeading() + height > layout.getAvailableSpace()) {
                        float availableSpace = layout.getAvailableSpace() - line.getLeading();
                        if (fmt.isDirectionVertical() && fmt.isDirectionRightToLeft()) {
                            posX += availableSpace;
                            height -= availableSpace;
                        } else {
                            height = availableSpace;
                        }
                    }
                    if (fmt.isDirectionVertical()) {
                        // Origins are truncated to int after adding the layout rectangle's offset
                        // and sizes are rounded up; vertical text swaps width and height.
                        paths[j].addRectangleShape((int) (posX + layoutRectangle.getX()), (int) (posY + layoutRectangle.getY()), (float) Math.ceil(height), (float) Math.ceil(width));
                    } else {
                        paths[j].addRectangleShape((int) (posX + layoutRectangle.getX()), (int) (posY + layoutRectangle.getY()), (float) Math.ceil(width), (float) Math.ceil(height));
                    }
                }
            }
        }
        // The layout's shift transform, when present, moves all range paths together after they
        // are collected.
        AffineTransform ft = layout.getShiftTransform();
        PathPainter[] regions2;
        if (ft != null) {
            for (int k = 0; k < paths.length; ++k) {
                paths[k].getPath().transform(ft);
            }
        }
        regions2 = new PathPainter[ranges.length];
        for (int l = 0; l < regions2.length; ++l) {
            // A negative layout size at this point yields the current clip for every range;
            // otherwise each range gets a region built from its path.
            if (layoutRectangle.getWidth() < 0.0f || layoutRectangle.getHeight() < 0.0f) {
                regions2[l] = this.getClip();
            } else {
                regions2[l] = new PathPainter(paths[l]);
            }
        }
        return regions2;
    }

    @Override
    public SizeF measureString(String str, FontInfo font) {
        // No format, and unbounded width and height.
        return this.measureStringCore(str, font, (StringFormat) null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, (int[]) null);
    }

    @Override
    public SizeF measureString(String str, FontInfo font, SizeF layoutArea) {
        return this.measureString(str, font, layoutArea.copy(), null);
    }

    @Override
    public SizeF measureString(String str, FontInfo font, int width) {
        return this.measureString(str, font, width, null);
    }

    @Override
    public SizeF measureString(String str, FontInfo font, SizeF layoutArea, StringFormat fmt) {
        return this.measureStringCore(str, font, fmt, layoutArea.getWidth(), layoutArea.getHeight(), null);
    }

    @Override
    public SizeF measureString(String str, FontInfo font, int width, StringFormat fmt) {
        // The height passed is Integer.MAX_VALUE, so only the width limits the layout.
        return this.measureStringCore(str, font, fmt, width, Integer.MAX_VALUE, null);
    }

    @Override
    public SizeF measureString(String str, FontInfo font, PointF origin, StringFormat fmt) {
        // origin has no effect on the result; the layout is unbounded in both directions.
        return measureStringCore(str, font, fmt, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public SizeF measureString(String str, FontInfo font, SizeF layoutArea, StringFormat fmt, int[] charsFitted, int[] linesFilled) {
        // The counts come back from measureStringCore through a two-slot array: slot 0 holds the
        // line count, slot 1 the layout's end index.
        linesFilled[0] = 0;
        charsFitted[0] = 0;
        final int[] temp = new int[2];
        SizeF ret = this.measureStringCore(str, font, fmt, layoutArea.getWidth(), layoutArea.getHeight(), temp).copy();
        linesFilled[0] = temp[0];
        charsFitted[0] = temp[1];
        return ret;
    }

    /**
     * Null or empty text yields an empty size without checking the font. A non-positive width or
     * height becomes Integer.MAX_VALUE, so 0 means no limit.
     */
    private SizeF measureStringCore(String str, FontInfo font, StringFormat fmt, float width, float height, final int[] fit) {
        if (str == null || str.isEmpty()) {
            return SizeF.empty.copy();
        }
        if (font == null) {
            throw new ArgumentNullException("font");
        }
        final FontInfo originalFont = font;
        width = ((width <= 0.0f) ? Integer.MAX_VALUE : width);
        height = ((height <= 0.0f) ? Integer.MAX_VALUE : height);
        if (fit != null) {
            fit[0] = 0;
            fit[1] = 0;
        }
        final int savedTextHinting = this.getTextRenderingHint();
        try {
            String resolvedText = FontResolver.applyFamily(font, FontResolver.resolveFamilyName(font.getName(), str));
            FontInfo resolvedFont = FontResolver.deriveFont(font, resolvedText);
            final String name = resolvedFont.getName();
            FontInfo substitutedFont = substituteFont(resolvedFont);
            final boolean needsNormalization = !name.equalsIgnoreCase(substitutedFont.getName());
            if (needsNormalization) {
                substitutedFont = FontResolver.applyFamilyWithFlag(substitutedFont, resolvedText, 1);
            }
            String localizedString = this.normalizeCombiningMarks(stripNulChars(resolvedText));
            FontInfo scaledFont = FontUtils.scaleFontSize(this, substitutedFont);
            FontInfo scaledOriginalFont = FontUtils.scaleFontSize(this, originalFont);
            FontInfo effectiveFont = FontUtils.adjustTracking(scaledFont, fmt, this.getTextRenderingHint());
            final TextBlockLayout layout = new TextBlockLayout(this, localizedString, effectiveFont, scaledOriginalFont, this.getGraphics2D().getFontRenderContext(), fmt, width, height, true);
            // The size is the layout's total width by its line advance, swapped for vertical text
            // and clamped to the box unless the format disables clipping; a 140-wide layout in a
            // 100-wide box reports width 100.
            final int lines = layout.getLineCount();
            float szWidth = layout.getTotalWidth();
            float szHeight = layout.getLineAdvance();
            if (fmt != null && fmt.isDirectionVertical()) {
                float t = szHeight;
                szHeight = szWidth;
                szWidth = t;
            }
            if (fit != null) {
                fit[0] = lines;
                fit[1] = layout.getEndIndex();
            }
            if (fmt == null || !fmt.hasNoClip()) {
                if (szWidth > width) {
                    szWidth = width;
                }
                if (szHeight > height) {
                    szHeight = height;
                }
            }
            return new SizeF(szWidth, szHeight);
        } finally {
            // Re-applying the saved code rewrites the Graphics2D text hints from it on every exit,
            // including exceptions.
            this.setTextRenderingHint(savedTextHinting);
        }

    }

    @Override
    public void multiplyTransform(Matrix matrix) {
        this.multiplyTransform(matrix, 0);
    }

    @Override
    public void multiplyTransform(Matrix matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }
        if (!matrix.isNonSingular()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }
        this.applyTransformWithOrder(matrix.getTransform(), order);
        this.currentTransform = invertedTransform(this.getTransform());
    }

    @Override
    public void resetClip() {
        // Resetting the clip also refreshes currentTransform from the world transform, so
        // getClipRegion keeps applying the inverse of that transform.
        this.currentTransform = invertedTransform(this.getTransform());
        this.setClipShape((Shape) null);
    }

    @Override
    public void resetTransform() {
        // Resets the world matrix in place to identity; currentTransform becomes identity too,
        // being its own inverse.
        this.getBaseMatrix().setIdentity();
        this.currentTransform = new AffineTransform();
    }

    @Override
    public void rotateTransform(float angle) {
        this.rotateTransform(angle, 0);
    }

    @Override
    public void rotateTransform(float angle, int order) {
        // angle is in degrees and converted to radians before the rotation is combined.
        this.applyTransformWithOrder(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
        this.currentTransform = invertedTransform(this.getTransform());
    }

    @Override
    public void scaleTransform(float sx, float sy) {
        this.scaleTransform(sx, sy, 0);
    }

    @Override
    public void scaleTransform(float sx, float sy, int order) {
        // A zero factor is rejected, in line with multiplyTransform and setTransform, which refuse
        // singular matrices.
        if (sx == 0.0f || sy == 0.0f) {
            throw new ArgumentException("Value of 'sx' or 'sy' is invalid");
        }
        this.applyTransformWithOrder(AffineTransform.getScaleInstance(sx, sy), order);
        this.currentTransform = invertedTransform(this.getTransform());
    }

    @Override
    public void setClip(RectF clipRect) {
        // The single-argument setClip overloads use mode 0, which replaces the clip.
        this.setClip(clipRect.copy(), 0);
    }

    @Override
    public void setClip(GraphicsPath path) {
        this.setClip(path, 0);
    }

    @Override
    public void setClip(Bounds clipRect) {
        this.setClip(clipRect.copy(), 0);
    }

    @Override
    public void setClip(GraphicsCanvas srcGraphics) {
        this.setClip(srcGraphics, 0);
    }

    @Override
    public void setClip(PathPainter region) {
        this.setClip(region, 0);
    }

    @Override
    public void setClip(GraphicsCanvas srcGraphics, int combineMode) {
        if (srcGraphics == null) {
            // A null source throws NullPointerException rather than the ArgumentNullException used
            // elsewhere.
            throw new NullPointerException();
        }
        PathPainter clip = srcGraphics.getClip();
        AffineTransform invDestTransform = new AffineTransform();
        AffineTransform invCanvasTransform = new AffineTransform();
        try {
            // The source clip is mapped back through the inverse of its canvas transform (DPI,
            // page scale, page unit) and its world transform, unless it equals a new default
            // PathPainter. When an inverse cannot be built the message is traced and that step
            // keeps the identity.
            invCanvasTransform = computeCanvasTransform(srcGraphics).createInverse();
            invDestTransform = srcGraphics.getTransform().getTransform().createInverse();
        } catch (NoninvertibleTransformException ex) {
            Diagnostics.traceMessage(ex.getMessage());
        }
        Area newClip = clip.toShape();
        if (!PathPainter.equalRegions(clip, new PathPainter())) {
            newClip.transform(invCanvasTransform);
            newClip.transform(invDestTransform);
        }
        combineArea(newClip, combineMode);
    }

    @Override
    public void setClip(Bounds clipRect, int combineMode) {
        this.setClip(RectF.fromBounds(clipRect), combineMode);
    }

    @Override
    public void setClip(RectF clipRect, int combineMode) {
        this.combineArea(new Area(RectF.toRectangle2D(clipRect)), combineMode);
    }

    @Override
    public void setClip(PathPainter region, int combineMode) {
        if (region == null) {
            throw new ArgumentNullException("region");
        }
        if (region.isInfinite(this)) {
            this.combineRegion(region, combineMode);
        } else {
            this.combineArea((Area) region.toShape().clone(), combineMode);
        }
    }

    @Override
    public void setClip(GraphicsPath path, int combineMode) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // The path's shape is wrapped in a new Area and combined with the given mode.
        this.combineArea(new Area(path.getPath()), combineMode);
    }

    /**
     * With an infinite region, replace (0) and union (2) both clear the clip; intersect (1) clears
     * it when the current clip is already infinite and otherwise intersects through combineArea;
     * modes 3 to 5 go through combineArea; other modes throw.
     */
    private void combineRegion(PathPainter region, int combineMode) {
        Area areaClone = (Area) region.toShape().clone();
        boolean wasInfinite = this.getClip().isInfinite(this);
        switch (combineMode) {
            case 0:
                this.setClipShape((Shape) null);
                break;
            case 1:
                if (wasInfinite) {
                    this.setClipShape((Shape) null);
                    break;
                }
                this.combineArea(areaClone, combineMode);
                break;
            case 2:
                this.setClipShape((Shape) null);
                break;
            case 3:
            case 4:
            case 5:
                this.combineArea(areaClone, combineMode);
                break;
            default:
                throw new ArgumentException();
        }
    }

    /**
     * The new area is carried from world space to device space (world transform, then page base
     * transform), simplified and copied. Mode 0 replaces the clip; 1 intersects, 2 unites, 3 keeps
     * the XOR, 4 subtracts the new area, 5 keeps the new area minus the old. No current clip
     * counts as the default region shape.
     */
    private void combineArea(Area newClipArea, int combineMode) {
        Shape store = UnitConversion.copyShape(UnitConversion.simplifyShape(UnitConversion.transformArea(newClipArea, this.getTransform().getTransform()), computeBaseTransform(this)));
        if (combineMode == 0) {
            // Replacing the clip refreshes the cached inverse, and so does mode 5; modes 1 to 4
            // leave it unchanged.
            this.currentTransform = invertedTransform(this.getTransform());
            this.setClipShape(store);
        } else {
            Shape clip = this.getGraphics2D().getClip();
            Shape oldClip = clip == null ? new PathPainter().toShape() : clip;
            Area oldArea = new Area(UnitConversion.copyShape(oldClip));
            Area newArea = new Area(store);
            switch (combineMode) {
                case 1:
                    oldArea.intersect(newArea);
                    this.setClipShape((Shape) oldArea);
                    break;
                case 2:
                    oldArea.add(newArea);
                    this.setClipShape((Shape) oldArea);
                    break;
                case 3:
                    oldArea.exclusiveOr(newArea);
                    this.setClipShape((Shape) oldArea);
                    break;
                case 4:
                    oldArea.subtract(newArea);
                    this.setClipShape((Shape) oldArea);
                    break;
                case 5:
                    newArea.subtract(oldArea);
                    this.setClipShape((Shape) newArea);
                    this.currentTransform = invertedTransform(this.getTransform());
                    break;
                default:
                    throw new ArgumentException();
            }
        }
    }

    /**
     * Inverts a copy, leaving the source matrix untouched, and returns that copy's
     * AffineTransform.
     */
    private static AffineTransform invertedTransform(Matrix source) {
        Matrix inverse = source.copy();
        inverse.invert();
        return inverse.getTransform();
    }

    /**
     * null clears the clip. A shape that simplifies to a Rectangle2D.Double is kept only when both
     * its width and height are smaller than the default region bounds; if either reaches them the
     * clip is cleared. Other shapes are set as given, not simplified.
     */
    private void setClipShape(Shape shape) {
        if (shape == null) {
            this.getGraphics2D().setClip((Shape) null);
        } else {
            Shape simplified = UnitConversion.simplifyShape(shape);
            if (simplified instanceof Rectangle2D.Double) {
                Rectangle bounds = new PathPainter().getBounds();
                Rectangle2D.Double rect = (Rectangle2D.Double) simplified;
                if (!(rect.getWidth() >= bounds.width) && !(rect.getHeight() >= bounds.height)) {
                    this.getGraphics2D().setClip(rect);
                } else {
                    this.getGraphics2D().setClip((Shape) null);
                }
            } else {
                this.getGraphics2D().setClip(shape);
            }

        }
    }

    /**
     * Always applies DPI over default DPI and page scale, then the page-unit to display factor,
     * unlike computeBaseTransform, which skips some steps by unit; setClip uses it to undo a
     * source canvas's device mapping.
     */
    private static AffineTransform computeCanvasTransform(GraphicsCanvas srcCanvas) {
        AffineTransform t = new AffineTransform();
        AffineTransform resolutionTransform = new AffineTransform();
        resolutionTransform.scale(srcCanvas.getDpiX() / UnitConversion.getDefaultDpiX(), srcCanvas.getDpiY() / UnitConversion.getDefaultDpiY());
        t.concatenate(resolutionTransform);
        AffineTransform pageScaleTransform = new AffineTransform();
        pageScaleTransform.scale(srcCanvas.getPageScale(), srcCanvas.getPageScale());
        t.concatenate(pageScaleTransform);
        AffineTransform pageUnitTransform = new AffineTransform();
        double pageUnitScale = UnitConversion.scale(srcCanvas.getPageUnit(), GraphicsUnit2.DISPLAY, 1.0);
        pageUnitTransform.scale(pageUnitScale, pageUnitScale);
        t.concatenate(pageUnitTransform);
        return t;
    }

    /**
     * Page to device transform: DPI scaling for units other than pixel and display, page scale
     * only for units other than 1, then the unit factor.
     */
    private static AffineTransform computeBaseTransform(GraphicsCanvas srcCanvas) {
        AffineTransform t = new AffineTransform();
        if (!UnitConversion.isPixelUnit(srcCanvas.getPageUnit()) && srcCanvas.getPageUnit() != GraphicsUnit2.DISPLAY) {
            AffineTransform resolutionTransform = new AffineTransform();
            resolutionTransform.scale(srcCanvas.getDpiX() / UnitConversion.getDefaultDpiX(), srcCanvas.getDpiY() / UnitConversion.getDefaultDpiY());
            t.concatenate(resolutionTransform);
        }
        if (srcCanvas.getPageUnit() != GraphicsUnit2.DISPLAY) {
            AffineTransform pageScaleTransform = new AffineTransform();
            pageScaleTransform.scale(srcCanvas.getPageScale(), srcCanvas.getPageScale());
            t.concatenate(pageScaleTransform);
        }
        AffineTransform pageUnitTransform = new AffineTransform();
        double pageUnitScale = UnitConversion.scale(srcCanvas.getPageUnit(), GraphicsUnit2.DISPLAY, 1.0);
        pageUnitTransform.scale(pageUnitScale, pageUnitScale);
        t.concatenate(pageUnitTransform);
        return t;
    }

    /**
     * When the base transform has no inverse the message is traced and identity is returned, so
     * callers always get a usable transform.
     */
    private static AffineTransform computeInverseBase(GraphicsCanvas srcCanvas) {
        AffineTransform baseTransform = computeBaseTransform(srcCanvas);
        try {
            return baseTransform.createInverse();
        } catch (NoninvertibleTransformException ex) {
            Diagnostics.traceMessage(ex.getMessage());
            return new AffineTransform();
        }
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, PointF[] pts) {
        AffineTransform t = this.getTransform().getTransform();
        float[] src = new float[2];
        for (int i = 0; i < pts.length; ++i) {
            src[0] = pts[i].getX();
            src[1] = pts[i].getY();
            t.transform(src, 0, src, 0, 1);
            pts[i].setX(src[0]);
            pts[i].setY(src[1]);
        }
    }

    @Override
    public void transformPoints(int destSpace, int srcSpace, IntPoint[] pts) {
        AffineTransform t = this.getTransform().getTransform();
        float[] src = new float[2];
        for (int i = 0; i < pts.length; ++i) {
            src[0] = pts[i].getX();
            src[1] = pts[i].getY();
            t.transform(src, 0, src, 0, 1);
            // The (int) cast truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
            pts[i].setX((int) src[0]);
            pts[i].setY((int) src[1]);
        }
    }

    @Override
    public void translateClip(int dx, int dy) {
        this.translateClip((float) dx, (float) dy);
    }

    @Override
    public void translateClip(float dx, float dy) {
        // With a clip present, it is taken back to world space (inverse base, then inverse world),
        // shifted by dx and dy, and mapped forward again through world and base transforms; with
        // no clip nothing happens. On a non-invertible transform the message is traced and the
        // shift proceeds from wherever the mapping stopped.
        if (this.getGraphics2D().getClip() != null) {
            Shape clip = this.getGraphics2D().getClip();
            AffineTransform transform = this.getTransform().getTransform();
            AffineTransform base = computeBaseTransform(this);
            try {
                AffineTransform inv = transform.createInverse();
                clip = base.createInverse().createTransformedShape(clip);
                clip = inv.createTransformedShape(clip);
            } catch (NoninvertibleTransformException ex) {
                Diagnostics.traceMessage(ex.getMessage());
            }
            AffineTransform translate = AffineTransform.getTranslateInstance(dx, dy);
            clip = translate.createTransformedShape(clip);
            clip = transform.createTransformedShape(clip);
            clip = base.createTransformedShape(clip);
            this.setClipShape((Shape) new Area(clip));
        }
    }

    @Override
    public void translateTransform(float dx, float dy) {
        this.translateTransform(dx, dy, 0);
    }

    @Override
    public void translateTransform(float dx, float dy, int order) {
        this.applyTransformWithOrder(AffineTransform.getTranslateInstance(dx, dy), order);
        this.currentTransform = invertedTransform(this.getTransform());
    }

    @Override
    public PathPainter getClip() {
        Shape clip = this.getGraphics2D().getClip();
        if (clip == null) {
            return new PathPainter();
        }
        Area area = new Area(clip);
        if (area.isEmpty()) {
            PathPainter empty = new PathPainter();
            empty.setEmpty();
            return empty;
        }
        return this.toRegion(area.createTransformedArea(computeInverseBase(this)).createTransformedArea(this.currentTransform));
    }

    private PathPainter toRegion(Shape shape) {
        if (shape == null) {
            return null;
        }
        GraphicsPath path = GraphicsPath.fromShape((Object) shape);
        return new PathPainter(path);
    }

    @Override
    public RectF getClipBounds() {
        Shape clipRect = this.getGraphics2D().getClip();
        Area clipArea;
        if (clipRect == null) {
            clipArea = new PathPainter().toShape();
        } else {
            clipArea = new Area(clipRect.getBounds2D());
        }
        Area baseArea = clipArea.createTransformedArea(computeInverseBase(this));
        Rectangle2D rectFShape = new Area(baseArea).createTransformedArea(invertedTransform(this.getTransform())).getBounds2D();
        double x = rectFShape.getX();
        double y = rectFShape.getY();
        double width = rectFShape.getWidth();
        double height = rectFShape.getHeight();
        return new RectF((float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public int getCompositingMode() {
        return this.hintState.getMode();
    }

    @Override
    public void setCompositingMode(int value) {
        this.hintState.setMode(value);
    }

    @Override
    public int getCompositingQuality() {
        return this.hintState.getAlpha();
    }

    @Override
    public void setCompositingQuality(int value) {
        this.hintState.setAlpha(value);
        RenderingHints ri = this.getGraphics2D().getRenderingHints();
        switch (value) {
            case 0:
            case 1:
            case 4:
                ri.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                break;
            case 2:
            case 3:
                ri.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                break;
            default:
                break;
        }
        this.getGraphics2D().setRenderingHints(ri);
    }

    @Override
    public float getDpiX() {
        return resolutionX;
    }

    @Override
    public float getDpiY() {
        return resolutionY;
    }

    @Override
    public int getInterpolationMode() {
        return interpolationMode;
    }

    @Override
    public void setInterpolationMode(int value) {
        this.interpolationMode = value;
        RenderingHints ri = this.getGraphics2D().getRenderingHints();
        switch (value) {
            case 0:
            case 1:
            case 3:
            case 6:
                ri.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                ri.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                ri.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException();
        }
        this.getGraphics2D().setRenderingHints(ri);
    }

    @Override
    public boolean isClipEmpty() {
        return this.getClip().isEmptyFor(this);
    }

    @Override
    public boolean isVisibleClipEmpty() {
        // Also true when the clip is non-empty but has no overlap with the image once mapped into
        // world space.
        if (this.getClip().isEmptyFor(this)) {
            return true;
        }
        return this.getVisibleClipBounds().isEmpty();
    }

    @Override
    public float getPageScale() {
        return pageScale;
    }

    @Override
    public void setPageScale(float value) {
        // Zero and negative scales are rejected so the page scale can always divide and invert.
        if (value <= 0.0F) {
            throw new ArgumentException("PageScale property's value can not be less or equal to zero");
        }
        pageScale = value;
    }

    @Override
    public int getPageUnit() {
        return pageUnit;
    }

    @Override
    public void setPageUnit(int value) {
        // Only 0 is rejected; any other code is stored as given.
        if (value == 0) {
            throw new ArgumentException("Bad argument", "value");
        }
        pageUnit = value;
    }

    @Override
    public int getPixelOffsetMode() {
        return pageBorder;
    }

    @Override
    public void setPixelOffsetMode(int value) {
        // Stored without validation; isLowQuality reads it.
        pageBorder = value;
    }

    @Override
    public IntPoint getRenderingOrigin() {
        return origin;
    }

    @Override
    public void setRenderingOrigin(IntPoint value) {
        // Null is rejected and the point is stored by reference.
        if (value == null) {
            throw new ArgumentNullException("Argument cannot be null");
        }
        this.origin = value;
    }

    @Override
    public int getSmoothingMode() {
        RenderingHints ri = this.getGraphics2D().getRenderingHints();
        if (ri.containsKey(RenderingHints.KEY_ANTIALIASING)) {
            Object aaMode = ri.get(RenderingHints.KEY_ANTIALIASING);
            if (aaMode == RenderingHints.VALUE_ANTIALIAS_ON) {
                if (ri.containsKey(RenderingHints.KEY_RENDERING)) {
                    Object renderingMode = ri.get(RenderingHints.KEY_RENDERING);
                    if (renderingMode == RenderingHints.VALUE_RENDER_QUALITY) {
                        return 4;
                    }
                    if (renderingMode == RenderingHints.VALUE_RENDER_SPEED) {
                        return 3;
                    }
                }
                return 4;
            }
            if (aaMode == RenderingHints.VALUE_ANTIALIAS_DEFAULT) {
                return 3;
            }
        }
        return 3;
    }

    @Override
    public void setSmoothingMode(int value) {
        renderingMode = value;
        RenderingHints ri = this.getGraphics2D().getRenderingHints();
        switch (value) {
            case 0:
            case 1:
            case 3:
                ri.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
                ri.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                ri.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                ri.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                throw new ArgumentException("Invalid parameter used.");
        }
        this.getGraphics2D().setRenderingHints(ri);
    }

    @Override
    public int getTextContrast() {
        return maxDepth;
    }

    @Override
    public void setTextContrast(int value) {
        // Only 0 through 12 are accepted.
        if (value < 0 || value > 12) {
            throw new ArgumentException();
        }
        maxDepth = value;
    }

    @Override
    public int getTextRenderingHint() {
        return textHinting;
    }

    @Override
    public void setTextRenderingHint(int value) {
        textHinting = value;
        RenderingHints ri = this.getGraphics2D().getRenderingHints();
        switch (value) {
            case 0:
                ri.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                ri.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 1:
                ri.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                ri.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 2:
                ri.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                ri.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 3:
                ri.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
                ri.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 4:
                ri.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                ri.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 5:
                ri.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                ri.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            default:
                break;
        }
        this.getGraphics2D().setRenderingHints(ri);
    }

    @Override
    public Matrix getTransform() {
        return this.getBaseMatrix().copy();
    }

    @Override
    public void setTransform(Matrix value) {
        if (value == null) {
            throw new NullPointerException("Value of 'value' cannot be null");
        }
        if (!value.isNonSingular()) {
            throw new ArgumentException("Value of 'value' is invalid");
        }
        value.copyTo(this.getBaseMatrix());
        this.currentTransform = invertedTransform(this.getTransform());
    }

    @Override
    public Shape getClip2() {
        return bounds;
    }

    private static String stripNulChars(String s) {
        // Removes every NUL character before layout.
        return s.replaceAll("\0", "");
    }

    private static FontInfo substituteFont(FontInfo font) {
        // When FontUtils says the workaround applies, the family is replaced by the fixed family
        // in the code while size, style, unit, mode and stretch carry over; otherwise the same
        // object is returned.
        if (FontUtils.needsCalibriWorkaround(font)) {
            return new FontInfo("Times New Roman", font.getSize(), font.getStyle(), font.getUnit(), font.getMode(), font.isStretched());
        }
        return font;
    }

    @Override
    public RectF getVisibleClipBounds() {
        if (this.getClip().isEmptyFor(this)) {
            return RectF.EMPTY;
        }
        Rectangle2D vis = RectF.toRectangle2D(this.getClipBounds());
        Rectangle2D bounds = (Rectangle2D) this.bounds.clone();
        if (!(vis.getWidth() <= 0.0) && !(vis.getHeight() <= 0.0)) {
            Rectangle2D.intersect(vis, invertedTransform(this.getTransform()).createTransformedShape(bounds).getBounds2D(), vis);
            return new RectF(vis);
        }
        return RectF.EMPTY;
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, PointF[] dest, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, dest, src.getBoundsWithMode(new int[1]), this.selectMode(src), drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, IntPoint[] dest, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, PointF.fromIntPoints(dest), drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, IntPoint dest, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, PointF.fromIntPoint(dest), drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, PointF dest, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, dest, src.getBoundsWithMode(new int[1]), this.selectMode(src), drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, Bounds rect, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, RectF.fromBounds(rect), drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, RectF rect, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, rect, src.getBoundsWithMode(new int[1]), this.selectMode(src), drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, IntPoint destPoint, Bounds rect, int srcUnit, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, PointF.fromIntPoint(destPoint), RectF.fromBounds(rect), srcUnit, drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, PointF destPoint, RectF rect, int srcUnit, GraphicsCanvas.ImageDrawOp drawOp) {
        Rectangle2D.Float frame = src.getImageData().getBounds2();
        float scaleX = (float) frame.getWidth() / src.getWidth();
        float scaleY = (float) frame.getHeight() / src.getHeight();
        float width = (float) UnitConversion.scale(srcUnit, GraphicsUnit2.PIXEL, (double) rect.getWidth());
        float height = (float) UnitConversion.scale(srcUnit, GraphicsUnit2.PIXEL, (double) rect.getHeight());
        PointF[] dest = new PointF[]{destPoint, new PointF(destPoint.getX() + width * scaleX, destPoint.getY()), new PointF(destPoint.getX(), destPoint.getY() + height * scaleY)};
        this.enumerateMetafile(src, dest, rect, srcUnit, drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, IntPoint[] dest, Bounds rect, int srcUnit, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, PointF.fromIntPoints(dest), RectF.fromBounds(rect), srcUnit, drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, PointF[] dest, RectF rect, int srcUnit, GraphicsCanvas.ImageDrawOp drawOp) {
        RectF srcRect = UnitConversion.convertRect(srcUnit, GraphicsUnit2.PIXEL, rect);
        Matrix matrix = new Matrix(srcRect, dest);
        if (matrix.isNonSingular() && !Double.isNaN(matrix.getTransform().getDeterminant())) {
            AffineTransform transform = matrix.getTransform();
            AffineTransform scaleTransform = this.computeScaleForSource(src, srcUnit);
            if (scaleTransform != null) {
                transform.concatenate(scaleTransform);
            }
            PathPainter oldClip = this.getClip();
            this.setClip(this.buildCornerPath(dest), 1);
            try {
                this.renderSource(src, drawOp, transform);
            } finally {
                this.setClip(oldClip);
            }
        }
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, Bounds destRect, Bounds rect, int srcUnit, GraphicsCanvas.ImageDrawOp drawOp) {
        this.enumerateMetafile(src, RectF.fromBounds(destRect), RectF.fromBounds(rect), srcUnit, drawOp);
    }

    @Override
    public void enumerateMetafile(VectorImageSource src, RectF destRect, RectF rect, int srcUnit, GraphicsCanvas.ImageDrawOp drawOp) {
        // The destination rectangle is turned into its top-left, top-right and bottom-left
        // corners.
        PointF[] dest = new PointF[]{new PointF(destRect.getLeft(), destRect.getTop()), new PointF(destRect.getRight(), destRect.getTop()), new PointF(destRect.getLeft(), destRect.getBottom())};
        this.enumerateMetafile(src, dest, rect, srcUnit, drawOp);
    }

    /**
     * A source is direct when its image data is valid and, cast to TextResult, not empty.
     */
    private boolean isDirectSource(VectorImageSource src) {
        return src.getImageData().isValid() && !((TextResult) src.getImageData()).isEmpty();
    }

    private int selectMode(VectorImageSource src) {
        return this.isDirectSource(src) ? 2 : 3;
    }

    /**
     * After the two preConcatenate calls, points pass through the source mapping first, then the
     * world matrix, then the transform Graphics2D had before.
     */
    private void renderSource(VectorImageSource src, GraphicsCanvas.ImageDrawOp drawOp, AffineTransform matrix) {
        AffineTransform oldTransform = this.getGraphics2D().getTransform();
        float oldResolutionX = this.resolutionX;
        float oldResolutionY = this.resolutionY;
        try {
            matrix.preConcatenate(baseMatrix.getTransform());
            if (oldTransform != null) {
                matrix.preConcatenate(oldTransform);
            }
            this.getGraphics2D().setTransform(matrix);
            Metafile metafile = src.getImageData();
            int type = metafile.getRecordCount();
            // When getRecordCount returns 4 or 5 the metafile is cast to EmfMetafile and its DPI
            // replaces the canvas DPI while records play.
            if (type == 4 || type == 5) {
                EmfMetafile emf = (EmfMetafile) metafile;
                this.resolutionX = emf.getDpiX();
                this.resolutionY = emf.getDpiY();
            }
            try {
                // Each enumerated record goes to drawOp together with this canvas; removeRecords
                // runs even if a callback throws, and the outer finally restores DPI and
                // transform.
                Enumerator enumerator = src.enumerateRecords(this);
                int i = 0;
                while (enumerator.hasNext()) {
                    ++i;
                    drawOp.invoke(src, (EmfRecord) enumerator.next(), this, null);
                }
            } finally {
                src.removeRecords(this);
            }
        } finally {
            this.resolutionX = oldResolutionX;
            this.resolutionY = oldResolutionY;
            this.getGraphics2D().setTransform(oldTransform);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares clip, compositing quality, interpolation mode, the Graphics2D object, saved
        // state, page scale, page unit, pixel offset mode, origin, text contrast, text hint, world
        // matrix and bounds; compositing mode, smoothing mode, DPI and the image are not compared.
        return isEqual(this, o);
    }

    public static boolean isEqual(AwtGraphicsCanvas object1, Object object2) {
        AwtGraphicsCanvas obj = object1;
        if (obj == object2) {
            return true;
        }
        if (object2 == null) {
            return false;
        }
        if (!(object2 instanceof AwtGraphicsCanvas)) {
            return false;
        }
        AwtGraphicsCanvas obj2 = (AwtGraphicsCanvas) object2;
        if (obj.getGraphics2D().getClip() == null) {
            if (obj2.getGraphics2D().getClip() != null) {
                return false;
            }
        } else if (!obj.getGraphics2D().getClip().equals(obj2.getGraphics2D().getClip())) {
            GraphicsPath path1 = GraphicsPath.fromShape((Object) obj.getGraphics2D().getClip());
            GraphicsPath path2 = GraphicsPath.fromShape((Object) obj2.getGraphics2D().getClip());
            if (!Arrays.equals(path1.getPoints(), path2.getPoints())) {
                return false;
            }
        }
        if (obj.getCompositingQuality() != obj2.getCompositingQuality()) {
            return false;
        }
        if (obj.interpolationMode == null) {
            if (obj2.interpolationMode != null) {
                return false;
            }
        } else if (!obj.interpolationMode.equals(obj2.interpolationMode)) {
            return false;
        }
        if (obj.graphics == null) {
            if (obj2.graphics != null) {
                return false;
            }
        } else if (!obj.graphics.equals(obj2.graphics)) {
            return false;
        }
        if (obj.savedState == null) {
            if (obj2.savedState != null) {
                return false;
            }
        } else if (!obj.savedState.equals(obj2.savedState)) {
            return false;
        }
        // floatToIntBits makes NaN equal to NaN and 0.0 differ from -0.0.
        if (Float.floatToIntBits(obj.pageScale) != Float.floatToIntBits(obj2.pageScale)) {
            return false;
        }
        if (obj.pageUnit != obj2.pageUnit) {
            return false;
        }
        if (obj.pageBorder != obj2.pageBorder) {
            return false;
        }
        if (obj.origin == null) {
            if (obj2.origin != null) {
                return false;
            }
        } else if (!obj.origin.equals(obj2.origin)) {
            return false;
        }
        if (obj.maxDepth != obj2.maxDepth) {
            return false;
        }
        if (obj.textHinting != obj2.textHinting) {
            return false;
        }
        if (obj.baseMatrix == null) {
            if (obj2.baseMatrix != null) {
                return false;
            }
        } else if (!obj.baseMatrix.equals(obj2.baseMatrix)) {
            return false;
        }
        if (obj.bounds == null) {
            if (obj2.bounds != null) {
                return false;
            }
        } else if (!obj.bounds.equals(obj2.bounds)) {
            return false;
        }
        return true;
    }

    private void applyTransformWithOrder(AffineTransform transform, int order) {
        // The live AffineTransform of baseMatrix is passed, not a copy from getTransform, together
        // with the order code.
        Matrix.combine(this.getBaseMatrix().getTransform(), transform, order);
    }

    private AffineTransform computeScaleForSource(VectorImageSource src, int mode) {
        // Mode 2 gets no DPI correction; any other mode scales by canvas DPI over source DPI, so
        // 192 over 96 doubles the mapping.
        if (mode != 2) {
            return AffineTransform.getScaleInstance(this.getDpiX() / src.getDpiX(), this.getDpiY() / src.getDpiY());
        }
        return null;
    }

    private GraphicsPath buildCornerPath(PointF[] p) {
        // Completes the parallelogram: the fourth corner is p1 + p2 - p0, the reflection of p0
        // through the midpoint of p1 and p2. For p0 (0,0), p1 (10,0) and p2 (0,5) it is (10,5);
        // the path visits p0, p1, that corner, then p2.
        PointF mid = new PointF((p[1].getX() + p[2].getX()) / 2.0F, (p[1].getY() + p[2].getY()) / 2.0F);
        return new GraphicsPath(new PointF[]{p[0], p[1], new PointF(2.0F * mid.getX() - p[0].getX(), 2.0F * mid.getY() - p[0].getY()), p[2]}, new byte[]{0, 1, 1, 1});
    }

    private Matrix getBaseMatrix() {
        return this.baseMatrix;
    }

    public AffineTransform getBaseTransform() {
        // World transform combined with page unit and page scale by UnitConversion.scale;
        // renderString starts its text transform from it.
        return UnitConversion.scale(this.getTransform().getTransform(), this.getPageUnit(), this.getPageScale());
    }

    public Matrix getNormalizedMatrix() {
        // Returns a copy of the world transform as it was; then, if the page unit is not a pixel
        // unit and one pixel converts to a factor more than 0.001 away from 1, multiplies the
        // world transform by that scale with order 1. Passing the returned copy to setTransform
        // undoes the change.
        Matrix oldMatrix = this.getTransform();
        float dx = (float) UnitConversion.convertUnit(GraphicsUnit2.PIXEL, this.getPageUnit(), 1.0, this.getDpiX(), this.getDpiX());
        float dy = (float) UnitConversion.convertUnit(GraphicsUnit2.PIXEL, this.getPageUnit(), 1.0, this.getDpiY(), this.getDpiY());
        if ((Math.abs(dx - 1.0F) > 0.001D || Math.abs(dy - 1.0F) > 0.001D) && !UnitConversion.isPixelUnit(this.getPageUnit())) {
            this.multiplyTransform(new Matrix(dx, 0.0F, 0.0F, dy, 0.0F, 0.0F), 1);
        }

        return oldMatrix;
    }

    public boolean isLowQuality() {
        // Only pixel offset modes 2 and 4 count as not low quality.
        return this.getPixelOffsetMode() != 4 && this.getPixelOffsetMode() != 2;
    }

    public boolean isHighQuality() {
        // Based on the last stored smoothing code, not on the current hints.
        return this.renderingMode == 4 || this.renderingMode == 2;
    }

    public void setPixel(int x, int y, ArgbColor color) {
        // Writes straight into the bitmap, so transform, clip and compositing mode do not apply.
        this.image.setPixel(x, y, color);
    }

    public static AwtGraphicsCanvas create(BitmapImage mainImage) {
        // Public factory for the private constructor; all its validation applies.
        return new AwtGraphicsCanvas(mainImage);
    }

    public static AwtGraphicsCanvas fromGraphics(final Graphics2D g) {
        // Mirrors an existing Graphics2D: a compatible image of the device size carries DPI from
        // the custom hint keys or the defaults, and clip, transform and recognised hints are
        // copied into the new canvas before g becomes its drawing target.
        final RenderingHints hints = g.getRenderingHints();
        Rectangle rectangle = g.getDeviceConfiguration().getBounds();
        // Device bounds of Integer.MAX_VALUE in either direction are replaced, for the platform's
        // own graphics class, by its surface data bounds read through reflection; any failure is
        // logged and the original bounds kept.
        if ((rectangle.width == Integer.MAX_VALUE || rectangle.height == Integer.MAX_VALUE) && g.getClass().getName().equals("sun.java2d.SunGraphics2D")) {
            try {
                final Object surfaceData = g.getClass().getField("surfaceData").get(g);
                rectangle = (Rectangle) surfaceData.getClass().getMethod("getBounds").invoke(surfaceData);
            } catch (final Exception ex) {
                Diagnostics.writeMessage(ex.getMessage());
            }
        }
        final int width = rectangle.width;
        final int height = rectangle.height;
        final BitmapImage mainImage = BitmapImage.fromBufferedImage(g.getDeviceConfiguration().createCompatibleImage(width, height));

        final Number dpiX = (Number) hints.get(RenderingHintKeys.DPI_X);
        final float hDpiX = (dpiX != null) ? dpiX.floatValue() : UnitConversion.getDefaultDpiX();
        final Number dpiY = (Number) hints.get(RenderingHintKeys.DPI_Y);
        mainImage.setResolution(hDpiX, (dpiY != null) ? dpiY.floatValue() : UnitConversion.getDefaultDpiY());

        // GraphicsCanvas.fromImage is cast to this class, so it must return an AwtGraphicsCanvas
        // for a BitmapImage.
        final AwtGraphicsCanvas result = (AwtGraphicsCanvas) GraphicsCanvas.fromImage(mainImage);
        final AffineTransform transform = g.getTransform();
        final Shape shape = g.getClip();
        // Clip and transform are applied while the canvas still draws to the image's own graphics;
        // the world matrix field keeps the transform after the swap below, while this clip stays
        // on the image's Graphics2D.
        if (shape != null) {
            result.setClip(new PathPainter(GraphicsPath.fromShape((Object) shape)));
        }
        if (transform != null) {
            result.setTransform(Matrix.wrap(transform));
        }
        // Text antialiasing on with fractional metrics maps to hint code 4; other combinations
        // keep the constructor's 0.
        if (hints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING) && hints.containsKey(RenderingHints.KEY_FRACTIONALMETRICS) && hints.get(RenderingHints.KEY_TEXT_ANTIALIASING).equals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON) && hints.get(RenderingHints.KEY_FRACTIONALMETRICS).equals(RenderingHints.VALUE_FRACTIONALMETRICS_ON)) {
            result.setTextRenderingHint(4);
        }
        if (hints.containsKey(RenderingHints.KEY_INTERPOLATION)) {
            final Object o = hints.get(RenderingHints.KEY_INTERPOLATION);
            if (o.equals(RenderingHints.VALUE_INTERPOLATION_BILINEAR)) {
                result.setInterpolationMode(3);
            }
            if (o.equals(RenderingHints.VALUE_INTERPOLATION_BICUBIC)) {
                result.setInterpolationMode(7);
            }
            if (o.equals(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)) {
                result.setInterpolationMode(5);
            }
        }
        // Rendering quality maps to smoothing 2 and speed to 1, but antialiasing on overrides
        // either with 4 because it is checked afterwards.
        if (hints.containsKey(RenderingHints.KEY_RENDERING)) {
            final Object o = hints.get(RenderingHints.KEY_RENDERING);
            if (o.equals(RenderingHints.VALUE_RENDER_QUALITY)) {
                result.setSmoothingMode(2);
            }
            if (o.equals(RenderingHints.VALUE_RENDER_SPEED)) {
                result.setSmoothingMode(1);
            }
        }
        if (hints.containsKey(RenderingHints.KEY_ANTIALIASING) && hints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON)) {
            result.setSmoothingMode(4);
        }
        // Alpha-interpolation quality maps to compositing quality 2 and speed to 1; Src and
        // SrcOver composites map to compositing modes 1 and 0.
        if (hints.containsKey(RenderingHints.KEY_ALPHA_INTERPOLATION)) {
            final Object o = hints.get(RenderingHints.KEY_ALPHA_INTERPOLATION);
            if (o.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY)) {
                result.setCompositingQuality(2);
            }
            if (o.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED)) {
                result.setCompositingQuality(1);
            }
        }
        if (g.getComposite() != null) {
            if (g.getComposite().equals(AlphaComposite.Src)) {
                result.setCompositingMode(1);
            }
            if (g.getComposite().equals(AlphaComposite.SrcOver)) {
                result.setCompositingMode(0);
            }
        }

        // Only from here on does drawing go to g.
        result.graphics = g;
        return result;
    }

    public static AwtGraphicsCanvas fromGraphicsOffscreen(final Graphics2D g) {
        // Backs the canvas with a 1x1 bitmap, so bounds, getClip2 and DPI come from that image
        // while drawing goes to g; g's clip, transform and hints are not read.
        final BitmapImage mainImage = new BitmapImage(1, 1);
        final AwtGraphicsCanvas result = new AwtGraphicsCanvas(mainImage);
        result.graphics = g;
        return result;

    }


}
