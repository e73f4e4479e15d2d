/*
 * Drawing contract shared by AbstractGraphics, which renders to a canvas, and LayoutCursor, which
 * only measures extents. Callers create Surfaces and Pens from an implementation, pass them back
 * to its draw calls, and close it when done.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;

public interface Graphics2 extends CloseableIterator {
    float getWidth();

    float getHeight();

    Dimension2 getDisplayInfo();

    Flag getOrientation();

    /**
     * Surfaces and pens given to the draw methods should come from the same implementation's
     * create methods, because AbstractGraphics casts them to its own types.
     */
    Surface createSurface(final ArgbColor brush);

    Surface createSurface(final CMYKColor color);

    Pen createPen(final ArgbColor brush, final float width);

    Pen createPen(final CMYKColor color, final float width);

    void translate(final float dx, final float dy);

    void rotate(final float angle);

    /**
     * In AbstractGraphics this clears the whole canvas to the color.
     */
    void setBrush(final ArgbColor brush);

    /**
     * LayoutCursor only takes each point's x and y into its extent.
     */
    void drawPolyline(final Surface penSurf, final IntPoint[] points);

    void fillRectangle(final Surface fillSurf, final RectF rect);

    void drawRectangle(final Surface penSurf, final Bounds r);

    void drawRectangle(final Pen pen, final RectF r);

    void drawRectangle(final Pen pen, final Bounds r);

    void drawRectangle(final Surface penSurf, final RectF r);

    void drawPenLine(final Pen pen, final PointF p1, final PointF p2);

    void drawPenLine(final Pen pen, final IntPoint p1, final IntPoint p2);

    void drawString(final String text, final FontInfo font, final Surface brushSurf, final PointF topLeft);

    void drawString(final String text, final FontInfo font, final Surface brushSurf, final float x, final float y);

    void drawString(final String text, final FontInfo font, final Surface brushSurf, final RectF bounds);

    /**
     * AbstractGraphics multiplies only horizontal coordinates and widths by this factor.
     */
    void setScale(final float value);
}
