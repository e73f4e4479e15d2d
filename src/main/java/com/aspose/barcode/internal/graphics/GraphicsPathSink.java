package com.aspose.barcode.internal.graphics;

/**
 * Receives the outline of one stroke segment. A segment is walked forward along its path or
 * reversed against it; the Forward and Reversed calls add to the matching side.
 */
public interface GraphicsPathSink {

    /**
     * True while the segment is walked forward along its path.
     */
    boolean isForward();

    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void lineToForward(float x, float y);

    void lineToReversed(float x, float y);

    void curveToForward(float x1, float y1, float x2, float y2, float x3, float y3);

    void curveToReversed(float x1, float y1, float x2, float y2, float x3, float y3);
}
