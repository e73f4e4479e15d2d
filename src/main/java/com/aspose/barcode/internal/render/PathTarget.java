package com.aspose.barcode.internal.render;

/**
 * Receives the outline of a stroked path as move, line, curve and close commands.
 */
public interface PathTarget {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    /**
     * quadTo takes one control point and cubicTo two. Both end at (x, y).
     */
    void quadTo(float cx, float cy, float x, float y);

    void cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y);

    void close();
}
