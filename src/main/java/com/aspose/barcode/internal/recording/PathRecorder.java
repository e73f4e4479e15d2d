/*
 * Turns drawing calls from RecorderBase into a list of EMF records and assembles them into an
 * EmfMetafile. Each drawing method appends one or more records in call order. setCurrentObject
 * tracks the selected pen, brush and font in penIndex, brushIndex and fontIndex, so the temporary
 * fills can put the caller's objects back. The clip shape must be set before any method that
 * outlines or fills it. commit closes the record stream and sets the handle count, and build then
 * prepends the header once the record count and byte total are known.
 */
package com.aspose.barcode.internal.recording;

import com.aspose.barcode.internal.binaryrecords.EmfSelectObjectRecord;
import com.aspose.barcode.internal.binaryrecords.EmfDeleteObjectRecord;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.BmpImage;
import com.aspose.barcode.internal.bitmap.CellKey;
import com.aspose.barcode.internal.bitmap.RecordElement;
import com.aspose.barcode.internal.commands.BeginPathRecord;
import com.aspose.barcode.internal.commands.EndPathRecord;
import com.aspose.barcode.internal.drawing7.EmfStretchDIBitsRecord;
import com.aspose.barcode.internal.drawing8.BrushDescriptor;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.PenStyle;
import com.aspose.barcode.internal.drawing8.StrokeStyle;
import com.aspose.barcode.internal.emf.EmfRectangleRecord;
import com.aspose.barcode.internal.emf.ExtTextOutWRecord;
import com.aspose.barcode.internal.emf.EmfPolyPolyLineRecord;
import com.aspose.barcode.internal.emf.EmfPolygonRecord;
import com.aspose.barcode.internal.emf.PolyPolygon16Record;
import com.aspose.barcode.internal.emf.EmfPolylineToRecord;
import com.aspose.barcode.internal.emf.PolyBezierTo16Record;
import com.aspose.barcode.internal.emf.PolylineRecord;
import com.aspose.barcode.internal.emf4.EmfMetafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.kki.EmfSetWorldTransformRecord;
import com.aspose.barcode.internal.metafile4.ColorPaletteRecord;
import com.aspose.barcode.internal.metafile4.EmfHeaderRecord;
import com.aspose.barcode.internal.metafilerecords.BackModeRecord;
import com.aspose.barcode.internal.metafilerecords.EmfMoveToRecord;
import com.aspose.barcode.internal.metafilerecords.TextAlignRecord;
import com.aspose.barcode.internal.metafilerecords.TextColorRecord;
import com.aspose.barcode.internal.metafilerecords.Rop2Record;
import com.aspose.barcode.internal.metafilerecords.PolyFillModeRecord;
import com.aspose.barcode.internal.metafilerecords.ViewportOriginRecord;
import com.aspose.barcode.internal.metafilerecords.BrushOriginRecord;
import com.aspose.barcode.internal.metafilerecords.ViewportSizeRecord;
import com.aspose.barcode.internal.metafilerecords.WindowOriginRecord;
import com.aspose.barcode.internal.metafilerecords.WindowSizeRecord;
import com.aspose.barcode.internal.metarecords.SelectClipPathRecord;
import com.aspose.barcode.internal.metarecords.ExtSelectClipRegionRecord;
import com.aspose.barcode.internal.objectrecords.ExtCreateFontIndirectWRecord;
import com.aspose.barcode.internal.objectrecords.ExtCreatePenRecord;
import com.aspose.barcode.internal.objectrecords.CreateDibPatternBrushPtRecord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Collects drawing operations as enhanced metafile records; build returns them as an EMF whose
 * frame is the given bounds in hundredths of a millimetre.
 */
public class PathRecorder extends RecorderBase {
    /**
     * Kept out of records: build places it first and fills in its record and byte counts there.
     */
    private final EmfHeaderRecord header = new EmfHeaderRecord();
    private final ArrayList<BinaryRecord> records = new ArrayList<BinaryRecord>();
    /**
     * The shape last given to setClip. beginClipShape, addFillShape and selectClipPath walk it, so
     * calling one of them before setClip fails on the null shape.
     */
    private Shape clipShape;

    public PathRecorder(Rectangle bounds, Dimension deviceSize, Dimension millimeterSize) {
        // Device units per hundredth of a millimetre: a device 1000 pixels wide and 250 mm wide
        // gives 1000 / 250 / 100 = 0.04, so a frame 25000 wide (250 mm) maps to 1000 pixels of
        // bounds.
        double xScale = deviceSize.getWidth() / millimeterSize.getWidth() / 100;
        double yScale = deviceSize.getHeight() / millimeterSize.getHeight() / 100;
        // frame stays in hundredths of a millimetre, while bounds is the same rectangle in device
        // units with each value rounded.
        header.frame = bounds;
        header.bounds = new Rectangle((int) Math.round(bounds.x * xScale), (int) Math.round(bounds.y * yScale),
                (int) Math.round(bounds.width * xScale), (int) Math.round(bounds.height * yScale));
        header.version = 0x10000;
        header.deviceSize = deviceSize;
        header.millimeterSize = millimeterSize;
        // transparent text background, text placed on its baseline
        addRecord(new BackModeRecord(1));
        addRecord(new TextAlignRecord(24));
    }

    public void setClip(Shape shape) {
        clipShape = shape;
    }

    public void setWindowOrigin(int x, int y) {
        addRecord(new WindowOriginRecord(x, y));
    }

    public void setWindowExtent(int dx, int dy) {
        addRecord(new WindowSizeRecord(dx, dy));
    }

    public void setViewportOrigin(int dx, int dy) {
        addRecord(new ViewportOriginRecord(dx, dy));
    }

    public void setViewportExtent(int w, int h) {
        addRecord(new ViewportSizeRecord(w, h));
    }

    public void addMoveTo(int x, int y) {
        addRecord(new com.aspose.barcode.internal.emf.EmfLineToRecord(x, y));
    }

    public void addLineTo(int x, int y) {
        addRecord(new EmfMoveToRecord(x, y));
    }

    public void addPolylineTo(Point[] points) {
        addRecord(new EmfPolylineToRecord(points, boundsOf(new Point[][]{points})));
    }

    public void addPolygon(Point[] points) {
        addRecord(new EmfPolygonRecord(points, boundsOf(new Point[][]{points})));
    }

    public void addPolygons(Point[][] points) {
        addRecord(new PolyPolygon16Record(points, boundsOf(points)));
    }

    public void addPolyline(Point[] points) {
        addRecord(new PolylineRecord(points, boundsOf(new Point[][]{points})));
    }

    public void addPolylines(Point[][] points) {
        addRecord(new EmfPolyPolyLineRecord(points, boundsOf(points)));
    }

    /**
     * The points are Bezier triples (control 1, control 2, end) continuing from the current point.
     */
    public void addPolylineFromOrigin(Point[] points) {
        addRecord(new PolyBezierTo16Record(points, boundsOf(new Point[][]{points})));
    }

    /**
     * Outlines the path with the current pen and the hollow brush selected, then reselects the
     * current brush.
     */
    public void beginClipShape() {
        int brush = getOrCreateId(BrushDescriptor.DEFAULT);
        addRecord(new EmfSelectObjectRecord(brush));
        // Flatness 1 and closed figures only, because the figures are written as polygons.
        addPolygons(toPoints(clipShape, 1, true));
        // A brushIndex of 0 means setCurrentObject never chose a brush, so there is nothing to
        // reselect.
        if (this.brushIndex > 0)
            addRecord(new EmfSelectObjectRecord(this.brushIndex));
        touchEntry(brush);
    }

    public void drawObject(ImageHeader bh, int flags) {
        addRecord(new com.aspose.barcode.internal.emf.FillRegionRecord(bh, flags));
        touchEntry(flags);
    }

    public void addFillShape() {
        // Coarser flatness 4 with open figures kept, written as polylines so nothing is closed
        // that the shape left open.
        addPolylines(toPoints(clipShape, 4, false));
    }

    /**
     * Plain brushes are created here; the base class creates pens, fonts and pattern brushes.
     */
    void dispatchObject(Object o, int index) {
        if (o instanceof BrushDescriptor)
            addRecord(new com.aspose.barcode.internal.objectrecords.EmfCreateBrushIndirectRecord((BrushDescriptor) o, index));
        else
            super.dispatchObject(o, index);
    }

    /**
     * Fills the rectangle with the given brush and no outline, then reselects the current brush
     * and pen.
     */
    public void clipRectWithState(Rectangle rect, int newClip) {
        // The order matters: the rectangle is drawn while newClip and the default pen are
        // selected. The reselections after it put later drawing back on the caller's brush and
        // pen, and an index of 0 means none was chosen, so nothing is reselected.
        addRecord(new EmfSelectObjectRecord(newClip));
        int pen = getOrCreateId(StrokeStyle.DEFAULT);
        addRecord(new EmfSelectObjectRecord(pen));
        addRecord(new EmfRectangleRecord(rect));
        if (this.brushIndex > 0)
            addRecord(new EmfSelectObjectRecord(this.brushIndex));
        touchEntry(pen);
        if (this.penIndex > 0)
            addRecord(new EmfSelectObjectRecord(this.penIndex));
        touchEntry(newClip);
    }

    /**
     * Fills the rectangle with the current brush and no outline, then reselects the current pen.
     */
    public void clipRect(Rectangle rect) {
        // Only the pen is swapped, so the rectangle takes whatever brush is current.
        int pen = getOrCreateId(StrokeStyle.DEFAULT);
        addRecord(new EmfSelectObjectRecord(pen));
        addRecord(new EmfRectangleRecord(rect));
        if (this.penIndex > 0)
            addRecord(new EmfSelectObjectRecord(this.penIndex));
        touchEntry(pen);
    }

    public void addRect(Rectangle rect) {
        addRecord(new EmfRectangleRecord(rect));
    }

    public void drawStrings(String[] text, Point[] location, FontRenderContext context) {
        // text and location are paired by index, so location needs at least as many entries as
        // text.
        for (int i = 0; i < text.length; i++)
            drawString(text[i], location[i], context);
    }

    public void drawString(String text, Point location, FontRenderContext context) {
        RecordElement element = new RecordElement();
        element.setLocation(location);
        element.setText(text);
        // Characters outside ISO-8859-1 become '?' in the byte data, while the text itself is
        // stored unchanged.
        element.setData(text.getBytes(StandardCharsets.ISO_8859_1));
        element.setBounds(new Rectangle());
        // The record's rectangle has zero size at the location.
        addRecord(new ExtTextOutWRecord(new Rectangle(location), element));
    }

    public void drawImage(BufferedImage img, Rectangle source, Rectangle target) {
        try {
            // A FormatException from building the bitmap is rethrown as InvalidOperationException
            // carrying only its message.
            addRecord(new EmfStretchDIBitsRecord(new BmpImage(img, false, new int[1]), source, target));
        } catch (FormatException e) {
            throw new InvalidOperationException(e.getMessage());
        }
    }

    public void drawGradient(Point[] tri, Color[] color, int[] counts) {
        throw new NotImplementedException();
    }

    public void selectClipRegion(ImageHeader header) {
        addRecord(new ExtSelectClipRegionRecord(header));
    }

    /**
     * Removes the clip region.
     */
    public void clearClipRegion() {
        addRecord(new ExtSelectClipRegionRecord(null));
    }

    /**
     * Makes the path the clip region.
     */
    public void selectClipPath() {
        addRecord(new BeginPathRecord());
        addPolygons(toPoints(clipShape, 1, true));
        addRecord(new EndPathRecord());
        addRecord(new SelectClipPathRecord(5));
    }

    /**
     * Remembers the current pen, brush or font, so the fills above can select it again.
     */
    public void setCurrentObject(int i) {
        // A key of any other type still gets its select record but changes none of the three
        // indexes; CellKey pattern brushes count as brushes.
        Entry obj = getEntry(i);
        if (obj.key instanceof StrokeStyle)
            this.penIndex = i;
        else if (obj.key instanceof BrushDescriptor || obj.key instanceof CellKey)
            this.brushIndex = i;
        else if (obj.key instanceof LogFont)
            this.fontIndex = i;
        addRecord(new EmfSelectObjectRecord(i));
    }

    /**
     * Nothing to record.
     */
    public void setMiterLimit(int limit) {
    }

    public void setTransform(AffineTransform xform) {
        // null resets to the identity transform.
        addRecord(new EmfSetWorldTransformRecord(xform != null ? xform : new AffineTransform()));
    }

    public void addPenRef(PenStyle ps, int i) {
        throw new NotImplementedException();
    }

    public void addPatternBrushRef(CellKey pattern, int i) {
        addRecord(new CreateDibPatternBrushPtRecord(pattern, i));
    }

    public void addBrushRef(StrokeStyle brush, int i) {
        addRecord(new ExtCreatePenRecord(brush, i));
    }

    public void addFontRef(LogFont ref, int i) {
        addRecord(new ExtCreateFontIndirectWRecord(ref, i));
    }

    public int getRecordCount() {
        return records.size();
    }

    /**
     * Every record gets the same table; the header is not in records and is left as it is.
     */
    public void writeRecords(int indexes[]) {
        for (BinaryRecord record : records)
            record.applyTable(indexes);
    }

    public void insertRecord(int at, int obj) {
        // Inserts before the record now at position at and shifts the rest; at must lie in 0 to
        // getRecordCount(), or ArrayList throws.
        records.add(at, new EmfDeleteObjectRecord(obj));
    }

    public void setRop2(int mode) {
        addRecord(new Rop2Record(mode));
    }

    public void setBrushOrigin(int x, int y) {
        addRecord(new BrushOriginRecord(new Point(x, y)));
    }

    public void setPolyFillMode(int mode) {
        addRecord(new PolyFillModeRecord(mode));
    }

    public void setTextColor(Color color) {
        addRecord(new TextColorRecord(color));
    }

    /**
     * The end-of-file record goes in before super.commit(), so the release records land ahead of
     * it.
     */
    public void commit() {
        addRecord(new ColorPaletteRecord());
        // One more than the object entries, since slot 0 of the EMF handle table is reserved.
        header.handles = (short) (entries.size() + 1);
        super.commit();
    }

    public EmfMetafile build() {
        // Slot 0 is the header, so the record count includes it: three records of 12, 20 and 8
        // bytes give records 4 and bytes 40 plus the header's own size. Each call recomputes both
        // counts.
        BinaryRecord[] all = new BinaryRecord[records.size() + 1];
        all[0] = header;
        int bytes = 0;
        for (int i = 0; i < records.size(); i++) {
            all[i + 1] = records.get(i);
            bytes += all[i + 1].getSize();
        }
        header.records = all.length;
        header.bytes = bytes + header.getSize();
        return new EmfMetafile(all);
    }

    private void addRecord(BinaryRecord record) {
        records.add(record);
    }

    private static Rectangle boundsOf(Point[][] points) {
        // Rectangle(Point) starts at zero size and add stretches it, so (1, 2) and (5, 3) give x
        // 1, y 2, width 4, height 1; with no points at all the result is an empty rectangle at the
        // origin.
        Rectangle bounds = null;
        for (Point[] figure : points) {
            for (Point p : figure) {
                if (bounds == null)
                    bounds = new Rectangle(p);
                else
                    bounds.add(p);
            }
        }
        return bounds != null ? bounds : new Rectangle();
    }

    /**
     * The figures of the flattened shape; open figures are kept only when closedOnly is false, and
     * closed ones end with their first point.
     */
    private static Point[][] toPoints(Shape shape, double flatness, boolean closedOnly) {
        ArrayList<Point[]> figures = new ArrayList<Point[]>();
        ArrayList<Point> figure = new ArrayList<Point>();
        float[] coords = new float[6];
        // The flattening iterator yields only move, line and close segments, so curves need no
        // case here.
        for (PathIterator it = shape.getPathIterator(null, flatness); !it.isDone(); it.next()) {
            switch (it.currentSegment(coords)) {
                case PathIterator.SEG_MOVETO:
                    // A figure still open when the next one starts is kept only for open output
                    // and only with two or more points; a lone point is dropped.
                    if (!closedOnly && figure.size() > 1)
                        figures.add(figure.toArray(new Point[0]));
                    figure.clear();
                    // Coordinates are rounded to whole units.
                    figure.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case PathIterator.SEG_LINETO:
                    figure.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case PathIterator.SEG_CLOSE:
                    // A closed figure with at least two points gets its first point again at the
                    // end, e.g. (0,0), (10,0), (10,5) becomes four points ending at (0,0).
                    if (figure.size() > 1) {
                        figure.add(figure.get(0));
                        figures.add(figure.toArray(new Point[0]));
                    }
                    // a segment after the close starts again at the figure's first point
                    Point start = figure.isEmpty() ? null : figure.get(0);
                    figure.clear();
                    if (start != null)
                        figure.add(start);
                    break;
            }
        }
        // The last figure is never closed here, so it is kept on the same terms as a figure ended
        // by a move.
        if (!closedOnly && figure.size() > 1)
            figures.add(figure.toArray(new Point[0]));
        return figures.toArray(new Point[0][]);
    }
}
