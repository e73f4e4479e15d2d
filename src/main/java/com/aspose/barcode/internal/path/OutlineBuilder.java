/*
 * Turns the shape in a ShapeContext into stroke geometry, one ShapeSet of outline, fill and clip
 * paths per subpath. The constructor does all the work: it rejects shapes with non-finite
 * coordinates, splits the path at moveTo and close, and for each non-empty subpath flattens it,
 * computes segments and cap tangents, builds an outline tree and join strokers, and streams the
 * segments through optional dashing into three builders that map through the context transform.
 * The pen from the stroke params is shared by every subpath; its custom caps are overwritten for
 * each subpath and put back afterwards.
 */
package com.aspose.barcode.internal.path;

import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.drawing2.ClippedDrawer;
import com.aspose.barcode.internal.drawing2.MiterJoinStroker;
import com.aspose.barcode.internal.drawing2.NullStroker;
import com.aspose.barcode.internal.drawing2.PairedStroker;
import com.aspose.barcode.internal.drawing2.Stroker;
import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.dash.DashPathBuilder;
import com.aspose.barcode.internal.dash.DashingPathConsumer;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.graphicspath.PathSegments;
import com.aspose.barcode.internal.graphicspath.PathTransformer;
import com.aspose.barcode.internal.render6.CompositeRenderer;
import com.aspose.barcode.internal.shapes2.ShapeList;
import com.aspose.barcode.internal.shapes2.ShapeSet;
import com.aspose.barcode.internal.ssl.Transforms;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OutlineBuilder {
    private ShapeContext _state;
    /**
     * Computed once in the constructor and never rebuilt, so later changes to the objects inside
     * _state are not reflected here.
     */
    private final ShapeList _outline;

    public OutlineBuilder(ShapeContext state) {
        _state = state;
        _outline = buildOutline();
    }

    /**
     * Returns an empty list, not an exception, when any coordinate is NaN or infinite. Subpaths
     * whose iterator is done at once are skipped, so the list can hold fewer entries than
     * splitSubpaths returned.
     */
    private ShapeList buildOutline() {
        if (!hasFiniteCoords(_state.getShape())) return new ShapeList();

        GraphicsPath path = GraphicsPath.fromShape((Object) _state.getShape());
        GraphicsPath[] subpaths = splitSubpaths(path);
        ShapeList outline = new ShapeList();

        for (GraphicsPath subpath : subpaths) {
            PathIterator iter = subpath.getPath().getPathIterator(null);
            if (iter.isDone()) continue;

            ShapeSet item = buildStrokePart(subpath);
            outline.addShape(item);
        }

        return outline;
    }

    /**
     * Builds the three paths for one subpath. LineEndings captures the pen's custom caps before
     * they are replaced by the computed tangents, and the finally block puts the captured caps
     * back even if a step throws, so the next subpath starts from the same caps.
     */
    private ShapeSet buildStrokePart(GraphicsPath path) {
        Pen pen = _state.getStrokeParams().getPen();
        LineEndings lineEndings = new LineEndings(pen);

        // Any dash style other than 0 counts as dashed.
        boolean dashed = _state.getStrokeParams().getPen().getDashStyle() != 0;
        boolean hasCurves = path.hasCurves();

        try {
            Matrix trMatrix = Matrix.wrap(_state.getTransform());

            // When this combination holds, the path is flattened in transformed coordinates and
            // then mapped back by an inverted copy of the matrix, leaving trMatrix itself
            // unchanged; in every other case it is flattened in its own coordinates.
            if (!trMatrix.isInvertible() && trMatrix.isNonSingular() && dashed && hasCurves) {
                path.transform(trMatrix);
                path.flatten();
                Matrix invertedMatrix = trMatrix.copy();
                invertedMatrix.invert();
                path.transform(invertedMatrix);
            } else {
                path.flatten();
            }

            // The returned segments supply both the path dispatched below and the left and right
            // tangents used as caps.
            PathSegments segments = flattenPath(path, _state.isClipped());

            // apply the custom caps computed for the path
            if (pen.getStartCap() == 255 && segments.getLeftTangent() != null) {
                // A null tangent leaves the cap captured by LineEndings in place.
                pen.setCustomStartCap(segments.getLeftTangent());
            }

            if (pen.getEndCap() == 255 && segments.getRightTangent() != null) {
                pen.setCustomEndCap(segments.getRightTangent());
            }

            OutlineNode root = com.aspose.barcode.internal.alignment.OutlineBuilder.fromShape(_state.getStrokeParams(),
                                                                                              path);
            // Each builder sits behind a sink that maps points through the context transform:
            // builder1 collects the outline, builder2 the fill and builder3 the clip, matching the
            // result fields set below, while the compound renderer receives them in the order
            // fill, clip, outline.
            PathBuilder builder1 = new PathBuilder();
            PathSink sink1 = createSink(builder1);

            PathBuilder builder2 = new PathBuilder();
            PathSink sink2 = createSink(builder2);

            PathBuilder builder3 = new PathBuilder();
            PathSink sink3 = createSink(builder3);

            CompositeRenderer sinkCompound = new CompositeRenderer(_state, path, hasCurves, segments, sink2, sink3, sink1);
            com.aspose.barcode.internal.contour.PathDispatcher renderer = createRenderer(root, sink1, sinkCompound);
            // When the pen is dashed the segments pass through a dashing consumer first; otherwise
            // they go straight to the renderer.
            PathSink drawSink = applyEffects(path, renderer);

            // The flattened segment path from PathTransformer is dispatched rather than the
            // GraphicsPath itself, and dispatchOutlines ends with one finish call on the sink.
            PathDispatcher.dispatchOutlines(segments.getPath(), drawSink);

            ShapeSet result = new ShapeSet();
            result.outline = builder1.getPath();
            result.fill = builder2.getPath();
            result.clip = builder3.getPath();

            return result;
        } finally {
            lineEndings.apply(pen);
        }
    }

    public ShapeList getOutline() {
        return _outline;
    }

    /**
     * Every sink maps points through the same context transform before they reach its builder.
     */
    private PathSink createSink(PathBuilder builder) {
        return Transforms.wrap(_state.getTransform(), builder);
    }

    /**
     * A closed root is handed over as its list of segments, an open root as a one-item list
     * holding itself.
     */
    private com.aspose.barcode.internal.contour.PathDispatcher createRenderer(OutlineNode root, PathSink sink, CompositeRenderer compound) {
        List<OutlineNode> segmentRoots = root.isClosed()
                ? root.getSegments()
                : Collections.singletonList(root);

        List<Stroker> joinShapes = buildJoinShapes();
        return new com.aspose.barcode.internal.contour.PathDispatcher(_state.getStrokeParams(), _state.isFillable(), sink,
                                                   compound, compound, segmentRoots, joinShapes);
    }

    /**
     * A null result from createDashPath means no dashing applies, and the sink is returned
     * unchanged.
     */
    private PathSink applyEffects(GraphicsPath outline, PathSink sink) {
        DashingPathConsumer effectSink = DashPathBuilder.createDashPath(_state.getStrokeParams().getPen(), outline, sink);
        if (effectSink != null) return effectSink;

        return sink;
    }

    private PathSegments flattenPath(GraphicsPath path, boolean clipped) {
        PathTransformer transformer = new PathTransformer(_state.getStrokeParams(), clipped);
        return transformer.transform(path);
    }

    /**
     * Returns one join stroker per compound-array pair when the pen has custom points, otherwise a
     * single join at the pen's half width in both directions.
     */
    private List<Stroker> buildJoinShapes() {
        Pen pen = _state.getStrokeParams().getPen();
        float penHalfWidth = pen.getWidth() / 2;

        // add join shape for all points
        if (com.aspose.barcode.internal.alignment.OutlineBuilder.hasCustomPoints(pen)) {
            List<Stroker> shapes = new ArrayList<>();
            float[] points = pen.getCompoundArray();

            // Only even indices start a pair, and the bound stops before the last index, so a
            // trailing unpaired value is ignored: a length-5 array gives pairs at 0 and 2.
            for (int i = 0; i < points.length - 1; ++i) {
                if (i % 2 != 0) continue; // entries come in pairs

                float jointX = points[i];
                float jointY = points[i + 1];
                // Each offset is the value's distance from 0.5 scaled to the full pen width: for
                // width 10 and jointX 0.2, |0.5 - 0.2| * 2 * 5 = 3.
                Stroker shape = createJoin(pen,
                                              (Math.abs(0.5f - jointX)) * 2 * penHalfWidth,
                                              (Math.abs(0.5f - jointY)) * 2 * penHalfWidth);
                shapes.add(shape);
            }

            return shapes;
        }

        // add join shape for center position
        return Arrays.asList(createJoin(pen, penHalfWidth, penHalfWidth));
    }

    /**
     * Line join values 0 to 3 select the stroker; only case 2 uses the half widths, and any other
     * value throws InvalidEnumArgumentException.
     */
    private Stroker createJoin(Pen pen, float halfWidthX, float halfWidthY) {
        switch (pen.getLineJoin()) {
            case 0:
                return new MiterJoinStroker(pen);
            case 1:
                return new NullStroker();
            case 2:
                AffineTransform penTransform = pen.getTransform().getTransform();
                return new PairedStroker(halfWidthX, halfWidthY, penTransform);
            case 3:
                return new ClippedDrawer(pen);
            default:
                throw new InvalidEnumArgumentException("LineJoin");
        }
    }

    /**
     * Splits the path at each moveTo and each close; a closed subpath is added at its close, an
     * open one at the next moveTo or at the end of the path.
     */
    private GraphicsPath[] splitSubpaths(GraphicsPath path) {
        List<GraphicsPath> result = new ArrayList<>();
        float[] points = new float[6];
        GeneralPath subPath = null;
        PointF moveTo = null;
        PointF lastEnd = null;

        // split path in subpaths
        for (PathIterator iter = path.getPath().getPathIterator(null); !iter.isDone(); iter.next()) {
            int type = iter.currentSegment(points);

            switch (type) {
                case PathIterator.SEG_MOVETO:
                    if (subPath != null) {
                        result.add(GraphicsPath.fromShape((Object) subPath));
                    }

                    subPath = new GeneralPath();
                    subPath.moveTo(points[0], points[1]);
                    moveTo = new PointF(points[0], points[1]);
                    lastEnd = new PointF(points[0], points[1]);
                    break;
                case PathIterator.SEG_CLOSE:
                    if (subPath != null) {
                        subPath.closePath();
                        result.add(GraphicsPath.fromShape((Object) subPath));
                        // After a close the current point returns to the subpath's start, so
                        // drawing that follows without a moveTo begins there: M(0,0) L(1,0) Z
                        // L(2,2) gives [M(0,0) L(1,0) Z] and [M(0,0) L(2,2)].
                        lastEnd = new PointF(moveTo.getX(), moveTo.getY());
                    }
                    // With subPath null, a second close in a row adds nothing.
                    subPath = null;
                    break;
                default:
                    if (subPath == null) {
                        subPath = new GeneralPath();

                        // A drawing segment before any moveTo starts its subpath at the segment's
                        // own first coordinate pair.
                        if (lastEnd == null) {
                            moveTo = new PointF(points[0], points[1]);
                            subPath.moveTo(points[0], points[1]);
                        } else {
                            moveTo = new PointF(lastEnd.getX(), lastEnd.getY());
                            subPath.moveTo(lastEnd.getX(), lastEnd.getY());
                        }
                    }

                    if (type == PathIterator.SEG_LINETO) {
                        subPath.lineTo(points[0], points[1]);
                        lastEnd = new PointF(points[0], points[1]);
                    } else if (type == PathIterator.SEG_QUADTO) {
                        subPath.quadTo(points[0], points[1], points[2], points[3]);
                        lastEnd = new PointF(points[2], points[3]);
                    } else if (type == PathIterator.SEG_CUBICTO) {
                        subPath.curveTo(points[0], points[1], points[2], points[3], points[4], points[5]);
                        lastEnd = new PointF(points[4], points[5]);
                    }

                    break;
            }
        }

        // An open last subpath has not been added yet.
        if (subPath != null) {
            result.add(GraphicsPath.fromShape((Object) subPath));
        }

        return result.toArray(new GraphicsPath[result.size()]);
    }

    /**
     * Checks every coordinate each segment type uses; close segments carry none and are not
     * checked.
     */
    private boolean hasFiniteCoords(Shape shape) {
        float[] points = new float[6];

        for (PathIterator iter = shape.getPathIterator(null); !iter.isDone(); iter.next()) {
            int type = iter.currentSegment(points);

            // each case falls through to check the remaining coordinates
            switch (type) {
                case PathIterator.SEG_CUBICTO:
                    if (!isFiniteValue(points[4]) || !isFiniteValue(points[5])) {
                        return false;
                    }
                case PathIterator.SEG_QUADTO:
                    if (!isFiniteValue(points[2]) || !isFiniteValue(points[3]))  return false;
                case PathIterator.SEG_LINETO:
                case PathIterator.SEG_MOVETO:
                    if (!isFiniteValue(points[0]) || !isFiniteValue(points[1])) return false;
                    break;
            }
        }

        return true;
    }

    private boolean isFiniteValue(float value) {
        return !(Float.isNaN(value) || Float.isInfinite(value));
    }
}
