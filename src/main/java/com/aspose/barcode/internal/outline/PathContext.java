package com.aspose.barcode.internal.outline;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.graphicspath.GraphicsPath;

/**
 * Per-run state of a tracer: the items collected so far, the point being handled and the
 * reference points of the run.
 */
class PathContext {
    /** Items collected during the run. */
    public GraphicsPath path = new GraphicsPath();
    /** Points of the item being handled. */
    public float[] coords;
    /** Set once the run stops handling items. */
    public boolean closed;
    /** Set when a handler changed the collected items. */
    public boolean changed;
    /** Last move target, the point distances are measured from. */
    public float startX, startY;
    /**
     * These coordinates stay 0 until a handler sets them.
     */
    public float currentX, currentY;
    public float endX, endY;
    /** Distance from the start at which a handler acts. */
    public float limit;
    /**
     * Fields are public and mutable and handlers share them, so each run takes its own context.
     */
    public float offset;
    /** The cap shape, set only when the run changed it. */
    public StrokedPath bounds;
    /**
     * Null until a handler sets it.
     */
    public PointF nearestPoint;
}
