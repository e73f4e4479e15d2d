/*
 * Adapts the Graphics2 drawing interface onto a CommandCanvas that records drawing commands,
 * stretching only horizontal positions and widths by a scale factor before forwarding. Each
 * drawing call maps to one canvas method, with vertical values passed through untouched. The scale
 * is read on every call, so setScale affects only calls made after it. close encodes the recorded
 * commands and writes them to the output stream once, then drops both the canvas and the stream.
 */
package com.aspose.barcode.internal.render2;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.BasicPen;
import com.aspose.barcode.internal.drawing5.CanvasHolder;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Pen;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;

public class ScaledCanvas implements Graphics2 {
    /**
     * Output stream for command canvas rendering result
     */
    protected ByteStream output;
    /**
     * Receives every forwarded drawing call; set to null by close.
     */
    protected CommandCanvas canvas;

    /**
     * Guards close so the recorded commands are written to the output at most once.
     */
    protected Object lock = new Object();

    /**
     * The size argument becomes the canvas width and the width argument becomes its height.
     */
    public ScaledCanvas(int size, int width, ByteStream output, float dpi, Flag orient) {
        this.output = output;
        this.canvas = new CommandCanvas(size, width, dpi, orient);
    }

    @Override
    public float getWidth() {
        // Reads the e component of the canvas's current transform record, not the surface width.
        return canvas.getTransform().e;
    }

    @Override
    public float getHeight() {
        // Reads the f component of the canvas's current transform record.
        return canvas.getTransform().f;
    }

    @Override
    public Dimension2 getDisplayInfo() {
        return canvas.getSurfaceSize();
    }

    @Override
    public Flag getOrientation() {
        return canvas.getState();
    }

    @Override
    public Surface createSurface(ArgbColor drawingColor) {
        return new CanvasHolder(drawingColor.copy());
    }

    @Override
    public Surface createSurface(CMYKColor cmykColor) {
        throw new NotImplementedException();
    }

    @Override
    public Pen createPen(ArgbColor drawingColor, float width) {
        return new BasicPen(drawingColor.copy(), width);
    }

    @Override
    public Pen createPen(CMYKColor cmykColor, float width) {
        throw new NotImplementedException();
    }

    @Override
    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public void rotate(float angle) {
        canvas.rotate(angle);
    }

    @Override
    public void setBrush(ArgbColor boundaryColor) {
        // Fills the whole surface with this color; the bounds come from the surface size, so the
        // scale factor does not apply.
        canvas.clearBackground(boundaryColor.copy());
    }

    @Override
    public void drawPolyline(Surface surface, IntPoint[] intPoints) {
        // Records a filled polygon through fillPolygon rather than a stroked line, after scaling
        // each point horizontally.
        canvas.fillPolygon(surface, scalePoints(intPoints));
    }

    @Override
    public void fillRectangle(Surface surface, RectF rectF) {
        canvas.fillRectPolygonF(surface, scaleRectF(rectF.copy()).copy());
    }

    @Override
    public void drawRectangle(Surface surface, Bounds bounds) {
        canvas.fillRectPolygon(surface, scaleRect(bounds.copy()).copy());
    }

    @Override
    public void drawRectangle(Pen pen, RectF rectF) {
        canvas.drawRectPolygonF(pen, scaleRectF(rectF.copy()).copy());
    }

    @Override
    public void drawRectangle(Pen pen, Bounds bounds) {
        canvas.drawRectPolygon(pen, scaleRect(bounds.copy()).copy());
    }

    @Override
    public void drawRectangle(Surface surface, RectF rectF) {
        // The canvas sets the fill brush from the surface and records an area record for the
        // scaled rectangle.
        canvas.strokeRectF(surface, scaleRectF(rectF.copy()).copy());
    }

    @Override
    public void drawPenLine(Pen pen, PointF start, PointF end) {
        canvas.drawLineF(pen, scaleSize(start.copy()).copy(), scaleSize(end.copy()).copy());
    }

    @Override
    public void drawPenLine(Pen pen, IntPoint start, IntPoint end) {
        canvas.drawLine(pen, scalePoint(start.copy()).copy(), scalePoint(end.copy()).copy());
    }

    @Override
    public void drawString(String string, FontInfo fontInfo, Surface surface, PointF scaledPoint) {
        canvas.drawTextAt(string, fontInfo, surface, scaleSize(scaledPoint.copy()).copy());
    }

    @Override
    public void drawString(String string, FontInfo fontInfo, Surface surface, float x, float y) {
        canvas.drawTextAt(string, fontInfo, surface, scaleSize(new PointF(x, y)).copy());
    }

    @Override
    public void drawString(String string, FontInfo fontInfo, Surface surface, RectF rectF) {
        canvas.drawTextRect(string, fontInfo, surface, scaleRectF(rectF.copy()).copy());
    }

    @Override
    public void close() {
        // Fast exit without locking once a previous close has cleared the stream.
        if (null == this.output) {
            return;
        }

        // Re-checks inside the lock so that, of two concurrent closers, only the first writes.
        synchronized (lock) {
            if (null != this.output) {
                // Encodes into a separate buffer so the output receives the whole image in a
                // single write2 call.
                ByteBuffer2 stream = new ByteBuffer2();
                // Must run before the canvas is closed and cleared, since it reads the canvas's
                // recorded commands and resources.
                canvas.writeTo(stream);
                canvas.close();
                canvas = null;

                byte[] bytes = stream.toArray();
                this.output.write2(bytes, 0, bytes.length);
                this.output = null;
            }
        }
    }

    ///<summary>
    /// Scale in operation
    ///</summary>
    private float scale = 1;

    ///<summary>
    /// Set scale factor for all rendered canvas
    ///</summary>
    @Override
    public void setScale(float factor) {
        // Zero or negative factors are not rejected; they are multiplied into x and width as
        // given.
        scale = factor;
    }

    ///<summary>
    /// Scale horizontal position and width
    ///</summary>
    private Bounds scaleRect(Bounds r) {
        // At the default scale of 1 the same object is returned without copying.
        if (1 == this.scale) {
            return r;
        }

        // With scale 1.5, x=2 and width=6 become 3 and 9, while y and height stay as given.
        return new Bounds(
        MathUtil.round(r.getX() * this.scale), r.getY(),
        MathUtil.round(r.getWidth() * this.scale), r.getHeight()
        );
    }

    ///<summary>
    /// Scale horizontal position and width
    ///</summary>
    private RectF scaleRectF(RectF r) {
        if (1 == this.scale) {
            return r;
        }

        // No rounding here; with scale 1.5, x=2.5 becomes 3.75.
        return new RectF(
        r.getX() * this.scale, r.getY(),
        r.getWidth() * this.scale, r.getHeight()
        );
    }

    ///<summary>
    /// Scale horizontal point position
    ///</summary>
    private IntPoint scalePoint(IntPoint r) {
        if (1 == this.scale) {
            return r;
        }

        // Only x is multiplied and rounded; with scale 2, point (3, 7) becomes (6, 7).
        return new IntPoint(
        MathUtil.round(r.getX() * this.scale), r.getY()
        );
    }

    ///<summary>
    /// Scale horizontal point position
    ///</summary>
    private PointF scaleSize(PointF r) {
        if (1 == this.scale) {
            return r;
        }

        // Despite the name this scales a point's x coordinate, leaving y unchanged.
        return new PointF(
        r.getX() * this.scale, r.getY()
        );
    }

    private IntPoint[] scalePoints(IntPoint[] pointsIn) {
        // With scale 1 the caller's array itself is returned, not a copy.
        if (1 == this.scale) {
            return pointsIn;
        }

        // Builds a new array of the same length, passing each point through scalePoint.
        IntPoint[] pointsOut = new IntPoint[pointsIn.length];
        for (int key = 0; key < pointsIn.length; key++) {
            pointsOut[key] = this.scalePoint(pointsIn[key]);
        }

        return pointsOut;
    }
}
