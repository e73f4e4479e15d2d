/*
 * Receives path segments in drawing order; the dispatchers call finish once after the last
 * segment.
 */
package com.aspose.barcode.internal.path;

public interface PathSink {
    void moveTo(float toX, float toY);

    void lineTo2(float toX, float toY);

    void quadTo2(float bezierX1, float bezierY1, float toX, float toY);

    void curveTo2(float bezierX1, float bezierY1, float bezierX2, float bezierY2, float toX, float toY);

    void closePath2();

    void finish();
}
