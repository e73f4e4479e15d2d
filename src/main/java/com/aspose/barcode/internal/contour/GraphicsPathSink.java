package com.aspose.barcode.internal.contour;

/**
 * Receives path commands for the primary and alternate sides of path
 * segments.
 */
public interface GraphicsPathSink extends com.aspose.barcode.internal.graphics.GraphicsPathSink {

    /**
     * Whether the first segment has recorded segments.
     */
    boolean isForward();
    
    /**
     * Whether any path segments were recorded for the given segment.
     */
    boolean hasSegments(PathSegment shape);

    /**
     * Moves pen to given coordinate on the primary side.
     */
    void moveTo(PathSegment segment, float x, float y);
    
    /**
     * Draws a linear segment to given coordinate on the primary side of the
     * first segment.
     */
    void lineToForward(float x, float y);

    /**
     * Draws a linear segment on the primary side and given coordinates.
     */
    void lineTo(PathSegment segment, float x, float y);
    
    /**
     * Draws a linear segment on the alternate side and given coordinates.
     */
    void lineToAlt(PathSegment segment, float x, float y);
    
    /**
     * Prepends a linear segment on the alternate side of the first segment.
     */
    void lineToReversed(float x, float y);
    
    /**
     * Prepends a linear segment on the alternate side.
     */
    void moveToAlt(PathSegment segment, float x, float y);

    /**
     * Draws a linear segment on the alternate side if right is set, else on
     * the primary side.
     */
    void moveToSide(PathSegment segment, float x, float y, boolean right);
    
    /**
     * Draws a quadratic bezier on the primary side and given coordinates.
     */
    void quadTo(PathSegment segment, float x1, float y1, float x2, float y2);
    
    /**
     * Draws a quadratic bezier on the alternate side if right is set, else on
     * the primary side.
     */
    void quadToSide(PathSegment segment, float x1, float y1, float x2, float y2,
            boolean right);

    /**
     * Counterpart of quadTo for the alternate side. quadToSide routes here when right is set.
     */
    void quadToAlt(PathSegment segment, float x1, float y1, float x2, float y2);

    /**
     * Draws a cubic bezier on the primary side of the first segment.
     */
    void curveToForward(float x1, float y1, float x2, float y2, float x3, float y3);

    /**
     * Draws a cubic bezier on the primary side and given coordinates.
     */
    void cubicTo(PathSegment segment, float x1, float y1, float x2, float y2, float x3, float y3);

    /**
     * Draws a cubic bezier on the alternate side and given coordinates.
     */
    void cubicToAlt(PathSegment segment, float x1, float y1, float x2, float y2, float x3, float y3);

    /**
     * Prepends a cubic bezier on the alternate side of the first segment.
     */
    void curveToReversed(float x1, float y1, float x2, float y2, float x3, float y3);

    /**
     * Prepends a cubic bezier on the alternate side.
     */
    void cubicToAltRight(PathSegment segment, float x1, float y1, float x2, float y2, float x3, float y3);

    /**
     * Draws a cubic bezier on the alternate side if right is set, else on the
     * primary side.
     */
    void cubicToSide(PathSegment segment, float x1, float y1, float x2, float y2, float x3, float y3, boolean right);

    /**
     * Draws a cubic bezier through the first three points on the alternate
     * side if right is set, else through the last three points on the primary
     * side.
     */
    void curveToSideFlags(PathSegment segment, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, boolean right);

    /**
     * Ends the current subpath on the primary side. In PathDispatcher this appends a close item
     * after whatever the outline already holds.
     */
    void closeSubpath(PathSegment segment);

    /**
     * Same as closeSubpath, but on the alternate side.
     */
    void closeSubpathAlt(PathSegment segment);

    /**
     * Called when the drawing is done.
     */
    void endPath();

}
