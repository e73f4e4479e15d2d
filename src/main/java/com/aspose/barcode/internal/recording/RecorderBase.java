/*
 * Declares the drawing operations a concrete recorder turns into records and keeps the registry of
 * graphics objects those records use. getOrCreateId gives each distinct object a 1-based id,
 * stamps its first use with the current record count and calls dispatchObject so the subclass
 * emits a create record. touchEntry and touchObject stamp the last use. commit runs
 * computeIndexMap, which hands out reusable slots by first and last use and inserts a delete
 * record after each last use, then passes the id-to-slot map to writeRecords. A current origin is
 * kept for origin-based polylines and quadratic conversion.
 */
package com.aspose.barcode.internal.recording;

import com.aspose.barcode.internal.bitmap.CellKey;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.PenStyle;
import com.aspose.barcode.internal.drawing8.StrokeStyle;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

/**
 * Base for recorders: keeps track of the graphics objects in use and maps them to object table slots.
 */

public abstract class RecorderBase {
    public static final int KIND_MOVE = 0;
    public static final int KIND_LINE = 1;
    /**
     * An entry's position is its id minus one; getEntry relies on this.
     */
    protected ArrayList<Entry> entries = new ArrayList<Entry>();
    /**
     * Keys are matched by equals and hashCode, so equal objects share one id. Hashtable rejects
     * null keys.
     */
    private Hashtable<Object, Integer> objectIds = new Hashtable<Object, Integer>();
    /**
     * -1 means nothing selected; real ids start at 1, so callers test for > 0.
     */
    protected int penIndex = -1;
    protected int brushIndex = -1;
    protected int fontIndex = -1;
    private int originX = 0, originY = 0;

    protected RecorderBase() {
    }

    public abstract void setClip(Shape shape);

    /**
     * startRect sets the window and endRect sets the viewport; setTransform calls both, in that
     * order.
     */
    void startRect(Rectangle rect) {
        setWindowOrigin(rect.x, rect.y);
        setWindowExtent(rect.width, rect.height);
    }

    void endRect(Rectangle rect) {
        setViewportOrigin(rect.x, rect.y);
        setViewportExtent(rect.width, rect.height);
    }

    public abstract void setWindowOrigin(int x, int y);

    public abstract void setWindowExtent(int dx, int dy);

    public abstract void setViewportOrigin(int dx, int dy);

    public abstract void setViewportExtent(int dw, int dh);

    public abstract void addMoveTo(int x, int y);

    public abstract void addLineTo(int x, int y);


    public abstract void addPolylineTo(Point[] points);

    public abstract void addPolygon(Point[] points);

    public abstract void addPolygons(Point[][] points);

    public abstract void addPolyline(Point[] points);

    public abstract void addPolylines(Point[][] points);

    public abstract void addPolylineFromOrigin(Point[] points);

    public abstract void beginClipShape();

    public abstract void drawObject(ImageHeader bh, int flags);

    public abstract void addFillShape();

    public abstract void clipRectWithState(Rectangle rect, int newClip);

    public abstract void clipRect(Rectangle rect);

    public abstract void addRect(Rectangle rect);

    public abstract void drawStrings(String[] text, Point[] location, FontRenderContext context);

    public abstract void drawString(String text, Point location, FontRenderContext context);

    public abstract void drawImage(BufferedImage img, Rectangle source, Rectangle rectangle);

    public abstract void drawGradient(Point[] tri, Color[] color, int[] counts);

    public abstract void selectClipRegion(ImageHeader header);

    public abstract void clearClipRegion();

    public abstract void selectClipPath();

    public abstract void setCurrentObject(int i);

    public abstract void setMiterLimit(int limit);

    public abstract void setTransform(AffineTransform xform);

    public abstract void addPenRef(PenStyle ps, int i);

    public abstract void addPatternBrushRef(CellKey pattern, int i);

    public abstract void addBrushRef(StrokeStyle brush, int i);

    public abstract void addFontRef(LogFont ref, int i);

    public abstract int getRecordCount();

    public abstract void writeRecords(int indexes[]);

    public abstract void insertRecord(int at, int obj);

    public abstract void setRop2(int mode);

    public abstract void setBrushOrigin(int x, int y);

    public abstract void setPolyFillMode(int mode);

    public abstract void setTextColor(Color color);

    /**
     * Subclasses may override to report operations they handle.
     *
     * @param opcode Graphics operation
     * @return whether operation is supported
     */
    public boolean isSupported(int opcode) {
        return false;
    }


    protected void convertQuadratic(Point[] p) {
        // p holds pairs of (control, end), so its length must be even; each pair becomes three
        // cubic points.
        Point[] q = new Point[p.length / 2 * 3];
        int x = getOriginX(), y = getOriginY();
        int i = 0, k = 0;
        while (i < p.length) {
            Point cp = p[i++];
            // Each cubic control point lies two thirds of the way from an end point toward the
            // quadratic control. Example: origin (0,0) and pair (3,3),(6,0) give
            // (2,2),(4,2),(6,0); integer division truncates toward zero.
            q[k++] = new Point(x + (cp.x - x) * 2 / 3, y + (cp.y - y) * 2 / 3);
            x = p[i].x;
            y = p[i].y;
            q[k++] = new Point(x + (cp.x - x) * 2 / 3, y + (cp.y - y) * 2 / 3);
            q[k++] = p[i++];
        }
        addPolylineFromOrigin(q);
    }


    protected int getOriginX() {
        return originX;
    }


    protected int getOriginY() {
        return originY;
    }


    protected void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }

    protected void setOriginPoint(Point point) {
        originX = point.x;
        originY = point.y;
    }


    public void commit() {
        // The index map must be built after all records exist, because it inserts delete records
        // that writeRecords then remaps.
        int[] indexes = computeIndexMap();
        writeRecords(indexes);
    }


    /**
     * Gives each object a slot that is free from its first to its last use and
     * inserts a record after each object's last use.
     */
    private int[] computeIndexMap() {
        Entry[] indexes = new Entry[entries.size() + 1];
        int[] mapping = new int[entries.size() + 1];
        int i = 1, j = 0, k = 0, offset = 0;
        // A copy sorted by last use, so slots are freed in the order objects stop being used.
        ArrayList<Entry> as = new ArrayList<Entry>(entries);
        Collections.sort(as, Entry.BY_LAST_USE);
        while (i < entries.size() + 1 && j < as.size()) {
            Entry obj = getEntry(i);
            Entry jEntry = as.get(j);
            // Merges objects in id order, which is first-use order, with releases in last-use
            // order. If the next object starts before the earliest pending last use, it takes the
            // lowest free slot from 1. Otherwise that object is released and its slot freed, so a
            // tie releases first. Example: A used 0..5 and B from 6 share slot 1.
            if (obj.firstUse < jEntry.lastUse) {
                k = 1;
                while (indexes[k] != null) k++;
                indexes[k] = obj;
                mapping[obj.id] = k;
                i++;
            } else {
                k = 1;
                while (indexes[k] != jEntry)
                    k++;
                // offset counts earlier insertions, each of which moved later positions down by
                // one.
                insertRecord(jEntry.lastUse + offset++, jEntry.id);
                indexes[k] = null;
                j++;
            }
        }
        while (i < entries.size()) {
            final Entry obj = getEntry(i);
            k = 0;
            while (indexes[k] != null)
                k++;
            indexes[k] = obj;
            mapping[obj.id] = k + 1;
            i++;
        }
        // Objects still holding a slot are released in last-use order, each with its own delete
        // record.
        while (j < entries.size()) {
            final Entry jEntry = as.get(j);
            k = 0;
            while (indexes[k] != jEntry)
                k++;
            insertRecord(jEntry.lastUse + offset++, jEntry.id);
            indexes[k] = null;
            j++;
        }
        return mapping;
    }


    public int getOrCreateId(Object obj) {
        Object objEntry = objectIds.get(obj);
        if (objEntry != null) {
            return ((Integer) objEntry).intValue();
        } else {
            // Ids are handed out in creation order: with two entries, the next new object gets id
            // 3. Asking again for an equal object returns 3 without adding a record.
            int id = entries.size() + 1;
            Entry objEnt = new Entry(obj, id);
            // Stamped before dispatchObject, so firstUse is the position of the create record that
            // dispatch appends.
            objEnt.firstUse = getRecordCount();
            entries.add(objEnt);
            objectIds.put(obj, new Integer(id));
            dispatchObject(obj, id);
            return id;
        }
    }

    /**
     * Records a newly registered object.
     */
    void dispatchObject(Object o, int index) {
        // Objects of other types emit nothing here; MetafileRecorder handles regions in its
        // override.
        if (o instanceof PenStyle)
            addPenRef((PenStyle) o, index);
        else if (o instanceof CellKey)
            addPatternBrushRef((CellKey) o, index);
        else if (o instanceof StrokeStyle)
            addBrushRef((StrokeStyle) o, index);
        else if (o instanceof LogFont)
            addFontRef((LogFont) o, index);
    }

    void touchObject(Object obj) {
        // The object must already be registered; otherwise get returns null and intValue throws
        // NullPointerException.
        Entry entry = getEntry(objectIds.get(obj).intValue());
        // The last use is the position the next record will take, which is where the delete record
        // is later inserted.
        entry.lastUse = getRecordCount();
    }

    public void touchEntry(int index) {
        Entry obj = getEntry(index);
        obj.lastUse = getRecordCount();
    }


    protected Entry getEntry(int i) {
        // Ids are 1-based, so 0 or an unknown id throws IndexOutOfBoundsException.
        return entries.get(i - 1);
    }

    protected static class Entry {
        public Object key;
        int id;
        int firstUse;
        int lastUse;
        boolean emitted = false;

        Entry(Object key, int index) {
            this.key = key;
            id = index;
        }

        public static final Comparator BY_FIRST_USE = new Comparator() {
            public int compare(Object obj1, Object obj2) {
                Entry a1 = (Entry) obj1;
                Entry a2 = (Entry) obj2;
                return a1.firstUse < a2.firstUse ? -1 : (a1.firstUse == a2.firstUse ? 0 : 1);
            }

        };

        /**
         * Orders entries by ascending lastUse and treats ties as equal, so Collections.sort, which
         * is stable, keeps tied entries in id order.
         */
        public static final Comparator BY_LAST_USE = new Comparator() {
            public int compare(Object obj1, Object obj2) {
                Entry a1 = (Entry) obj1;
                Entry a2 = (Entry) obj2;
                return a1.lastUse < a2.lastUse ? -1 : (a1.lastUse == a2.lastUse ? 0 : 1);
            }

        };
    }
}
