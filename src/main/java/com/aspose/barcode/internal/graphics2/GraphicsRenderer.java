/*
 * Keeps a GDI-style device context for metafile playback and draws through the Graphics2D of the
 * canvas. Every mapping change rebuilds the Graphics2D transform from baseTransform, the
 * window/viewport or metric mapping, and the world transform of the current DeviceState, so
 * drawing calls pass logical coordinates straight through. The clip is stored in device space and
 * reapplied under initialTransform, so it survives later transform changes. Pens, brushes and
 * fonts are selected from an index-keyed object table and applied just before each stroke or fill.
 * While a path bracket is open, fills and strokes append to the path instead of painting. SaveDC
 * and RestoreDC push and pop whole copies of the state.
 */
package com.aspose.barcode.internal.graphics2;

import com.aspose.barcode.internal.bitmap.Brush;
import com.aspose.barcode.internal.bitmap.Pen;
import com.aspose.barcode.internal.bitmap.SolidBrush;
import com.aspose.barcode.internal.bitmap.TextRun;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.drawing8.RenderFont;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.text.MetafileString;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device context of the WMF/EMF player: mapping modes, selected objects, clipping and saved states,
 * drawn through the canvas's Graphics2D.
 */
public class GraphicsRenderer {

    /** Raster operations of the PATINVERT, DPa (pattern AND dest) and D (dest kept) kinds. */
    public static final Composite blendComposite6 = new RopComposite(6);
    public static final Composite blendComposite4 = new RopComposite(4);
    public static final Composite blendComposite13 = new RopComposite(13);

    /**
     * Every drawn text run is appended here. The list is created on the first run and is not
     * cleared by resetState.
     */
    public List<TextRun> glyphRecords;

    protected final GraphicsCanvas canvas;
    protected final Graphics2D graphics;
    /**
     * initialTransform followed by the playback transform. Every mapping built by updateTransform
     * starts from it, and device-unit regions are mapped through it.
     */
    protected final AffineTransform baseTransform;
    /**
     * Graphics2D transform and clip at construction, put back by resetState and for EMF+ records.
     */
    protected final AffineTransform initialTransform;
    protected final Shape initialClip;
    /**
     * GDI object table keyed by index. Pens, brushes, fonts and regions share it and are told
     * apart by instanceof when selected.
     */
    protected final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    protected DeviceState state = new DeviceState();
    protected final Deque<DeviceState> savedStates = new ArrayDeque<DeviceState>();
    /**
     * Path bracket in logical coordinates. It is non-null from BEGINPATH until it is painted,
     * turned into the clip, or aborted.
     */
    protected GeneralPath path;
    /**
     * True between BEGINPATH and ENDPATH. While set, fillShape, drawShape, moveToPoint and the
     * ...To calls add to path instead of painting.
     */
    protected boolean inPath;
    /**
     * The shape appended last, so a fill followed by a stroke of the same object (as drawPolygon
     * does) adds it to the path only once.
     */
    private Shape lastPathShape;

    /**
     * The Graphics2D transform and clip are captured before anything changes them. The final
     * updateTransform installs the default mapping: map mode 1 with window and viewport at the
     * origin.
     */
    public GraphicsRenderer(GraphicsCanvas canvas, AffineTransform transform) {
        this.canvas = canvas;
        this.graphics = GraphicsCanvas.getGraphics2(canvas);
        this.initialTransform = this.graphics.getTransform();
        this.initialClip = this.graphics.getClip();
        this.baseTransform = new AffineTransform(initialTransform);
        if (transform != null)
            this.baseTransform.concatenate(transform);
        updateTransform();
    }

    public GraphicsCanvas getCanvas() {
        return canvas;
    }

    public GraphicsCanvas getGraphics() {
        return canvas;
    }

    public Graphics2D getAwtGraphics() {
        return graphics;
    }

    public DeviceState getState() {
        return state;
    }

    /** Device units per pixel of the current mapping, used to keep hatches and patterns at pixel size. */
    public float getStrokeWidth() {
        // The determinant is the area scale of the transform, so its square root is the average
        // linear scale. A scale of 4 on both axes gives a determinant of 16 and a width of 0.25
        // units, one pixel. A degenerate transform gives 1.
        double det = Math.abs(graphics.getTransform().getDeterminant());
        return det < 1e-12 ? 1f : (float) (1 / Math.sqrt(det));
    }

    /** Applies the binary raster operation of the state to a pen or brush color. */
    public Color mapColor(Color color) {
        // ROP2 1 gives black and 16 gives white. ROP2 4 gives the RGB complement with alpha kept,
        // so red 0xFF0000 becomes 0x00FFFF. Any other value, including the default 13, passes the
        // color through unchanged.
        if (state.rop2 == 1)
            return Color.BLACK;
        if (state.rop2 == 16)
            return Color.WHITE;
        if (state.rop2 == 4)
            return new Color(~color.getRGB() & 0xffffff | color.getAlpha() << 24, true);
        return color;
    }

    public String decodeString(int charSet, byte[] data) {
        // Decoding stops at the first zero byte, so a terminator and any padding after it are
        // dropped; an empty array gives an empty string.
        int n = 0;
        while (n < data.length && data[n] != 0)
            n++;
        return new String(data, 0, n, charsetOf(charSet));
    }

    public static Charset charsetOf(int charSet) {
        String name;
        switch (charSet) {
            case 128: name = "MS932"; break;
            case 129: name = "x-windows-949"; break;
            case 134: name = "GBK"; break;
            case 136: name = "Big5"; break;
            case 161: name = "windows-1253"; break;
            case 162: name = "windows-1254"; break;
            case 177: name = "windows-1255"; break;
            case 178: name = "windows-1256"; break;
            case 186: name = "windows-1257"; break;
            case 204: name = "windows-1251"; break;
            case 222: name = "x-windows-874"; break;
            case 238: name = "windows-1250"; break;
            default: name = "windows-1252";
        }
        // Availability of these charsets depends on the runtime; a missing one falls back to
        // ISO-8859-1 instead of throwing. Unlisted values, including 0, use windows-1252.
        return Charset.isSupported(name) ? Charset.forName(name) : Charset.forName("ISO-8859-1");
    }

    // ---- state stack ----

    public void saveState() {
        // A copy is pushed, so later edits to the live state leave the saved one intact. The clip,
        // pen, brush and font are shared by reference.
        savedStates.push(state.copy());
    }

    /** RestoreDC: a negative value counts back from the latest save, a positive one names a save level. */
    public void restoreState(int index) {
        // With three saves, index -1 pops the latest one, index 1 gives count 3 and pops all
        // three, and index 3 gives count 1. Index 0, or a negative index deeper than the stack,
        // does nothing.
        int count = index < 0 ? -index : savedStates.size() - index + 1;
        if (count <= 0 || count > savedStates.size())
            return;
        // Saves above the target level are discarded, so the same level cannot be restored twice.
        for (int i = 1; i < count; i++)
            savedStates.pop();
        state = savedStates.pop();
        // The clip, mapping and font of the restored state are pushed back to the Graphics2D. The
        // pen and brush are applied at the next draw.
        applyClipToGraphics();
        updateTransform();
        selectIntoGraphics();
    }

    public void resetState() {
        // The object table is kept; only saves, the path bracket and the current state are
        // dropped.
        savedStates.clear();
        state = new DeviceState();
        path = null;
        inPath = false;
        graphics.setTransform(initialTransform);
        graphics.setClip(initialClip);
        updateTransform();
    }

    // ---- mapping ----

    public void setOriginPoint(Point p) {
        state.window.setLocation(p);
        updateTransform();
    }

    public void setOriginSize(Dimension d) {
        // Extents change only in modes 7 and 8. In other modes the call just rebuilds the
        // transform.
        if (isScalable())
            state.window.setSize(d);
        updateTransform();
    }

    public void setOffsetPoint(Point p) {
        state.viewport.setLocation(p);
        updateTransform();
    }

    public void setOffsetSize(Dimension d) {
        if (isScalable())
            state.viewport.setSize(d);
        updateTransform();
    }

    public void moveOrigin(int dx, int dy) {
        state.window.translate(dx, dy);
        updateTransform();
    }

    public void moveOffset(int dx, int dy) {
        state.viewport.translate(dx, dy);
        updateTransform();
    }

    /** ScaleViewportExt: each extent is multiplied by its numerator and divided by its denominator. */
    public void scaleViewportExt(short xNum, short xDenom, short yNum, short yDenom) {
        scale(state.viewport, xNum, xDenom, yNum, yDenom);
    }

    public void scaleWindowExt(short xNum, short xDenom, short yNum, short yDenom) {
        scale(state.window, xNum, xDenom, yNum, yDenom);
    }

    private void scale(Rectangle r, int xNum, int xDenom, int yNum, int yDenom) {
        // A zero denominator or a fixed map mode leaves the extents as they are.
        if (xDenom == 0 || yDenom == 0 || !isScalable())
            return;
        // Integer arithmetic with the multiply first: width 100 scaled by 3/4 gives 300 / 4 = 75,
        // while width 5 scaled by 1/2 gives 2.
        r.width = r.width * xNum / xDenom;
        r.height = r.height * yNum / yDenom;
        updateTransform();
    }

    private boolean isScalable() {
        return state.mapMode == 7 || state.mapMode == 8;
    }

    public void setMode(int mapMode) {
        state.mapMode = mapMode;
        updateTransform();
    }

    /** Metric map modes give the logical unit in device pixels at 96 dpi. */
    protected double unitScale() {
        // Each divisor is units per inch, so the result is pixels per unit at 96 dpi. Mode 2 gives
        // 96 / 254 ≈ 0.378 and mode 6 gives 96 / 1440 ≈ 0.067.
        switch (state.mapMode) {
            case 2: return 96 / 254.0;
            case 3: return 96 / 2540.0;
            case 4: return 96 / 100.0;
            case 5: return 96 / 1000.0;
            case 6: return 96 / 1440.0;
            default: return 1;
        }
    }

    protected void updateTransform() {
        // The result is device = viewport origin + scale × (logical − window origin), and the
        // world transform reaches points first. Zero window extents in modes 7 and 8 fall through
        // to the unit-scale branch.
        AffineTransform t = new AffineTransform(baseTransform);
        Rectangle w = state.window, v = state.viewport;
        if (isScalable() && w.width != 0 && w.height != 0) {
            double sx = (double) v.width / w.width, sy = (double) v.height / w.height;
            // Mode 7 uses the smaller magnitude on both axes and keeps each sign. A 100×100 window
            // with a 200×-50 viewport gives sx 2 and sy -0.5, so s is 0.5 and the scales become
            // 0.5 and -0.5.
            if (state.mapMode == 7) {
                double s = Math.min(Math.abs(sx), Math.abs(sy));
                sx = Math.signum(sx) * s;
                sy = Math.signum(sy) * s;
            }
            t.translate(v.x, v.y);
            t.scale(sx, sy);
            t.translate(-w.x, -w.y);
        } else {
            double s = unitScale();
            t.translate(v.x, v.y);
            // Metric modes 2 to 6 flip y so that logical y grows upwards. Mode 1 and unknown modes
            // use scale 1 with y pointing down.
            t.scale(s, state.mapMode >= 2 && state.mapMode <= 6 ? -s : s);
            t.translate(-w.x, -w.y);
        }
        if (state.transform != null)
            t.concatenate(state.transform);
        graphics.setTransform(t);
    }

    // ---- attributes ----

    public void setTextForegroundColor(Color color) {
        state.textColor = color;
    }

    public void setTextBackgroundColor(Color color) {
        state.backgroundColor = color;
    }

    public void setBackgroundMode(int bkMode) {
        // Only mode 2 is opaque; every other value is transparent.
        state.opaqueBackground = bkMode == 2;
    }

    public void setFillRuleMode(int polyFillMode) {
        state.polyFillMode = polyFillMode;
    }

    public void setCompositeMode(int rop2) {
        state.rop2 = rop2;
        selectIntoGraphics();
    }

    public void setCharSpacing(int extra) {
        state.charSpacing = extra;
    }

    public void setTextAlignment(int textAlign) {
        state.textAlign = textAlign;
    }

    public void moveToPoint(int x, int y) {
        state.position = new Point(x, y);
        // Inside a bracket, a move also starts a new subpath.
        if (inPath)
            path.moveTo(x, y);
    }

    // ---- clipping ----

    /** Combines the clip with a shape: 1 AND, 2 OR, 3 XOR, 4 DIFF, 5 COPY. */
    public void applyClip(Shape shape, int mode) {
        // The shape is mapped to device space with the current transform, so the stored clip no
        // longer depends on later mapping changes. With no clip yet, every mode except 4 just
        // takes the shape, and mode 4 subtracts it from the device bounds. Once a clip exists, a
        // null shape with any mode other than 5 leaves it unchanged.
        Shape s = shape == null ? null : mapToDevice(shape);
        if (mode == 5 || (state.clip == null && mode != 4)) {
            state.clip = s == null ? null : new Area(s);
        } else if (s != null) {
            Area a = state.clip == null ? new Area(deviceBounds()) : new Area(state.clip);
            Area b = new Area(s);
            if (mode == 1) a.intersect(b);
            else if (mode == 2) a.add(b);
            else if (mode == 3) a.exclusiveOr(b);
            else a.subtract(b);
            state.clip = a;
        }
        applyClipToGraphics();
    }

    public void translateClip(int dx, int dy) {
        if (state.clip == null)
            return;
        // The offset is in logical units, so only the linear part of the transform converts it to
        // device units. With a scale of 2, an offset of (5, 0) moves the clip by 10 pixels.
        AffineTransform t = graphics.getTransform();
        double[] d = {dx, dy, 0, 0};
        t.deltaTransform(d, 0, d, 2, 1);
        state.clip = AffineTransform.getTranslateInstance(d[2], d[3]).createTransformedShape(state.clip);
        applyClipToGraphics();
    }

    private Rectangle deviceBounds() {
        Rectangle r = graphics.getDeviceConfiguration().getBounds();
        // An empty device bound is replaced by a square 200000 units wide, centred on the origin,
        // for DIFF against no clip.
        return r.isEmpty() ? new Rectangle(-100000, -100000, 200000, 200000) : r;
    }

    protected Shape mapToDevice(Shape s) {
        return graphics.getTransform().createTransformedShape(s);
    }

    protected void applyClipToGraphics() {
        // The clip is mapped back through the inverse of initialTransform and set under that
        // transform, so Graphics2D ends up with the same absolute clip. The caller's transform is
        // restored afterwards. A non-invertible initial transform falls back to the initial clip.
        AffineTransform t = graphics.getTransform();
        graphics.setTransform(initialTransform);
        try {
            graphics.setClip(state.clip == null ? initialClip
                    : initialTransform.createInverse().createTransformedShape(state.clip));
        } catch (NoninvertibleTransformException e) {
            graphics.setClip(initialClip);
        }
        graphics.setTransform(t);
    }

    // ---- objects ----

    protected void selectIntoGraphics() {
        // A font with non-zero escapement is applied with 2; any other font is applied with 1.
        if (state.font != null)
            state.font.apply(this, state.font.getEscapement() != 0 ? 2 : 1);
    }

    protected boolean applyPen() {
        // With no pen, or after stock object 8, this returns false and callers skip the stroke
        // entirely.
        if (!(state.pen instanceof Pen))
            return false;
        ((Pen) state.pen).apply(this);
        return true;
    }

    protected boolean applyBrush() {
        if (!(state.brush instanceof Brush))
            return false;
        ((Brush) state.brush).apply(this);
        return true;
    }

    // ---- drawing ----

    /** StretchBlt-style image copy; a null source takes the whole image. */
    public void drawImageWithMode(int rop, BufferedImage image, Rectangle dest, Rectangle src) {
        if (image == null || dest == null)
            return;
        // The source rectangle is stretched onto the destination. Only the two listed raster codes
        // switch to the XOR and AND composites; any other code draws the image normally. The
        // previous composite is always restored.
        Rectangle s = src == null ? new Rectangle(0, 0, image.getWidth(), image.getHeight()) : src;
        Composite old = graphics.getComposite();
        if (rop == 0x660046)
            graphics.setComposite(blendComposite6);
        else if (rop == 0x8800C6)
            graphics.setComposite(blendComposite4);
        graphics.drawImage(image, dest.x, dest.y, dest.x + dest.width, dest.y + dest.height,
                s.x, s.y, s.x + s.width, s.y + s.height, null);
        graphics.setComposite(old);
    }

    /** Fills a rectangle with the brush, combined with what is there by a raster operation. */
    public void fillWithComposite(Composite composite, Rectangle rect) {
        // Without a brush nothing is filled and the composite is never touched.
        if (!applyBrush())
            return;
        Composite old = graphics.getComposite();
        graphics.setComposite(composite);
        graphics.fill(rect);
        graphics.setComposite(old);
    }

    public void fillShape(Shape shape) {
        if (inPath) {
            // Shapes are appended as separate subpaths without connecting to the previous figure.
            if (shape != lastPathShape)
                path.append(shape, false);
            lastPathShape = shape;
            return;
        }
        if (applyBrush())
            graphics.fill(shape);
    }

    public void drawShape(Shape shape) {
        if (inPath) {
            if (shape != lastPathShape)
                path.append(shape, false);
            lastPathShape = shape;
            return;
        }
        if (applyPen())
            graphics.draw(shape);
    }

    public boolean hasPen() {
        return state.pen instanceof Pen;
    }

    // ---- GDI objects ----

    public void save() {
        saveState();
    }

    public void restore(int index) {
        restoreState(index);
    }

    public ImageHeader getRegion(int index) {
        return (ImageHeader) objects.get(index);
    }

    public void add(int index, Object object) {
        objects.put(index, object);
    }

    /** Puts a created object into the lowest free slot of the object table. */
    public void addObject(Object object) {
        // Takes the lowest free index, so indices freed by deleteObject are reused. With slots 0,
        // 1 and 3 taken, the object goes into 2.
        int index = 0;
        while (objects.containsKey(index))
            index++;
        objects.put(index, object);
    }

    public void deleteObject(int index) {
        // A deleted pen or brush that is still selected is deselected, so later draws skip it. A
        // deleted font stays selected.
        Object o = objects.remove(index);
        if (o != null && o == state.pen)
            state.pen = null;
        if (o != null && o == state.brush)
            state.brush = null;
    }

    /** Selects a created object, or a stock one when the high bit is set. */
    public void selectObject(int index) {
        // Stock values 0 to 4 give grey brushes from 255 down to 0, 5 selects no brush, 6 and 7
        // give one-unit white and black pens, and 8 selects no pen. Other stock values change
        // nothing.
        if ((index & 0x80000000) != 0) {
            int stock = index & 0x7fffffff;
            if (stock <= 4) {
                int v = new int[] {255, 192, 128, 64, 0}[stock];
                state.brush = new SolidBrush(new Color(v, v, v));
            } else if (stock == 5) {
                state.brush = null;
            } else if (stock == 6 || stock == 7) {
                state.pen = new Pen(new BasicStroke(1), stock == 6 ? Color.WHITE : Color.BLACK);
            } else if (stock == 8) {
                state.pen = null;
            }
            return;
        }
        // An unknown index, or an object of another type such as a region, selects nothing.
        Object o = objects.get(index);
        if (o instanceof Pen)
            state.pen = o;
        else if (o instanceof Brush)
            state.brush = o;
        else if (o instanceof RenderFont) {
            state.font = (RenderFont) o;
            selectIntoGraphics();
        }
    }

    public void fill(Shape shape) {
        fillShape(shape);
    }

    public void draw(Shape shape) {
        drawShape(shape);
    }

    public boolean isOutlineEnabled() {
        return hasPen();
    }

    public void moveTo(int x, int y) {
        moveToPoint(x, y);
    }

    public void drawPolyline(Point[] points) {
        drawShape(toPath(points, false));
    }

    public void drawPolygon(Point[] points) {
        Shape p = toPath(points, true);
        fillShape(p);
        drawShape(p);
    }

    public void drawPolyPolygon(Point[][] polygons) {
        // Each polygon is closed and appended as its own subpath, and the fill rule decides how
        // overlaps are filled. The shape is filled first, then outlined.
        GeneralPath p = new GeneralPath(state.polyFillMode == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        for (Point[] polygon : polygons)
            p.append(toPath(polygon, true), false);
        fillShape(p);
        drawShape(p);
    }

    private GeneralPath toPath(Point[] points, boolean closed) {
        GeneralPath p = new GeneralPath(state.polyFillMode == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        for (int i = 0; i < points.length; i++) {
            if (i == 0)
                p.moveTo(points[i].x, points[i].y);
            else
                p.lineTo(points[i].x, points[i].y);
        }
        // An empty array gives an empty path and is never closed.
        if (closed && points.length > 0)
            p.closePath();
        return p;
    }

    /** TEXTOUT and EXTTEXTOUT: the string is decoded with the charset of the selected font and drawn at its position moved by x and y. */
    public void drawText(Metafile metafile, MetafileString text, int options, float x, float y) {
        // The record's reference point is offset by x and y. Option flag 8192 makes drawText read
        // the advance array in pairs.
        String s = decodeString(state.font == null ? 0 : state.font.getCharSet(), text.getBytes());
        drawText(s, text.getPosition().x + x, text.getPosition().y + y, text.getAdvances(), (options & 8192) != 0);
    }

    protected void drawText(String text, float x, float y, int[] dx, boolean pairs) {
        // Text-align bit 1 starts the run at the current position and moves that position after
        // drawing.
        boolean updateCp = (state.textAlign & 1) != 0;
        if (updateCp) {
            x = state.position.x;
            y = state.position.y;
        }
        Font font = graphics.getFont();
        FontMetrics fm = graphics.getFontMetrics(font);
        float[] advance = new float[text.length()];
        float width = 0;
        for (int i = 0; i < advance.length; i++) {
            int k = pairs ? 2 * i : i;
            // Advances come from the record when it has enough values, taking every second one
            // with pairs. Otherwise they come from the font metrics plus the extra character
            // spacing. With pairs and dx {10, 0, 12, 0}, the advances are 10 and 12.
            advance[i] = dx != null && k < dx.length ? dx[k] : fm.charWidth(text.charAt(i)) + state.charSpacing;
            width += advance[i];
        }
        // Horizontal bits: 6 centres the run on x, 2 right-aligns it, and 0 leaves it
        // left-aligned. A run 40 wide centred at x 100 starts at 80.
        int h = state.textAlign & 6;
        if (h == 6)
            x -= width / 2;
        else if (h == 2)
            x -= width;
        // Vertical bits 0 move the baseline down by the ascent and 8 move it up by the descent;
        // other values treat y as the baseline.
        int v = state.textAlign & 24;
        if (v == 0)
            y += fm.getAscent();
        else if (v == 8)
            y -= fm.getDescent();
        if (state.opaqueBackground) {
            graphics.setColor(mapColor(state.backgroundColor));
            // The background box spans the run's width and the full font height around the
            // baseline.
            graphics.fill(new Rectangle2D.Float(x, y - fm.getAscent(), width, fm.getAscent() + fm.getDescent()));
        }
        graphics.setColor(mapColor(state.textColor));
        float cx = x;
        for (int i = 0; i < advance.length; i++) {
            // Characters are drawn one at a time so each lands at its own advance instead of the
            // font's spacing.
            graphics.drawString(String.valueOf(text.charAt(i)), cx, y);
            cx += advance[i];
        }
        // Right-aligned text leaves the position at the run's left edge, other alignments at its
        // end; y does not change.
        if (updateCp)
            state.position = new Point(Math.round(h == 2 ? x : cx), state.position.y);
        if (glyphRecords == null)
            glyphRecords = new ArrayList<TextRun>();
        // The recorded run keeps the adjusted start, the unmapped text color and the transform in
        // use when it was drawn.
        glyphRecords.add(new TextRun(x, y, text, font, state.textColor, graphics.getTransform()));
    }

    /** PatBlt and the blits: an image is copied, otherwise the raster operation works with the brush. */
    public void fillRectangle(int rop, BufferedImage image, Rectangle dest, Rectangle src) {
        // An image goes to drawImageWithMode. Without one, 0x5A0049 XORs the brush into the
        // destination, 0x42 and 0xFF0062 fill solid black and white regardless of the brush,
        // 0x550009 XORs white and so inverts the destination, 0xAA0029 leaves it as it is, and
        // every other code does a plain brush fill.
        if (image != null) {
            drawImageWithMode(rop, image, dest, src);
        } else if (rop == 0x5A0049) {
            fillWithComposite(blendComposite6, dest);
        } else if (rop == 0x42 || rop == 0xFF0062 || rop == 0x550009) {
            Composite old = graphics.getComposite();
            if (rop == 0x550009)
                graphics.setComposite(blendComposite6);
            graphics.setPaint(rop == 0x42 ? Color.BLACK : Color.WHITE);
            graphics.fill(dest);
            graphics.setComposite(old);
        } else if (rop != 0xAA0029) {
            if (applyBrush())
                graphics.fill(dest);
        }
    }

    /** Device state saved and restored as a whole by SaveDC and RestoreDC. */
    public static final class DeviceState {
        /**
         * World transform; null means identity.
         */
        public AffineTransform transform;
        public float miterLimit = 10f;
        public boolean opaqueBackground;
        public Color backgroundColor = Color.WHITE;
        public Color textColor = Color.BLACK;
        public int originX, originY;
        /**
         * Defaults are map mode 1 (scale 1, y down), fill mode 1 (even-odd) and ROP2 13, which
         * mapColor passes through unchanged.
         */
        public int mapMode = 1, textAlign, polyFillMode = 1, rop2 = 13, arcDirection = 1, charSpacing;
        /**
         * A 1×1 window and viewport give a 1:1 ratio if mode 7 or 8 is set before any extent
         * record.
         */
        Rectangle window = new Rectangle(0, 0, 1, 1);
        Rectangle viewport = new Rectangle(0, 0, 1, 1);
        /**
         * Device-space clip built by applyClip; null means the initial clip.
         */
        Shape clip;
        Point position = new Point();
        /**
         * Null when nothing is selected, or after a null stock object or a deletion of the
         * selected object.
         */
        Object pen, brush;
        RenderFont font;

        public int getArcDirection() {
            return arcDirection;
        }

        public Rectangle getViewport() {
            return viewport;
        }

        public void setViewport(Rectangle viewport) {
            this.viewport = viewport;
        }

        public Rectangle getWindow() {
            return window;
        }

        public void setWindow(Rectangle window) {
            this.window = window;
        }

        /**
         * The transform, rectangles and point are copied because they are changed in place.
         * applyClip and translateClip replace the clip with a new shape, so sharing the clip
         * reference keeps the saved clip intact.
         */
        DeviceState copy() {
            DeviceState s = new DeviceState();
            s.transform = transform == null ? null : new AffineTransform(transform);
            s.miterLimit = miterLimit;
            s.opaqueBackground = opaqueBackground;
            s.backgroundColor = backgroundColor;
            s.textColor = textColor;
            s.originX = originX;
            s.originY = originY;
            s.mapMode = mapMode;
            s.textAlign = textAlign;
            s.polyFillMode = polyFillMode;
            s.rop2 = rop2;
            s.arcDirection = arcDirection;
            s.charSpacing = charSpacing;
            s.window = new Rectangle(window);
            s.viewport = new Rectangle(viewport);
            s.clip = clip;
            s.position = new Point(position);
            s.pen = pen;
            s.brush = brush;
            s.font = font;
            return s;
        }
    }

    /** Bitwise raster operation on RGB: 6 XOR, 4 AND, 13 keeps the destination. */
    static final class RopComposite implements Composite {
        private final int op;

        RopComposite(int op) {
            this.op = op;
        }

        public CompositeContext createContext(ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
            return new CompositeContext() {
                public void dispose() {
                }

                public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
                    // Only the overlap of the source and destination tiles is composed.
                    int w = Math.min(src.getWidth(), dstIn.getWidth()), h = Math.min(src.getHeight(), dstIn.getHeight());
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            int s = srcModel.getRGB(src.getDataElements(x, y, null));
                            int d = dstModel.getRGB(dstIn.getDataElements(x, y, null));
                            // XOR flips only the RGB bits and keeps the destination alpha, so a
                            // white source on 0xFF123456 gives 0xFFEDCBA9. AND forces the source
                            // alpha byte to ones so the destination alpha survives.
                            int r = op == 6 ? d ^ (s & 0xffffff) : op == 4 ? d & (s | 0xff000000) : d;
                            dstOut.setDataElements(x, y, dstModel.getDataElements(r, null));
                        }
                    }
                }
            };
        }
    }
}
