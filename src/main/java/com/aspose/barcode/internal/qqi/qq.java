package com.aspose.barcode.internal.qqi;

import com.aspose.barcode.internal.bitmap.jj;
import com.aspose.barcode.internal.bitmap.ll;
import com.aspose.barcode.internal.objectrecords.ii;
import com.aspose.barcode.internal.drawing8.oo;
import com.aspose.barcode.internal.drawing8.uu;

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
 * Records are appended to h in call order, and that order is the order of the output. Index 0 is
 * always the header record written by the constructor, which h() patches before returning.
 */
public final class qq extends ww {
    private ArrayList h = null;
    private Rectangle g;

    public qq(Rectangle frame, Dimension deviceSize, Dimension millimeterSize) {
        h = new ArrayList();
        com.aspose.barcode.internal.ssi.ww header = new com.aspose.barcode.internal.ssi.ww();
        header.bt = frame;
        header.bA = deviceSize;
        header.bB = millimeterSize;
        // The header must be the first record, because h() casts h.get(0) to the header type to
        // fill in bx.
        a(header);
        a(new com.aspose.barcode.internal.jji.ss(1));
        a(new com.aspose.barcode.internal.jji.cc(0x18));
    }

    @Override
    public void a(int x, int y) {
        a(new com.aspose.barcode.internal.jji.dd(new Point(x, y)));
    }

    @Override
    public void a(Shape shape) {
        ArrayList points = new ArrayList();
        int lastType = -1;
        a(new com.aspose.barcode.internal.hhi.ww());
        // Consecutive segments of the same type are buffered in points and emitted as one poly
        // record. A MOVETO or CLOSE is written at once, so any pending points are flushed first by
        // the type-change check.
        for (PathIterator pathIterator = shape.getPathIterator(null); !pathIterator
                .isDone(); pathIterator.next()) {
            float element[] = new float[6];
            int currentType = pathIterator.currentSegment(element);

            // flush the collected points once the segment type changes
            if (lastType != currentType && points.size() > 0) {
                switch (lastType) {
                case PathIterator.SEG_QUADTO:
                    e((Point[]) points.toArray(new Point[points.size()]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    d((Point[]) points.toArray(new Point[points.size()]));
                    break;
                case PathIterator.SEG_LINETO:
                    // A single buffered line point is written as a plain line-to record rather
                    // than a one-point polyline.
                    if (points.size() == 1) {
                        Point point = (Point) points.get(0);
                        g(point.x, point.y);
                        break;
                    }
                    a((Point[]) points.toArray(new Point[points.size()]));
                    break;
                }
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
                f(Math.round(element[0]), Math.round(element[1]));
                break;
            case PathIterator.SEG_CLOSE:
                a();
                break;
            }
            lastType = currentType;
        }

        // This flushes whatever run the path ended with, since no later type change triggers the
        // flush inside the loop.
        if (points.size() > 0) {
            switch (lastType) {
            case PathIterator.SEG_QUADTO:
                e((Point[]) points.toArray(new Point[points.size()]));
                break;
            case PathIterator.SEG_CUBICTO:
                d((Point[]) points.toArray(new Point[points.size()]));
                break;
            case PathIterator.SEG_LINETO:
                if (points.size() == 1) {
                    Point point = (Point) points.get(0);
                    g(point.x, point.y);
                    break;
                }
                a((Point[]) points.toArray(new Point[points.size()]));
                break;

            }

        }
        a(new com.aspose.barcode.internal.hhi.rr());
        // The bounds are kept in g, and b() and c() later use them as the rectangle of their
        // records.
        g = shape.getBounds();
    }

    @Override
    public void b(int x, int y) {
        a(new com.aspose.barcode.internal.jji.eed(x, y));
    }

    @Override
    public void c(int x, int y) {
        a(new com.aspose.barcode.internal.jji.wwd());
    }

    @Override
    public void d(int x, int y) {
        a(new com.aspose.barcode.internal.jji.qqd(x, y));
    }

    @Override
    public void e(int x, int y) {
        a(new com.aspose.barcode.internal.jji.zz(x, y));
    }

    @Override
    public void f(int x, int y) {
        a(new com.aspose.barcode.internal.jji.ww(x, y));
        // i(x, y) records the pen position. a(Point[]) and d(Point[]) read it back through i() and
        // j() to seed their bounds.
        i(x, y);
    }

    @Override
    public void g(int x, int y) {
        a(new com.aspose.barcode.internal.ddi.ff(x, y));
        i(x, y);
    }

    /**
     * Appends a run of line points that start from the current pen position. The bounds therefore
     * include that position as well as the points, and the pen ends at the last point.
     */
    @Override
    public void a(Point points[]) {
        // An empty array writes nothing and leaves the pen unchanged.
        if (points.length == 0) {
            return;
        }

        int l;
        int r;
        int t;
        int b;
        l = r = i();
        t = b = j();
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
            a(new com.aspose.barcode.internal.ddi.ffd(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            a(new com.aspose.barcode.internal.ddi.ggd(points, new Rectangle(l, t, r - l, b - t)));
        }
        // This moves the tracked pen position to the end of the run, so the next relative record
        // continues from there.
        a(points[points.length - 1]);
    }

    @Override
    public void b(Point points[]) {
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
            a(new com.aspose.barcode.internal.ddi.ppd(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            a(new com.aspose.barcode.internal.ddi.aad(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    @Override
    public void a(Point points[][]) {
        // Only the first sub-array is checked for emptiness, since it seeds the bounds. Later
        // empty sub-arrays are simply skipped by the inner loop.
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
            a(new com.aspose.barcode.internal.ddi.eed(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            a(new com.aspose.barcode.internal.ddi.rrd(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    @Override
    public void c(Point points[]) {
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
            a(new com.aspose.barcode.internal.ddi.ssd(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            a(new com.aspose.barcode.internal.ddi.ddd(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    @Override
    public void b(Point points[][]) {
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
            a(new com.aspose.barcode.internal.ddi.ttd(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            a(new com.aspose.barcode.internal.ddi.yyd(points, new Rectangle(l, t, r - l, b - t)));
        }
    }

    /**
     * Appends Bezier points that continue from the current pen position. The bounds include that
     * start point, and the pen then moves to the final point.
     */
    @Override
    public void d(Point points[]) {
        if (points.length == 0) {
            return;
        }
        int l;
        int r;
        int t;
        int b;

        l = r = i();
        t = b = j();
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
            a(new com.aspose.barcode.internal.ddi.bb(points, new Rectangle(l, t, r - l, b - t)));
        } else {
            a(new com.aspose.barcode.internal.ddi.vv(points, new Rectangle(l, t, r - l, b - t)));
        }
        a(points[points.length - 1]);
    }

    void a() {
        a(new com.aspose.barcode.internal.hhi.ee());
    }

    @Override
    public void b() {
        a(new com.aspose.barcode.internal.ddi.pp(g));
    }

    @Override
    public void a(oo header, int index) {
        a(new com.aspose.barcode.internal.ddi.aa(header, index));
    }

    @Override
    public void c() {
        a(new com.aspose.barcode.internal.ddi.mmd(g));
    }

    @Override
    public void a(Rectangle clipRect, int resourceIndex) {
        a(new com.aspose.barcode.internal.ddi.aa(new oo(clipRect), resourceIndex));
    }

    @Override
    public void a(Rectangle clipRect) {
        // The rectangle is written as a closed five-point outline, with the first corner repeated.
        // It always uses the same 32-bit record type regardless of coordinate size.
        Point points[] = new Point[5];
        points[0] = new Point(clipRect.x, clipRect.y);
        points[1] = new Point(clipRect.x + clipRect.width, clipRect.y);
        points[2] = new Point(clipRect.x + clipRect.width, clipRect.y + clipRect.height);
        points[3] = new Point(clipRect.x, clipRect.y + clipRect.height);
        points[4] = new Point(clipRect.x, clipRect.y);
        a(new com.aspose.barcode.internal.ddi.ddd(points, clipRect));
    }

    @Override
    public void b(Rectangle rect) {
        a(new com.aspose.barcode.internal.ddi.hhd(rect));
    }

    @Override
    public void a(String text[], Point positions[], FontRenderContext frc) {
        // The per-string data is built here, but only an empty ood record is appended.
        jj adds[] = new jj[text.length];
        for (int di = 0; di < text.length; di++) {
            adds[di] = new jj();
            adds[di].a(text[di]);
            adds[di].a(positions[di]);
        }
        a(new com.aspose.barcode.internal.ddi.ood());
    }

    @Override
    public void a(String text, Point position, FontRenderContext frc) {
        jj data = new jj();
        data.a(text);
        data.a(position);
        // This assumes the object selected at index f is an xxi.tt, and a ClassCastException is
        // thrown otherwise. The pixel bounds of the glyphs at the position are stored with the
        // text.
        com.aspose.barcode.internal.xxi.tt pLog = (com.aspose.barcode.internal.xxi.tt) g(f).a;
        data.a(new com.aspose.barcode.internal.xxi.ee(null, pLog).d()
                .createGlyphVector(frc, text).getPixelBounds(frc, position.x, position.y));
        a(new com.aspose.barcode.internal.ddi.oo(data, data.c()));
    }

    @Override
    public void a(BufferedImage image, Rectangle ra, Rectangle rb) {
        try {
            com.aspose.barcode.internal.eei.qq Bmp = null;
            int colors[] = new int[1];
            Bmp = new com.aspose.barcode.internal.eei.qq(image, false, colors);
            a(new com.aspose.barcode.internal.ooi.yy(Bmp, ra, rb));
        } catch (com.aspose.barcode.internal.lli.ww ex) {

        }
    }

    @Override
    public void a(Point[] points, Color colors[], int steps[]) {
    }

    @Override
    public void a(oo header) {
        a(new com.aspose.barcode.internal.ppi.ww(header));
    }

    @Override
    public void d() {
        a(new com.aspose.barcode.internal.ppi.tt(5));
    }

    @Override
    public void e() {
        a(new com.aspose.barcode.internal.ppi.ww(null));
    }

    @Override
    public void a(int index) {
        // The selected index is remembered per object kind. A pen or font goes into d, a brush
        // into e, and an xxi.tt into f, which later text output reads.
        ww.qq entry = g(index);
        if (entry.a instanceof com.aspose.barcode.internal.xxi.qq) {
            d = index;
        } else if (entry.a instanceof ll) {
            d = index;
        } else if (entry.a instanceof uu) {
            e = index;
        } else if (entry.a instanceof com.aspose.barcode.internal.xxi.tt) {
            f = index;
        }
        a(new com.aspose.barcode.internal.ggi.ee(index));
    }

    @Override
    public void b(int width) {
        a(new com.aspose.barcode.internal.jji.mm(width));
    }

    @Override
    public void a(AffineTransform transform) {
        // A null transform is replaced by the identity transform.
        if (transform == null) {
            transform = new AffineTransform();
        }
        a(new com.aspose.barcode.internal.kki.ww(transform));
    }

    @Override
    public void a(com.aspose.barcode.internal.xxi.qq pen, int resIndex) {
        a(new com.aspose.barcode.internal.ffi.ww(pen, resIndex));
    }

    @Override
    public void a(ll font, int resIndex) {
        a(new com.aspose.barcode.internal.ffi.ee(font, resIndex));
    }

    @Override
    public void a(uu brush, int resIndex) {
        a(new ii(brush, resIndex));
    }

    @Override
    public void a(com.aspose.barcode.internal.xxi.tt image, int resIndex) {
        a(new com.aspose.barcode.internal.ffi.rr(image, resIndex));
    }

    @Override
    public void c(int cap) {
        a(new com.aspose.barcode.internal.jji.bb(cap));
    }

    @Override
    public void d(int alpha) {
        a(new com.aspose.barcode.internal.jji.nn(alpha));
    }

    @Override
    public void a(Color col) {
        a(new com.aspose.barcode.internal.jji.xx(col));
    }

    @Override
    public boolean e(int requestId) {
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
            result = super.e(requestId);
            break;
        }
        return result;
    }

    @Override
    public int f() {
        return h.size();
    }

    /**
     * indexMap is applied to every record already in h, so object indices are renumbered in place.
     */
    @Override
    public void a(int indexMap[]) {

        for (int ii = 0; ii < h.size(); ii++) {
            com.aspose.barcode.internal.iii.ee record =
                    (com.aspose.barcode.internal.iii.ee) h.get(ii);
            record.a(indexMap);
        }
    }

    @Override
    public void h(int index, int record) {
        // This inserts a record at the given position rather than appending it, which shifts later
        // records one place. Index 0 would displace the header that h() expects there.
        h.add(index, new com.aspose.barcode.internal.ggi.qq(record));
    }

    private void a(com.aspose.barcode.internal.iii.ee record) {
        h.add(record);
    }

    @Override
    public void g() {
        // The end record is appended before the base class finishes. It must be the last record
        // written.
        a(new com.aspose.barcode.internal.ssi.qq());
        super.g();
    }

    /**
     * The header's bx is set to c.size() + 1 just before the records are exported as an array. It
     * is set on each call, so it reflects c at export time.
     */
    public com.aspose.barcode.internal.ccu.qq h() {
        ((com.aspose.barcode.internal.ssi.ww) h.get(0)).bx = (short) (c.size() + 1);
        return new com.aspose.barcode.internal.ccu.qq((com.aspose.barcode.internal.iii.ee[]) h
                .toArray(new com.aspose.barcode.internal.iii.ee[h.size()]));
    }
}
