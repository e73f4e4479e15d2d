/*
 * Turns drawing calls made through the recorder base class into a list of binary metafile records,
 * then wraps that list in an EmfMetafile. Most methods append one record to the shared records
 * list, and setClip() appends several, so the order of calls becomes the order of output records.
 * Path and poly methods compute a bounding rectangle from their points and choose a 16-bit or
 * 32-bit record depending on whether that box fits in a short. The pen position kept in the base
 * class links successive relative records, and object selection sets the pen, brush and font
 * indices that drawString() later reads. commit() appends the final record, writeRecords()
 * renumbers object indices across all records, and build() fills in the header's handle count and
 * returns the metafile.
 */
package com.aspose.barcode.internal.qqi;

import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.CellKey;
import com.aspose.barcode.internal.bitmap.RecordElement;
import com.aspose.barcode.internal.objectrecords.ExtCreatePenRecord;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.drawing8.LogFont;
import com.aspose.barcode.internal.drawing8.PenStyle;
import com.aspose.barcode.internal.drawing8.StrokeStyle;
import com.aspose.barcode.internal.recording.RecorderBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Records are appended to records in call order, and that order is the order of the output. Index 0 is
 * always the header record written by the constructor, which build() patches before returning.
 */
public final class EmfRecorder extends RecorderBase {
    /**
     * Holds BinaryRecord instances in output order, and every read casts because the list is
     * raw-typed. Only addRecord() and insertRecord() add to it, and nothing in this class removes
     * records, so it is never empty once the constructor has run.
     */
    private ArrayList records = null;
    /**
     * Integer rectangle enclosing the last shape given to setClip(). It is null until setClip()
     * runs, and each later call overwrites it.
     */
    private Rectangle clipBounds;

    /**
     * Seeds records with the header and two default state records, so a caller's first appended
     * record lands at index 3 unless insertRecord() places one earlier. The frame and size objects
     * are stored on the header as given.
     */
    public EmfRecorder(Rectangle frame, Dimension deviceSize, Dimension millimeterSize) {
        records = new ArrayList();
        com.aspose.barcode.internal.metafile4.EmfHeaderRecord header = new com.aspose.barcode.internal.metafile4.EmfHeaderRecord();
        header.frame = frame;
        header.deviceSize = deviceSize;
        header.millimeterSize = millimeterSize;
        // The header must be the first record, because build() casts records.get(0) to the header type to
        // fill in handles.
        addRecord(header);
        // These fixed values are written before any caller record, so they form the starting state
        // for everything recorded later.
        addRecord(new com.aspose.barcode.internal.metafilerecords.BackModeRecord(1));
        addRecord(new com.aspose.barcode.internal.metafilerecords.TextAlignRecord(0x18));
    }

    @Override
    public void setBrushOrigin(int x, int y) {
        // The origin is written as given and does not change the tracked pen position used by the
        // poly-to methods.
        addRecord(new com.aspose.barcode.internal.metafilerecords.BrushOriginRecord(new Point(x, y)));
    }

    @Override
    public void setClip(Shape shape) {
        // points buffers the rounded coordinates of the current run of same-type segments.
        // lastType starts at -1, which matches no PathIterator constant, so the first segment
        // never triggers a flush.
        ArrayList points = new ArrayList();
        int lastType = -1;
        // The begin and end path records bracket the outline, so every record written in between
        // belongs to one path.
        addRecord(new com.aspose.barcode.internal.commands.BeginPathRecord());
        // Consecutive segments of the same type are buffered in points and emitted as one poly
        // record. A MOVETO or CLOSE is written at once, so any pending points are flushed first by
        // the type-change check.
        for (PathIterator pathIterator = shape.getPathIterator(null); !pathIterator
                .isDone(); pathIterator.next()) {
            // A fresh six-element array per segment holds up to three coordinate pairs, which is
            // the most a cubic segment returns. Passing null to getPathIterator takes coordinates
            // without any extra transform.
            float element[] = new float[6];
            // For example, a path with MOVETO(0,0), LINETO to (10,0), (10,5) and (0,5), then CLOSE
            // produces a move-to record. At CLOSE, the flush writes one polyline-to of three
            // points with bounds (0,0,10,5), followed by a close-figure record.
            int currentType = pathIterator.currentSegment(element);

            // flush the collected points once the segment type changes
            if (lastType != currentType && points.size() > 0) {
                // The buffered run is dispatched by the segment type that produced it, so points
                // from different segment kinds never share one record.
                switch (lastType) {
                case PathIterator.SEG_QUADTO:
                    // Quadratic runs go to convertQuadratic() as pairs of control point and end
                    // point, one pair per segment.
                    convertQuadratic((Point[]) points.toArray(new Point[points.size()]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    // Cubic runs hold three points per segment, and they are passed on as a single
                    // Bezier-to record. For example, two consecutive cubic segments give six
                    // points and one record.
                    addPolylineFromOrigin((Point[]) points.toArray(new Point[points.size()]));
                    break;
                case PathIterator.SEG_LINETO:
                    // A single buffered line point is written as a plain line-to record rather
                    // than a one-point polyline.
                    if (points.size() == 1) {
                        Point point = (Point) points.get(0);
                        addLineTo(point.x, point.y);
                        break;
                    }
                    // Two or more line points become one polyline-to record, which also moves the
                    // tracked pen to the last point.
                    addPolylineTo((Point[]) points.toArray(new Point[points.size()]));
                    break;
                }
                // Clearing here lets the current segment's points, added below, start a new run.
                points.clear();
            }
            switch (currentType) {
            case PathIterator.SEG_QUADTO: {
                // Coordinates are rounded to int, so sub-pixel detail of the shape is lost. For
                // example, 2.5 becomes 3 and -2.5 becomes -2.
                points.add(new Point(Math.round(element[0]), Math.round(element[1])));
                points.add(new Point(Math.round(element[2]), Math.round(element[3])));
            }
                break;
            case PathIterator.SEG_CUBICTO: {
                points.add(new Point(Math.round(element[0]), Math.round(element[1])));
                points.add(new Point(Math.round(element[2]), Math.round(element[3])));
                points.add(new Point(Math.round(element[4]), Math.round(element[5])));
            }
                break;
            case PathIterator.SEG_LINETO: {
                points.add(new Point(Math.round(element[0]), Math.round(element[1])));
            }
                break;
            case PathIterator.SEG_MOVETO:
                // addMoveTo() also updates the tracked pen, which the next buffered run uses as
                // the start of its bounds.
                addMoveTo(Math.round(element[0]), Math.round(element[1]));
                break;
            case PathIterator.SEG_CLOSE:
                // The close-figure record is written immediately, and closeFigure() does not
                // change the tracked pen.
                closeFigure();
                break;
            }
            // lastType is updated for every segment, including those that buffer nothing. As a
            // result, a MOVETO between two LINETO runs splits them into separate records.
            lastType = currentType;
        }

        // This flushes whatever run the path ended with, since no later type change triggers the
        // flush inside the loop.
        if (points.size() > 0) {
            switch (lastType) {
            case PathIterator.SEG_QUADTO:
                convertQuadratic((Point[]) points.toArray(new Point[points.size()]));
                break;
            case PathIterator.SEG_CUBICTO:
                addPolylineFromOrigin((Point[]) points.toArray(new Point[points.size()]));
                break;
            case PathIterator.SEG_LINETO:
                if (points.size() == 1) {
                    Point point = (Point) points.get(0);
                    addLineTo(point.x, point.y);
                    break;
                }
                addPolylineTo((Point[]) points.toArray(new Point[points.size()]));
                break;

            }

        }
        // A shape with no segments still gets the begin and end path records, with nothing between
        // them.
        addRecord(new com.aspose.barcode.internal.commands.EndPathRecord());
        // The bounds are kept in clipBounds, and beginClipShape() and addFillShape() later use them as the rectangle of their
        // records.
        clipBounds = shape.getBounds();
    }

    @Override
    public void setWindowOrigin(int x, int y) {
        // Window and viewport values are written as given, with no check for sign or zero size.
        addRecord(new com.aspose.barcode.internal.metafilerecords.WindowOriginRecord(x, y));
    }

    @Override
    public void setWindowExtent(int x, int y) {
        addRecord(new com.aspose.barcode.internal.metafilerecords.WindowSizeRecord(x, y));
    }

    @Override
    public void setViewportOrigin(int x, int y) {
        addRecord(new com.aspose.barcode.internal.metafilerecords.ViewportOriginRecord(x, y));
    }

    @Override
    public void setViewportExtent(int x, int y) {
        addRecord(new com.aspose.barcode.internal.metafilerecords.ViewportSizeRecord(x, y));
    }

    @Override
    public void addMoveTo(int x, int y) {
        addRecord(new com.aspose.barcode.internal.metafilerecords.EmfMoveToRecord(x, y));
        // setOrigin records the pen position. addPolylineTo and addPolylineFromOrigin read it
        // back through getOriginX() and getOriginY() to seed their bounds.
        setOrigin(x, y);
    }

    @Override
    public void addLineTo(int x, int y) {
        // Like addMoveTo(), this moves the tracked pen to the end point, so a following
        // polyline-to or Bezier-to run measures its bounds from here.
        addRecord(new com.aspose.barcode.internal.emf.EmfLineToRecord(x, y));
        setOrigin(x, y);
    }

    /**
     * Appends a run of line points that start from the current pen position. The bounds therefore
     * include that position as well as the points, and the pen ends at the last point.
     */
    @Override
    public void addPolylineTo(Point points[]) {
        // An empty array writes nothing and leaves the pen unchanged.
        if (points.length == 0) {
            return;
        }

        int l;
        int r;
        int t;
        int b;
        // Seeding from the pen includes the start of the run in the bounds. For example, with the
        // pen at (10,10) and points (5,20) and (15,0), the loop ends with l=5, r=15, t=0 and b=20,
        // which gives a rectangle at (5,0) of size 10 by 20.
        l = r = getOriginX();
        t = b = getOriginY();
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];

            // Because of the else-if, a point updates at most one of l or r per axis. This is
            // enough because l and r start equal and bracket every value seen so far.
            if (l > p.x) {
                l = p.x;
            } else if (r < p.x) {
                r = p.x;
            }
            if (t > p.y) {
                t = p.y;
            } else if (b < p.y) {
                b = p.y;
            }
        }

        boolean isInt32 = false;
        // The 16-bit record is chosen only when the whole bounding box fits in a short. For
        // example, a point at x = 40000 forces the 32-bit record.
        if (l >= Short.MIN_VALUE && r <= Short.MAX_VALUE && t >= Short.MIN_VALUE && b <= Short.MAX_VALUE) {
            isInt32 = false;
        } else {
            isInt32 = true;
        }
        if (!isInt32) {
            // Width and height are the spans r - l and b - t, so a run whose points all equal the
            // pen position gets a zero-size rectangle.
            addRecord(new com.aspose.barcode.internal.emf.PolylineTo16Record(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            addRecord(new com.aspose.barcode.internal.emf.EmfPolylineToRecord(points, new Rectangle(l, t, r - l, b - t)));
        }
        // This moves the tracked pen position to the end of the run, so the next relative record
        // continues from there.
        setOriginPoint(points[points.length - 1]);
    }

    @Override
    public void addPolygon(Point points[]) {
        // An empty array writes nothing. Unlike addPolylineTo(), this method never moves the
        // tracked pen position.
        if (points.length == 0) {
            return;
        }

        int l;
        int r;
        int t;
        int b;
        // Unlike a(Point[]), the bounds here start from the first point only, because this record
        // does not continue from the pen position.
        l = r = points[0].x;
        t = b = points[0].y;
        // The loop starts again at index 0, which rechecks the seed point, but that point cannot
        // widen the bounds.
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];

            if (l > p.x) {
                l = p.x;
            } else if (r < p.x) {
                r = p.x;
            }
            if (t > p.y) {
                t = p.y;
            } else if (b < p.y) {
                b = p.y;
            }
        }

        boolean isInt32 = false;
        // For example, a polygon with a point at y = -40000 fails the t check and uses the 32-bit
        // record, even if every x value fits.
        if (l >= Short.MIN_VALUE && r <= Short.MAX_VALUE && t >= Short.MIN_VALUE && b <= Short.MAX_VALUE) {
            isInt32 = false;
        } else {
            isInt32 = true;
        }
        if (!isInt32) {
            addRecord(new com.aspose.barcode.internal.emf.EmfPolygon16Record(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            addRecord(new com.aspose.barcode.internal.emf.EmfPolygonRecord(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    @Override
    public void addPolygons(Point points[][]) {
        // Only the first sub-array is checked for emptiness, since it seeds the bounds. Later
        // empty sub-arrays are simply skipped by the inner loop.
        if (points.length == 0 || points[0].length == 0) {
            // A set whose first sub-array is empty therefore writes nothing, even when later
            // sub-arrays hold points.
            return;
        }

        int l;
        int r;
        int t;
        int b;
        l = r = points[0][0].x;
        t = b = points[0][0].y;
        // The bounds cover every point of every sub-array, so one rectangle describes the whole
        // set. For example, {(0,0),(4,4)} and {(10,-2)} give a rectangle at (0,-2) of size 10 by
        // 6.
        for (int i = 0; i < points.length; i++) {
            for (int ii = 0; ii < points[i].length; ii++) {
                Point p = points[i][ii];
                if (l > p.x) {
                    l = p.x;
                } else if (r < p.x) {
                    r = p.x;
                }
                if (t > p.y) {
                    t = p.y;
                } else if (b < p.y) {
                    b = p.y;
                }
            }
        }

        boolean isInt32 = false;
        if (l >= Short.MIN_VALUE && r <= Short.MAX_VALUE && t >= Short.MIN_VALUE && b <= Short.MAX_VALUE) {
            isInt32 = false;
        } else {
            isInt32 = true;
        }
        if (!isInt32) {
            // The whole set goes into one record, and the sub-array structure is handed to it
            // unchanged.
            addRecord(new com.aspose.barcode.internal.emf.PolyPolygon16Record(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            addRecord(new com.aspose.barcode.internal.emf.EmfPolyPolygonRecord(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    @Override
    public void addPolyline(Point points[]) {
        // This record starts from its own first point, so the pen position neither seeds the
        // bounds nor changes afterwards.
        if (points.length == 0) {
            return;
        }

        int l;
        int r;
        int t;
        int b;
        l = r = points[0].x;
        t = b = points[0].y;
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];

            if (l > p.x) {
                l = p.x;
            } else if (r < p.x) {
                r = p.x;
            }
            if (t > p.y) {
                t = p.y;
            } else if (b < p.y) {
                b = p.y;
            }
        }

        boolean isInt32 = false;
        if (l >= Short.MIN_VALUE && r <= Short.MAX_VALUE && t >= Short.MIN_VALUE && b <= Short.MAX_VALUE) {
            isInt32 = false;
        } else {
            isInt32 = true;
        }
        if (!isInt32) {
            addRecord(new com.aspose.barcode.internal.emf.EmfPolyline16Record(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            // The 32-bit variant is the same record type that clipRect() uses for its five-point
            // outline.
            addRecord(new com.aspose.barcode.internal.emf.PolylineRecord(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    @Override
    public void addPolylines(Point points[][]) {
        // Same emptiness rule and bounds calculation as addPolygons(), and the tracked pen is left
        // untouched.
        if (points.length == 0 || points[0].length == 0) {
            return;
        }

        int l;
        int r;
        int t;
        int b;
        l = r = points[0][0].x;
        t = b = points[0][0].y;
        for (int i = 0; i < points.length; i++) {
            for (int ii = 0; ii < points[i].length; ii++) {
                Point p = points[i][ii];
                if (l > p.x) {
                    l = p.x;
                } else if (r < p.x) {
                    r = p.x;
                }
                if (t > p.y) {
                    t = p.y;
                } else if (b < p.y) {
                    b = p.y;
                }
            }
        }

        boolean isInt32 = false;
        if (l >= Short.MIN_VALUE && r <= Short.MAX_VALUE && t >= Short.MIN_VALUE && b <= Short.MAX_VALUE) {
            isInt32 = false;
        } else {
            isInt32 = true;
        }
        if (!isInt32) {
            addRecord(new com.aspose.barcode.internal.emf.PolyPolyline16Record(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            addRecord(new com.aspose.barcode.internal.emf.EmfPolyPolyLineRecord(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    /**
     * Appends Bezier points that continue from the current pen position. The bounds include that
     * start point, and the pen then moves to the final point.
     */
    @Override
    public void addPolylineFromOrigin(Point points[]) {
        if (points.length == 0) {
            return;
        }
        int l;
        int r;
        int t;
        int b;

        // setClip() passes whole cubic runs here, three points per segment. The pen left by the
        // preceding move-to or line end is the curve start, and it is included in these bounds.
        l = r = getOriginX();
        t = b = getOriginY();
        for (int i = 0; i < points.length; i++) {
            Point p = points[i];

            if (l > p.x) {
                l = p.x;
            } else if (r < p.x) {
                r = p.x;
            }
            if (t > p.y) {
                t = p.y;
            } else if (b < p.y) {
                b = p.y;
            }
        }

        boolean isInt32 = false;
        if (l >= Short.MIN_VALUE && r <= Short.MAX_VALUE && t >= Short.MIN_VALUE && b <= Short.MAX_VALUE) {
            isInt32 = false;
        } else {
            isInt32 = true;
        }
        if (!isInt32) {
            addRecord(new com.aspose.barcode.internal.emf.PolyBezierTo16Record(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            addRecord(new com.aspose.barcode.internal.emf.EmfPolyBezierToRecord(points, new Rectangle(l, t, r - l, b - t)));
        }
        // Only the last point becomes the new pen position, and for a cubic segment that is its
        // end point rather than a control point.
        setOriginPoint(points[points.length - 1]);
    }

    /**
     * Package-private and called from setClip() for SEG_CLOSE segments.
     */
    void closeFigure() {
        addRecord(new com.aspose.barcode.internal.commands.CloseFigureRecord());
    }

    @Override
    public void beginClipShape() {
        // Uses clipBounds from the most recent setClip(), so that call must come first. Before any
        // setClip() call, the rectangle passed here is null.
        addRecord(new com.aspose.barcode.internal.emf.FillPathRecord(clipBounds));
    }

    @Override
    public void drawObject(ImageHeader header, int index) {
        // The header and object index are passed through unchanged, and no bounds are computed
        // here.
        addRecord(new com.aspose.barcode.internal.emf.FillRegionRecord(header, index));
    }

    @Override
    public void addFillShape() {
        // Like beginClipShape(), this takes its rectangle from clipBounds, so it reflects the last
        // shape given to setClip() even if other drawing happened since.
        addRecord(new com.aspose.barcode.internal.emf.StrokePathRecord(clipBounds));
    }

    @Override
    public void clipRectWithState(Rectangle clipRect, int resourceIndex) {
        // Wraps the rectangle in a new ImageHeader so the same region record type serves both this
        // method and drawObject().
        addRecord(new com.aspose.barcode.internal.emf.FillRegionRecord(new ImageHeader(clipRect), resourceIndex));
    }

    @Override
    public void clipRect(Rectangle clipRect) {
        // The rectangle is written as a closed five-point outline, with the first corner repeated.
        // It always uses the same 32-bit record type regardless of coordinate size.
        Point points[] = new Point[5];
        // For example, a rectangle at (2,3) of size 4 by 5 gives (2,3), (6,3), (6,8), (2,8) and
        // back to (2,3). The record's bounds are the rectangle itself rather than values
        // recomputed from the points, and the tracked pen is not changed.
        points[0] = new Point(clipRect.x, clipRect.y);
        points[1] = new Point(clipRect.x + clipRect.width, clipRect.y);
        points[2] = new Point(clipRect.x + clipRect.width, clipRect.y + clipRect.height);
        points[3] = new Point(clipRect.x, clipRect.y + clipRect.height);
        points[4] = new Point(clipRect.x, clipRect.y);
        addRecord(new com.aspose.barcode.internal.emf.PolylineRecord(points, clipRect));
    }

    @Override
    public void addRect(Rectangle rect) {
        // The rectangle is written as given, with no 16-bit variant and no pen update.
        addRecord(new com.aspose.barcode.internal.emf.EmfRectangleRecord(rect));
    }

    @Override
    public void drawStrings(String text[], Point positions[], FontRenderContext frc) {
        // The per-string data is built here, but only an empty text record is appended.
        RecordElement adds[] = new RecordElement[text.length];
        // Reads positions at the same index as text, so positions must be at least as long as
        // text, or an ArrayIndexOutOfBoundsException is thrown.
        for (int di = 0; di < text.length; di++) {
            adds[di] = new RecordElement();
            adds[di].setText(text[di]);
            adds[di].setLocation(positions[di]);
        }
        addRecord(new com.aspose.barcode.internal.emf.PolyTextOutWRecord());
    }

    @Override
    public void drawString(String text, Point position, FontRenderContext frc) {
        // fontIndex is set in this class only by setCurrentObject() for a LogFont entry, so a font
        // must be selected that way before text is drawn.
        RecordElement data = new RecordElement();
        data.setText(text);
        data.setLocation(position);
        // This assumes the object selected at fontIndex is a LogFont, and a ClassCastException is
        // thrown otherwise. The pixel bounds of the glyphs at the position are stored with the
        // text.
        LogFont pLog = (LogFont) getEntry(fontIndex).key;
        // The font is rebuilt from the selected LogFont on every call. The bounds come from laying
        // out the text with frc at the given position, so the same string drawn elsewhere gets
        // shifted bounds.
        data.setBounds(new com.aspose.barcode.internal.drawing8.RenderFont(null, pLog).getFont()
                .createGlyphVector(frc, text).getPixelBounds(frc, position.x, position.y));
        addRecord(new com.aspose.barcode.internal.emf.ExtTextOutWRecord(data.getBounds(), data));
    }

    @Override
    public void drawImage(BufferedImage image, Rectangle ra, Rectangle rb) {
        try {
            com.aspose.barcode.internal.bitmap.BmpImage Bmp = null;
            int colors[] = new int[1];
            Bmp = new com.aspose.barcode.internal.bitmap.BmpImage(image, false, colors);
            // Both rectangles go to the record unchanged. If the conversion throws
            // FormatException, no record is appended and the exception does not reach the caller.
            addRecord(new com.aspose.barcode.internal.drawing7.EmfStretchDIBitsRecord(Bmp, ra, rb));
        } catch (com.aspose.barcode.internal.exceptions.FormatException ex) {

        }
    }

    @Override
    public void drawGradient(Point[] points, Color colors[], int steps[]) {
    }

    @Override
    public void selectClipRegion(ImageHeader header) {
        // The clip region is whatever header describes, written as one record.
        addRecord(new com.aspose.barcode.internal.metarecords.ExtSelectClipRegionRecord(header));
    }

    @Override
    public void selectClipPath() {
        // The argument is fixed, so every call writes an identical record.
        addRecord(new com.aspose.barcode.internal.metarecords.SelectClipPathRecord(5));
    }

    @Override
    public void clearClipRegion() {
        // A null header passed to the same record type is the form this class uses to clear the
        // clip rather than set one.
        addRecord(new com.aspose.barcode.internal.metarecords.ExtSelectClipRegionRecord(null));
    }

    @Override
    public void setCurrentObject(int index) {
        // The selected index is remembered per object kind. A pen or pattern goes into penIndex, a
        // stroke style into brushIndex, and a LogFont into fontIndex, which later text output reads.
        Entry entry = getEntry(index);
        // The checks run in order and the first match wins. A key of any other type changes no
        // index, but the select record is still written.
        if (entry.key instanceof PenStyle) {
            penIndex = index;
        } else if (entry.key instanceof CellKey) {
            penIndex = index;
        } else if (entry.key instanceof StrokeStyle) {
            brushIndex = index;
        } else if (entry.key instanceof LogFont) {
            fontIndex = index;
        }
        addRecord(new com.aspose.barcode.internal.binaryrecords.EmfSelectObjectRecord(index));
    }

    @Override
    public void setMiterLimit(int limit) {
        addRecord(new com.aspose.barcode.internal.metafilerecords.MiterLimitRecord(limit));
    }

    @Override
    public void setTransform(AffineTransform transform) {
        // A null transform is replaced by the identity transform.
        if (transform == null) {
            transform = new AffineTransform();
        }
        addRecord(new com.aspose.barcode.internal.kki.EmfSetWorldTransformRecord(transform));
    }

    @Override
    public void addPenRef(PenStyle pen, int resIndex) {
        // These creation methods only append a record carrying the object and its resource index,
        // and none of them changes the entries table.
        addRecord(new com.aspose.barcode.internal.objectrecords.PenRecord(pen, resIndex));
    }

    @Override
    public void addPatternBrushRef(CellKey pattern, int resIndex) {
        addRecord(new com.aspose.barcode.internal.objectrecords.CreateDibPatternBrushPtRecord(pattern, resIndex));
    }

    @Override
    public void addBrushRef(StrokeStyle brush, int resIndex) {
        // StrokeStyle objects are created with ExtCreatePenRecord, and setCurrentObject() later
        // records their selection in brushIndex.
        addRecord(new ExtCreatePenRecord(brush, resIndex));
    }

    @Override
    public void addFontRef(LogFont font, int resIndex) {
        addRecord(new com.aspose.barcode.internal.objectrecords.ExtCreateFontIndirectWRecord(font, resIndex));
    }

    @Override
    public void setRop2(int mode) {
        // Mode values are written as given, with no range check.
        addRecord(new com.aspose.barcode.internal.metafilerecords.Rop2Record(mode));
    }

    @Override
    public void setPolyFillMode(int mode) {
        addRecord(new com.aspose.barcode.internal.metafilerecords.PolyFillModeRecord(mode));
    }

    @Override
    public void setTextColor(Color color) {
        addRecord(new com.aspose.barcode.internal.metafilerecords.TextColorRecord(color));
    }

    @Override
    public boolean isSupported(int requestId) {
        boolean result = false;

        // Request ids 0 and 1 are always reported as supported. Every other id falls back to the
        // base class.
        switch (requestId) {
        case 0:
            result = true;
            break;
        case 1:
            result = true;
            break;
        default:
            result = super.isSupported(requestId);
            break;
        }
        return result;
    }

    @Override
    public int getRecordCount() {
        // Counts every record, including the header and the two defaults added by the constructor,
        // so a fresh recorder reports 3.
        return records.size();
    }

    /**
     * indexMap is applied to every record already in records, so object indices are renumbered in place.
     */
    @Override
    public void writeRecords(int indexMap[]) {

        // The loop covers the header at index 0 and any records added by insertRecord(), so every
        // record receives the same table. Calling this twice applies the mapping twice.
        for (int ii = 0; ii < records.size(); ii++) {
            BinaryRecord record =
                    (BinaryRecord) records.get(ii);
            record.applyTable(indexMap);
        }
    }

    @Override
    public void insertRecord(int index, int record) {
        // This inserts a record at the given position rather than appending it, which shifts later
        // records one place. Index 0 would displace the header that build() expects there.
        records.add(index, new com.aspose.barcode.internal.binaryrecords.EmfDeleteObjectRecord(record));
    }

    private void addRecord(BinaryRecord record) {
        records.add(record);
    }

    @Override
    public void commit() {
        // The end record is appended before the base class finishes. It must be the last record
        // written.
        addRecord(new com.aspose.barcode.internal.metafile4.ColorPaletteRecord());
        super.commit();
    }

    /**
     * The header's handles is set to entries.size() + 1 just before the records are exported as an array. It
     * is set on each call, so it reflects entries at export time.
     */
    public com.aspose.barcode.internal.emf4.EmfMetafile build() {
        ((com.aspose.barcode.internal.metafile4.EmfHeaderRecord) records.get(0)).handles = (short) (entries.size() + 1);
        // The header is patched before the list is copied to an array, so the returned metafile
        // sees the new count. For example, 4 entries give a handle count of 5. The count is
        // narrowed to short, which keeps only its low 16 bits.
        return new com.aspose.barcode.internal.emf4.EmfMetafile((BinaryRecord[]) records
                .toArray(new BinaryRecord[records.size()]));
    }
}
