/*
 * Declares the drawing surface API that renderers call for lines, curves, shapes, images, text,
 * clipping, transforms and rendering settings, and leaves nearly all of it abstract for
 * subclasses. fromImage chooses the subclass by image type: a VectorImage gets
 * VectorImageGraphics, and any other image gets ImageGraphics. The few concrete methods work
 * through getGraphics2D, so transform handling depends on a subclass returning a usable
 * Graphics2D. Many parameters are plain int codes for units, modes, combine modes and orders, and
 * the implementations interpret their values. PaintHandler is a delegate type for callbacks that
 * receive a vector image, an EMF record, a Graphics and render options.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.drawing2d.GraphicsState;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.imaging.VectorImage;
import com.aspose.barcode.internal.imaging3.FrameSet;
import com.aspose.barcode.internal.imaging3.RenderTask;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.ms.System.MulticastDelegate;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

public abstract class Graphics implements CloseableIterator {
    /**
     * Creates a {@link Graphics} class from an image.
     * 
     * @param image
     *            An {@link ImageBase} object from which to create the Graphics.
     * @return A new {@link Graphics} that is associated with the specified image.
     */
    public static Graphics fromImage(ImageBase image) {
        // Checked before the fallback, so a VectorImage never reaches ImageGraphics.
        if (image instanceof VectorImage) {
            return new VectorImageGraphics((VectorImage) image);
        } else
            return new ImageGraphics(image);
    }

    public abstract void dispose();

    public abstract void clear(Color color);

    public abstract void drawLineAt(Pen pen, RectangleF rect, float start, float extent);

    public abstract void drawBezier(Pen pen, float x1, float y1, float x2,
            float y2, float x3, float y3);

    public abstract void drawPolygonPoints(Pen pen, PointF[] points);

    public abstract void drawCurve(Pen pen, PointF[] points, float tension, int mode);

    public abstract void drawPolygon(Pen pen, Point[] points);

    public abstract void drawClosedCurve(Pen pen, PointF[] points, int offset, int count,
            float tension);

    public abstract void drawPoint(Pen pen, RectangleF rect);

    public abstract void drawImage(ImageBase image, Point point);

    public abstract void drawImagePoints(ImageBase image, Point[] points);

    public abstract void drawImageRect(ImageBase image, Rectangle rectangle);

    public abstract void drawImageAt(ImageBase image, int x, int y);

    public abstract void drawImageQuad(ImageBase image, RectangleF destRect, RectangleF srcRect, int unit);

    public abstract void drawImagePolygon(ImageBase image, PointF[] points, RectangleF srcRect, int unit);

    public abstract void drawImagePolygonAttr(ImageBase image, PointF[] points, RectangleF srcRect,
            int unit, FrameSet attributes);

    public abstract void drawImageBounds(ImageBase image, int x, int y, int width, int height);

    public abstract void drawImageCrop(ImageBase image, int x, int y, Rectangle newSize, int destUnit);

    public abstract void drawRect(Pen pen, int x, int y, int width, int height);

    public abstract void drawRectF(Pen pen, float x, float y, float width, float height);

    public abstract void drawPolygonAlt(Pen pen, PointF[] points);

    public abstract void drawPath(Pen pen, GraphicsPath path);

    public abstract void drawLineAlt(Pen pen, RectangleF rect, float start, float extent);

    public abstract void drawRectAlt(Pen pen, float x, float y, float width,
            float height);

    public abstract void drawRectAltInt(Pen pen, int x, int y, int width, int height);

    public abstract void drawLines(Pen pen, RectangleF[] rects);

    public abstract void drawString(String text, Font font, Brush brush, RectangleF layout);

    public abstract void drawString(String text, Font font, Brush brush, PointF point);

    public abstract void drawStringFormat(String text, Font font, Brush brush,
            RectangleF layout, StringFormat format);

    public abstract void drawStringAt(String text, Font font, Brush brush, float x,
            float y);

    /**
     * Updates the clip region of this graphics context with the specified shape.
     *
     * @param shape
     *            The shape to apply to the clip region.
     */

    public abstract void setClip(PathPainter shape);

    /**
     * Returns the current clipping area for this Graphics as a shape.
     *
     * @return The current clipping area.
     */
    public abstract PathPainter getClip();

    public abstract PathPainter getPathBetween(RectangleF pt1, RectangleF pt2, int lineWidth);

    /**
     * restore accepts the GraphicsState type that save returns; callers pass back a state that
     * save produced.
     */
    public abstract GraphicsState save();

    public abstract void restore(GraphicsState state);

    public abstract void fillPolygon(Brush brush, PointF[] points, int mode, float tension);

    public abstract void fillEllipse(Brush brush, RectangleF rect);

    public abstract void fillRect(Brush brush, float x, float y, float width,
            float height);

    public abstract void fillRectInt(Brush brush, int x, int y, int width, int height);

    public abstract void fillPath(Brush brush, GraphicsPath path);

    public abstract void fillPie(Brush brush, float x, float y, float width,
            float height, float startAngle, float sweepAngle);

    public abstract void fillPolygonPoints(Brush brush, PointF[] points);

    public abstract void fillPolygonInts(Brush brush, Point[] points);

    public abstract void fillEllipseAlt(Brush brush, RectangleF rect);

    public abstract void fillRectangle(Brush brush, Rectangle rectangle);

    public abstract void fillRectIntAlt(Brush brush, int x, int y, int width, int height);

    public abstract void fillRectAlt(Brush brush, float x, float y, float width, float height);

    public abstract void fillPolygons(Brush brush, RectangleF[] rects);

    public abstract void fillRegion(Brush brush, PathPainter region);

    /**
     * The two measureString overloads differ in how the layout is bounded: this one takes a SizeF
     * box, and the next takes a PointF origin.
     */
    public abstract SizeF measureString(String text, Font font, SizeF size, StringFormat format);

    public abstract SizeF measureString(String text, Font font, PointF origin, StringFormat format);

    public abstract void multiplyTransform(Matrix matrix);

    public abstract void multiplyTransformOrder(Matrix matrix, int order);

    public abstract void beginContainer();

    public abstract void endContainer();

    public abstract void setPageScale(float scale);

    public abstract void setPageUnitScale(float scale, int unit);

    public abstract void translateTransform(float dx, float dy, int order);

    public abstract void setClipRectF(RectangleF rect);

    public abstract void setClipRegion(PathPainter region);

    public abstract void intersectClipRect(RectangleF rect, int combineMode);

    public abstract void combineClip(PathPainter g2, int clipCombine);

    public abstract void setClipPath(GraphicsPath path, int combineMode);

    public abstract void translate(float x, float y);

    public abstract PathPainter getClipRegion();

    public abstract int getCompositingQuality();

    public abstract void setCompositingQuality(int compositingQuality);

    public abstract int getTextRenderingHint();

    public abstract void setTextRenderingHint(int textRenderingHint);

    public abstract float getDpiX();

    public abstract float getDpiY();

    public abstract int getPixelOffsetMode();

    public abstract void setPixelOffsetMode(int pixelOffsetMode);

    public abstract float getPageScale();

    public abstract void setPageScaleValue(float value);

    public abstract int getPageUnit();

    public abstract void setInterpolationMode(int interpolationMode);

    public abstract int getInterpolationMode();

    public abstract void setCompositingMode(int compositingMode);

    public abstract Point getRenderingOrigin();

    public abstract void setRenderingOrigin(Point point);

    public abstract int getCompositingMode();

    public abstract void setSmoothingMode(int smoothingMode);

    public abstract int getSmoothingMode();

    public abstract void setTextContrast(int contrast);

    public abstract int getTextContrast();

    public abstract void setRenderingMode(int renderingMode);

    public abstract Matrix getTransform2();

    public abstract void setTransform2(Matrix transform);

    /**
     * Null-safe: a null Graphics gives null instead of a NullPointerException.
     */
    public static Graphics2D toGraphics2D(Graphics graphics) {
        return graphics == null ? null : graphics.getGraphics2D();
    }

    public abstract Graphics2D getGraphics2D();

    public abstract void drawImageTransform(ImageBase image, Matrix transform);

    /**
     * Reads the current AffineTransform from the Graphics2D and converts it to a Matrix, so the
     * result also reflects transforms set directly on the Graphics2D.
     */
    public Matrix getTransformMatrix() {
        return Matrix.fromAffineTransform(this.getGraphics2D().getTransform());
    }

    /**
     * Replaces the whole Graphics2D transform rather than combining with it; a null value throws
     * when toAffineTransform is called on it.
     */
    public void setTransformMatrix(Matrix value) {
        this.getGraphics2D().setTransform(value.toAffineTransform());
    }

    /**
     * Concatenates affine onto the current Graphics2D transform, as Graphics2D.transform does, so
     * affine is applied to coordinates before the existing transform.
     */
    public void multiplyAffine(AffineTransform affine) {
        this.getGraphics2D().transform(affine);
    }

    public abstract Shape getClipShape();

    public abstract PathPainter getVisibleClipRegion();

    public abstract void setVisibleClip(PathPainter region);

    public abstract void setClipShape(Shape shape);

    public abstract SizeF measureStringFormat(String text, Font font, int width, StringFormat format);

    public abstract void drawPathAlt(Pen pen, GraphicsPath path);

    /**
     * Creates a new {@link Graphics} class from a {@link Graphics2D}.
     * 
     * @param g2
     *            A {@link Graphics2D} object from which to create the Graphics.
     * @return A new {@link Graphics} that is associated with the specified Graphics2D.
     */
    public static Graphics fromGraphics2D(Graphics2D g2) {
        // The 1x1 Bitmap gives ImageGraphics an image to construct from; the next line then points
        // its graphics2D field at g2.
        ImageGraphics g = new ImageGraphics(new Bitmap(1, 1));
        g.graphics2D = g2;
        return g;
    }

    /**
     * Delegate type for paint callbacks; the handler decides the boolean that invoke returns.
     */
    public static abstract class PaintHandler extends MulticastDelegate
    {
        public abstract boolean invoke(VectorImage image, EmfRecord drawBackground, Graphics graphics, RenderTask options);
    }
}
