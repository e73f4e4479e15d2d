package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing4.GraphicsPath;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.Segment;

import java.util.List;

/**
 * Per-run state for {@link ArcTracer} and the other contour tracers.
 */
class ArcContext extends PathContext {
    /** Flattened copy of the source path. */
    public GraphicsPath workingPath;

    /** Sub-paths of the flattened source. */
    public List<GraphicsPath> subpaths;

    /** Line segments of each sub-path. */
    public List<List<Segment>> segmentLists;

    /** Whether each sub-path was closed. */
    public List<Boolean> closedFlags;

    /**
     * Closed flag of the first sub-path when the lowest axis crossing lies on a
     * segment; false when it lies on the bridge between two sub-paths.
     */
    public boolean snapToStart = false;

    /** Factor applied to the pen direction when rotating points. */
    public float radius;

    /** Point where a segment crossed the limit circle. */
    public PointF intersection = null;
}
