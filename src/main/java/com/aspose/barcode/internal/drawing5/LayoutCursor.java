/*
 * Measures how far drawing would reach without drawing anything. Each supported shape call raises
 * X to the shape's right edge and Y to its bottom edge whenever those are larger. After a layout
 * pass, getX and getY therefore hold the extent. Both start at 0, so shapes lying entirely at
 * negative coordinates leave them at 0. Only rectangles and polylines are measured, and pens and
 * surfaces are never read. Text, line, transform and size members throw, so code run against this
 * object must limit itself to shapes and the ARGB create calls.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.arrays.MathUtil;

class LayoutCursor implements Graphics2 {
    /**
     * The largest right edge and bottom edge seen so far. Both start at 0, and the shape calls
     * only ever raise them.
     */
    private float positionX;
    private float positionY;

    public float getX() {
        return this.positionX;
    }

    /**
     * Public setters let a caller seed or reset the extent between layout passes. The shape calls
     * never lower a value set here.
     */
    public void setX(final float value) {
        this.positionX = value;
    }

    public float getY() {
        return this.positionY;
    }

    public void setY(final float value) {
        this.positionY = value;
    }

    @Override
    public float getWidth() {
        throw new NotImplementedException();
    }

    @Override
    public float getHeight() {
        throw new NotImplementedException();
    }

    @Override
    public Dimension2 getDisplayInfo() {
        throw new NotImplementedException();
    }

    @Override
    public Flag getOrientation() {
        throw new NotImplementedException();
    }

    @Override
    public void setBrush(final ArgbColor brush) {
        throw new NotImplementedException();
    }

    @Override
    public Surface createSurface(final ArgbColor brush) {
        // Built from brush.copy() so that layout code can create surfaces and pens just as it
        // would for a real canvas.
        return new CanvasHolder(brush.copy());
    }

    @Override
    public Pen createPen(final ArgbColor brush, final float width) {
        return new BasicPen(brush.copy(), width);
    }

    @Override
    public void close() {
        throw new NotImplementedException();
    }

    @Override
    public void setScale(final float value) {
        throw new NotImplementedException();
    }

    @Override
    public void drawPenLine(final Pen pen, final PointF p1, final PointF p2) {
        throw new NotImplementedException();
    }

    @Override
    public void drawPenLine(final Pen pen, final IntPoint p1, final IntPoint p2) {
        throw new NotImplementedException();
    }

    @Override
    public void drawRectangle(final Pen pen, final RectF rect) {
        throw new NotImplementedException();
    }

    @Override
    public void drawRectangle(final Pen pen, final Bounds r) {
        // Pen width is ignored. Only the integer right and bottom edges count, widened to float.
        this.setX(MathUtil.max(this.getX(), (float) r.getRight()));
        this.setY(MathUtil.max(this.getY(), (float) r.getBottom()));
    }

    @Override
    public void drawString(final String text, final FontInfo font, final Surface brushSurf, final PointF topLeft) {
        throw new NotImplementedException();
    }

    @Override
    public void drawString(final String text, final FontInfo font, final Surface brushSurf, final float x, final float y) {
        throw new NotImplementedException();
    }

    @Override
    public void drawString(final String text, final FontInfo font, final Surface brushSurf, final RectF bounds) {
        throw new NotImplementedException();
    }

    @Override
    public void drawRectangle(final Surface penSurf, final RectF r) {
        this.setX(MathUtil.max(this.getX(), r.getRight()));
        this.setY(MathUtil.max(this.getY(), r.getBottom()));
    }

    @Override
    public void drawPolyline(final Surface penSurf, final IntPoint[] points) {
        // Each point pushes X and Y independently, so the result is the far corner of the points'
        // bounding box. For example, points (4,9) and (12,3) starting from 0,0 give X=12 and Y=9.
        // An empty array changes nothing.
        for (int index = 0; index < points.length; ++index) {
            this.setX(MathUtil.max(this.getX(), (float) points[index].getX()));
            this.setY(MathUtil.max(this.getY(), (float) points[index].getY()));
        }
    }

    @Override
    public void fillRectangle(final Surface fillSurf, final RectF rect) {
        // If X is 30 and the rectangle's right edge is 25, X stays 30; a right edge of 40 moves it
        // to 40. Y follows the same rule with the bottom edge.
        this.setX(MathUtil.max(this.getX(), rect.getRight()));
        this.setY(MathUtil.max(this.getY(), rect.getBottom()));
    }

    @Override
    public void drawRectangle(final Surface penSurf, final Bounds r) {
        // Converts the integer bounds to a RectF and reuses fillRectangle, so both rectangle
        // overloads follow one rule.
        fillRectangle(penSurf, RectF.fromBounds(r).copy());
    }

    @Override
    public void rotate(final float angle) {
        throw new NotImplementedException();
    }

    @Override
    public void translate(final float dx, final float dy) {
        throw new NotImplementedException();
    }

    @Override
    public Surface createSurface(final CMYKColor color) {
        throw new NotImplementedException();
    }

    @Override
    public Pen createPen(final CMYKColor color, final float width) {
        throw new NotImplementedException();
    }
}
