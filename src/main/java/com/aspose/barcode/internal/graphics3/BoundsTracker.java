/*
 * A Graphics2D that paints nothing and only measures. Each draw or fill call becomes an outline
 * shape in user space, is cut to the current clip, is mapped to device space by the current
 * transform, and is merged into one shared bounding rectangle. Every state query and change is
 * passed to an inner Graphics2D on a 1 x 1 ARGB image, so transforms, clips, stroke and font act
 * as on real graphics. Children from create share the same box, so drawing through any of them
 * grows the same bounds while each keeps its own state. Read getBounds after drawing; it stays
 * null until something non-empty is added.
 */
package com.aspose.barcode.internal.graphics3;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Graphics that draws nothing and only measures: getBounds is the device-space union of
 * everything drawn through it or its children, clipped by the current clip, or null when nothing
 * was drawn. State (transform, clip, stroke, font) is kept by a graphics on a 1 x 1 image.
 */
public final class BoundsTracker extends Graphics2D {
    /**
     * Used only for its state; no drawing call is forwarded to it.
     */
    private final Graphics2D g;
    /**
     * A one-element array rather than a plain field, so that this instance and every graphics made
     * by create write to the same slot.
     */
    private final Rectangle2D[] box;

    public BoundsTracker() {
        this(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), new Rectangle2D[1]);
    }

    private BoundsTracker(Graphics2D g, Rectangle2D[] box) {
        this.g = g;
        this.box = box;
    }

    /**
     * Returns the live rectangle that later draws keep growing, or null when nothing has been
     * added.
     */
    public Rectangle2D getBounds() {
        return box[0];
    }

    private void add(Shape shape) {
        // getClip is in user space like the shape, so the intersection happens before the
        // transform, with both in the same space.
        Shape clip = g.getClip();
        if (clip != null) {
            Area area = new Area(shape);
            area.intersect(new Area(clip));
            shape = area;
        }
        // Shapes that are empty after clipping add nothing, for instance anything wholly outside
        // the clip or fillRect(0, 0, 0, 5).
        if (shape.getBounds2D().isEmpty())
            return;
        // Takes the axis-aligned bounds after the transform, e.g. a scale of 2 turns the rectangle
        // (1,1,3,3) into (2,2,6,6), and a rotated square gives a larger box.
        Rectangle2D r = g.getTransform().createTransformedShape(shape).getBounds2D();
        // The first shape sets the box; later ones are unioned into it in place.
        if (box[0] == null)
            box[0] = r;
        else
            box[0].add(r);
    }

    /**
     * Always true, so the drawImage overloads report the image as fully drawn.
     */
    private boolean addRect(double x, double y, double w, double h) {
        add(new Rectangle2D.Double(x, y, w, h));
        return true;
    }

    /**
     * Measures the stroked outline, so line width and caps count: a horizontal line with a 2-wide
     * stroke spans one unit above and below it.
     */
    public void draw(Shape s) { add(g.getStroke().createStrokedShape(s)); }
    public void fill(Shape s) { add(s); }
    public void drawString(String str, int x, int y) { drawString(str, (float) x, (float) y); }
    /**
     * Empty strings add nothing; otherwise glyphs are laid out with the current font and the inner
     * graphics' render context.
     */
    public void drawString(String str, float x, float y) {
        if (!str.isEmpty())
            drawGlyphVector(g.getFont().createGlyphVector(getFontRenderContext(), str), x, y);
    }
    public void drawString(AttributedCharacterIterator iterator, int x, int y) { drawString(iterator, (float) x, (float) y); }
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        // An empty range adds nothing, since TextLayout rejects empty text.
        if (iterator.getEndIndex() > iterator.getBeginIndex())
            add(new TextLayout(iterator, getFontRenderContext()).getOutline(AffineTransform.getTranslateInstance(x, y)));
    }
    public void drawGlyphVector(GlyphVector gv, float x, float y) { add(gv.getOutline(x, y)); }
    /**
     * While an image's size is still unknown, getWidth and getHeight return -1, so the rectangle
     * is empty and nothing is added.
     */
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        add(xform.createTransformedShape(new Rectangle(0, 0, img.getWidth(obs), img.getHeight(obs))));
        return true;
    }
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        // Without an op, the image's own size at the origin is used; with one, the op's result
        // bounds are used, then shifted by x and y.
        Rectangle2D r = op == null ? new Rectangle(img.getWidth(), img.getHeight()) : op.getBounds2D(img);
        add(new Rectangle2D.Double(r.getX() + x, r.getY() + y, r.getWidth(), r.getHeight()));
    }
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        add(xform.createTransformedShape(new Rectangle(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight())));
    }
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        add(xform.createTransformedShape(new Rectangle2D.Float(img.getMinX(), img.getMinY(), img.getWidth(), img.getHeight())));
    }
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) { return addRect(x, y, img.getWidth(observer), img.getHeight(observer)); }
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) { return addRect(x, y, width, height); }
    /**
     * The background colour does not change the covered area, so it is ignored.
     */
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) { return drawImage(img, x, y, observer); }
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) { return addRect(x, y, width, height); }
    /**
     * Destination corners may come in either order; min and abs normalise them, e.g. dx1=10, dx2=2
     * gives x 2 and width 8. The source rectangle plays no part.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return addRect(Math.min(dx1, dx2), Math.min(dy1, dy2), Math.abs(dx2 - dx1), Math.abs(dy2 - dy1));
    }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }
    public void drawLine(int x1, int y1, int x2, int y2) { draw(new Line2D.Float(x1, y1, x2, y2)); }
    public void fillRect(int x, int y, int width, int height) { fill(new Rectangle(x, y, width, height)); }
    /**
     * Clearing is counted like a fill of the same rectangle.
     */
    public void clearRect(int x, int y, int width, int height) { fill(new Rectangle(x, y, width, height)); }
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { draw(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight)); }
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { fill(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight)); }
    public void drawOval(int x, int y, int width, int height) { draw(new Ellipse2D.Float(x, y, width, height)); }
    public void fillOval(int x, int y, int width, int height) { fill(new Ellipse2D.Float(x, y, width, height)); }
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) { draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN)); }
    /**
     * Filled arcs are closed as pie slices, while drawArc strokes the open arc.
     */
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) { fill(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE)); }
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // A count below 1 adds nothing and never reads the arrays.
        if (nPoints < 1)
            return;
        Path2D.Float path = new Path2D.Float();
        path.moveTo(xPoints[0], yPoints[0]);
        for (int i = 1; i < nPoints; i++)
            path.lineTo(xPoints[i], yPoints[i]);
        draw(path);
    }
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) { draw(new Polygon(xPoints, yPoints, nPoints)); }
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) { fill(new Polygon(xPoints, yPoints, nPoints)); }
    /**
     * Only the destination area, shifted by dx and dy, is counted.
     */
    public void copyArea(int x, int y, int width, int height, int dx, int dy) { fill(new Rectangle(x + dx, y + dy, width, height)); }

    /**
     * The child gets its own copy of the state but shares the box.
     */
    public Graphics create() { return new BoundsTracker((Graphics2D) g.create(), box); }
    /**
     * Disposes only this instance's inner graphics; the shared bounds stay readable.
     */
    public void dispose() { g.dispose(); }
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return g.hit(rect, s, onStroke); }
    public GraphicsConfiguration getDeviceConfiguration() { return g.getDeviceConfiguration(); }
    public void setComposite(Composite comp) { g.setComposite(comp); }
    public Composite getComposite() { return g.getComposite(); }
    public void setPaint(Paint paint) { g.setPaint(paint); }
    public Paint getPaint() { return g.getPaint(); }
    public void setStroke(Stroke s) { g.setStroke(s); }
    public Stroke getStroke() { return g.getStroke(); }
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) { g.setRenderingHint(hintKey, hintValue); }
    public Object getRenderingHint(RenderingHints.Key hintKey) { return g.getRenderingHint(hintKey); }
    public void setRenderingHints(Map<?, ?> hints) { g.setRenderingHints(hints); }
    public void addRenderingHints(Map<?, ?> hints) { g.addRenderingHints(hints); }
    public RenderingHints getRenderingHints() { return g.getRenderingHints(); }
    public void translate(int x, int y) { g.translate(x, y); }
    public void translate(double tx, double ty) { g.translate(tx, ty); }
    public void rotate(double theta) { g.rotate(theta); }
    public void rotate(double theta, double x, double y) { g.rotate(theta, x, y); }
    public void scale(double sx, double sy) { g.scale(sx, sy); }
    public void shear(double shx, double shy) { g.shear(shx, shy); }
    public void transform(AffineTransform tx) { g.transform(tx); }
    public void setTransform(AffineTransform tx) { g.setTransform(tx); }
    public AffineTransform getTransform() { return g.getTransform(); }
    public void setBackground(Color color) { g.setBackground(color); }
    public Color getBackground() { return g.getBackground(); }
    public void clip(Shape s) { g.clip(s); }
    public FontRenderContext getFontRenderContext() { return g.getFontRenderContext(); }
    public Color getColor() { return g.getColor(); }
    public void setColor(Color c) { g.setColor(c); }
    public void setPaintMode() { g.setPaintMode(); }
    public void setXORMode(Color c1) { g.setXORMode(c1); }
    public Font getFont() { return g.getFont(); }
    public void setFont(Font font) { g.setFont(font); }
    public FontMetrics getFontMetrics(Font f) { return g.getFontMetrics(f); }
    public Rectangle getClipBounds() { return g.getClipBounds(); }
    public void clipRect(int x, int y, int width, int height) { g.clipRect(x, y, width, height); }
    public void setClip(int x, int y, int width, int height) { g.setClip(x, y, width, height); }
    public Shape getClip() { return g.getClip(); }
    public void setClip(Shape clip) { g.setClip(clip); }
}
