/*
 * Replays geometry into a PathSink: a GraphicsPath item by item, forward for outlines or in
 * reverse for holes, or an AWT shape or path iterator segment by segment. Each replay that runs
 * ends with one finish call on the sink.
 */
package com.aspose.barcode.internal.path;

import com.aspose.barcode.internal.graphicspath.GraphicsPath;
import com.aspose.barcode.internal.graphicspath.PathItem;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Iterator;

public class PathDispatcher {
    public static void dispatchOutlines(GraphicsPath path, PathSink sink) {
        dispatchItems(path.forwardIterator(), sink);
    }

    public static void dispatchHoles(GraphicsPath path, PathSink sink) {
        dispatchItems(path.reverseIterator(), sink);
    }

    /**
     * Each item draws itself onto the sink; an empty iterator still calls finish.
     */
    private static void dispatchItems(Iterator<PathItem> it, PathSink sink) {
        while (it.hasNext()) {
            PathItem item = it.next();
            item.drawTo(sink);
        }
        sink.finish();
    }

    public static void dispatchShape(Shape shape, PathSink sink) {
        // A null shape returns without touching the sink, so finish is not called.
        if (shape == null) return;
        dispatchIterator(shape.getPathIterator(null), sink);
    }

    /**
     * Consumes the iterator to its end, mapping each segment type to the matching sink call with
     * coordinates from the reused six-float array; other type values are skipped.
     */
    public static void dispatchIterator(PathIterator iter, PathSink sink) {
        float[] p = new float[6];
        while (!iter.isDone()) {
            int type = iter.currentSegment(p);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    sink.moveTo(p[0], p[1]);
                    break;

                case PathIterator.SEG_LINETO:
                    sink.lineTo2(p[0], p[1]);
                    break;

                case PathIterator.SEG_QUADTO:
                    sink.quadTo2(p[0], p[1], p[2], p[3]);
                    break;

                case PathIterator.SEG_CUBICTO:
                    sink.curveTo2(p[0], p[1], p[2], p[3], p[4], p[5]);
                    break;

                case PathIterator.SEG_CLOSE:
                    sink.closePath2();
                    break;
            }

            iter.next();
        }
        sink.finish();
    }
}
