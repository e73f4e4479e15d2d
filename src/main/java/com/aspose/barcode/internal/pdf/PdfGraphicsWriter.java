/*
 * Translates drawing calls into PDF content-stream operators collected in one text buffer, and
 * writes them out as a full PDF document on flush. The constructor first places a fixed offset and
 * a y-flipping scale that fits the width and height into 500 by 750 units. setScale, translate and
 * rotate then append further cm matrices, which PDF multiplies into the current transform, so
 * their order matters. Every draw method picks one of three color encodings: CMYK when the brush
 * or pen holds a CMYK color, plain black without color operands, or RGB with channels scaled to
 * 0..1.
 */
package com.aspose.barcode.internal.pdf;

import com.aspose.barcode.generation.CMYKColor;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing5.Flag;
import com.aspose.barcode.internal.drawing5.Graphics2;
import com.aspose.barcode.internal.drawing5.Pen;
import com.aspose.barcode.internal.drawing5.Surface;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

/**
 Writes drawing operations as PDF content.
 */
public class PdfGraphicsWriter implements Graphics2, CloseableIterator
{
    /**
     * This stream receives the rendered document only when flush is called. Nothing is written
     * while drawing.
     */
    private final ByteStream output;
    /**
     * Holds every content operator in call order. The initial transform added by the constructor
     * always comes first.
     */
    private final StringBuilder buffer = new StringBuilder();
    private final float resolution;
    private final Dimension2 pageSize;
    private float currentX;
    private float currentY;
    private float rotation;
    /**
     * Starts false and is handed out as the same instance by getOrientation.
     */
    private final Flag graphicsState = new Flag(false);
    /**
     * Selects glyph-based text output in drawString instead of plain text placement.
     */
    private final boolean textMode;

    public PdfGraphicsWriter(int width, int height, float resolution, boolean textMode, ByteStream output)
    {
        this.pageSize = new Dimension2(width, height);
        this.resolution = resolution;
        this.textMode = textMode;
        this.output = output;

        String move = StringUtil.concat("1 0 0 1 47 -46", " cm", "\n");
        // Keeps the aspect ratio while fitting the page into 500 by 750. For example, width 250
        // and height 300 give min(2, 2.5) = 2.
        float scaleFactor = MathUtil.min(500f / width, 750f / height);

        // A negative y scale with a 842 offset flips the y-axis, so callers can draw with y
        // growing downward.
        String scale = StringUtil.concat(
                PdfContentBuilder.formatNumber(scaleFactor),
                " ", "0 0 -", PdfContentBuilder.formatNumber(scaleFactor), " 0 842 cm",
                "\n");

        this.buffer.append(StringUtil.concat(move, scale));
    }

    /**
     Writes the buffered content as a PDF document to the output stream.
     */
    public void flush()
    {
        // The buffer is not cleared, so a second call writes a document that holds everything
        // drawn so far.
        PdfDocument builder = PdfDocumentBuilder.createDocument(buffer.toString());
        String document = builder.render();
        // The content is encoded as ASCII, which keeps one byte per character.
        byte[] bytes = Encoding.getASCII().getBytes(document);
        output.write2(bytes, 0, bytes.length);
    }

    /**
     Sets the scaling transform for graphics operations.

     @param  scale   A float that represents the scale to apply to graphics operations.
     */
    @Override
    public void setScale(float scale)
    {
        // A scale of 1 is skipped because it would append an identity matrix. Other scales
        // compound with earlier ones.
        if (scale != 1)
        {
            String codeTrans = StringUtil.concat(
                    PdfContentBuilder.formatNumber(scale), " 0 0 ", PdfContentBuilder.formatNumber(scale), " 0 0 cm", "\n");
            this.buffer.append(codeTrans);
        }
    }

    /**
     Applies a translation to this {@link Graphics2} object.

     @param  x   A float that represents the amount to translate in the x-direction.
     @param  y   A float that represents the amount to translate in the y-direction.
     */
    @Override
    public void translate(float x, float y)
    {
        // Only the latest offsets are stored, and getWidth and getHeight report them, even though
        // the PDF translations accumulate.
        this.currentX = x;
        this.currentY = y;
        if (x != 0 || y != 0)
        {
            String move = StringUtil.concat("1 0 0 1 ", PdfContentBuilder.formatNumber(this.currentX), " ", PdfContentBuilder.formatNumber(this.currentY), " cm", "\n");
            this.buffer.append(move);
        }
    }

    /**
     Applies a rotation transform to this {@link Graphics2} object.

     @param  angle   A float that represents the angle of rotation.
     */
    @Override
    public void rotate(float angle)
    {
        // Converts degrees to radians and appends the standard rotation matrix [cos sin -sin cos 0
        // 0]. An angle of 0 appends nothing.
        this.rotation = angle;
        if (this.rotation != 0)
        {
            float sine = (float)MathUtil.sin((this.rotation * Math.PI) / 180);
            float cosine = (float)MathUtil.cos((this.rotation * Math.PI) / 180);

            String rot = StringUtil.concat(
                    PdfContentBuilder.formatNumber(cosine), " ", PdfContentBuilder.formatNumber(sine),
                    " ", PdfContentBuilder.formatNumber(-sine), " ", PdfContentBuilder.formatNumber(cosine), " 0 0 cm",
                    "\n");

            buffer.append(rot);
        }
    }

    /**
     Fills the whole page with an rgb color.

     @param  color   Color to use.
     */
    @Override
    public void setBrush(ArgbColor color)
    {
        // Fills a rectangle the size given to the constructor, starting at the current origin.
        // Channels are masked to 0..255 and divided by 255, so R = 128 becomes about 0.502.
        String backgroundCode = PdfContentBuilder.fillRectRgb(0, 0, this.getDisplayInfo().getWidth(), this.getDisplayInfo().getHeight(), true, (color.getR() & 0xFF) / 255f, (color.getG() & 0xFF) / 255f, (color.getB() & 0xFF) / 255f);
        buffer.append(backgroundCode);
    }

    public void setFillCmykColor(CMYKColor color)
    {
        String backgroundCode = PdfContentBuilder.fillRectCmyk(0, 0, this.getDisplayInfo().getWidth(), this.getDisplayInfo().getHeight(), true, color.C, color.M, color.Y, color.K);
        buffer.append(backgroundCode);
    }

    /**
     Creates rgb brush.

     @param  color   Color to use.
     */
    @Override
    public Surface createSurface(ArgbColor color)
    {
        // RGB colors are copied so the brush keeps its own color value.
        return new ColorHolder(color.copy());
    }

    /**
     Creates rgb pen.

     @param  color   Pen color.
     @param  width   Pen width.
     */
    @Override
    public Pen createPen(ArgbColor color, float width)
    {
        return new StrokeStyle(color.copy(), width);
    }

    /**
     Creates cmyk brush.

     @param  color   Color to use.
     */
    @Override
    public Surface createSurface(CMYKColor color)
    {
        // The CMYK color is stored as given, without a copy.
        return new ColorHolder(color);
    }

    /**
     Creates cmyk pen.

     @param  color   Pen color.
     @param  width   Pen width.
     */
    @Override
    public Pen createPen(CMYKColor color, float width)
    {
        return new StrokeStyle(color, width);
    }

    /**
     Fills a polygon.

     @param  brush   Brush to use.
     @param  points  Polygon points.
     */
    @Override
    public void drawPolyline(Surface brush, IntPoint[] points)
    {
        // Only surfaces made by createSurface work here, since another Surface type fails this
        // cast. Despite its name, the method fills the polygon rather than stroking it.
        ColorHolder dbush = (ColorHolder)brush;
        String polygonCode;
        // A CMYK color takes priority over the brush's RGB color.
        if (dbush.getColor() != null)
        {
            polygonCode = PdfContentBuilder.fillPolygon(
                    points, true, dbush.getColor().C, dbush.getColor().M, dbush.getColor().Y, dbush.getColor().K);
        }
        else if (ArgbColor.areEqual(brush.getBrush(), ArgbColor.getBlack()))
        {
            // Black uses the operator without color arguments.
            polygonCode = PdfContentBuilder.fillPolygon(points);
        }
        else
        {
            polygonCode = PdfContentBuilder.fillPolygon(
                    points, true, (brush.getBrush().getR() & 0xFF) / 255f, (brush.getBrush().getG() & 0xFF) / 255f,
                    (brush.getBrush().getB() & 0xFF) / 255f);

        }

        buffer.append(polygonCode);
    }

    /**
     Fills a rectangle.

     @param  brush   Brush to use.
     @param  rect    Rectangle bounds.
     */
    @Override
    public void fillRectangle(Surface brush, RectF rect)
    {
        ColorHolder dbush = (ColorHolder)brush;
        String backgroundCode;
        if (dbush.getColor() != null)
        {
            backgroundCode = PdfContentBuilder.fillRectCmyk(
                    rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight(),
                    true, dbush.getColor().C, dbush.getColor().M, dbush.getColor().Y, dbush.getColor().K);
        }
        else if (ArgbColor.areEqual(brush.getBrush(), ArgbColor.getBlack()))
        {
            backgroundCode = PdfContentBuilder.fillRect(
                    rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
        else
        {
            backgroundCode = PdfContentBuilder.fillRectRgb(
                    rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight(),
                    true, (brush.getBrush().getR() & 0xFF) / 255f, (brush.getBrush().getG() & 0xFF) / 255f,
                    (brush.getBrush().getB() & 0xFF) / 255f);
        }

        buffer.append(backgroundCode);
    }
    @Override
    public void drawRectangle(Surface brush, Bounds rect)
    {
        // Bounds are converted to a RectF and the area is filled as a rectangle.
        this.fillRectangle(brush, toRect(rect.copy()).copy());
    }
    @Override
    public void drawRectangle(Pen pen, Bounds rect)
    {
        // Bounds are converted to a RectF and routed to the stroking overload that takes a Pen.
        this.drawRectangle(pen, toRect(rect.copy()).copy());
    }

    RectF toRect(Bounds bounds)
    {
        return new RectF(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     Strokes a rectangle.

     @param  pen Pen to use.
     @param  rect    Rectangle bounds.
     */
    @Override
    public void drawRectangle(Pen pen, RectF rect)
    {
        StrokeStyle pdfNewPen = (StrokeStyle)pen;
        String lineCode;
        if (pdfNewPen.getCmykColor() != null)
        {
            lineCode = PdfContentBuilder.strokeRectCmyk(
                    rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight(),
                    pen.getWidth(), true, pdfNewPen.getCmykColor().C, pdfNewPen.getCmykColor().M, pdfNewPen.getCmykColor().Y, pdfNewPen.getCmykColor().K);
        }
        else if (ArgbColor.areEqual(pen.getBrush(), ArgbColor.getBlack()))
        {
            lineCode = PdfContentBuilder.strokeRect(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight(), pen.getWidth());
        }
        else
        {
            lineCode = PdfContentBuilder.strokeRectRgb(
                    rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight(), pen.getWidth(),
                    true, (pen.getBrush().getR() & 0xFF) / 255f, (pen.getBrush().getG() & 0xFF) / 255f, (pen.getBrush().getB() & 0xFF) / 255f);
        }

        buffer.append(lineCode);
    }

    /**
     Fills an ellipse.

     @param  brush   Brush to use.
     @param  rect    Ellipse bounds.
     */
    @Override
    public void drawRectangle(Surface brush, RectF rect)
    {
        // Fills the ellipse inscribed in the rectangle. For example, a rectangle (10, 20, 40, 30)
        // gives center (30, 35) and radii 20 and 15.
        float x = rect.getLeft() + rect.getWidth() / 2;
        float y = rect.getTop() + rect.getHeight() / 2;
        ColorHolder dbush = (ColorHolder)brush;
        String ellipseCode;
        if (dbush.getColor() != null)
        {
            ellipseCode = PdfContentBuilder.drawEllipseCmyk(x, y, rect.getWidth() / 2, rect.getHeight() / 2,
                    false, 1.0f, true, dbush.getColor().C, dbush.getColor().M, dbush.getColor().Y, dbush.getColor().K);
        }
        else if (ArgbColor.areEqual(brush.getBrush(), ArgbColor.getBlack()))
        {
            ellipseCode = PdfContentBuilder.drawEllipse(x, y, rect.getWidth() / 2, rect.getHeight() / 2, false, 1.0f);
        }
        else
        {
            ellipseCode = PdfContentBuilder.drawEllipseRgb(x, y, rect.getWidth() / 2, rect.getHeight() / 2, false, 1.0f,
                    true, (brush.getBrush().getR() & 0xFF) / 255f, (brush.getBrush().getG() & 0xFF) / 255f,
                    (brush.getBrush().getB() & 0xFF) / 255f);
        }

        buffer.append(ellipseCode);
    }

    /**
     Draws a line.

     @param  pen Pen to use.
     @param  start   Start point.
     @param  end End point.
     */
    @Override
    public void drawPenLine(Pen pen, PointF start, PointF end)
    {
        StrokeStyle pdfPen = (StrokeStyle)pen;
        String lineCode;
        if (pdfPen.getCmykColor() != null)
        {
            lineCode = PdfContentBuilder.strokeLineCmyk(start.getX(), start.getY(), end.getX(), end.getY(), pen.getWidth(),
                    true, pdfPen.getCmykColor().C, pdfPen.getCmykColor().M, pdfPen.getCmykColor().Y, pdfPen.getCmykColor().K);
        }
        else if (ArgbColor.areEqual(pen.getBrush(), ArgbColor.getBlack()))
        {
            lineCode = PdfContentBuilder.strokeLine(start.getX(), start.getY(), end.getX(), end.getY(), pen.getWidth());
        }
        else
        {
            lineCode = PdfContentBuilder.strokeLineRgb(start.getX(), start.getY(), end.getX(), end.getY(), pen.getWidth(),
                    true, (pen.getBrush().getR() & 0xFF) / 255f, (pen.getBrush().getG() & 0xFF) / 255f, (pen.getBrush().getB() & 0xFF) / 255f);
        }

        buffer.append(lineCode);
    }

    /**
     Draws a line.

     @param  pen Pen to use.
     @param  start   Start point.
     @param  end End point.
     */
    @Override
    public void drawPenLine(Pen pen, IntPoint start, IntPoint end)
    {
        // Same as the PointF overload, with the integer coordinates widened to float.
        StrokeStyle pdfPen = (StrokeStyle)pen;
        String lineCode;
        if (pdfPen.getCmykColor() != null)
        {
            lineCode = PdfContentBuilder.strokeLineCmyk(start.getX(), start.getY(), end.getX(), end.getY(), pen.getWidth(),
                    true, pdfPen.getCmykColor().C, pdfPen.getCmykColor().M, pdfPen.getCmykColor().Y, pdfPen.getCmykColor().K);
        }
        else if (ArgbColor.areEqual(pen.getBrush(), ArgbColor.getBlack()))
        {
            lineCode = PdfContentBuilder.strokeLine(start.getX(), start.getY(), end.getX(), end.getY(), pen.getWidth());
        }
        else
        {
            lineCode = PdfContentBuilder.strokeLineRgb(start.getX(), start.getY(), end.getX(), end.getY(), pen.getWidth(),
                    true, (pen.getBrush().getR() & 0xFF) / 255f, (pen.getBrush().getG() & 0xFF) / 255f, (pen.getBrush().getB() & 0xFF) / 255f);
        }

        buffer.append(lineCode);
    }

    /**
     Draws a string.

     @param  str String to draw.
     @param  font    Font to use.
     @param  brush   Brush to use.
     @param  point   Start point.
     */
    @Override
    public void drawString(String str, FontInfo font, Surface brush, PointF point)
    {
        this.drawString(str, font, brush, point.getX(), point.getY());
    }

    /**
     Draws a string.

     @param  str String to draw.
     @param  font    Font to use.
     @param  brush   Brush to use.
     @param  x   X coordinate.
     @param  y   Y coordinate.
     */
    @Override
    public void drawString(String str, FontInfo font, Surface brush, float x, float y)
    {
        // A 10000 by 10000 box makes the text area effectively unbounded, so only the start point
        // matters.
        this.drawString(str, font, brush, new RectF(x, y, 10000, 10000).copy());
    }

    /**
     Draws a string.

     @param  str String to draw.
     @param  font    Font to use.
     @param  brush   Brush to use.
     @param  rect    Rectangle bounds.
     */
    @Override
    public void drawString(String str, FontInfo font, Surface brush, RectF rect)
    {
        float pointsPerInch = 72;
        // Converts the resolution to a ratio against 72 points per inch. For example, a resolution
        // of 96 gives about 1.333.
        float scale = this.resolution / pointsPerInch;
        String textCode;

        ColorHolder dbush = (ColorHolder)brush;

        // Glyph mode passes the whole rectangle to the glyph-based builder. The other mode uses
        // only its top-left corner.
        if (this.textMode)
        {
            if (dbush.getColor() != null)
            {
                textCode = PdfContentBuilder.drawGlyphTextCmyk(
                        str, rect.copy(), font, scale,
                        true, dbush.getColor().C, dbush.getColor().M, dbush.getColor().Y, dbush.getColor().K);
            }
            else if (ArgbColor.areEqual(brush.getBrush(), ArgbColor.getBlack()))
            {

                textCode = PdfContentBuilder.drawGlyphText(str, rect.copy(), font, scale);
            }
            else
            {
                textCode = PdfContentBuilder.drawGlyphTextRgb(
                        str, rect.copy(), font, scale,
                        true, BitUtil.convertToFloat(brush.getBrush().getR(), 6) / 255f,
                        BitUtil.convertToFloat(brush.getBrush().getG(), 6) / 255f,
                        BitUtil.convertToFloat(brush.getBrush().getB(), 6) / 255f);
            }
        }
        else
        {
            if (dbush.getColor() != null)
            {
                textCode = PdfContentBuilder.drawTextCmyk(
                        str, rect.getX(), rect.getY(), font, scale,
                        true, dbush.getColor().C, dbush.getColor().M, dbush.getColor().Y, dbush.getColor().K);
            }
            else if (ArgbColor.areEqual(brush.getBrush(), ArgbColor.getBlack()))
            {
                textCode = PdfContentBuilder.drawText(str, rect.getX(), rect.getY(), font, scale);
            }
            else
            {
                textCode = PdfContentBuilder.drawTextRgb(
                        str, rect.getX(), rect.getY(), font, scale,
                        true, BitUtil.convertToFloat(brush.getBrush().getR(), 6) / 255f,
                        BitUtil.convertToFloat(brush.getBrush().getG(), 6) / 255f,
                        BitUtil.convertToFloat(brush.getBrush().getB(), 6) / 255f);
            }
        }

        buffer.append(textCode);
    }

    @Override
    public float getWidth()
    {
        // Returns the x offset from the last translate call, not a page width.
        return currentX;
    }

    @Override
    public float getHeight()
    {
        // Returns the y offset from the last translate call, not a page height.
        return currentY;
    }

    @Override
    public Dimension2 getDisplayInfo()
    {
        // Returns the width and height given to the constructor, which setBrush also uses.
        return pageSize;
    }

    @Override
    public Flag getOrientation()
    {
        return this.graphicsState;
    }
}
