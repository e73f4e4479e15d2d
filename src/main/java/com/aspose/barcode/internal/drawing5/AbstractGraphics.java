/*
 * Implements Graphics2 and ImageDrawer on top of a GraphicsCanvas that a subclass supplies through
 * createNativeGraphics. getNative creates the canvas lazily on first use and applies the
 * orientation Flag to it once. close disposes the canvas, and any later call builds a new one.
 * Drawing calls cast their Surface and Pen arguments back to GraphicsWrapper and GraphicsPen, so
 * those objects must come from this class's createSurface and createPen. Shape and text
 * coordinates pass through the scale helpers, which multiply only x and width by the factor from
 * setScale; y and height pass through unchanged.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

public abstract class AbstractGraphics implements Graphics2, ImageDrawer {
    /**
     * A Flag of this object's own, built from the constructor argument. It is applied to each
     * newly created canvas and returned as-is by getOrientation.
     */
    private final Flag orientation;
    /**
     * Null until the first drawing or size call, and null again after close. Read it only through
     * getNative so that it is created on demand.
     */
    private GraphicsCanvas nativeGraphics;
    /**
     * Horizontal factor, 1 by default. It is never applied to y or height.
     */
    private float scale;

    /**
     * getNative calls this once per canvas lifetime. This object owns the result and disposes it
     * in close.
     */
    protected abstract GraphicsCanvas createNativeGraphics();

    @Override
    public abstract Dimension2 getDisplayInfo();

    protected AbstractGraphics(final Flag orientation) {
        this.scale = 1.0f;
        this.orientation = new Flag(orientation);
    }

    @Override
    public void setScale(final float value) {
        // There is no range check. A value of 0 collapses every scaled x and width to 0, and a
        // negative value makes them negative.
        this.scale = value;
    }

    @Override
    public void translate(final float dx, final float dy) {
        // The offset goes straight to the canvas transform without being multiplied by scale,
        // unlike shape coordinates.
        this.getNative().translateTransform(dx, dy);
    }

    @Override
    public void rotate(final float angle) {
        // Angles within 0.1 degrees of ±90, ±180 or ±270 always get mode 3; for example, -90.05
        // gives |90.05 - 90| = 0.05 < 0.1. Any other angle, including 0, gets mode 2 only when
        // orientation is enabled, and mode 3 otherwise.
        final float eps = 0.1f;
        if (Math.abs(Math.abs(angle) - 90.0f) < eps || Math.abs(Math.abs(angle) - 180.0f) < eps || Math.abs(Math.abs(angle) - 270.0f) < eps) {
            this.getNative().setSmoothingMode(3);
        } else if (this.orientation.getEnabled()) {
            this.getNative().setSmoothingMode(2);
        } else {
            this.getNative().setSmoothingMode(3);
        }
        // The smoothing mode is chosen before the rotation is added to the transform.
        this.getNative().rotateTransform(angle);
    }

    @Override
    public float getWidth() {
        // Read from the canvas's visible clip bounds, with scale ignored. The call creates the
        // canvas if none exists yet.
        return this.getNative().getVisibleClipBounds().getWidth();
    }

    @Override
    public float getHeight() {
        return this.getNative().getVisibleClipBounds().getHeight();
    }

    @Override
    public Flag getOrientation() {
        return this.orientation;
    }

    @Override
    public void close() {
        // Nulling the field lets getNative build a fresh canvas, with orientation reapplied, if
        // drawing continues after close. A second close does nothing.
        if (this.nativeGraphics != null) {
            this.nativeGraphics.dispose();
            this.nativeGraphics = null;
        }
    }

    @Override
    public void setBrush(final ArgbColor brush) {
        // Clears the whole canvas to this color instead of storing a brush for later fills.
        this.getNative().clear(brush);
    }

    @Override
    public Surface createSurface(final ArgbColor brush) {
        // The returned objects are the concrete types that the drawing methods cast back to.
        return new GraphicsWrapper(brush);
    }

    @Override
    public Pen createPen(final ArgbColor brush, final float width) {
        return new GraphicsPen(brush, width);
    }

    @Override
    public void drawPolyline(final Surface penSurf, final IntPoint[] points) {
        // Passing a Surface that is not a GraphicsWrapper fails this cast with ClassCastException.
        final GraphicsWrapper wrapper = (GraphicsWrapper) penSurf;
        this.getNative().fillPolygon(wrapper.getState(), this.scalePoints(points));
    }

    @Override
    public void fillRectangle(final Surface fillSurf, final RectF r) {
        final GraphicsWrapper wrapper = (GraphicsWrapper) fillSurf;
        this.getNative().fillRectangle(wrapper.getState(), this.scaleRectF(r));
    }

    @Override
    public void drawRectangle(final Surface penSurf, final Bounds r) {
        final GraphicsWrapper wrapper = (GraphicsWrapper) penSurf;
        this.getNative().fillRectangle(wrapper.getState(), this.scaleRect(r));
    }

    @Override
    public void drawRectangle(final Pen pen, final RectF r) {
        final GraphicsPen wrapper = (GraphicsPen) pen;
        // Like the other overloads, this rectangle is scaled before drawing.
        final RectF s = this.scaleRectF(r);
        this.getNative().drawRectangle(wrapper.getNativePen(), s.getX(), s.getY(), s.getWidth(), s.getHeight());
    }

    @Override
    public void drawRectangle(final Pen pen, final Bounds r) {
        final GraphicsPen wrapper = (GraphicsPen) pen;
        this.getNative().drawRectangle(wrapper.getNativePen(), this.scaleRect(r));
    }

    @Override
    public void drawRectangle(final Surface penSurf, final RectF r) {
        final GraphicsWrapper wrapper = (GraphicsWrapper) penSurf;
        this.getNative().fillEllipse(wrapper.getState(), this.scaleRectF(r));
    }

    @Override
    public void drawPenLine(final Pen pen, final PointF p1, final PointF p2) {
        final GraphicsPen wrapper = (GraphicsPen) pen;
        this.getNative().drawLine(wrapper.getNativePen(), this.scalePointF(p1), this.scalePointF(p2));
    }

    @Override
    public void drawPenLine(final Pen pen, final IntPoint p1, final IntPoint p2) {
        final GraphicsPen wrapper = (GraphicsPen) pen;
        this.getNative().drawLine(wrapper.getNativePen(), this.scalePoint(p1), this.scalePoint(p2));
    }

    @Override
    public void drawString(final String text, final FontInfo font, final Surface brushSurf, final float x, final float y) {
        // The cast routes the call to the PointF overload, which does the scaling.
        this.drawString(text, font, (GraphicsWrapper) brushSurf, new PointF(x, y));
    }

    @Override
    public void drawString(final String text, final FontInfo font, final Surface brushSurf, final PointF topLeft) {
        final GraphicsWrapper wrapper = (GraphicsWrapper) brushSurf;
        // Only x is multiplied by scale; y is used as given, matching the scale helpers.
        this.getNative().drawString(text, font, wrapper.getState(), topLeft.getX() * this.scale, topLeft.getY());
    }

    @Override
    public void drawString(final String text, final FontInfo font, final Surface brushSurf, final RectF bounds) {
        // Delegates with a newly constructed TextAlignment2, so the alignment is whatever that
        // object holds by default.
        this.drawString(text, font, (GraphicsWrapper) brushSurf, bounds, new TextAlignment2());
    }

    public void drawString(final String text, final FontInfo font, final Surface brushSurf, final RectF bounds, final TextAlignment2 align) {
        final GraphicsWrapper wrapper = (GraphicsWrapper) brushSurf;
        // The layout rectangle is scaled like the shapes are, and TextFormatFactory builds a new
        // format from align on every call.
        this.getNative().drawString(text, font, wrapper.getState(), this.scaleRectF(bounds), TextFormatFactory.createAligned(align));
    }

    @Override
    public void drawImage(final BitmapImage bitmap, final Bounds sourceRect, final Bounds destinationRect) {
        // Interpolation mode 5 and pixel offset mode 2 are set on the shared canvas before
        // drawing. Neither rectangle goes through scale; both are given in pixels.
        this.getNative().setInterpolationMode(5);
        this.getNative().setPixelOffsetMode(2);
        this.getNative().drawImage(bitmap, sourceRect, destinationRect, GraphicsUnit.PIXEL.getValue());
    }

    @Override
    public Surface createSurface(final CMYKColor color) {
        throw new NotImplementedException();
    }

    @Override
    public Pen createPen(final CMYKColor color, final float width) {
        throw new NotImplementedException();
    }

    private GraphicsCanvas getNative() {
        // Orientation is applied right after creation, before any translate or rotate reaches the
        // new canvas, and only once per canvas.
        if (this.nativeGraphics == null) {
            this.nativeGraphics = this.createNativeGraphics();
            this.orientation.apply(this.nativeGraphics);
        }
        return this.nativeGraphics;
    }

    private Bounds scaleRect(final Bounds value) {
        // x*scale and width*scale are rounded separately. For example, x=3, width=5 and scale=1.5
        // give x=Math.round(4.5)=5 and width=Math.round(7.5)=8, so the right edge lands at 13
        // rather than 12.
        return new Bounds(Math.round(value.getX() * this.scale), value.getY(), Math.round(value.getWidth() * this.scale), value.getHeight());
    }

    private RectF scaleRectF(final RectF value) {
        // The float variant keeps fractions, so there is no rounding drift between x and width.
        return new RectF(value.getX() * this.scale, value.getY(), value.getWidth() * this.scale, value.getHeight());
    }

    private IntPoint scalePoint(final IntPoint value) {
        // Uses the same per-coordinate rounding as scaleRect; only x changes.
        return new IntPoint(Math.round(value.getX() * this.scale), value.getY());
    }

    private PointF scalePointF(final PointF value) {
        return new PointF(value.getX() * this.scale, value.getY());
    }

    private IntPoint[] scalePoints(final IntPoint[] value) {
        // Builds a new array of the same length and leaves the input untouched. An empty array
        // yields an empty array.
        final IntPoint[] scaled = new IntPoint[value.length];
        for (int index = 0; index < value.length; ++index) {
            scaled[index] = this.scalePoint(value[index]);
        }
        return scaled;
    }
}
