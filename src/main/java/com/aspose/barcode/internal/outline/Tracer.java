package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;

/**
 * Shared supertype for components that walk a list of path items segment-by-segment
 * and produce a result from it.
 */
public interface Tracer {
    /** Walks {@code path} and returns the result of the run. */
    Result trace(GraphicsPath path);

    /** The mutable output of a single trace pass. */
    class Result {
        /**
         * Items collected during the pass, in order.
         */
        public GraphicsPath path;
        /**
         * Set only when the pass changed the shape; otherwise left as the context holds it.
         */
        public StrokedPath bounds;
        public PointF startPoint;
        /**
         * Null when no pass set it.
         */
        public PointF nearestPoint;
    }
}
