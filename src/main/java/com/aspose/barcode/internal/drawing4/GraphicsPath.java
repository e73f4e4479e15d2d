package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.drawing.ShapeRenderer;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.GraphicsObject;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.geometry.GeometryUtil;
import com.aspose.barcode.internal.geometry.NativePath;
import com.aspose.barcode.internal.geometry.PathPoint;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.geometry.PointMapper;
import com.aspose.barcode.internal.geometry.ProjectiveMapper;
import com.aspose.barcode.internal.graphics.FontUtils;
import com.aspose.barcode.internal.layout.TextBlockLayout;
import com.aspose.barcode.internal.layout.TextLine;
import com.aspose.barcode.internal.fonts.FontResolver;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public final class GraphicsPath extends GraphicsObject implements IGraphicsObject {

    public NativePath getPath() {
        return (NativePath) getNativeObject();
    }

    public GraphicsPath() {
        this(0);
    }

    /**
     * Only the flags 0 and 1 set the native winding rule. Any flag value is stored in
     * segmentFlags, which getFillRule then reports.
     */
    public GraphicsPath(int flag) {
        this(new NativePath());
        if (flag == 0 || flag == 1)
            getPath().setWindingRule(NativePath.toNativeFillRule(flag));
        this.segmentFlags = flag;
        this.pointsCache = new PathData(getPath());
    }

    public GraphicsPath(IntPoint[] pts, byte[] types) {
        this(pts, types, 0);
    }

    public GraphicsPath(PointF[] pts, byte[] types) {
        this(pts, types, 0);
    }

    public GraphicsPath(IntPoint[] pts, byte[] types, int fillMode) {
        this(PathPoint.of(pts), types, fillMode);
    }

    public GraphicsPath(PointF[] pts, byte[] types, int fillMode) {
        this(PathPoint.of(pts), types, fillMode);
    }

    GraphicsPath(PathPoint[] pts, byte[] types, int fillMode) {
        this(new NativePath());
        getPath().setWindingRule(NativePath.toNativeFillRule(fillMode));
        setPoints(pts, types);
        this.pointsCache = new PathData(getPath());
    }

    // Creates new object
    private GraphicsPath(NativePath nativePath) {
        super(nativePath);
        this.pointsCache = new PathData(nativePath);
    }

    // Creates new object
    private GraphicsPath(GeneralPath generalPath) {
        super(new NativePath(generalPath));
        this.pointsCache = new PathData(generalPath);
    }

    @Override
    public Object deepClone() {
        // Only the native path is cloned. The point cache is rebuilt from that clone, and the
        // dirty, fill and pending flags are copied across.
        GraphicsPath result = new GraphicsPath((NativePath) getPath().deepClone());
        result.dirty = this.dirty;
        result.segmentFlags = segmentFlags;
        result.joinPending = this.joinPending;
        return result;
    }

    /**
     * Gets the fill mode for this GraphicsPath object.
     */
    public int getFillRule() {
        // segmentFlags wins over the native winding rule whenever the two disagree. The native
        // value is returned only when they agree.
        int rule = getPath().getWindingRule();
        // segmentFlags has priority
        if (rule != segmentFlags) {
            return segmentFlags;
        }

        if (rule == 0) {
            return 0;
        }
        if (rule == 1) {
            return 1;
        }
        return rule;
    }

    /**
     * Sets the fill mode for this GraphicsPath object.
     */
    public void setFillRule(int value) {
        // Only 0 and 1 are accepted. The native rule and segmentFlags are set together, so the two
        // agree afterwards.
        if (value < 0 || value > 1)
            throw new InvalidEnumArgumentException("value");
        getPath().setWindingRule(NativePath.toNativeFillRule(value));
        this.segmentFlags = value;
    }

    /**
     * Fill mode as last set on this path; it takes priority over the native winding rule.
     */
    private int segmentFlags = 0;

    /*
     * Set when the next added figure must not be connected to the current one.
     */
    private boolean joinPending = true;

    private PathData pointsCache;

    /**
     * Returns a copy of the cached point data, rebuilt when the path has changed.
     */
    public PathData getPointsCache() {
        // The cache is rebuilt only when a mutating method has set dirty. Any new code that
        // changes the native path must set dirty, or getPoints will return stale data.
        if (this.dirty) {
            this.pointsCache = new PathData(getPath());

            this.dirty = false;
        }
        // A clone is returned, so callers can edit the arrays without changing the cache.
        return (PathData) this.pointsCache.deepClone();
    }

    /**
     * Gets an array of PointF objects that define the points in this GraphicsPath object.
     */
    public PointF[] getPoints() {
        // An empty path throws here instead of returning an empty array. getPointCount can be used
        // to test for emptiness first.
        if (getPointCount() < 1)
            throw new ArgumentException("Parameter is invalid");
        return getPointsCache().getPoints();
    }

    /**
     * Gets the types of the corresponding points in the point array returned by getPoints.
     */
    public byte[] getPointTypes() {
        if (getPointsCache().getTypes().length < 1)
            throw new ArgumentException("Parameter is invalid");
        return getPointsCache().getTypes();
    }

    /**
     * Gets the total number of path points.
     */
    public int getPointCount() {
        return getPointsCache().getPoints().length;
    }

    /**
     * Adds an elliptical arc to the current figure.
     * param bounds:The rectangle that bounds the ellipse from which the arc is drawn.
     * param startAngle:Starting angle
     * param sweepAngle:Sweep angle
     */
    public void addArc(Bounds bounds, float startAngle, float sweepAngle) {
        this.addArc(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Adds an elliptical arc to the current figure.
     * param rectangle:The rectangle that bounds the ellipse from which the arc is drawn.
     * param startAngle:Starting angle
     * param sweepAngle:Sweep angle
     */
    public void addArc(RectF rectangle, float startAngle, float sweepAngle) {
        this.addArc(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Adds an elliptical arc to the current figure.
     * param x:The X coordinate of the upper-left corner of the bounding rectangle.
     * param y:The Y coordinate of the upper-left corner of the bounding rectangle.
     * param width:Width of the bounding rectangle.
     * param height:Height of the bounding rectangle.
     * param startAngle:Starting angle
     * param sweepAngle:Sweep angle
     */
    public void addArc(int x, int y, int width, int height, float startAngle, float sweepAngle) {
        this.addArc((float) x, (float) y, (float) width, (float) height, startAngle, sweepAngle);
    }

    /**
     * Adds an elliptical arc to the current figure.
     * param x:The X coordinate of the upper-left corner of the bounding rectangle.
     * param y:The Y coordinate of the upper-left corner of the bounding rectangle.
     * param width:Width of the bounding rectangle.
     * param height:Height of the bounding rectangle.
     * param startAngle:Starting angle
     * param sweepAngle:Sweep angle
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath arc = createArcPath(x, y, width, height, startAngle, sweepAngle, false);
        // The arc is connected to the current figure unless a new figure is pending. joinPending()
        // clears the pending flag here.
        getPath().appendPath(arc.getPath(), !joinPending());

        // For quarter arcs starting at 90 or 270 degrees on a non-circular ellipse,
        // append a zero-length curve at the last point
        if (width != height && (startAngle == 3 * 90 || startAngle == 90) && sweepAngle == 90) {
            PointF last = getPath().getLastPoint();
            if (last != null)
                getPath().curveTo(last.getX(), last.getY(),
                        last.getX(), last.getY(),
                        last.getX(), last.getY());
        }
        this.dirty = true;
    }

    /**
     * Compute the turning point for an ellipse at a given angle
     */
    static double arcAngle(double ratSqrd, double sourceAngle) {
        double tan = Math.tan(Math.toRadians(sourceAngle));
        double retAngle = Math.toDegrees(Math.acos(1 / Math.sqrt(ratSqrd * (tan * tan) + 1)));

        // The quadrant comes from the truncated absolute angle. For example, -100 gives 100 / 90 =
        // 1, so the quadrant is 1. The sign is applied afterwards.
        int angNum = (Math.abs((int) sourceAngle)) / 90 & 3;
        switch (angNum) {
            case 0:
                break;
            case 1:
                retAngle = 180 - retAngle;
                break;
            case 2:
                retAngle = 180 + retAngle;
                break;
            case 3:
                retAngle = 360 - retAngle;
                break;
        }
        if (sourceAngle < 0) retAngle = -retAngle;

        // Integer division keeps whole turns only. For example, 730 adds 720 and -370 adds -360.
        return retAngle + (((int) sourceAngle) / 360) * 360;
    }

    /**
     * Adds a cubic Bézier curve to the current figure.
     * param pt1:The start point of the curve.
     * param pt2:The first control point.
     * param pt3:The second control point.
     * param pt4:The end point of the curve.
     */
    public void addCubicCurve(IntPoint pt1, IntPoint pt2, IntPoint pt3, IntPoint pt4) {
        this.addCubicCurve(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY());
    }

    /**
     * Adds a cubic Bézier curve to the current figure.
     * param pt1:The start point of the curve.
     * param pt2:The first control point.
     * param pt3:The second control point.
     * param pt4:The end point of the curve.
     */
    public void addCubicCurve(PointF pt1, PointF pt2, PointF pt3, PointF pt4) {
        this.addCubicCurve(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY());
    }

    /**
     * Adds a cubic Bézier curve to the current figure.
     * param x1, y1:The start point of the curve.
     * param x2, y2:The first control point.
     * param x3, y3:The second control point.
     * param x4, y4:The end point of the curve.
     */
    public void addCubicCurve(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        this.addCubicCurve((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3, (float) x4, (float) y4);
    }

    /**
     * Adds a cubic Bézier curve to the current figure.
     * param x1, y1:The start point of the curve.
     * param x2, y2:The first control point.
     * param x3, y3:The second control point.
     * param x4, y4:The end point of the curve.
     */
    public void addCubicCurve(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        CubicCurve2D.Float ccp = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4);
        getPath().appendShape(ccp, !joinPending());
        this.dirty = true;
    }

    private void addBezierPath(PathPoint[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("points");
        }
        // Valid lengths are 4, 7, 10, and so on: one start point plus three points per curve. A
        // length of 5 or 6 is rejected.
        if (pts.length < 4 || pts.length % 3 != 1) {
            throw new ArgumentException("points");
        }

        addCubicCurve(pts[0].getX().floatValue(), pts[0].getY().floatValue(),
                pts[1].getX().floatValue(), pts[1].getY().floatValue(),
                pts[2].getX().floatValue(), pts[2].getY().floatValue(),
                pts[3].getX().floatValue(), pts[3].getY().floatValue());
        // After the first curve, each group of three points continues the same figure from the
        // previous end point.
        for (int i = 4; i < pts.length; i += 3) {
            getPath().curveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue(),
                    pts[i + 1].getX().floatValue(), pts[i + 1].getY().floatValue(),
                    pts[i + 2].getX().floatValue(), pts[i + 2].getY().floatValue());
        }
    }

    /**
     * Adds a sequence of connected cubic Bézier curves to the current figure.
     * param points:The first four points define the first curve; every further three points
     * give two control points and an end point.
     */
    public void addBezierPath(IntPoint[] points) {
        addBezierPath(PathPoint.of(points));
    }

    /**
     * Adds a sequence of connected cubic Bézier curves to the current figure.
     * param points:The first four points define the first curve; every further three points
     * give two control points and an end point.
     */
    public void addBezierPath(PointF[] points) {
        addBezierPath(PathPoint.of(points));
    }

    /**
     * Adds a line to the current figure.
     * param pt1:The start point of the line.
     * param pt2:The end point of the line.
     */
    public void addLine(IntPoint pt1, IntPoint pt2) {
        this.addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    /**
     * Adds a line to the current figure.
     * param pt1:The start point of the line.
     * param pt2:The end point of the line.
     */
    public void addLine(PointF pt1, PointF pt2) {
        this.addLine(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    /**
     * Adds a line to the current figure.
     * param x1:The X coordinate of the start point of the line
     * param y1:The Y coordinate of the start point of the line
     * param x2:The X coordinate of the end point of the line.
     * param y2:The Y coordinate of the end point of the line.
     */
    public void addLine(float x1, float y1, float x2, float y2) {
        Line2D.Float l = new Line2D.Float(x1, y1, x2, y2);
        getPath().appendShape(l, !joinPending());
        this.dirty = true;
    }

    /**
     * Adds a line to the current figure.
     * param x1:The X coordinate of the start point of the line
     * param y1:The Y coordinate of the start point of the line
     * param x2:The X coordinate of the end point of the line.
     * param y2:The Y coordinate of the end point of the line.
     */
    public void addLine(int x1, int y1, int x2, int y2) {
        this.addLine((float) x1, (float) y1, (float) x2, (float) y2);
    }

    private void addPolyline(PathPoint[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }
        if (pts.length == 0) {
            throw new ArgumentException("Value of 'points' cannot be empty");
        }

        // When continuing a figure, a connecting line is added only if the first point is not
        // already the last point. This avoids a duplicate vertex. joinPending() is called first,
        // so the pending flag is cleared even when the path is empty.
        if (!joinPending() && !getPath().isEmpty()) {
            if (pts[0].getX().floatValue() != getLastPoint().getX() || pts[0].getY().floatValue() != getLastPoint().getY()) {
                getPath().lineTo(pts[0].getX().floatValue(), pts[0].getY().floatValue());
            }
        } else {
            getPath().moveTo(pts[0].getX().floatValue(), pts[0].getY().floatValue());
        }

        for (int i = 1; i < pts.length; i++) {
            getPath().lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
        }
        this.dirty = true;
    }

    /**
     * Adds a series of connected line segments to the end of this GraphicsPath object.
     * param points:The points to add to the path
     */
    public void addPolyline(IntPoint[] points) {
        addPolyline(PathPoint.of(points));
    }

    /**
     * Adds a series of connected line segments to the end of this GraphicsPath object.
     * param points:The points to add to the path
     */
    public void addPolyline(PointF[] points) {
        addPolyline(PathPoint.of(points));
    }

    /**
     * Adds a closed pie outline (an elliptical arc joined to the centre of the ellipse) as a new figure.
     * param x       : the x-coordinate of the upper-left corner of the bounding rectangle
     * param y       : the y-coordinate of the upper-left corner of the bounding rectangle
     * param width   : the width of the bounding rectangle
     * param height  : the height of the bounding rectangle
     * param startAngle : the starting angle of the arc
     * param sweepAngle : the angular extent of the arc
     */
    public void addArcSegment(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        GraphicsPath arc = createArcPath(x, y, width, height, startAngle, sweepAngle, true);
        PointF[] points = arc.getPoints();
        byte[] types = arc.getPointTypes();

        // Move the last point (the pie centre) to the front of the figure
        PointF center = points[points.length - 1];
        for (int i = types.length - 1; i >= 1; i--) {
            points[i] = points[i - 1];
        }
        points[0] = center;
        types[1] = 1;
        // The byte -125 is 0x83: a cubic segment (low bits 3) with the 0x80 close flag. setPoints
        // therefore closes the pie after its last curve.
        types[types.length - 1] = -125;

        // For a full circle starting at 0, the centre, the arc start and the arc end are forced
        // onto the same row, (int)(y + height / 2). The truncation to int means, for example, y =
        // 10 with height 5 gives row 12.
        if (startAngle == 0 && sweepAngle % 360 == 0) {
            points[0].setY((int) (y + height / 2.0f));
            points[1].setY(points[0].getY());
            points[points.length - 1].setY(points[0].getY());
        }

        // The pie is always added as a separate figure. Afterwards, the following figure is marked
        // to start unconnected.
        getPath().appendPath(new GraphicsPath(points, types).getPath(), false);
        this.joinPending = true;
        this.dirty = true;
    }

    public void addArcSegment(Bounds rectangle, float startAngle, float sweepAngle) {
        addArcSegment((float) rectangle.getX(), (float) rectangle.getY(), (float) rectangle.getWidth(), (float) rectangle.getHeight(), startAngle, sweepAngle);
    }

    public void addArcSegment(int x, int y, int width, int height, float startAngle, float sweepAngle) {
        addArcSegment((float) x, (float) y, (float) width, (float) height, startAngle, sweepAngle);
    }

    private void addClosedPolygon(PathPoint[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("points");
        }
        if (pts.length < 3) {
            throw new ArgumentException("Invalid parameter used.");
        }

        getPath().moveTo(pts[0].getX().floatValue(), pts[0].getY().floatValue());
        // don't add last point If the first point has the same coordinates
        for (int j = 1; j < pts.length && (pts.length <= 3 || j != pts.length - 1 || !pts[j].isSameAs(pts[0])); j++) {
            getPath().lineTo(pts[j].getX().floatValue(), pts[j].getY().floatValue());
        }
        getPath().closeFigure();
        this.joinPending = true;
        this.dirty = true;
    }

    public void addClosedPolygon(IntPoint[] points) {
        addClosedPolygon(PathPoint.of(points));
    }

    public void addClosedPolygon(PointF[] points) {
        addClosedPolygon(PathPoint.of(points));
    }

    /**
     * Rectangles with a non-positive width or height are skipped without error, and the pending
     * flag is not set.
     */
    public void addRectangleShape(float x, float y, float width, float height) {
        if (width > 0 && height > 0) {
            getPath().moveTo(x, y);
            getPath().lineTo(x + width, y);
            getPath().lineTo(x + width, y + height);
            getPath().lineTo(x, y + height);
            getPath().closeFigure();

            this.joinPending = true;

            this.dirty = true;
        }
    }

    /**
     * Adds a rectangle to this path.
     * param rect:The rectangle to add.
     */
    public void addRectangleShape(RectF rect) {
        this.addRectangleShape(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addRectangleShape(Bounds rect) {
        this.addRectangleShape(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public void addRectangles(Bounds[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (Bounds rect : rects) {
            this.addRectangleShape(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
    }

    public void addRectangles(RectF[] rects) {
        if (rects == null) {
            throw new ArgumentNullException("Value of 'rects' cannot be null");
        }
        if (rects.length == 0) {
            throw new ArgumentException("Value of 'rects' cannot be empty");
        }
        for (RectF rect : rects) {
            this.addRectangleShape(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
    }

    /**
     * Adds the ellipse inscribed in a rectangle to this path (the ellipse callers draw with it;
     * addRectangleShape adds a rectangle).
     * param x:X coordinate of the upper-left corner of the rectangle
     * param y:Y coordinate of the upper-left corner of the rectangle
     * param width:Width of the rectangle
     * param height:Height of the rectangle
     */
    public void addRectangle(float x, float y, float width, float height) {
        // Unlike addRectangleShape, this method does not check the size, so a zero-size rectangle
        // still adds a figure.
        Ellipse2D.Float r = new Ellipse2D.Float(x, y, width, height);
        getPath().appendShape(r, false);
        this.joinPending = true;
        this.dirty = true;
    }

    /**
     * Adds a rectangle to this path.
     * param x:X coordinate of the upper-left corner of the rectangle
     * param y:Y coordinate of the upper-left corner of the rectangle
     * param width:Width of the rectangle
     * param height:Height of the rectangle
     */
    public void addRectangle(int x, int y, int width, int height) {
        this.addRectangle((float) x, (float) y, (float) width, (float) height);
    }

    /**
     * Adds a rectangle to this path.
     * param rect:The rectangle to add.
     */
    public void addRectangle(RectF rect) {
        this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Adds a rectangle to this path.
     * param rect:The rectangle to add.
     */
    public void addRectangle(Bounds rect) {
        this.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Adds the path to this path.
     * param addingPath:The path to add.
     * param connect:true to connect the figure to the first figure of the path to be added. Otherwise, false.
     */
    public void addPath(GraphicsPath addingPath, boolean connect) {
        if (addingPath == null) {
            throw new ArgumentNullException("Value of 'addingPath' cannot be null");
        }

        // Connecting is turned off when a new figure is pending or either path is empty.
        // joinPending() is evaluated first, so the pending flag is cleared even when connect was
        // false.
        if (joinPending() || getPath().isEmpty() || addingPath.getPath().isEmpty()) {
            connect = false;
        }

        getPath().appendPath(addingPath.getPath(), connect);

        this.dirty = true;
    }

    /**
     * Gets the last point of this GraphicsPath object.
     */
    public PointF getLastPoint() {
        return getPath().getLastPoint();
    }

    /**
     * Empties the path.
     */
    public void clear() {
        getPath().reset();
        this.dirty = true;
    }

    public void dispose() {
        clear();
    }

    /**
     * Gets the bounding rectangle for this GraphicsPath
     */
    public RectF getBounds() {
        return getBounds((Matrix) null, (Pen) null);
    }

    /**
     * Gets the bounding rectangle for this GraphicsPath when transformed by the matrix.
     */
    public RectF getBounds(Matrix matrix) {
        return getBounds(matrix, null);
    }

    /**
     * Gets the bounding rectangle for a GraphicsPath object
     * param matrix:The matrix applied to the bounds; may be null.
     * param pen:The pen whose width widens the bounds; may be null.
     * returns:A rectangle that represents the bounding rectangle for this GraphicsPath object.
     */
    public RectF getBounds(Matrix matrix, Pen pen) {
        PointF[] pointArray = getPointsCache().getPoints();

        // An empty path yields a copy of RectF.EMPTY, so callers may modify the result.
        if (pointArray.length > 0) {
            float minX = pointArray[0].getX();
            float minY = pointArray[0].getY();
            float maxX = minX;
            float maxY = minY;
            for (int i = 1; i < pointArray.length; ++i) {
                if (pointArray[i].getX() < minX) {
                    minX = pointArray[i].getX();
                }
                if (pointArray[i].getY() < minY) {
                    minY = pointArray[i].getY();
                }
                if (pointArray[i].getX() > maxX) {
                    maxX = pointArray[i].getX();
                }
                if (pointArray[i].getY() > maxY) {
                    maxY = pointArray[i].getY();
                }
            }

            if (pen != null) {
                // The pen adds half its width on each side, using at least 1. For example, width
                // 0.3 adds 0.5 per side, and width 4 adds 2.
                float penWidth = Math.max(pen.getWidth(), 1) / 2;

                minX -= penWidth;
                minY -= penWidth;
                maxX += penWidth;
                maxY += penWidth;
            }

            if (matrix != null) {
                Rectangle2D.Float r = new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);

                Rectangle2D bounds = matrix.getTransform().createTransformedShape(r).getBounds2D();

                return new RectF(
                        (float) bounds.getX(),
                        (float) bounds.getY(),
                        (float) bounds.getWidth(),
                        (float) bounds.getHeight());
            }
            return RectF.fromLTRB(minX, minY, maxX, maxY);
        } else
            return RectF.EMPTY.copy();
    }

    /**
     * Transforms the geometry of the path by the specified matrix.
     * param matrix:The matrix by which to transform this path.
     */
    public void transform(Matrix matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }
        getPath().transform(matrix.getTransform());

        this.dirty = true;
    }

    /**
     * Indicates whether the specified point is contained within this GraphicsPath object.
     */
    public boolean contains(PointF pt) {
        return this.contains(pt.getX(), pt.getY(), (GraphicsCanvas) null);
    }

    /**
     * Indicates whether the specified point is contained within this GraphicsPath object.
     */
    public boolean contains(IntPoint pt) {
        return this.contains(pt.getX(), pt.getY(), (GraphicsCanvas) null);
    }

    /**
     * Indicates whether the specified point is contained within this GraphicsPath object.
     */
    public boolean contains(int x, int y) {
        return this.contains(x, y, (GraphicsCanvas) null);
    }

    /**
     * Indicates whether the specified point is contained within this GraphicsPath object.
     */
    public boolean contains(float x, float y) {
        return this.contains(x, y, (GraphicsCanvas) null);
    }

    /**
     * Indicates whether the specified point is contained within this GraphicsPath object.
     * The canvas is not used.
     */
    public boolean contains(IntPoint pt, GraphicsCanvas g) {
        return this.contains(pt.getX(), pt.getY(), g);
    }

    /**
     * Indicates whether the specified point is contained within this GraphicsPath object.
     * The canvas is not used.
     */
    public boolean contains(PointF pt, GraphicsCanvas g) {
        return this.contains(pt.getX(), pt.getY(), g);
    }

    /**
     * Indicates whether the specified point is contained within this GraphicsPath object.
     * The canvas is not used.
     */
    public boolean contains(int x, int y, GraphicsCanvas g) {
        // The canvas argument is replaced by null; containment depends only on the native path.
        return this.contains((float) x, (float) y, (GraphicsCanvas) null);
    }

    /**
     * Indicates whether the specified point, rounded to whole pixels, is contained within this GraphicsPath object.
     * The canvas is not used.
     */
    public boolean contains(float x, float y, GraphicsCanvas g) {
        // The coordinates are rounded to whole pixels before the test, so 2.4 is tested as 2 and
        // 2.5 as 3.
        return getPath().contains(Math.round(x), Math.round(y));
    }

    /**
     * Invalidates the bounds of the native path.
     */
    public void reset() {
        // Only the cached bounds are invalidated; the points remain. Use clear to empty the path.
        getPath().invalidateBounds();
        this.dirty = true;
    }

    /**
     * Adds a closed spline curve through the points with the default tension.
     * param points:The points through which the spline curve will be drawn.
     */
    public void addSmoothCurve(IntPoint[] points) {
        addClosedSpline(points, 0.5f);
    }

    /**
     * Adds a closed spline curve through the points with the default tension.
     * param points:The points through which the spline curve will be drawn.
     */
    public void addSmoothCurve(PointF[] points) {
        addClosedSpline(points, 0.5f);
    }

    private void addClosedSpline(PathPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }
        if (points.length < 3) {
            throw new ArgumentException("Value of 'points' is not valid");
        }
        // The coordinate array holds n + 3 points: the last point, all n points, then points 0 and
        // 1 again. For n = 3 that is 6 pairs, i.e. 12 floats. addSplineBezier uses the first and
        // last pair only as tangent neighbours, so the curve runs from p0 through every point and
        // back to p0.
        float[] pts = new float[(points.length + 3) * 2];
        int ptr = pts.length;

        pts[--ptr] = points[1].getY().floatValue();
        pts[--ptr] = points[1].getX().floatValue();

        pts[--ptr] = points[0].getY().floatValue();
        pts[--ptr] = points[0].getX().floatValue();

        for (int i = points.length - 1; i >= 0; --i) {
            pts[--ptr] = points[i].getY().floatValue();
            pts[--ptr] = points[i].getX().floatValue();
        }

        pts[--ptr] = points[points.length - 1].getY().floatValue();
        pts[--ptr] = points[points.length - 1].getX().floatValue();

        addSplineBezier(pts, false, tension);

        closeFigures();

        this.dirty = true;
    }

    public void addClosedSpline(IntPoint[] points, float tension) {
        addClosedSpline(PathPoint.of(points), tension);
    }

    /**
     * Adds a closed spline curve through the specified points.
     * param points:The points through which the spline curve will be drawn.
     * param tension:Specifies how sharply the curve bends between points.
     */
    public void addClosedSpline(PointF[] points, float tension) {
        addClosedSpline(PathPoint.of(points), tension);
    }

    /**
     * Adds an open spline curve through the points with the default tension.
     * param points:The points through which the spline curve will be drawn.
     */
    public void addOpenSpline(IntPoint[] points) {
        addOpenSpline(points, 0.5f);
    }

    /**
     * Adds an open spline curve through the points with the default tension.
     * param points:The points through which the spline curve will be drawn.
     */
    public void addOpenSpline(PointF[] points) {
        addOpenSpline(points, 0.5f);
    }

    private void addSplineClosedOrOpen(PathPoint[] pts, float tension) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        // An open spline over n points uses n - 1 segments. A single point therefore fails the
        // segment count check in addSplineSegments.
        addSplineSegments(pts, 0, pts.length - 1, tension);
    }

    /**
     * Adds an open spline curve through the specified points.
     * param points:The points to be drawn
     * param tension:Specifies how sharply the curve bends between points.
     */
    public void addOpenSpline(IntPoint[] points, float tension) {
        addSplineClosedOrOpen(PathPoint.of(points), tension);
    }

    /**
     * Adds an open spline curve through the specified points.
     * param points:The points through which the spline curve will be drawn.
     * param tension:Specifies how sharply the curve bends between points.
     */
    public void addOpenSpline(PointF[] points, float tension) {
        addSplineClosedOrOpen(PathPoint.of(points), tension);
    }

    private void addSplineSegments(PathPoint[] pts, int firstIndex, int segmentsCount, float tension) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        if (pts.length < 2) {
            throw new ArgumentException("Value of 'points' is not valid");
        }

        if (segmentsCount <= 0) {
            throw new ArgumentException("Value of 'numberOfSegments' is not valid");
        }

        if (firstIndex < 0) {
            throw new ArgumentException("Value of 'offset' is not valid");
        }

        // firstIndex + segmentsCount must stay below pts.length. For example, 4 points allow at
        // most 3 segments from index 0.
        if (firstIndex + segmentsCount >= pts.length) {
            throw new ArgumentException("Value of 'offset' or 'numberOfSegments' is not valid");
        }

        // The buffer holds segmentsCount + 3 points: the segment points plus one tangent neighbour
        // at each end.
        float[] private_points = new float[(segmentsCount + 1) * 2 + 4];

        int ptr = private_points.length;

        // Points are copied backwards, starting one past the last segment point, to serve as the
        // trailing tangent neighbour.
        int i = firstIndex + (segmentsCount + 1);

        // When no point follows the last segment, the last point is written twice so that it
        // serves as its own neighbour.
        if (i == pts.length) {
            --i;
            private_points[--ptr] = pts[i].getY().floatValue();
            private_points[--ptr] = pts[i].getX().floatValue();
        }

        while (ptr > 0 && i >= 0) {
            private_points[--ptr] = pts[i].getY().floatValue();
            private_points[--ptr] = pts[i--].getX().floatValue();
        }

        // When no point precedes firstIndex, the leading neighbour slot is filled with point 0.
        // For firstIndex = 0, point 0 is thus its own neighbour.
        if (ptr > 0) {
            private_points[1] = pts[0].getY().floatValue();
            private_points[0] = pts[0].getX().floatValue();
        }

        addSplineBezier(private_points, !joinPending() && !getPath().isEmpty(), tension);
    }

    public void addSplineSegments(IntPoint[] points, int firstIndex, int segmentsCount, float tension) {
        addSplineSegments(PathPoint.of(points), firstIndex, segmentsCount, tension);
    }

    public void addSplineSegments(PointF[] points, int firstIndex, int segmentsCount, float tension) {
        addSplineSegments(PathPoint.of(points), firstIndex, segmentsCount, tension);
    }

    // Converts a cardinal spline over the coordinate pairs in sp (with one extra pair at each end) to Bézier curves
    private void addSplineBezier(float[] sp, boolean join, float tension) {
        int i;
        float a3 = tension / 3f;
        // When joining, a line to the first curve point is added only if that point differs from
        // the current last point, so a figure that already ends there gets no zero-length line.
        if (join) {
            if (sp[2] != getLastPoint().getX() || sp[3] != getLastPoint().getY()) {
                getPath().lineTo(sp[2], sp[3]);
            }
        } else {
            getPath().moveTo(sp[2], sp[3]);
        }

        float x0 = sp[4] - sp[0];
        float y0 = sp[5] - sp[1];
        float x1 = sp[2] + a3 * x0;
        float y1 = sp[3] + a3 * y0;
        for (i = 2; i < sp.length - 4; i += 2) {
            float x3 = sp[i + 4] - sp[i];
            float y3 = sp[i + 5] - sp[i + 1];
            float x2 = sp[i + 2] - a3 * x3;
            float y2 = sp[i + 3] - a3 * y3;
            getPath().curveTo(x1, y1, x2, y2, sp[i + 2], sp[i + 3]);
            x1 = sp[i + 2] + a3 * x3;
            y1 = sp[i + 3] + a3 * y3;
        }
        this.dirty = true;
    }

    public void addString(String s, FontFamily family, int style, float emSize, IntPoint origin, StringFormat format) {
        addStringInternal(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, PointF origin, StringFormat format) {
        addStringInternal(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, Bounds layoutRect, StringFormat format) {
        addStringInternal(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, RectF layoutRect, StringFormat format) {
        addStringInternal(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format);
    }

    public void addString(String s, FontFamily family, int style, float emSize, IntPoint origin, StringFormat format, boolean skipFontWorkarounds) {
        addStringInternal(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, skipFontWorkarounds);
    }

    public void addString(String s, FontFamily family, int style, float emSize, PointF origin, StringFormat format, boolean skipFontWorkarounds) {
        addStringInternal(s, family, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format, skipFontWorkarounds);
    }

    public void addString(String s, FontFamily family, int style, float emSize, Bounds layoutRect, StringFormat format, boolean skipFontWorkarounds) {
        addStringInternal(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format, skipFontWorkarounds);
    }

    public void addString(String s, FontFamily family, int style, final float emSize, RectF layoutRect, StringFormat format, boolean skipFontWorkarounds) {
        addStringInternal(s, family, emSize, style, 2, layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight(), format, skipFontWorkarounds);
    }

    private void addStringInternal(String s, FontFamily family, float emSize, int style, int unit, float layoutRectX, float layoutRectY, float layoutRectWidth, float layoutRectHeight, StringFormat format) {
        addStringInternal(s, family, emSize, style, unit, layoutRectX, layoutRectY, layoutRectWidth, layoutRectHeight, format, false);
    }

    // skipFontWorkarounds is not used
    private void addStringInternal(String s, FontFamily family, float emSize, int style, int unit, float layoutRectX, float layoutRectY, float layoutRectWidth, float layoutRectHeight, StringFormat format, boolean skipFontWorkarounds) {
        if (s == null) {
            throw new NullReferenceException("Value of 's' cannot be null");
        }
        if (family == null) {
            throw new ArgumentException("Value of 'family' cannot be null");
        }

        // NUL characters are removed from the text before font resolution and layout.
        s = s.replaceAll("\0", "");

        FontInfo layoutFont, fontInfo = null;
        String awtFontName = null;
        // A size of zero or less is replaced by 0.0001, so font construction never receives a
        // non-positive size.
        if (emSize <= 0) {
            fontInfo = new FontInfo(family, 0.0001f, style, unit);
            awtFontName = fontInfo.getName();
            awtFontName = FontResolver.resolveFamilyName(awtFontName, s);
            awtFontName = FontResolver.applyFamily(fontInfo, awtFontName);
            layoutFont = FontResolver.deriveFont(fontInfo, awtFontName);
        } else {
            fontInfo = new FontInfo(family, emSize, style, unit);
            awtFontName = fontInfo.getName();
            awtFontName = FontResolver.resolveFamilyName(awtFontName, s);
            awtFontName = FontResolver.applyFamily(fontInfo, awtFontName);
            layoutFont = FontResolver.deriveFont(fontInfo, awtFontName);
        }

        layoutFont = FontUtils.adjustTracking(layoutFont, format, 4);

        GraphicsPath gp = new GraphicsPath();

        // Glyphs are laid out into a fresh path and then moved into this one by replacePath.
        gp.layoutText(null, layoutFont, fontInfo, awtFontName, layoutRectX, layoutRectY, layoutRectWidth, layoutRectHeight, format);
        replacePath(gp);
    }

    private void layoutText(GraphicsPath glyphsPath, FontInfo fontInfo, FontInfo requestedFontInfo, String awtFontName,
                            float layoutRectX, float layoutRectY, float layoutRectWidth, float layoutRectHeight, StringFormat format) {
        renderText(false, glyphsPath, fontInfo, requestedFontInfo, awtFontName, layoutRectX, layoutRectY, layoutRectWidth, layoutRectHeight, format);
    }

    private GraphicsPath renderText(boolean mask, GraphicsPath glyphsPath, FontInfo fontInfo, FontInfo requestedFontInfo, String awtFontName,
                                    float layoutRectX, float layoutRectY, float layoutRectWidth, float layoutRectHeight, StringFormat format) {
        GraphicsPath path = mask ? new GraphicsPath() : this;

        final FontRenderContext frc = new FontRenderContext(null, true, true);

        final TextBlockLayout layoutManager = new TextBlockLayout(null, awtFontName, fontInfo, requestedFontInfo, frc, format, layoutRectWidth, layoutRectHeight, false);

        // Points past the native checkpoint are rolled back first. pointlistsize is the checkpoint
        // times two, i.e. an offset in coordinates rather than points, and the shift transform
        // starts there.
        int pathstartindex = path.getPath().getCheckpoint();
        int pointlistsize = pathstartindex * 2;
        if (pointlistsize > 0) {
            path.getPath().rollbackTo(pathstartindex);
        }

        if (glyphsPath == null) {
            // A synthetic slant is used only when italic is requested, the font has no italic
            // angle of its own, and the family needs no workaround.
            boolean italic = fontInfo.isItalic2() && fontInfo.getFont().getItalicAngle() == 0.0f && !FontResolver.isFallbackFamily(fontInfo.getFamily());
            for (TextLine line = layoutManager.nextLine(); line != null; line = layoutManager.nextLine()) {
                Shape glyphOutline = italic ? line.getGlyphOutline(layoutRectX, layoutRectY, fontInfo) : line.getShapeAt(layoutRectX, layoutRectY);
                path.getPath().appendShape(glyphOutline, false);
            }
        } else {
            path.addPath(glyphsPath, false);
        }

        path.refresh();

        // Apply the layout's shift to the points added for this text
        AffineTransform at = layoutManager.getShiftTransform();
        // Only the points added by this call are shifted. Earlier figures before the checkpoint
        // keep their positions.
        if (at != null)
            path.getPath().transformRange(at, pointlistsize, path.getPath().getPointTotal() - pointlistsize);

        path.dirty = true;
        return path;
    }

    /**
     * The glyphs are copied through an intermediate path and appended unconnected. This path is
     * rolled back to its checkpoint first.
     */
    private void replacePath(GraphicsPath rawGlyphsPath) {
        final GraphicsPath swp = new GraphicsPath();

        int pathstartindex = getPath().getCheckpoint();

        int pointlistsize = pathstartindex * 2;
        if (pointlistsize > 0) {
            getPath().rollbackTo(pathstartindex);
        }

        swp.addPath(rawGlyphsPath, false);
        addPath(swp, false);
        refresh();
    }

    public void compact() {
        getPath().compactPoints();
    }

    /**
     * Closes the current figure in this GraphicsPath object if the path is not empty.
     */
    public void closePath() {
        // An empty path is left untouched and keeps its pending-figure state.
        if (getPointCount() < 1) {
            return;
        }

        NativePath tmp = getPath();

        // The open figure is flushed before the emptiness check, so the close applies to what was
        // just flushed.
        tmp.flushOpenFigure();

        //Only close if not empty
        if (!tmp.isEmpty()) {
            tmp.closeFigure();
        }

        this.joinPending = true;

        this.dirty = true;
    }

    /**
     * Closes the current figure if the path has points; the next addition starts a new figure.
     */
    public void closeFigures() {
        // The point types are rebuilt directly from the native path rather than read from the
        // cache, so this check sees changes that have not yet been cached.
        if (new PathData(getPath()).getTypes().length > 0) {
            getPath().closeFigure();
        }

        this.joinPending = true;

        this.dirty = true;
    }

    public void flatten() {
        addFlattened((Matrix) null, 0.25f);
    }

    public void flatten(Matrix matrix) {
        addFlattened(matrix, 0.25f);
    }

    /**
     * The flattened iterator replaces the native object. The current path, transformed by matrix
     * if one is given, is flattened into a new path. A path that is not drawable is left as it is.
     */
    public void addFlattened(Matrix matrix, float flatness) {
        AffineTransform at = null;
        if (matrix != null) {
            at = matrix.getTransform();
        }

        if (!getPath().isDrawable()) {
            return;
        }

        addPathIterator(getPath().getPathIterator(at, flatness));

        this.dirty = true;
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     */
    public boolean containsStroke(IntPoint pt, Pen pen) {
        return containsStroke(pt.getX(), pt.getY(), pen, null);
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     */
    public boolean containsStroke(PointF pt, Pen pen) {
        return containsStroke(pt.getX(), pt.getY(), pen, null);
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     */
    public boolean containsStroke(int x, int y, Pen pen) {
        return containsStroke(x, y, pen, null);
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     */
    public boolean containsStroke(float x, float y, Pen pen) {
        return containsStroke(x, y, pen, null);
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     */
    public boolean containsStroke(IntPoint pt, Pen pen, GraphicsCanvas g) {
        return containsStroke(pt.getX(), pt.getY(), pen, g);
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     * param g:Can be null
     */
    public boolean containsStroke(PointF pt, Pen pen, GraphicsCanvas g) {
        return containsStroke(pt.getX(), pt.getY(), pen, g);
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     * param g:Can be null.
     */
    public boolean containsStroke(int x, int y, Pen pen, GraphicsCanvas g) {
        return containsStroke((float) x, (float) y, pen, g);
    }

    /**
     * Indicates whether the specified point is contained within the outline of this path when drawn
     * using the specified pen.
     * param g:Can be null.
     */
    public boolean containsStroke(float x, float y, Pen pen, GraphicsCanvas g) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }
        return strokeContains(this, x, y, pen, g);
    }

    // Returns the pending flag and clears it
    private boolean joinPending() {
        boolean result = this.joinPending;

        this.joinPending = false;

        return result;
    }

    /**
     * Updates the bounds of the native path.
     */
    public void refresh() {
        getPath().updateBounds();
    }

    /**
     * Makes the next added figure start a new figure.
     */
    public void startFigure() {
        joinPending = true;
    }

    public void fitPoints(PointF[] destPoints, RectF dstRect) {
        // dstRect is copied here, so the fit never modifies the caller's rectangle.
        fitPoints(destPoints, dstRect.copy(), null, 0, 0.25f);
    }

    public void fitPoints(PointF[] destPoints, RectF dstRect, Matrix matrix) {
        // Reading the flag through joinPending() also clears it, so every add method that consults
        // it ends the pending state as a side effect. That includes a call that short-circuits
        // later in the same expression. If a check is reordered so this call is skipped, the next
        // figure would still start unconnected.
        fitPoints(destPoints, dstRect.copy(), matrix, 0, 0.25f);
    }

    public void fitPoints(PointF[] destPoints, RectF dstRect, Matrix matrix, int fitPolicy) {
        fitPoints(destPoints, dstRect.copy(), matrix, fitPolicy, 0.25f);
    }

    public void fitPoints(PointF[] destPoints, RectF dstRect, Matrix transform, int fitPolicy, float tolerance) {
        if (destPoints == null) {
            throw new ArgumentNullException("destPoints");
        }

        if (destPoints.length < 1) {
            throw new ArgumentException("destPoints");
        }

        // An empty path is left unchanged, and a single point or a fitPolicy other than 0 or 1
        // empties the path.
        final int n = getPointCount();
        if (n == 0) {
            return;
        }

        if (fitPolicy != 0 && fitPolicy != 1 || n == 1) {
            clear();
            return;
        }

        // A negative width or height leaves the geometry untouched. An empty, non-negative
        // rectangle clears the points.
        if (!(dstRect.getWidth() < 0) && !(dstRect.getHeight() < 0)) {
            if (dstRect.isEmpty()) {
                getPath().clearPoints();

                this.dirty = true;

                return;
            }

            // With fewer than 3 destination points, the path is only normalised and optionally
            // transformed. No warp is applied.
            if (destPoints.length < 3) {
                getPath().flushOpenFigure();
                if (transform != null) {
                    transform(transform);
                }
                this.dirty = true;
                return;
            }

            PointF[] tangentPoints = destPoints;
            if (destPoints.length >= 3) {
                tangentPoints = GeometryUtil.computeTangents(destPoints[0], destPoints[1], destPoints[2]);
            }
            PointF[] bezierPoints = GeometryUtil.computeBezierPoints(tangentPoints[0], tangentPoints[1], tangentPoints[2], tangentPoints[3]);

            double bew, bnw, bna0, bna1;
            bew = PointDistance.distance(bezierPoints[0], bezierPoints[1]);
            bnw = PointDistance.distance(bezierPoints[1], bezierPoints[2]);
            bna0 = GeometryUtil.segmentAngle(bezierPoints[0], bezierPoints[1]);
            bna1 = GeometryUtil.segmentAngle(bezierPoints[0], bezierPoints[3]);

            // Path bounds; a zero width or height is replaced by 1
            RectF pathBounds = new RectF(
                    (float) getPath().getBounds2D().getX(),
                    (float) getPath().getBounds2D().getY(),
                    (float) getPath().getBounds2D().getWidth() == 0.0f ? 1.0f : (float) getPath().getBounds2D().getWidth(),
                    (float) getPath().getBounds2D().getHeight() == 0.0f ? 1.0f : (float) getPath().getBounds2D().getHeight()).copy();

            // Map the path bounds onto the destination rectangle
            GraphicsPath tempPath = new GraphicsPath();
            tempPath.addRectangleShape(pathBounds);

            Matrix pathNormalization = new Matrix();
            // These are ratios of path size to destination size, and their reciprocals scale the
            // path onto the destination. For example, a path 50 wide and a destination 100 wide
            // give scaleX 0.5, i.e. scaling by 2. The translation then moves the scaled origin to
            // the destination corner.
            double scaleX = pathBounds.getWidth() / dstRect.getWidth();
            double scaleY = pathBounds.getHeight() / dstRect.getHeight();
            pathNormalization.scale((float) (1 / scaleX), (float) (1 / scaleY));

            tempPath.transform(pathNormalization);

            pathNormalization = new Matrix();
            pathNormalization.translate2(-((float) (pathBounds.getX() * (float) 1 / scaleX)), -((float) (pathBounds.getY() * (float) 1 / scaleY)));
            pathNormalization.translate2(-(-dstRect.getX() * (float) 1), -(-dstRect.getY() * (float) 1));
            tempPath.transform(pathNormalization);

            PointF[] glyphPoints = this.getPoints();

            // A tolerance outside 0..1 falls back to 0.5.
            float flatness = !(tolerance < 0) && !(tolerance > 1) ? tolerance : 0.5f;

            // Policy 0 maps each point along the Bézier frame and then flattens with the
            // transform. Policy 1 applies a projective mapping from the fitted rectangle to the
            // four Bézier points, transforms, and then flattens with an identity matrix.
            if (fitPolicy == 0) {
                for (int i = 0; i < glyphPoints.length; ++i) {
                    glyphPoints[i] = PointMapper.mapPoint(tempPath.getBounds(), bezierPoints[0], bew, bnw, bna0, bna1, glyphPoints[i]);
                }
                setPoints(glyphPoints, this.getPointTypes());
                addFlattened(transform, flatness);
            } else {
                PointF[] warpedPoints = this.getPoints();
                ProjectiveMapper mapgp = new ProjectiveMapper(
                        tempPath.getBounds().getLeft(), tempPath.getBounds().getTop(),
                        tempPath.getBounds().getRight(), tempPath.getBounds().getBottom(),
                        new float[]{
                                bezierPoints[0].getX(), bezierPoints[0].getY(),
                                bezierPoints[1].getX(), bezierPoints[1].getY(),
                                bezierPoints[2].getX(), bezierPoints[2].getY(),
                                bezierPoints[3].getX(), bezierPoints[3].getY()
                        });
                for (int i = 0; i < warpedPoints.length; ++i) {
                    warpedPoints[i] = mapgp.mapPoint(warpedPoints[i]);
                }
                setPoints(warpedPoints, this.getPointTypes());
                if (transform != null) {
                    transform(transform);
                }
                addFlattened(new Matrix(), flatness);
            }
        }

        this.dirty = true;
    }

    /**
     * Outlines the shape contained in this GraphicsPath object.
     * param pen:The Pen object that determines the color, width, and style of the
     * outline.
     */
    public void stroke(Pen pen) {
        this.stroke(pen, (Matrix) null);
    }

    /**
     * The default flatness, about 2/3, is coarser than the 0.25 used by flatten.
     */
    public void stroke(Pen pen, Matrix mtx) {
        this.stroke(pen, mtx, 0.6666666667f);
    }

    public void stroke(Pen pen, Matrix mtx, float flatness) {
        if (pen == null) {
            throw new ArgumentNullException("pen");
        }
        // An empty path is a no-op, but a path of exactly one point throws.
        if (getPointCount() == 0)
            return;

        if (getPointCount() <= 1) {
            throw new InsufficientMemoryException("Path count must be greater than 1");
        }

        ShapeRenderer.strokeToPath(this, pen, mtx, flatness);
        this.dirty = true;
    }

    /**
     * The flattened path replaces the native object outright. Anything referring to the previous
     * native path no longer sees this path's changes.
     */
    private void addPathIterator(PathIterator pi) {
        NativePath tempPath = new NativePath();
        tempPath.appendIterator(pi, false);
        setNativeObject(tempPath);
    }

    // Hit-tests the outline produced by the pen narrowed by half a pixel
    private static boolean strokeContains(GraphicsPath p, float x, float y, Pen pen, GraphicsCanvas g) {
        if (p == null || pen == null) {
            throw new ArgumentNullException();
        }

        final int checkDimension = 3;

        final float checkPixel = 0.5f;

        GraphicsState gstate = null;

        boolean isHit = false;

        GraphicsCanvas gfx = null;

        int inter = 2;

        // A caller's canvas has its state and quality saved and restored afterwards. Without a
        // canvas, a 1x1 scratch bitmap canvas is used and not restored.
        if (g != null) {
            gfx = g;
            gstate = gfx.save();
            inter = gfx.getInterpolationMode();
        } else {
            gfx = GraphicsCanvas.fromImage(new BitmapImage(1, 1));
        }

        gfx.setInterpolationMode(2);

        Pen fatPen = new Pen(pen.getBrush(), pen.getWidth() - checkPixel);
        if (g == null) {
            gfx.drawPath(fatPen, p);
        }

        isHit = fatPen.createStrokedShape(p.getPath().asShape()).contains(Math.round(x), Math.round(y));

        if (g != null) {
            g.restore(gstate);
            gfx.setInterpolationMode(inter);
        }

        return isHit;
    }

    void setPoints(PointF[] pts, byte[] types) {
        setPoints(PathPoint.of(pts), types);
    }

    /**
     * The path is rebuilt from scratch. Point types use the low 3 bits as the segment kind, 0x80
     * and 4 as close flags, and 0x20 to trigger a bounds refresh. This method writes into the
     * caller's types array when it forces type 0 onto the first entry.
     */
    private void setPoints(PathPoint[] pts, byte[] types) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }
        if (types == null) {
            throw new NullReferenceException("Value of 'types' cannot be null");
        }
        if (pts.length != types.length) {
            throw new ArgumentException("Value of 'pts.length' must be equal to 'types.length'");
        }

        getPath().reset();

        // The first point is always treated as a start point
        if (types.length > 0 && (types[0] & 0xFF & 7) != 0) {
            types[0] = 0;
        }

        for (int i = 0; i < pts.length; i++) {
            switch (types[i] & 0xFF & 7) {
                case 0:
                    getPath().moveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;
                case 1:
                    getPath().lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;
                // A cubic segment needs this point and the next two to be type 3; they are
                // consumed together. If there are fewer than three, the whole path is emptied and
                // the method returns before any flag handling.
                case 3:
                    if (i + 2 < pts.length &&
                            (types[i + 1] & 0xFF & 7) == 3 &&
                            (types[i + 2] & 0xFF & 7) == 3) {
                        float x0 = pts[i].getX().floatValue();
                        float y0 = pts[i].getY().floatValue();
                        ++i;
                        float x1 = pts[i].getX().floatValue();
                        float y1 = pts[i].getY().floatValue();
                        ++i;
                        float x2 = pts[i].getX().floatValue();
                        float y2 = pts[i].getY().floatValue();
                        getPath().curveTo(x0, y0, x1, y1, x2, y2);
                        break;
                    }
                    // An incomplete Bézier segment empties the path
                    setPoints(new PointF[0], new byte[0]);
                    this.dirty = true;
                    return;
                // Other kinds, such as 2, add no segment, but their close and refresh flags are
                // still processed below.
                default:
                    break;
            }

            if ((types[i] & 0xFF & 0x80) != 0) {
                getPath().closeFigure();
            }

            if ((types[i] & 0xFF & 4) != 0) {
                getPath().closeFigure();
            }

            if (i == pts.length - 1 && pts.length == types.length - 1) {
                if ((types[i + 1] & 0xFF & 0x80) != 0) {
                    getPath().closeFigure();
                }

                if ((types[i + 1] & 0xFF & 4) != 0) {
                    getPath().closeFigure();
                }
            }

            if ((types[i] & 0xFF & 0x20) != 0) {
                refresh();
            }
        }

        this.dirty = true;
    }

    /**
     * Splits the path into subpaths at each start point.
     * param ignoreOpenPaths:Not supported; true throws NotImplementedException when the path has several figures.
     * returns:An array of the resulting GraphicsPath objects
     */
    public GraphicsPath[] split(boolean ignoreOpenPaths) {
        // Paths with fewer than two figures are returned as a single clone.
        if (getPath().getFigureCount() < 2) {
            return new GraphicsPath[]{(GraphicsPath) this.deepClone()};
        }

        byte[] inits = getPointTypes();

        int[] loop = new int[inits.length];
        int count = 0;

        // Figures start at points whose type byte is exactly 0. A start point carrying extra flag
        // bits is not treated as a split point.
        for (int i = 0; i < inits.length; i++) {
            if (inits[i] == 0) {
                loop[count++] = i;
            }
        }

        if (count == 1) {
            return new GraphicsPath[]{(GraphicsPath) this.deepClone()};
        }

        PointF[] pts1 = getPoints();
        List<GraphicsPath> slist = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            // Each piece runs to the next start point or to the end. For example, starts at 0 and
            // 4 in 7 points give pieces of 4 and 3.
            final int strange = (i == count - 1 ? inits.length : loop[i + 1]) - loop[i];

            byte[] subTypes = new byte[strange];
            final PointF[] pts2 = new PointF[strange];
            for (int j = 0; j < strange; j++) {
                pts2[j] = pts1[loop[i] + j].copy();
                subTypes[j] = inits[loop[i] + j];
            }

            GraphicsPath linkPath = new GraphicsPath(pts2, subTypes);

            // This throws only after reaching a figure, and only when there are at least two
            // figures.
            if (ignoreOpenPaths) {
                throw new NotImplementedException();
            }
            slist.add(linkPath);
        }
        return slist.toArray(new GraphicsPath[slist.size()]);
    }

    /**
     * Indicates whether the path has an open figure.
     */
    public boolean hasOpenFigures() {
        // A non-empty native path reports true immediately. The type scan below runs only when the
        // native path reports empty.
        if (!getPath().isEmpty()) {
            return true;
        }

        byte[] vt = getPointTypes();

        for (int i = 1; i < vt.length; i++) {
            // a start point whose preceding point has no 0x80 flag
            if (vt[i] == 0 && ((vt[i - 1] & 0x80) == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the path has points and either the native path reports it or a point type has the 0x80 flag.
     */
    public boolean hasCurves() {
        if (getPointCount() == 0)
            return false;

        // A native path reporting empty while the point count is non-zero counts as having curves.
        // Otherwise, any 0x80-flagged type does.
        if (getPath().isEmpty()) {
            return true;
        }
        byte[] vt = getPointTypes();

        for (byte b : vt) {
            if ((b & 0x80) != 0)
                return true;
        }

        return false;
    }

    // True if, within a run of points ending at a 0x80-flagged point, three consecutive points are not nearly straight.
    boolean hasNonCollinearRuns() {
        if (!getPath().isEmpty()) {
            return false;
        }
        byte[] vt = getPointTypes();
        PointF[] pts = getPoints();
        int runStart = 0;

        // Runs end at points carrying 0x80. Each run of at least three points is checked in
        // overlapping triples with tolerance 0.499.
        for (int i = 0; i < vt.length; ++i) {
            if ((vt[i] & 0x80) != 0) {
                if (i - runStart >= 2) {
                    for (int j = runStart; j + 2 <= i; ++j) {
                        if (!(PointDistance.distance(pts[j + 1], pts[j], pts[j + 2]) <= 0.499f)) {
                            return true;
                        }
                    }
                }
                runStart = i + 1;
            }
        }
        return false;
    }

    public static Shape toShape(GraphicsPath path) {
        return path == null ? null : path.getPath().asShape();
    }

    /**
     * Converts a java.awt.Shape into a GraphicsPath object; returns null for anything else.
     */
    public static GraphicsPath fromShape(Object shape) {
        // A GeneralPath is wrapped through its own constructor, which also builds the point cache
        // from it. Any other Shape goes through NativePath, and objects of any other type return
        // null.
        if (shape == null) {
            return null;
        }
        if (shape instanceof GeneralPath) {
            return new GraphicsPath((GeneralPath) shape);
        }
        if (shape instanceof Shape) {
            return new GraphicsPath(new NativePath((Shape) shape));
        }
        return null;
    }

    /*
     * Path segment types.
     */
    public static final class SegmentType extends EnumBase {
        public final static int SEG_MOVE_TO = 0;

        public final static int SEG_LINE_TO = 1;

        public final static int SEG_QUAD_TO = 2;

        public final static int SEG_CUBIC_TO = 3;

        public final static int SEG_CLOSE = 4;

        static {
            register(new EnumRegistration(SegmentType.class, Integer.class) {
                {
                    addValue("SegMoveTo", 0L);
                    addValue("SegLineTo", 1L);
                    addValue("SegQuadTo", 2L);
                    addValue("SegCubicTo", 3L);
                    addValue("SegClose", 4L);
                }
            });
        }

    }

    /**
     * Arc2D measures angles counter-clockwise with y pointing up, so both angles are negated to
     * sweep clockwise in device space. Both the start and the end angle go through arcAngle before
     * the sweep length is computed, so on a non-circular ellipse the visible end point matches the
     * requested angle.
     */
    private static GraphicsPath createArcPath(float x, float y, float w, float h, float startAngle, float sweepAngle, boolean closed) {
        GraphicsPath path = new GraphicsPath();
        double ratio = w / h;
        double ratSqrd = ratio * ratio;
        double angle = arcAngle(ratSqrd, startAngle);
        double arcLen = arcAngle(ratSqrd, startAngle + sweepAngle) - angle;

        // A sweep of a full turn or more is clamped to 360 and closed. Without the clamp, extra
        // turns would retrace the same ellipse.
        boolean closeArc = (arcLen >= 360);
        arcLen = Math.min(arcLen, 360);

        // Arcs longer than a quarter turn are built from 90 degree pieces
        final int OFFSET = 90;

        double chunkLen = 1.0 * OFFSET;

        // Sweeps up to 90 degrees are a single Arc2D. Longer sweeps are cut into 90-degree pieces,
        // and only the first piece carries its move-to. For example, a sweep of 250 becomes 90 +
        // 90 + 70. Only the final piece can be a PIE, so the centre point is added once, at the
        // end.
        if (arcLen <= OFFSET) {
            Arc2D.Double pie1 = new Arc2D.Double(x, y, w, h, -angle, -arcLen, closed ? Arc2D.PIE : Arc2D.OPEN);
            path.getPath().appendShape(pie1, false);
        } else {
            boolean first = true;
            do {
                appendShape(path, new Arc2D.Double(x, y, w, h, -angle, -chunkLen, Arc2D.OPEN), first);
                first = false;
                angle += chunkLen;
                arcLen -= chunkLen;
            } while (arcLen > OFFSET);

            appendShape(path, new Arc2D.Double(x, y, w, h, -angle, -arcLen, closed ? Arc2D.PIE : Arc2D.OPEN), first);
        }
        if (closeArc)
            path.closeFigures();
        path.dirty = true;

        return path;
    }

    // Copies the segments of the shape into the path; the initial move is added only when addMoveTo is set.
    private static void appendShape(GraphicsPath p, Shape shape, boolean addMoveTo) {
        PathIterator pi = shape.getPathIterator(null);
        double[] cPoints = new double[6];

        while (!pi.isDone()) {
            switch (pi.currentSegment(cPoints)) {
                case PathIterator.SEG_MOVETO:
                    if (addMoveTo)
                        p.getPath().moveTo(cPoints[0], cPoints[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    p.getPath().lineTo(cPoints[0], cPoints[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    p.getPath().quadTo(cPoints[0], cPoints[1], cPoints[2], cPoints[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    p.getPath().curveTo(cPoints[0], cPoints[1], cPoints[2], cPoints[3], cPoints[4], cPoints[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    p.getPath().closeFigure();
                    break;
                default:
                    break;
            }
            pi.next();
        }
        p.dirty = true;
    }

}
