/*
 * Records each PathSink call into one GeneralPath, which getPath returns directly, so calls made
 * after getPath still change the returned shape; finish does nothing.
 */
package com.aspose.barcode.internal.path;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class PathBuilder implements PathSink {
    private GeneralPath _path = new GeneralPath();

    @Override
    public void moveTo(float toX, float toY) {
        _path.moveTo(toX, toY);
    }

    @Override
    public void lineTo2(float toX, float toY) {
        _path.lineTo(toX, toY);
    }

    @Override
    public void quadTo2(float bezierX1, float bezierY1, float toX, float toY) {
        _path.quadTo(bezierX1, bezierY1, toX, toY);
    }

    @Override
    public void curveTo2(float bezierX1, float bezierY1, float bezierX2, float bezierY2, float toX, float toY) {
        _path.curveTo(bezierX1, bezierY1, bezierX2, bezierY2, toX, toY);
    }

    /**
     * A close before any moveTo is dropped, since the path then has no current point.
     */
    @Override
    public void closePath2() {
        if (_path.getCurrentPoint() != null) _path.closePath();
    }

    @Override
    public void finish() {
    }

    public Shape getPath() {
        return _path;
    }
}
