/*
 * Records drawing calls as an in-memory list of metafile records behind a placeable header,
 * returned by getResult once commit has run. Pens, brushes, fonts and regions are registered
 * through the base class's getOrCreateId, which emits their create record on first use. Methods
 * that use an object then call touchEntry so its last use is known. commit appends the end-of-file
 * record and sets the object count, then the base class assigns table slots, inserts delete
 * records and remaps every record. Shapes are flattened with PathIterator into polygons, polylines
 * or a grid of rectangles.
 */
package com.aspose.barcode.internal.recording;

import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.CellKey;
import com.aspose.barcode.internal.bitmap.TextElement;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.PenStyle;
import com.aspose.barcode.internal.drawing8.StrokeStyle;
import com.aspose.barcode.internal.metafilerecords2.WmfRectangleRecord;
import com.aspose.barcode.internal.metafilerecords2.WmfFillRegionRecord;
import com.aspose.barcode.internal.metafilerecords2.WmfLineToRecord;
import com.aspose.barcode.internal.metafilerecords2.PolyPolygonRecord;
import com.aspose.barcode.internal.metafilerecords2.PolygonRecord;
import com.aspose.barcode.internal.metafilerecords2.PolylineRecord;
import com.aspose.barcode.internal.metafilerecords2.StringRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.geometry6.WmfTextColorRecord;
import com.aspose.barcode.internal.geometry6.WmfWindowExtRecord;
import com.aspose.barcode.internal.geometry6.WmfTextAlignRecord;
import com.aspose.barcode.internal.geometry6.WmfWindowOrgRecord;
import com.aspose.barcode.internal.geometry6.WmfViewportOrgRecord;
import com.aspose.barcode.internal.geometry6.WmfMapModeRecord;
import com.aspose.barcode.internal.geometry6.WmfPolyFillModeRecord;
import com.aspose.barcode.internal.geometry6.WmfRop2Record;
import com.aspose.barcode.internal.geometry6.WmfBackModeRecord;
import com.aspose.barcode.internal.geometry6.WmfViewportExtRecord;
import com.aspose.barcode.internal.geometry6.WmfMoveToRecord;
import com.aspose.barcode.internal.metafile5.WmfStretchBltRecord;
import com.aspose.barcode.internal.objects.CreateBrushIndirectRecord;
import com.aspose.barcode.internal.objects.DibCreatePatternBrushRecord;
import com.aspose.barcode.internal.objects.CreateRegionRecord;
import com.aspose.barcode.internal.objects.CreateFontIndirectRecord;
import com.aspose.barcode.internal.objects.DeleteObjectRecord;
import com.aspose.barcode.internal.objects.SelectClipRegionRecord;
import com.aspose.barcode.internal.objects.CreatePenIndirectRecord;
import com.aspose.barcode.internal.objects.SelectObjectRecord;
import com.aspose.barcode.internal.emf4.TextResult;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.wmf.WmfEofRecord;
import com.aspose.barcode.internal.wmf.WmfPlaceableHeader;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Collects drawing operations as metafile records.
 */

public class MetafileRecorder extends RecorderBase {
    static final int DEFAULT_LIMIT = 10;

    private WmfPlaceableHeader header;
    /**
     * Encodes the text of drawString and drawStrings; the constructor falls back to ISO-8859-1
     * when null is passed.
     */
    Charset charset;
    /**
     * Records in emission order. Positions in this list are what Entry.firstUse and lastUse hold,
     * and insertRecord shifts every later position by one.
     */
    private ArrayList<Tag> records;
    /**
     * Receives its object count only in commit.
     */
    private com.aspose.barcode.internal.wmf.WmfHeader objectTable;
    /**
     * Set only by setClip and read by beginClipShape, addFillShape and selectClipPath; all three
     * call its getPathIterator or getBounds, so setClip must come first.
     */
    private Shape clipShape;
    private int pendingCount;

    /**
     * The three state records go in before anything else, so they come ahead of every drawing and
     * object record; their numeric arguments are passed through unchanged.
     */
    public MetafileRecorder(Rectangle bounds, Charset charset, short dpi) {
        pendingCount = 0;
        records = new ArrayList<Tag>();
        header = new WmfPlaceableHeader();
        objectTable = new com.aspose.barcode.internal.wmf.WmfHeader();
        header.bounds = bounds;
        header.unitsPerInch = dpi;
        this.charset = charset != null ? charset : Charset.forName("ISO-8859-1");
        addRecord(new WmfMapModeRecord((short) 8));
        addRecord(new WmfBackModeRecord((short) 1));
        addRecord(new WmfTextAlignRecord((short) 24));
    }

    public void setBrushOrigin(int x, int y) {
    }

    /**
     * Emits nothing; the shape only affects output when beginClipShape, addFillShape or
     * selectClipPath is called later.
     */
    public void setClip(Shape shape) {
        clipShape = shape;

    }

    public void setWindowOrigin(int x, int y) {
        addRecord(new WmfWindowOrgRecord(x, y));
    }

    public void setWindowExtent(int dx, int dy) {
        addRecord(new WmfWindowExtRecord(dx, dy));

    }

    public void setViewportOrigin(int dx, int dy) {
        addRecord(new WmfViewportOrgRecord(dx, dy));
    }

    public void setViewportExtent(int w, int h) {
        addRecord(new WmfViewportExtRecord(w, h));
    }

    public void addMoveTo(int x, int y) {
        addRecord(new WmfMoveToRecord(x, y));
    }

    public void addLineTo(int x, int y) {
        addRecord(new WmfLineToRecord(x, y));
    }

    /**
     * Prepends the base class's current origin so the line starts at the pen position: origin
     * (5,5) with points (10,5),(10,10) gives (5,5),(10,5),(10,10). The origin itself is not moved
     * afterwards.
     */
    public void addPolylineTo(Point[] points) {
        Point[] wmf = new Point[points.length + 1];
        System.arraycopy(points, 0, wmf, 1, points.length);
        wmf[0] = new Point(getOriginX(), getOriginY());
        addRecord(new PolylineRecord(wmf));
    }

    public void addPolygon(Point[] points) {
        addRecord(new PolygonRecord(points));
    }

    public void addPolygons(Point[][] polygons) {
        addRecord(new PolyPolygonRecord(polygons));
    }

    public void addPolyline(Point[] points) {
        addRecord(new PolylineRecord(points));
    }

    /**
     * Emits one polyline record per inner array rather than a single combined record.
     */
    public void addPolylines(Point[][] points) {
        for (int i = 0; i < points.length; i++)
            addRecord(new PolylineRecord(points[i]));
    }

    /**
     * Builds the same origin-prefixed point list as addPolylineTo; convertQuadratic in the base
     * class sends its output here.
     */
    public void addPolylineFromOrigin(Point[] points) {
        Point[] wmf = new Point[points.length + 1];
        System.arraycopy(points, 0, wmf, 1, points.length);
        wmf[0] = new Point(getOriginX(), getOriginY());
        addRecord(new PolylineRecord(wmf));
    }

    /**
     * Selects the default brush, registering it first if it is new, and fills the clip shape as
     * polygons with it. It then reselects the brush held in brushIndex. touchEntry runs after that
     * reselect, so the default brush's delete record can only land after it.
     */
    public void beginClipShape() {
        int ps = getOrCreateId(StrokeStyle.DEFAULT);
        addRecord(new SelectObjectRecord(ps));
        addPolygons(shapeToPolygons(clipShape));
        addRecord(new SelectObjectRecord(this.brushIndex));
        touchEntry(ps);
    }

    /**
     * The region is registered on first use, which emits a CreateRegionRecord through
     * dispatchObject below.
     */
    public void drawObject(ImageHeader bh, int flags) {
        int index = getOrCreateId(bh);
        addRecord(new WmfFillRegionRecord(index, flags));
        touchEntry(index);
    }

    /**
     * Uses a coarser flattening than beginClipShape, with flatness 4 instead of 1.
     */
    public void addFillShape() {
        addPolylines(shapeToPolylines(clipShape));
    }

    /**
     * Records {@link ImageHeader} objects here and hands all others to the base class.
     */
    void dispatchObject(Object o, int index) {
        // The base class dispatch has no branch for regions, so they must be caught here before
        // delegating.
        if (o instanceof ImageHeader)
            addRecord(new CreateRegionRecord((ImageHeader) o));
        else
            super.dispatchObject(o, index);
    }

    /**
     * newClip must already be a registered id, or getEntry in touchEntry throws. Brush and pen are
     * restored only when their index is above zero, because ids start at 1 and -1 means none
     * selected. touchEntry(newClip) comes last so that object stays alive past the restore
     * records.
     */
    public void clipRectWithState(Rectangle rect, int newClip) {
        addRecord(new SelectObjectRecord(newClip));
        int ps = getOrCreateId(StrokeStyle.DEFAULT);
        addRecord(new SelectObjectRecord(ps));
        addRecord(new WmfRectangleRecord(rect));

        if (this.brushIndex > 0)
            addRecord(new SelectObjectRecord(this.brushIndex));
        touchEntry(ps);
        if (this.penIndex > 0)
            addRecord(new SelectObjectRecord(penIndex));
        touchEntry(newClip);
    }

    /**
     * Draws the rectangle with the default pen and then restores only the current brush. The pen's
     * last use is stamped after that restore.
     */
    public void clipRect(Rectangle rect) {
        int ps = getOrCreateId(PenStyle.DEFAULT);
        addRecord(new SelectObjectRecord(ps));
        addRecord(new WmfRectangleRecord(rect));
        if (this.brushIndex > 0) {
            addRecord(new SelectObjectRecord(this.brushIndex));

        }
        touchEntry(ps);
    }

    public void addRect(Rectangle rect) {
        addRecord(new WmfRectangleRecord(rect));
    }

    /**
     * text and location are paired by index, so location must be at least as long as text.
     */
    public void drawStrings(String[] text, Point[] location, FontRenderContext context) {
        for (int i = 0; i < text.length; i++) {
            addRecord(new StringRecord(new TextElement(text[i], this.charset, location[i])));
        }

    }

    public void drawString(String text, Point location, FontRenderContext context) {
        addRecord(new StringRecord(new TextElement(text, this.charset, location)));
    }

    public void drawImage(BufferedImage img, Rectangle source, Rectangle target) {
        try {
            BmpImage bmp = new BmpImage(img, false, new int[1]);
            addRecord(new WmfStretchBltRecord());

        } catch (FormatException e) {
        }
    }

    public void drawGradient(Point[] tri, Color[] color, int[] counts) {

    }

    /**
     * Registers the region on first use, so its create record comes before the select record that
     * refers to it.
     */
    public void selectClipRegion(ImageHeader header) {
        int index = getOrCreateId(header);
        addRecord(new SelectClipRegionRecord(index));
        touchEntry(index);
    }

    public void clearClipRegion() {
        // 0 is never an id handed out by getOrCreateId, whose ids start at 1.
        addRecord(new SelectClipRegionRecord(0));
    }

    public void selectClipPath() {
        // Each call builds a fresh rectangle set from the current clip shape and registers it
        // through selectClipRegion.
        ImageHeader rect = shapeToRects(clipShape);
        selectClipRegion(rect);
    }

    public void setCurrentObject(int i) {
        // i must be a registered id, or getEntry throws. The matching current index is updated
        // before the select record is emitted.
        Entry obj = getEntry(i);
        if (obj.key instanceof PenStyle)
            this.penIndex = i;
        else if (obj.key instanceof CellKey)
            this.penIndex = i;
        else if (obj.key instanceof StrokeStyle)
            this.brushIndex = i;
        else if (obj.key instanceof LogFont)
            this.fontIndex = i;
        addRecord(new SelectObjectRecord(i));
    }

    public void setMiterLimit(int limit) {
    }

    public void setPolyFillMode(int mode) {
        addRecord(new WmfPolyFillModeRecord((short) mode));
    }

    /**
     * Only scale and translation are read, so shear and rotation are ignored. The window gets the
     * inverse-mapped bounds and the viewport gets the document bounds. Example: scale 2, translate
     * (10,20), bounds (0,0,100,50) gives a window of (-5,-10,50,25) and a viewport of
     * (0,0,100,50). A null or identity transform sets both to the header bounds.
     */
    public void setTransform(AffineTransform xform) {
        Rectangle docBounds;
        Rectangle outBounds;
        if (xform == null || xform.isIdentity())
            outBounds = docBounds = this.header.bounds;
        else {
            docBounds = this.header.bounds;
            outBounds = new Rectangle(
                    (int) Math.round(-xform.getTranslateX() / xform.getScaleX()),
                    (int) Math.round(-xform.getTranslateY() / xform.getScaleY()),
                    (int) Math.round(docBounds.width / xform.getScaleX()),
                    (int) Math.round(docBounds.height / xform.getScaleY())
            );
        }
        startRect(outBounds);
        endRect(docBounds);

    }

    public void addPenRef(PenStyle ps, int i) {
        // Called from dispatchObject right after getOrCreateId stamped firstUse with the record
        // count, so this create record sits at exactly that position.
        addRecord(new CreatePenIndirectRecord(ps));
    }

    public void addPatternBrushRef(CellKey pattern, int i) {
        addRecord(new DibCreatePatternBrushRecord(pattern));
    }

    public void addBrushRef(StrokeStyle brush, int i) {
        addRecord(new CreateBrushIndirectRecord(brush));
    }

    public void addFontRef(LogFont ref, int i) {
        addRecord(new CreateFontIndirectRecord(ref));
    }

    public int getRecordCount() {
        return records.size();
    }

    /**
     * Passes the id-to-slot mapping from computeIndexMap to every record, including the delete
     * records it inserted.
     */
    public void writeRecords(int indexes[]) {
        for (int i = 0; i < records.size(); i++)
            records.get(i).remap(indexes);
    }

    /**
     * Inserts in place and shifts later records, which is why computeIndexMap adds an offset per
     * insertion.
     */
    public void insertRecord(int at, int obj) {
        records.add(at, new DeleteObjectRecord(obj));
    }

    private void addRecord(Tag record) {
        records.add(record);
    }

    public void setRop2(int mode) {
        addRecord(new WmfRop2Record((short) mode));
    }

    public void setTextColor(Color color) {
        addRecord(new WmfTextColorRecord(color));
    }

    /**
     * The end-of-file record is appended before the base commit. Delete records are inserted at
     * last-use positions no later than this one, so it stays last. The count is the number of
     * entries plus one.
     */
    public void commit() {
        addRecord(new WmfEofRecord());
        objectTable.setObjectCount((short) (entries.size() + 1));
        super.commit();
    }

    public TextResult getResult() {
        // Copies the current record list into an array, so records added afterwards do not appear
        // in this result.
        return new TextResult(this.header, this.objectTable, records.toArray(new Tag[records.size()]));
    }

    private Point[] flattenCurve(int sx, int sy, int i, Point[] p) {
        // Takes points in triples (control, control, end) starting at i, and each curve starts
        // where the previous one ended. The number of points from i onward must be a multiple of
        // three, or the array index goes out of range.
        int x = sx, y = sy;
        ArrayList<Point> result = new ArrayList<Point>();
        while (i < p.length) {
            Point cp1 = p[i++];
            Point cp2 = p[i++];
            Point pe = p[i++];
            subdivideCurve(result, x, y, cp1.x, cp1.y, cp2.x, cp2.y, pe.x, pe.y);
            x = pe.x;
            y = pe.y;
        }
        return result.toArray(new Point[result.size()]);
    }


    private void subdivideCurve(ArrayList<Point> result, int sx, int sy, int cp1x, int cp1y, int cp2x, int cp2y, int pex, int pey) {
        int l = Math.min(Math.min(sx, cp1x), Math.min(cp2x, pex));
        int t = Math.min(Math.min(sy, cp1y), Math.min(cp2y, pey));
        int r = Math.max(Math.max(sx, cp1x), Math.max(cp2x, pex));
        int b = Math.max(Math.max(sy, cp1y), Math.max(cp2y, pey));
        if (r - l < 4 && b - t < 4) {
            int cei2x = (cp1x + cp2x) / 2;
            int cei2y = (cp1y + cp2y) / 2;
            int cei1x = (sx + cp1x) / 2;
            int cei1y = (sy + cp1y) / 2;
            int cei3x = (pex + cp2x) / 2;
            int cei3y = (pey + cp2y) / 2;
            int avgx1 = (cei1x + cei2x) / 2;
            int avgy1 = (cei1y + cei2y) / 2;
            int avgx3 = (cei3x + cei2x) / 2;
            int avgy3 = (cei3y + cei2y) / 2;
            int avgx2 = (avgx1 + avgx3) / 2;
            int avgy2 = (avgy1 + avgy3) / 2;
            subdivideCurve(result, sx, sy, cei1x, cei1y, avgx1, avgy1, avgx2, avgy2);
            subdivideCurve(result, avgx2, avgy2, avgx3, avgy3, cei3x, cei3y,
                    pex, pey);
        } else if (l < r || t < b) {
            result.add(new Point(pex, pey));
        }

    }


    private static Point[][] shapeToPolygons(Shape shape) {
        // Flattens with flatness 1, so the iterator yields only move, line and close segments, and
        // holds completed contours in acl.
        ArrayList<Point[]> acl = new ArrayList<Point[]>();
        ArrayList<Point> cl = new ArrayList<Point>();
        PathIterator it = shape.getPathIterator(null, 1);
        while (!it.isDone()) {
            // currentSegment needs six floats, but flattened segments only fill the first two.
            float[] coords = new float[6];
            switch (it.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    // An unclosed contour is kept only if it has more than two points and ends
                    // where it began; the repeated end point is dropped. Otherwise it is
                    // discarded.
                    if (cl.size() > 2 && cl.get(0).equals(cl.get(cl.size() - 1))) {
                        cl.remove(cl.size() - 1);
                        acl.add(cl.toArray(new Point[cl.size()]));
                    }
                    cl.clear();
                // The move case falls through to here, so the move point becomes the first point
                // of the new contour.
                case PathIterator.SEG_LINETO:
                    cl.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;

                case PathIterator.SEG_CLOSE:
                    // A closed contour is kept as is, whatever its size. For example, a square
                    // moved to (0,0) with lines to (10,0), (10,10) and (0,10) then closed gives
                    // one 4-point polygon.
                    acl.add(cl.toArray(new Point[cl.size()]));
                    cl.clear();
                    break;
            }
            it.next();
        }
        // Applies the same closing rule to a final contour that had no close segment.
        if (cl.size() > 2 && cl.get(0).equals(cl.get(cl.size() - 1))) {
            cl.remove(cl.size() - 1);
            acl.add(cl.toArray(new Point[cl.size()]));
        }
        return acl.toArray(new Point[acl.size()][]);
    }

    private Point[][] shapeToPolylines(Shape shape) {
        ArrayList<Point[]> acl = new ArrayList<Point[]>();
        ArrayList<Point> cl = new ArrayList<Point>();
        // Flatness 4 gives fewer, coarser segments than shapeToPolygons.
        PathIterator it = shape.getPathIterator(null, 4);
        while (!it.isDone()) {
            float[] coords = new float[6];
            switch (it.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    // A run with more than one point is flushed before the move point starts the
                    // next one.
                    if (cl.size() > 1) {
                        acl.add(cl.toArray(new Point[cl.size()]));
                        cl.clear();
                    }
                case PathIterator.SEG_LINETO:
                    cl.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;

                case PathIterator.SEG_CLOSE:
                    // Appends the start point so the polyline is visibly closed. A triangle
                    // (0,0),(5,0),(0,5) becomes 4 points ending at (0,0); the run is flushed later
                    // by the next move or the final check.
                    if (cl.size() > 1 && !cl.get(0).equals(cl.get(cl.size() - 1)))
                        cl.add(cl.get(0));
                    break;
            }
            it.next();
        }
        if (cl.size() > 1)
            acl.add(cl.toArray(new Point[cl.size()]));
        return acl.toArray(new Point[acl.size()][]);
    }


    /**
     * Approximates the shape by horizontal runs of rectangles on a grid of at most 256 x 256 cells.
     */
    private static ImageHeader shapeToRects(Shape shape) {
        ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
        new TreeSet<Integer>();
        new TreeSet<Integer>();
        Rectangle bounds = shape.getBounds();
        // Shapes narrower or shorter than 256 units get one cell per unit.
        int columns = Math.min(256, bounds.width);
        int rows = Math.min(256, bounds.height);
        // An empty bounding box gives a single zero-size rectangle.
        if (columns == 0 || rows == 0) {
            return new ImageHeader(new Rectangle(0, 0, 0, 0));
        }
        int top = bounds.y;
        int prevRowStart = 0, rowStart = 0;
        for (int row = 1; row <= rows; row++) {
            // The long multiply keeps height*row from overflowing int. Example: y 0, height 512,
            // 256 rows gives bottom 2 for row 1.
            int bottom = (int) (bounds.y + (long) bounds.height * row / rows);
            int left = bounds.x;
            // Sentinel meaning no run of inside cells is open in this row.
            int runStart = Integer.MIN_VALUE;
            float midY = ((float) top + bottom) / 2;
            for (int col = 1; col <= columns; col++) {
                int right = (int) (bounds.x + (long) bounds.width * col / columns);
                // A cell counts as inside when the shape contains its centre.
                boolean in = shape.contains(((float) left + right) / 2, midY);
                if (in) {
                    if (runStart == Integer.MIN_VALUE)
                        runStart = left;
                } else if (runStart != Integer.MIN_VALUE) {
                    // The run ends at the left edge of the first outside cell.
                    rects.add(new Rectangle(runStart, top, left - runStart, bottom - top));
                    runStart = Integer.MIN_VALUE;
                }
                left = right;
            }
            if (runStart != Integer.MIN_VALUE) {
                // A run still open after the last column extends to the right edge of the bounds.
                rects.add(new Rectangle(runStart, top, bounds.x + bounds.width - runStart, bottom - top));
            }
            if (prevRowStart < rowStart && rowStart - prevRowStart == rects.size() - rowStart) {
                int count = rowStart - prevRowStart;
                boolean diff = false;
                for (int k = 0; k < count; k++) {
                    Rectangle upper = rects.get(prevRowStart + k);
                    Rectangle lower = rects.get(rowStart + k);
                    if (upper.x != lower.x || upper.width != lower.width) {
                        diff = true;
                        break;
                    }
                }
                if (!diff) {
                    while (rowStart < rects.size())
                        rects.remove(rects.size() - 1);
                    for (int indx = prevRowStart; indx < rowStart; indx++) {
                        Rectangle rect = rects.get(indx);
                        rect.height = bottom - rect.y;
                    }
                }
            }
            // The next row starts where this one ended, so rows tile the bounds with no gap.
            top = bottom;
        }
        return new ImageHeader(rects.toArray(new Rectangle[rects.size()]));
    }

}
