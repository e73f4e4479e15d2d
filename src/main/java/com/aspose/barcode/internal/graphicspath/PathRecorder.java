/*
 * Records PathSink calls as PathItem commands in its own GraphicsPath while it tracks the pen
 * position. fromPath turns a drawing4 path into a shape, dispatches it through a new recorder and
 * returns the recorded path.
 */
package com.aspose.barcode.internal.graphicspath;

import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.geometry.PointDistance;
import com.aspose.barcode.internal.path.PathDispatcher;
import com.aspose.barcode.internal.path.PathSink;

public class PathRecorder implements PathSink {
    private final GraphicsPath path;
    /**
     * Current pen point; public and changed in place by moveTo, lineTo2, quadTo2 and curveTo2 only.
     */
    public final PointF position;

    public PathRecorder() {
        path = new GraphicsPath();
        position = new PointF();
    }

    /**
     * Returns the live path, not a copy; later sink calls keep appending to it.
     */
    public GraphicsPath getPath() {
        return path;
    }

    @Override
    public void moveTo(float x, float y) {
        path.addLast(PathItem.move(x, y));
        this.position.setX(x);
        this.position.setY(y);
    }

    @Override
    public void lineTo2(float x, float y) {
        // A line ending within 1e-6 of the current position is dropped and the position stays the
        // same, so zero-length segments never reach the path.
        if (PointDistance.isClose(position, new PointF(x, y), 1e-6f)) {
            return;
        }
        path.addLast(PathItem.line(x, y));
        this.position.setX(x);
        this.position.setY(y);
    }

    @Override
    public void quadTo2(float x1, float y1, float x2, float y2) {
        path.addLast(PathItem.quad(x1, y1, x2, y2));
        this.position.setX(x2);
        this.position.setY(y2);
    }

    @Override
    public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.addLast(PathItem.cubic(x1, y1, x2, y2, x3, y3));
        this.position.setX(x3);
        this.position.setY(y3);
    }

    @Override
    public void closePath2() {
        // A close adds a CLOSE item but leaves position at the last drawn point.
        path.addLast(PathItem.close());
    }

    @Override
    public void finish() {
    }

    public static GraphicsPath fromPath(com.aspose.barcode.internal.drawing4.GraphicsPath source) {
        PathRecorder recorder = new PathRecorder();
        PathDispatcher.dispatchShape(com.aspose.barcode.internal.drawing4.GraphicsPath.toShape(source), recorder);
        return recorder.getPath();
    }
}
