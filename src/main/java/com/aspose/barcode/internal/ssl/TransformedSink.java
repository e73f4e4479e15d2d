/*
 * Applies an affine transform to every point passed along a path sink, including curve control
 * points, and forwards the results to the wrapped sink. The six matrix entries are copied once, so
 * later changes to the transform object have no effect.
 */
package com.aspose.barcode.internal.ssl;

import com.aspose.barcode.internal.path.PathSink;

import java.awt.geom.AffineTransform;

/**
 * Decorator that transforms each point, control points included, before delegating to the wrapped sink.
 */
public class TransformedSink implements PathSink {
    /**
     * The sink that receives every transformed call.
     */
    private final PathSink target;
    private final float scaleX;
    private final float shearX;
    private final float shearY;
    private final float scaleY;
    private final float translateX;
    private final float translateY;

    /**
     * The entries are narrowed from double to float, so large translations can lose precision.
     */
    public TransformedSink(PathSink target, AffineTransform matrix) {
        this.target = target;
        this.scaleX = (float) matrix.getScaleX();
        this.shearX = (float) matrix.getShearX();
        this.shearY = (float) matrix.getShearY();
        this.scaleY = (float) matrix.getScaleY();
        this.translateX = (float) matrix.getTranslateX();
        this.translateY = (float) matrix.getTranslateY();
    }

    @Override
    public void moveTo(float x, float y) {
        // The new x is scaleX*x + shearX*y + translateX; with scale 2 and translate (5, 0), the
        // point (1, 3) becomes (7, 6).
        this.target.moveTo(x * this.scaleX + y * this.shearX + this.translateX,
                x * this.shearY + y * this.scaleY + this.translateY);
    }

    @Override
    public void lineTo2(float x, float y) {
        this.target.lineTo2(x * this.scaleX + y * this.shearX + this.translateX,
                x * this.shearY + y * this.scaleY + this.translateY);
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y) {
        // The control point goes through the same mapping as the end point, which keeps a curve
        // true under any affine map.
        this.target.quadTo2(cx * this.scaleX + cy * this.shearX + this.translateX,
                cx * this.shearY + cy * this.scaleY + this.translateY,
                x * this.scaleX + y * this.shearX + this.translateX,
                x * this.shearY + y * this.scaleY + this.translateY);
    }

    @Override
    public void curveTo2(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        this.target.curveTo2(c1x * this.scaleX + c1y * this.shearX + this.translateX,
                c1x * this.shearY + c1y * this.scaleY + this.translateY,
                c2x * this.scaleX + c2y * this.shearX + this.translateX,
                c2x * this.shearY + c2y * this.scaleY + this.translateY,
                x * this.scaleX + y * this.shearX + this.translateX,
                x * this.shearY + y * this.scaleY + this.translateY);
    }

    @Override
    public void closePath2() {
        // Closing the path carries no coordinates, so it passes through unchanged.
        this.target.closePath2();
    }

    @Override
    public void finish() {
        // Passes through unchanged; no state is held back here.
        this.target.finish();
    }
}
