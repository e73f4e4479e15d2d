/*
 * Holds per-node state for PathDispatcher: the outline node and stroker passed in, two empty
 * outlines that the dispatcher fills and clears on each render, and two empty boxes.
 */
package com.aspose.barcode.internal.contour;

import com.aspose.barcode.internal.alignment.OutlineNode;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing2.Stroker;

/**
 * Item of {@link PathDispatcher#getSubpaths()}: the primary and alternate
 * outlines recorded for one outline node and its stroker.
 */
public class PathSegment {
    public final OutlineNode source;
    
    public final Stroker shape;

    public final com.aspose.barcode.internal.margins.Box leftPath, rightPath;

    // Primary and alternate outlines
    public final com.aspose.barcode.internal.graphicspath.GraphicsPath leftOutline,
            rightOutline;
    
    /**
     * The constructor assigns neither these nor the points below, so they start as null.
     */
    public com.aspose.barcode.internal.rendering.options.RenderOptions leftCurve, rightCurve;

    public PointF leftStart, rightStart, leftEnd, rightEnd;

    public PathSegment(OutlineNode frame, Stroker shape) {
        this.leftPath = new com.aspose.barcode.internal.margins.Box();
        this.rightPath = new com.aspose.barcode.internal.margins.Box();
        this.leftOutline =
                new com.aspose.barcode.internal.graphicspath.GraphicsPath();
        this.rightOutline =
                new com.aspose.barcode.internal.graphicspath.GraphicsPath();
        this.source = frame;
        this.shape = shape;
    }
}
