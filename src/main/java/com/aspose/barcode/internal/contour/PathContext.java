package com.aspose.barcode.internal.contour;

import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.rendering.options.RenderOptions;
import com.aspose.barcode.internal.stroke.CurveFlattener;

/**
 * Walk state shared by the layouts of one {@link PathDispatcher}: subpath start, current point,
 * directions, curve scratch buffers and the outline whose offsets the sides are taken from.
 */
public class PathContext {
    public OutlineNode outline;

    /**
     * These point objects are final: reset them by setting their values, never by replacing them.
     */
    public final PointF startPoint = new PointF();
    public final PointF currentPoint = new PointF();
    /**
     * Both directions start as the unit vector along +x until a segment sets them.
     */
    public final PointF startDirection = new PointF(1f, 0f);
    public final PointF lastDirection = new PointF(1f, 0f);

    /** Control points of the curve being split: room for one piece and the rest. */
    public final float[] coords = new float[16];
    /** Parameters the current curve is split at. */
    public final float[] params = new float[40];
    public final CurveFlattener flattener = new CurveFlattener();

    /** Side of the first offsets seen, the reference for detecting flipped offsets. */
    public RenderOptions side;
}
