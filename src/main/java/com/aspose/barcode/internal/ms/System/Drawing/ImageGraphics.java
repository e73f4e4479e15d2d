/*
 * Implements the drawing surface on top of an AWT Graphics2D that renders into an image's native
 * raster. Draw, fill, text, image and clip calls all go through a few private helpers: geometry is
 * built as a Java2D Shape, beginPage prepends the page unit and scale to the Graphics2D transform,
 * the operation runs, and the saved world transform is put back. Clip changes go through combine,
 * which rebuilds the clip as a PathPainter region under the page transform. Rendering settings are
 * kept in fields for their getters, and some are also pushed to the Graphics2D as hints or
 * composites. Containers form a stack of saved transform and clip states.
 */
package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.drawing3.GraphicsUnit2;
import com.aspose.barcode.internal.drawing2d.GraphicsState;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.SizeF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.graphics.UnitConversion;
import com.aspose.barcode.internal.imaging3.FrameSet;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Graphics that draws into an image through a Graphics2D. The world transform and the clip live on
 * the Graphics2D; the page unit and scale are put in front of them for each operation.
 */
class ImageGraphics extends Graphics {
    /**
     * The one context every operation draws through. It holds the world transform, clip, paint,
     * font, composite and hints, so state set by one call is seen by later calls.
     */
    Graphics2D graphics2D;
    /**
     * Target image whose resolution getDpiX and getDpiY report and whose DPI converts source
     * rectangles to pixels.
     */
    private final ImageBase image;
    /**
     * Stack for beginContainer and endContainer; each entry is what save captured, so calls must
     * be paired, and ArrayDeque.pop throws NoSuchElementException when the stack is empty.
     */
    private final ArrayDeque<GraphicsState> containers = new ArrayDeque<GraphicsState>();
    /**
     * Page scale and unit are applied by beginPage at each drawing call rather than stored in the
     * Graphics2D transform, so changing them affects only later calls and is never captured by
     * save.
     */
    private float pageScale = 1.0f;
    private int pageUnit = 1;
    /**
     * These hold the last values given to the setters, and the getters return them unchanged; only
     * some setters also change a Graphics2D hint or composite.
     */
    private int compositingQuality;
    private int textRenderingHint;
    private int pixelOffsetMode;
    private int interpolationMode;
    private int compositingMode;
    private int smoothingMode;
    private int textContrast = 4;
    private int renderingMode;
    private Point renderingOrigin = new Point(0, 0);

    /**
     * Draws straight onto the image's native AWT image through a context obtained from it; dispose
     * releases that context.
     */
    ImageGraphics(ImageBase image) {
        this(image, (Graphics2D) image.getNativeImage().getImage().getGraphics());
    }

    /**
     * The supplied context is used as is, so its current transform and clip become the initial
     * world transform and clip.
     */
    ImageGraphics(ImageBase image, Graphics2D graphics2D) {
        this.image = image;
        this.graphics2D = graphics2D;
    }

    /**
     * Returns the current world transform and installs the page-scaled one built by
     * UnitConversion.scale. Every caller must pass the returned value back to setTransform when
     * done, or the page scale would compound on the next call.
     */
    private AffineTransform beginPage() {
        AffineTransform world = graphics2D.getTransform();
        graphics2D.setTransform(UnitConversion.scale(world, pageUnit, pageScale));
        return world;
    }

    /**
     * Strokes by filling the outline the pen produces, not by Graphics2D.draw, so the pen's own
     * stroking and brush decide the pixels; since the outline is filled under the page and world
     * transforms, the pen width scales with them.
     */
    private void draw(Pen pen, Shape shape) {
        AffineTransform world = beginPage();
        graphics2D.setPaint(pen.getBrush());
        graphics2D.fill(pen.createStrokedShape(shape));
        graphics2D.setTransform(world);
    }

    /**
     * Same bracket as draw; the brush is set directly as the Paint.
     */
    private void fill(Brush brush, Shape shape) {
        AffineTransform world = beginPage();
        graphics2D.setPaint(brush);
        graphics2D.fill(shape);
        graphics2D.setTransform(world);
    }

    /**
     * The first point starts the path with moveTo and each later one adds a straight segment; with
     * close set, the last point joins back to the first, so (0,0),(10,0),(10,5) gives a triangle.
     */
    private static Path2D polygon(PointF[] points, boolean close) {
        Path2D path = new Path2D.Float();
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(points[i].getX(), points[i].getY());
            } else {
                path.lineTo(points[i].getX(), points[i].getY());
            }
        }
        if (close) {
            path.closePath();
        }
        return path;
    }

    private static PointF[] toPointF(Point[] points) {
        PointF[] result = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new PointF(points[i].getX(), points[i].getY());
        }
        return result;
    }

    private static Rectangle2D rect(RectangleF r) {
        return new Rectangle2D.Float(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * fillMode is handed to GraphicsPath as its fill rule. The path is converted to a Java2D Shape
     * so that curves go through the same draw and fill helpers as other shapes.
     */
    private static Shape spline(PointF[] points, float tension, int fillMode, boolean closed) {
        GraphicsPath path = new GraphicsPath(fillMode);
        if (closed) {
            path.addClosedSpline(points, tension);
        } else {
            path.addOpenSpline(points, tension);
        }
        return GraphicsPath.toShape(path);
    }

    private static Arc2D arc(float x, float y, float width, float height, float start, float sweep, int type) {
        // angles run clockwise here and counter-clockwise in Java2D
        return new Arc2D.Float(x, y, width, height, -start, -sweep, type);
    }

    /**
     * Graphics2D.getClip returns null when no clip is set; that case maps to a PathPainter from
     * the no-argument constructor instead of a converted path.
     */
    private static PathPainter region(Shape shape) {
        return shape == null ? new PathPainter() : new PathPainter(GraphicsPath.fromShape(shape));
    }

    /**
     * Points in the order drawImageTo expects (upper-left, upper-right, lower-left), describing an
     * axis-aligned box; for (2,3,10,4) they are (2,3), (12,3) and (2,7).
     */
    private static PointF[] corners(float x, float y, float width, float height) {
        return new PointF[] { new PointF(x, y), new PointF(x + width, y), new PointF(x, y + height) };
    }

    /**
     * Uses one DPI for both axes, so callers pick the horizontal or vertical DPI for each value.
     */
    private static float toPixels(int unit, float value, float dpi) {
        return (float) UnitConversion.convertUnit(unit, GraphicsUnit2.PIXEL, value, dpi, dpi);
    }

    /**
     * X and width use the horizontal DPI, Y and height the vertical DPI, so a source rectangle in
     * a physical unit lands on the right pixels even when the image's resolution differs between
     * the axes.
     */
    private static RectangleF toPixels(ImageBase image, RectangleF r, int unit) {
        float dpiX = image.getNativeImage().getDpiX();
        float dpiY = image.getNativeImage().getDpiY();
        return new RectangleF(toPixels(unit, r.getX(), dpiX), toPixels(unit, r.getY(), dpiY), toPixels(unit, r.getWidth(), dpiX),
                toPixels(unit, r.getHeight(), dpiY));
    }

    /**
     * Maps the source rectangle onto the parallelogram of the three points: upper-left, upper-right
     * and lower-left.
     */
    private void drawImageTo(java.awt.Image picture, PointF[] dest, float sx, float sy, float sw, float sh) {
        // The page transform goes in first, so the destination points are read in page units.
        AffineTransform world = beginPage();
        // Builds the map from source pixel space to the destination parallelogram: the first
        // column is the upper edge divided by sw, the second the left edge divided by sh, and the
        // translation is the upper-left point. With dest (10,20),(110,20),(10,70), sw 50 and sh
        // 25, both scales are 2, so source offset (50,25) lands on (110,70).
        graphics2D.transform(new AffineTransform((dest[1].getX() - dest[0].getX()) / sw, (dest[1].getY() - dest[0].getY()) / sw,
                (dest[2].getX() - dest[0].getX()) / sh, (dest[2].getY() - dest[0].getY()) / sh, dest[0].getX(), dest[0].getY()));
        // The crop (sx,sy)-(sx+sw,sy+sh) is drawn into the box (0,0)-(sw,sh) of that mapped space.
        // Every corner is rounded to whole pixels, so a source offset of 2.5 becomes 3.
        graphics2D.drawImage(picture, 0, 0, Math.round(sw), Math.round(sh), Math.round(sx), Math.round(sy), Math.round(sx + sw),
                Math.round(sy + sh), null);
        // Restoring the world transform drops both the page scale and the parallelogram map.
        graphics2D.setTransform(world);
    }

    private void drawImageTo(ImageBase picture, PointF[] dest) {
        // The whole picture is the source, so the destination points alone decide placement and
        // scale.
        drawImageTo(picture.getNativeImage().getImage(), dest, 0, 0, picture.getWidth(), picture.getHeight());
    }

    /**
     * split with limit -1 keeps trailing empty lines, so text ending in a newline yields a final
     * empty line, and empty text still yields one empty line.
     */
    private static List<String> lines(String text, FontMetrics metrics, float width) {
        List<String> result = new ArrayList<String>();
        for (String line : text.split("\n", -1)) {
            // Wrapping runs only for a positive width. A one-character line is emitted even when
            // it is wider than width, which also guarantees the loop ends.
            while (width > 0 && line.length() > 1 && metrics.stringWidth(line) > width) {
                int end = line.length() - 1;
                // Shrinks the candidate prefix one character at a time until it fits, but never
                // below one character, so every pass consumes text.
                while (end > 1 && metrics.stringWidth(line.substring(0, end)) > width) {
                    end--;
                }
                // Prefers to break just after the last space at or before the fit point; a space
                // at index 0 is ignored so the piece is never empty. For "ab cdef" fitting up to
                // index 5, the space at 2 makes end 3, giving "ab" after trim and leaving "cdef".
                int space = line.lastIndexOf(' ', end);
                if (space > 0) {
                    end = space + 1;
                }
                // trim removes the space the break was taken after; the remainder begins just past
                // it.
                result.add(line.substring(0, end).trim());
                line = line.substring(end);
            }
            // The last piece, or the whole line when it already fits, is added untrimmed.
            result.add(line);
        }
        return result;
    }

    /**
     * Alignments 0, 1 and 2 are near, center and far; with no layout size they are taken around
     * the point.
     */
    private void text(String text, Font font, Brush brush, float x, float y, float width, float height, StringFormat format) {
        // Text coordinates are in page units like shapes, so the font is scaled by the page
        // transform too.
        AffineTransform world = beginPage();
        graphics2D.setPaint(brush);
        graphics2D.setFont(font.getNativeFont());
        // Metrics come from the font just set, and wrapping compares them against width.
        FontMetrics metrics = graphics2D.getFontMetrics();
        List<String> lines = lines(text, metrics, width);
        // A null format means near alignment on both axes.
        int align = format == null ? 0 : format.getAlignment();
        int lineAlign = format == null ? 0 : format.getLineAlignment();
        float top = y + (lineAlign == 0 ? 0 : (height - lines.size() * metrics.getHeight()) / (lineAlign == 1 ? 2f : 1f));
        for (int i = 0; i < lines.size(); i++) {
            float left = x + (align == 0 ? 0 : (width - metrics.stringWidth(lines.get(i))) / (align == 1 ? 2f : 1f));
            // drawString takes a baseline, so the ascent is added to each line's top.
            graphics2D.drawString(lines.get(i), left, top + i * metrics.getHeight() + metrics.getAscent());
        }
        graphics2D.setTransform(world);
    }

    private SizeF measure(String text, Font font, float width) {
        // Uses the same wrapping as text, so the size matches what drawing would lay out at that
        // width: the widest line by the line count times the font height. Empty text measures one
        // line high and zero wide.
        FontMetrics metrics = graphics2D.getFontMetrics(font.getNativeFont());
        List<String> lines = lines(text, metrics, width);
        int widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, metrics.stringWidth(line));
        }
        return new SizeF(widest, lines.size() * metrics.getHeight());
    }

    /**
     * Modes: 0 replace, 1 intersect, 2 union, 3 xor, 4 exclude, 5 complement.
     */
    private void combine(Shape shape, int mode) {
        // The page transform is installed while the clip is read and written, so the incoming
        // shape is taken in page units and the current clip is read in page units too.
        AffineTransform world = beginPage();
        PathPainter current = region(graphics2D.getClip());
        PathPainter other = region(shape);
        switch (mode) {
            case 1:
                current.intersect(other);
                break;
            case 2:
                current.union(other);
                break;
            case 3:
                current.xor(other);
                break;
            case 4:
                current.exclude(other);
                break;
            // Complement keeps the part of the new shape outside the current clip, so the operands
            // are swapped and the result replaces current.
            case 5:
                other.exclude(current);
                current = other;
                break;
            // Mode 0 and any unrecognised mode replace the clip with the new shape.
            default:
                current = other;
                break;
        }
        graphics2D.setClip(current.toShape());
        graphics2D.setTransform(world);
    }

    /**
     * Order 1 applies the new matrix after the existing world transform; any other order applies
     * it to coordinates first. With a world scale of 2 and a translation of (10,0), point (1,0)
     * ends at (22,0) with order 0 and at (12,0) with order 1.
     */
    private void multiply(AffineTransform transform, int order) {
        if (order == 1) {
            AffineTransform t = new AffineTransform(transform);
            t.concatenate(graphics2D.getTransform());
            graphics2D.setTransform(t);
        } else {
            graphics2D.transform(transform);
        }
    }

    @Override
    public void dispose() {
        graphics2D.dispose();
    }

    @Override
    public void clear(Color color) {
        // Fills the whole device area regardless of world and page transforms. The identity
        // transform and the Src composite make each covered pixel exactly the color, alpha
        // included, instead of blending; the clip still limits it. Transform and composite are
        // restored afterwards.
        AffineTransform world = graphics2D.getTransform();
        Composite composite = graphics2D.getComposite();
        graphics2D.setTransform(new AffineTransform());
        graphics2D.setComposite(AlphaComposite.Src);
        graphics2D.setColor(color.toAwtColor());
        graphics2D.fill(graphics2D.getDeviceConfiguration().getBounds());
        graphics2D.setComposite(composite);
        graphics2D.setTransform(world);
    }

    @Override
    public void drawLineAt(Pen pen, RectangleF rect, float start, float extent) {
        // Strokes an open arc, with no chord or radii, along the ellipse bounded by rect.
        draw(pen, arc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, extent, Arc2D.OPEN));
    }

    @Override
    public void drawBezier(Pen pen, float x1, float y1, float x2, float y2, float x3, float y3) {
        // The three points form a quadratic curve: the middle one is the control point, which the
        // curve does not pass through.
        draw(pen, new QuadCurve2D.Float(x1, y1, x2, y2, x3, y3));
    }

    @Override
    public void drawPolygonPoints(Pen pen, PointF[] points) {
        draw(pen, polygon(points, true));
    }

    @Override
    public void drawCurve(Pen pen, PointF[] points, float tension, int mode) {
        draw(pen, spline(points, tension, mode, false));
    }

    @Override
    public void drawPolygon(Pen pen, Point[] points) {
        draw(pen, polygon(toPointF(points), true));
    }

    @Override
    public void drawClosedCurve(Pen pen, PointF[] points, int offset, int count, float tension) {
        // Only count points from offset are used; arraycopy throws if offset + count runs past the
        // array. The closed spline is stroked with fill mode 0.
        PointF[] part = new PointF[count];
        System.arraycopy(points, offset, part, 0, count);
        draw(pen, spline(part, tension, 0, true));
    }

    @Override
    public void drawPoint(Pen pen, RectangleF rect) {
        // Strokes the outline of the ellipse inscribed in rect.
        draw(pen, new Ellipse2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    @Override
    public void drawImage(ImageBase image, Point point) {
        drawImageAt(image, point.getX(), point.getY());
    }

    @Override
    public void drawImagePoints(ImageBase image, Point[] points) {
        drawImageTo(image, toPointF(points));
    }

    @Override
    public void drawImageRect(ImageBase image, Rectangle rectangle) {
        drawImageBounds(image, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void drawImageAt(ImageBase image, int x, int y) {
        // The destination size is the image's own width and height, so only the page and world
        // transforms scale it.
        drawImageTo(image, corners(x, y, image.getWidth(), image.getHeight()));
    }

    @Override
    public void drawImageQuad(ImageBase image, RectangleF destRect, RectangleF srcRect, int unit) {
        drawImagePolygon(image, corners(destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight()), srcRect, unit);
    }

    @Override
    public void drawImagePolygon(ImageBase image, PointF[] points, RectangleF srcRect, int unit) {
        // The source rectangle is converted from unit to image pixels before cropping, while the
        // destination points stay in page units.
        RectangleF src = toPixels(image, srcRect, unit);
        drawImageTo(image.getNativeImage().getImage(), points, src.getX(), src.getY(), src.getWidth(), src.getHeight());
    }

    /**
     * The source part is first drawn with the attributes by the drawing3 canvas into a bitmap of
     * its size, which is then mapped onto the points.
     */
    @Override
    public void drawImagePolygonAttr(ImageBase image, PointF[] points, RectangleF srcRect, int unit, FrameSet attributes) {
        RectangleF src = toPixels(image, srcRect, unit);
        // The intermediate bitmap is at least 1x1 even when the source rectangle rounds to zero
        // size.
        BitmapImage adjusted = new BitmapImage(Math.max(1, Math.round(src.getWidth())), Math.max(1, Math.round(src.getHeight())));
        GraphicsCanvas canvas = GraphicsCanvas.fromImage(adjusted);
        // The source part is drawn at its own size at the bitmap's origin, so the bitmap holds
        // nothing but the adjusted crop.
        canvas.drawImage(new BitmapImage(image.getNativeImage().getImage(), image.getRawFormat()), corners(0, 0, src.getWidth(), src.getHeight()),
                new RectF(src.getX(), src.getY(), src.getWidth(), src.getHeight()), 2, attributes);
        canvas.dispose();
        // The bitmap already contains only the source part, so it is mapped from its origin.
        drawImageTo(adjusted.getFrame().getImage(), points, 0, 0, src.getWidth(), src.getHeight());
    }

    @Override
    public void drawImageBounds(ImageBase image, int x, int y, int width, int height) {
        // Stretches the whole image to fill the given box.
        drawImageTo(image, corners(x, y, width, height));
    }

    @Override
    public void drawImageCrop(ImageBase image, int x, int y, Rectangle newSize, int destUnit) {
        // newSize is read in destUnit and becomes the pixel crop. The box at (x,y) takes the
        // converted width and height, so the crop is drawn at one image pixel per page unit.
        RectangleF src = toPixels(image, new RectangleF(newSize.getX(), newSize.getY(), newSize.getWidth(), newSize.getHeight()), destUnit);
        drawImageTo(image.getNativeImage().getImage(), corners(x, y, src.getWidth(), src.getHeight()), src.getX(), src.getY(), src.getWidth(),
                src.getHeight());
    }

    @Override
    public void drawRect(Pen pen, int x, int y, int width, int height) {
        draw(pen, new Rectangle2D.Float(x, y, width, height));
    }

    @Override
    public void drawRectF(Pen pen, float x, float y, float width, float height) {
        draw(pen, new Rectangle2D.Float(x, y, width, height));
    }

    @Override
    public void drawPolygonAlt(Pen pen, PointF[] points) {
        drawPolygonPoints(pen, points);
    }

    @Override
    public void drawPath(Pen pen, GraphicsPath path) {
        draw(pen, GraphicsPath.toShape(path));
    }

    @Override
    public void drawLineAlt(Pen pen, RectangleF rect, float start, float extent) {
        drawLineAt(pen, rect, start, extent);
    }

    @Override
    public void drawRectAlt(Pen pen, float x, float y, float width, float height) {
        drawRectF(pen, x, y, width, height);
    }

    @Override
    public void drawRectAltInt(Pen pen, int x, int y, int width, int height) {
        drawRect(pen, x, y, width, height);
    }

    @Override
    public void drawLines(Pen pen, RectangleF[] rects) {
        // Each rectangle is stroked in its own call, so where outlines overlap they are painted
        // twice.
        for (RectangleF r : rects) {
            draw(pen, rect(r));
        }
    }

    @Override
    public void drawString(String text, Font font, Brush brush, RectangleF layout) {
        drawStringFormat(text, font, brush, layout, null);
    }

    @Override
    public void drawString(String text, Font font, Brush brush, PointF point) {
        drawStringAt(text, font, brush, point.getX(), point.getY());
    }

    @Override
    public void drawStringFormat(String text, Font font, Brush brush, RectangleF layout, StringFormat format) {
        text(text, font, brush, layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight(), format);
    }

    @Override
    public void drawStringAt(String text, Font font, Brush brush, float x, float y) {
        // A point gives no layout box: zero width turns off wrapping, and with no format each line
        // starts at x with its top at y.
        text(text, font, brush, x, y, 0, 0, null);
    }

    @Override
    public void setClip(PathPainter shape) {
        // Replaces the clip; the shape is read in page units.
        combine(shape.toShape(), 0);
    }

    @Override
    public PathPainter getClip() {
        // The clip is read under the page transform, so it comes back in the page units setClip
        // was given.
        AffineTransform world = beginPage();
        PathPainter clip = region(graphics2D.getClip());
        graphics2D.setTransform(world);
        return clip;
    }

    /**
     * The band of the given width from the center of one rectangle to the center of the other.
     */
    @Override
    public PathPainter getPathBetween(RectangleF pt1, RectangleF pt2, int lineWidth) {
        // BasicStroke defaults to a square cap, so the band reaches lineWidth/2 past each center.
        // No page transform is applied to these coordinates.
        Line2D line = new Line2D.Float(pt1.getX() + pt1.getWidth() / 2, pt1.getY() + pt1.getHeight() / 2, pt2.getX() + pt2.getWidth() / 2,
                pt2.getY() + pt2.getHeight() / 2);
        return region(new BasicStroke(lineWidth).createStrokedShape(line));
    }

    @Override
    public GraphicsState save() {
        // Captures only the world transform and the clip; page unit, page scale, paint, font and
        // hints are not part of the state.
        return new GraphicsState(graphics2D.getTransform(), graphics2D.getClip());
    }

    @Override
    public void restore(GraphicsState state) {
        // The transform is set before the clip because Graphics2D.setClip reads the shape in the
        // current user space, which must be the space the clip was read in.
        graphics2D.setTransform(state.getTransform());
        graphics2D.setClip(state.getClip());
    }

    @Override
    public void fillPolygon(Brush brush, PointF[] points, int mode, float tension) {
        // The points are filled as a closed spline with the given tension and fill mode, not as
        // straight-edged polygon sides.
        fill(brush, spline(points, tension, mode, true));
    }

    @Override
    public void fillEllipse(Brush brush, RectangleF rect) {
        fill(brush, new Ellipse2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    @Override
    public void fillRect(Brush brush, float x, float y, float width, float height) {
        fill(brush, new Rectangle2D.Float(x, y, width, height));
    }

    @Override
    public void fillRectInt(Brush brush, int x, int y, int width, int height) {
        fill(brush, new Rectangle2D.Float(x, y, width, height));
    }

    @Override
    public void fillPath(Brush brush, GraphicsPath path) {
        fill(brush, GraphicsPath.toShape(path));
    }

    @Override
    public void fillPie(Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // A pie slice: the arc plus straight lines to the ellipse center, filled.
        fill(brush, arc(x, y, width, height, startAngle, sweepAngle, Arc2D.PIE));
    }

    @Override
    public void fillPolygonPoints(Brush brush, PointF[] points) {
        fill(brush, polygon(points, true));
    }

    @Override
    public void fillPolygonInts(Brush brush, Point[] points) {
        fill(brush, polygon(toPointF(points), true));
    }

    @Override
    public void fillEllipseAlt(Brush brush, RectangleF rect) {
        fillEllipse(brush, rect);
    }

    @Override
    public void fillRectangle(Brush brush, Rectangle rectangle) {
        fillRectInt(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void fillRectIntAlt(Brush brush, int x, int y, int width, int height) {
        fillRectInt(brush, x, y, width, height);
    }

    @Override
    public void fillRectAlt(Brush brush, float x, float y, float width, float height) {
        fillRect(brush, x, y, width, height);
    }

    @Override
    public void fillPolygons(Brush brush, RectangleF[] rects) {
        for (RectangleF r : rects) {
            fill(brush, rect(r));
        }
    }

    @Override
    public void fillRegion(Brush brush, PathPainter region) {
        fill(brush, region.toShape());
    }

    @Override
    public SizeF measureString(String text, Font font, SizeF size, StringFormat format) {
        // Wraps at the width of size; its height and the format do not change the result.
        return measure(text, font, size.getWidth());
    }

    @Override
    public SizeF measureString(String text, Font font, PointF origin, StringFormat format) {
        // Measures without wrapping; origin and format do not affect the size.
        return measure(text, font, 0);
    }

    @Override
    public void multiplyTransform(Matrix matrix) {
        // Default order, so the matrix acts on coordinates before the existing world transform.
        multiply(matrix.toAffineTransform(), 0);
    }

    @Override
    public void multiplyTransformOrder(Matrix matrix, int order) {
        multiply(matrix.toAffineTransform(), order);
    }

    @Override
    public void beginContainer() {
        // Pushes the transform and clip as they are now; drawing inside the container can change
        // both until endContainer.
        containers.push(save());
    }

    @Override
    public void endContainer() {
        // Pops the newest saved state, so nested containers unwind innermost first.
        restore(containers.pop());
    }

    @Override
    public void setPageScale(float scale) {
        pageScale = scale;
    }

    @Override
    public void setPageUnitScale(float scale, int unit) {
        pageScale = scale;
        pageUnit = unit;
    }

    @Override
    public void translateTransform(float dx, float dy, int order) {
        // With order 0 and a world scale of 2, translating by (5,0) moves later drawings 10 device
        // pixels.
        multiply(AffineTransform.getTranslateInstance(dx, dy), order);
    }

    @Override
    public void setClipRectF(RectangleF rect) {
        combine(rect(rect), 0);
    }

    @Override
    public void setClipRegion(PathPainter region) {
        combine(region.toShape(), 0);
    }

    @Override
    public void intersectClipRect(RectangleF rect, int combineMode) {
        // combineMode is passed straight to combine, so any of its modes can be used here.
        combine(rect(rect), combineMode);
    }

    @Override
    public void combineClip(PathPainter g2, int clipCombine) {
        combine(g2.toShape(), clipCombine);
    }

    @Override
    public void setClipPath(GraphicsPath path, int combineMode) {
        combine(GraphicsPath.toShape(path), combineMode);
    }

    @Override
    public void translate(float x, float y) {
        // Always uses default order, so the translation is in the current user space.
        multiply(AffineTransform.getTranslateInstance(x, y), 0);
    }

    @Override
    public PathPainter getClipRegion() {
        return getClip();
    }

    @Override
    public int getCompositingQuality() {
        return compositingQuality;
    }

    @Override
    public void setCompositingQuality(int compositingQuality) {
        this.compositingQuality = compositingQuality;
        // 1 selects the speed hint, 2 and above the quality hint, and 0 or negative values the
        // default.
        graphics2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, compositingQuality == 1
                ? RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED : compositingQuality >= 2 ? RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY
                : RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
    }

    @Override
    public int getTextRenderingHint() {
        return textRenderingHint;
    }

    @Override
    public void setTextRenderingHint(int textRenderingHint) {
        this.textRenderingHint = textRenderingHint;
        // 3 and above turn text antialiasing on, 0 selects the default, and 1, 2 or negative
        // values turn it off.
        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textRenderingHint >= 3 ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
                : textRenderingHint == 0 ? RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    @Override
    public float getDpiX() {
        return image.getNativeImage().getDpiX();
    }

    @Override
    public float getDpiY() {
        return image.getNativeImage().getDpiY();
    }

    @Override
    public int getPixelOffsetMode() {
        return pixelOffsetMode;
    }

    @Override
    public void setPixelOffsetMode(int pixelOffsetMode) {
        this.pixelOffsetMode = pixelOffsetMode;
    }

    @Override
    public float getPageScale() {
        return pageScale;
    }

    @Override
    public void setPageScaleValue(float value) {
        pageScale = value;
    }

    @Override
    public int getPageUnit() {
        return pageUnit;
    }

    @Override
    public void setInterpolationMode(int interpolationMode) {
        this.interpolationMode = interpolationMode;
        // 5 selects nearest neighbour, 2, 4 and 7 select bicubic, and every other value selects
        // bilinear.
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationMode == 5
                ? RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR : interpolationMode == 2 || interpolationMode == 4 || interpolationMode == 7
                ? RenderingHints.VALUE_INTERPOLATION_BICUBIC : RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }

    @Override
    public int getInterpolationMode() {
        return interpolationMode;
    }

    @Override
    public void setCompositingMode(int compositingMode) {
        this.compositingMode = compositingMode;
        // 1 replaces destination pixels; any other value blends over them. This composite is what
        // clear saves and puts back.
        graphics2D.setComposite(compositingMode == 1 ? AlphaComposite.Src : AlphaComposite.SrcOver);
    }

    @Override
    public Point getRenderingOrigin() {
        return renderingOrigin;
    }

    @Override
    public void setRenderingOrigin(Point point) {
        renderingOrigin = point;
    }

    @Override
    public int getCompositingMode() {
        return compositingMode;
    }

    @Override
    public void setSmoothingMode(int smoothingMode) {
        this.smoothingMode = smoothingMode;
        // Only 2 and 4 turn shape antialiasing on; every other value turns it off instead of
        // selecting the default hint.
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, smoothingMode == 2 || smoothingMode == 4
                ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    @Override
    public int getSmoothingMode() {
        return smoothingMode;
    }

    @Override
    public void setTextContrast(int contrast) {
        textContrast = contrast;
    }

    @Override
    public int getTextContrast() {
        return textContrast;
    }

    @Override
    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    @Override
    public Matrix getTransform2() {
        return getTransformMatrix();
    }

    @Override
    public void setTransform2(Matrix transform) {
        setTransformMatrix(transform);
    }

    @Override
    public Graphics2D getGraphics2D() {
        return graphics2D;
    }

    @Override
    public void drawImageTransform(ImageBase image, Matrix transform) {
        // The matrix is applied on top of the page and world transforms, so it maps image pixels
        // into page units.
        AffineTransform world = beginPage();
        graphics2D.drawImage(image.getNativeImage().getImage(), transform.toAffineTransform(), null);
        graphics2D.setTransform(world);
    }

    @Override
    public Shape getClipShape() {
        // Returned in the context's current user space without the page transform, unlike getClip.
        return graphics2D.getClip();
    }

    @Override
    public PathPainter getVisibleClipRegion() {
        Area visible;
        try {
            // The visible area starts as the device bounds mapped back through the inverse world
            // transform; a non-invertible transform leaves it empty. The page transform is not
            // installed here.
            visible = new Area(graphics2D.getTransform().createInverse().createTransformedShape(graphics2D.getDeviceConfiguration().getBounds()));
        } catch (NoninvertibleTransformException e) {
            visible = new Area();
        }
        // With no clip set, the visible area is just the mapped device bounds.
        if (graphics2D.getClip() != null) {
            visible.intersect(new Area(graphics2D.getClip()));
        }
        return region(visible);
    }

    @Override
    public void setVisibleClip(PathPainter region) {
        setClipRegion(region);
    }

    @Override
    public void setClipShape(Shape shape) {
        // Sets the clip directly in the current user space, bypassing page scaling and combine.
        graphics2D.setClip(shape);
    }

    @Override
    public SizeF measureStringFormat(String text, Font font, int width, StringFormat format) {
        // Wraps the same way as the other measure calls; 0 turns wrapping off.
        return measure(text, font, width);
    }

    @Override
    public void drawPathAlt(Pen pen, GraphicsPath path) {
        drawPath(pen, path);
    }
}
