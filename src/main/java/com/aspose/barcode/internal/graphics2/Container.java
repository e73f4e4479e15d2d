/*
 * Plays EMF and EMF+ records onto one canvas, switching the shared Graphics2D between the GDI
 * mapping of the base class and the state it was handed over with. Callers must call prepare
 * before each EMF record and prepareForRecord before each EMF+ record; each swaps the transform
 * and clip only when the record kind changes. EMF+ objects and saved states live in two maps keyed
 * by record ids, separate from the GDI object table of the base. Every EMF+ world transform is
 * applied on top of plusBase, the canvas transform captured once the playback transform was
 * multiplied in.
 */
package com.aspose.barcode.internal.graphics2;

import com.aspose.barcode.internal.bitmap.RecordElement;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing4.GraphicsState;
import com.aspose.barcode.internal.drawing4.GraphicsStateHolder;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.emf4.Metafile;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * EMF and EMF+ playback target: the GDI device context of its base, the GDI object table, the EMF path
 * bracket, and the EMF+ object table and save/container stack played on the canvas.
 */
public class Container extends GraphicsRenderer {

    /**
     * EMF+ object table keyed by object id; a later setLabelInfo with the same id replaces the
     * entry.
     */
    private final Map<Integer, Object> plusObjects = new HashMap<Integer, Object>();
    /**
     * Saved canvas states and open containers keyed by EMF+ stack index; an entry is removed when
     * restored or ended, so each saved entry is used at most once.
     */
    private final Map<Integer, Object> plusStates = new HashMap<Integer, Object>();
    /**
     * Canvas transform after the constructor multiplied in the playback transform; the starting
     * point for every EMF+ SetWorldTransform and ResetWorldTransform.
     */
    private final Matrix plusBase;
    /**
     * Canvas transform from before playback, put back by resetState.
     */
    private final Matrix canvasTransform;
    /**
     * True while the Graphics2D holds the handed-over transform and clip for EMF+ records rather
     * than the GDI mapping.
     */
    private boolean plusActive;
    /**
     * Set by the first EMF+ record and never cleared, not even by resetState.
     */
    private boolean plusSeen;
    /**
     * Pixels per millimeter; the default is 96 dpi, 96 / 25.4 ≈ 3.78.
     */
    private double scaleX = 96 / 25.4, scaleY = 96 / 25.4;
    private Dimension deviceSize, millimeterSize;

    /**
     * The base class gets the unwrapped matrix for its GDI mapping, while the canvas gets the same
     * matrix multiplied in for EMF+. canvasTransform is read before that multiply so resetState
     * can undo it.
     */
    public Container(GraphicsCanvas canvas, Matrix transform) {
        super(canvas, Matrix.unwrap(transform));
        this.canvasTransform = canvas.getTransform();
        if (transform != null && transform.getTransform() != null)
            canvas.multiplyTransform(transform);
        this.plusBase = canvas.getTransform();
    }

    public GraphicsCanvas getRenderer() {
        return canvas;
    }

    public DeviceState getDeviceContext() {
        return state;
    }

    // ---- switching between EMF and EMF+ records ----

    /** Before an EMF record: the GDI mapping and clip go back on the graphics. */
    public void prepare() {
        // Consecutive EMF records skip the rebuild; only a switch back from EMF+ restores the
        // mapping and the device-space clip.
        if (!plusActive)
            return;
        plusActive = false;
        updateTransform();
        applyClipToGraphics();
    }

    /** Before an EMF+ record: the canvas works from the graphics as it was handed over. */
    public void prepareForRecord() {
        plusSeen = true;
        if (plusActive)
            return;
        plusActive = true;
        // The GDI clip is dropped along with the mapping, so EMF+ drawing starts from the clip the
        // graphics was handed over with.
        graphics.setTransform(initialTransform);
        graphics.setClip(initialClip);
    }

    /** Once EMF+ records have been played, the GDI world transform records are redundant. */
    public boolean isTransformIgnored() {
        return plusSeen;
    }

    @Override
    public void resetState() {
        // After the base reset, the Graphics2D is left at its handed-over transform and clip, and
        // the canvas loses the playback transform; plusBase still holds it for later EMF+
        // transform records.
        super.resetState();
        graphics.setTransform(initialTransform);
        graphics.setClip(initialClip);
        canvas.setTransform(canvasTransform);
        plusStates.clear();
    }

    // ---- EMF header ----

    public void setScaleX(double pixelsPerMillimeter) {
        scaleX = pixelsPerMillimeter;
        updateTransform();
    }

    public void setScaleY(double pixelsPerMillimeter) {
        scaleY = pixelsPerMillimeter;
        updateTransform();
    }

    public void setDeviceSize(Dimension size) {
        deviceSize = size;
    }

    public void setMillimeterSize(Dimension size) {
        millimeterSize = size;
    }

    @Override
    protected double unitScale() {
        // Metric modes give millimeters per logical unit, multiplied by the average of the header
        // scales. With the 96 dpi defaults, mode 2 gives 0.1 × 3.78 ≈ 0.378 pixels per unit, which
        // equals the base class's 96 / 254. Any other mode uses 1.
        double mm;
        switch (state.mapMode) {
            case 2: mm = 0.1; break;
            case 3: mm = 0.01; break;
            case 4: mm = 0.254; break;
            case 5: mm = 0.0254; break;
            case 6: mm = 25.4 / 1440; break;
            default: return 1;
        }
        return mm * (scaleX + scaleY) / 2;
    }

    // ---- EMF state records ----

    /** SETWINDOWEXTEX. */
    public void setWindowSize(Dimension size) {
        setOriginSize(size);
    }

    /** SETWINDOWORGEX. */
    public void setWindowOrigin(Point p) {
        setOriginPoint(p);
    }

    /** SETVIEWPORTEXTEX. */
    public void setViewportSize(Dimension size) {
        setOffsetSize(size);
    }

    /** SETVIEWPORTORGEX. */
    public void setViewportOrigin(Point p) {
        setOffsetPoint(p);
    }

    /** SETBRUSHORGEX. */
    public void setBrushOrigin(int x, int y) {
        state.originX = x;
        state.originY = y;
    }

    /** SETMAPMODE. */
    public void setMapMode(int mapMode) {
        setMode(mapMode);
    }

    /** SETBKMODE. */
    public void setBackMode(int mode) {
        setBackgroundMode(mode);
    }

    /** SETPOLYFILLMODE. */
    public void setPolyFillMode(int mode) {
        setFillRuleMode(mode);
    }

    /** SETROP2. */
    public void setRop2(int rop2) {
        setCompositeMode(rop2);
    }

    /** SETTEXTALIGN. */
    public void setTextAlign(int align) {
        setTextAlignment(align);
    }

    /** SETTEXTCOLOR. */
    public void setTextColor(Color color) {
        setTextForegroundColor(color);
    }

    /** SETBKCOLOR. */
    public void setBackgroundColor(Color color) {
        setTextBackgroundColor(color);
    }

    /** MOVETOEX. */
    public void moveTo(int x, int y) {
        moveToPoint(x, y);
    }

    /** SAVEDC. */
    public void saveContext() {
        saveState();
    }

    /** RESTOREDC. */
    public void restoreContext(int index) {
        restoreState(index);
    }

    /** SETARCDIRECTION. */
    public void setArcDirection(int direction) {
        state.arcDirection = direction;
    }

    /** SETMITERLIMIT. */
    public void setMiterLimit(float limit) {
        state.miterLimit = limit;
    }

    public void setWorldTransform(AffineTransform transform) {
        // The argument is copied, so later changes to the caller's object do not move the mapping.
        state.transform = new AffineTransform(transform);
        updateTransform();
    }

    /** 1 resets to identity, 2 multiplies on the left, 3 on the right, 4 sets. */
    public void modifyWorldTransform(AffineTransform transform, int mode) {
        // Mode 2 computes t × T, so the record's transform reaches points before the current one;
        // mode 3 computes T × t, so it reaches them after. Unknown modes keep the current
        // transform but still rebuild the mapping.
        AffineTransform t = state.transform == null ? new AffineTransform() : state.transform;
        if (mode == 1)
            t = new AffineTransform();
        else if (mode == 2)
            t.concatenate(transform);
        else if (mode == 3)
            t.preConcatenate(transform);
        else if (mode == 4)
            t = new AffineTransform(transform);
        state.transform = t;
        updateTransform();
    }

    // ---- clipping ----

    public void applyRect(Rectangle rect, int mode) {
        applyClip(rect, mode);
    }

    /** SELECTCLIPPATH: the path bracket becomes the clip. */
    public void applyMode(int mode) {
        // Without an open path nothing changes. Otherwise the path is consumed, so a second call
        // does nothing.
        if (path == null)
            return;
        applyClip(path, mode);
        path = null;
    }

    /** EXTSELECTCLIPRGN: the region is in device units; none with RGN_COPY resets the clip. */
    public void applyObject(ImageHeader region, int mode) {
        // Region coordinates are in device units, so the clip is mapped through baseTransform
        // alone, skipping the window, viewport and world transform. The previous transform is put
        // back afterwards. A null region forces mode 5, which applyClip turns into no clip.
        AffineTransform t = graphics.getTransform();
        graphics.setTransform(baseTransform);
        applyClip(region, region == null ? 5 : mode);
        graphics.setTransform(t);
    }

    // ---- path bracket ----

    /** BEGINPATH. */
    public void beginPath() {
        // The winding rule follows the fill mode at BEGINPATH: 2 gives non-zero, anything else
        // even-odd. Any earlier path is discarded. The path starts at the current position so the
        // first ...To record continues from it.
        path = new GeneralPath(state.polyFillMode == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        path.moveTo(state.position.x, state.position.y);
        inPath = true;
    }

    /** ENDPATH. */
    public void endPath() {
        // The path is kept for FILLPATH, STROKEPATH, SELECTCLIPPATH or FLATTENPATH, but drawing
        // calls stop appending to it.
        inPath = false;
    }

    /** CLOSEFIGURE. */
    public void closeFigure() {
        if (path != null)
            path.closePath();
    }

    /** FLATTENPATH. */
    public void flattenPath() {
        if (path == null)
            return;
        GeneralPath flat = new GeneralPath(path.getWindingRule());
        // Curves are replaced by line segments within 0.25 user units of the original, and the
        // winding rule is kept.
        flat.append(path.getPathIterator(null, 0.25), false);
        path = flat;
    }

    /** FILLPATH, STROKEPATH and STROKEANDFILLPATH: the path bracket is painted, then dropped. */
    public void paintPath(boolean fill, boolean stroke) {
        if (path == null)
            return;
        // The bracket is cleared before painting so fillShape and drawShape paint instead of
        // appending the path back into itself.
        GeneralPath p = path;
        path = null;
        inPath = false;
        if (fill)
            fillShape(p);
        if (stroke)
            drawShape(p);
    }

    /** ABORTPATH. */
    public void abortPath() {
        path = null;
        inPath = false;
    }

    // ---- drawing ----

    /** SETPIXELV. */
    public void setPixel(Point point, Color color) {
        // The 1×1 rectangle is in logical units, so under a scaling mapping it covers more than
        // one device pixel. The color passes through the ROP2 mapping.
        graphics.setColor(mapColor(color));
        graphics.fill(new Rectangle(point.x, point.y, 1, 1));
    }

    public void fillRegion(ImageHeader region) {
        fillShape(region);
    }

    /**
     * Each inner array starts a new subpath; a one-point line adds only a moveTo and an empty one
     * adds nothing. Inside a bracket the result is appended to the path instead of drawn.
     */
    public void drawPolyPolyline(Point[][] lines) {
        GeneralPath p = new GeneralPath();
        for (Point[] line : lines) {
            for (int i = 0; i < line.length; i++) {
                if (i == 0)
                    p.moveTo(line[i].x, line[i].y);
                else
                    p.lineTo(line[i].x, line[i].y);
            }
        }
        drawShape(p);
    }

    /** Lines from the current position through the points, which ends at the last one. */
    public void drawPolylineTo(Point[] points) {
        GeneralPath p = new GeneralPath();
        p.moveTo(state.position.x, state.position.y);
        for (Point pt : points)
            p.lineTo(pt.x, pt.y);
        drawTo(p, points);
    }

    /** Cubic Beziers from the current position, three points each. */
    public void drawPolyBezierTo(Point[] points) {
        GeneralPath p = new GeneralPath();
        p.moveTo(state.position.x, state.position.y);
        // Only complete groups of three points make curves, so one or two trailing points add no
        // segment.
        for (int i = 0; i + 2 < points.length; i += 3)
            p.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
        drawTo(p, points);
    }

    private void drawTo(GeneralPath p, Point[] points) {
        // Inside a bracket the leading moveTo is skipped and the rest is joined to the path with
        // connect set, so the figure continues from the current point. Outside, the path is drawn
        // only when a pen is selected. In both cases an empty array leaves the current position
        // where it was.
        if (inPath) {
            PathIterator it = p.getPathIterator(null);
            it.next();
            path.append(it, true);
        } else if (applyPen()) {
            graphics.draw(p);
        }
        if (points.length > 0)
            state.position = new Point(points[points.length - 1]);
    }

    /** POLYTEXTOUT: each element is drawn at its place with the text align, colors and spacing of the state. */
    public void drawElements(Metafile metafile, RecordElement[] elements, int graphicsMode, float scaleX, float scaleY) {
        for (RecordElement e : elements) {
            String text = e.getText();
            // Elements without text are decoded from their bytes using the selected font's
            // charset, or charset 0 with no font. Flag 8192 tells drawText to read the advance
            // array in pairs.
            if (text == null)
                text = decodeString(state.font == null ? 0 : state.font.getCharSet(), e.getData());
            drawText(text, e.getLocation().x, e.getLocation().y, e.getValues(), (e.getFlags() & 8192) != 0);
        }
    }

    // ---- EMF+ ----

    public Object getObject(int id) {
        // Returns null for an id that was never set.
        return plusObjects.get(id);
    }

    public Object getItem(int id) {
        return getObject(id);
    }

    public void setLabelInfo(int id, Object object) {
        plusObjects.put(id, object);
    }

    /** EMF+ Save. */
    public void setCount(int stackIndex) {
        // The stack index maps to the state returned by canvas.save.
        plusStates.put(stackIndex, canvas.save());
    }

    /** EMF+ Restore. */
    public void setCounter(int stackIndex) {
        // An unknown index does nothing. An entry of another type, such as a container, is removed
        // without restoring anything.
        Object s = plusStates.remove(stackIndex);
        if (s instanceof GraphicsState)
            canvas.restore((GraphicsState) s);
    }

    /** EMF+ BeginContainer. */
    public void drawRectangle(int stackIndex, RectF destRect, RectF srcRect, int unit) {
        // The container state is stored under the same index map as saves, so a Save and a
        // BeginContainer with one index overwrite each other.
        plusStates.put(stackIndex, canvas.beginContainer(destRect, srcRect, unit));
    }

    /** EMF+ BeginContainerNoParams. */
    public void setState(int stackIndex) {
        plusStates.put(stackIndex, canvas.beginContainer());
    }

    /** EMF+ EndContainer. */
    public void setLayer(int stackIndex) {
        // Only an entry made by a BeginContainer record ends a container; a missing index does
        // nothing.
        Object s = plusStates.remove(stackIndex);
        if (s instanceof GraphicsStateHolder)
            canvas.endContainer((GraphicsStateHolder) s);
    }

    /** EMF+ SetWorldTransform, on top of the transform playback started with. */
    public void setTransform(Matrix matrix) {
        // The record's matrix is multiplied into a copy of plusBase, so the playback transform
        // stays under every EMF+ world transform and plusBase itself is never changed.
        Matrix m = plusBase.copy();
        m.multiply(matrix);
        canvas.setTransform(m);
    }

    /** EMF+ ResetWorldTransform. */
    public void reset() {
        canvas.setTransform(plusBase.copy());
    }
}
