/*
 * Abstract base of the brushes: each is an AWT Paint that also carries a transform matrix, which
 * the transform methods change in place through Matrix calls. Subclasses supply deepClone plus the
 * Paint methods createContext and getTransparency. getPaint returns the brush itself unless
 * overridden, and toPaint always goes through getPaint. memberwiseClone gives a field-by-field
 * clone that holds its own matrix. Disposal only sets a flag, reached through dispose,
 * disposeResources and disposeBase in turn.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.drawing4.Matrix;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

/**
 * Base of the brushes: a java.awt.Paint with its own transform matrix.
 */
public abstract class Brush implements Paint, Cloneable {

    /**
     * Starts as a new Matrix. setTransformMatrix stores the result of value.copy(), but
     * getTransformMatrix returns this field itself, so changes a caller makes to the returned
     * matrix change the brush.
     */
    private Matrix transformMatrix = new Matrix();
    private boolean disposed;

    public abstract Object deepClone();

    public Paint getPaint() {
        return this;
    }

    public Paint toPaint() {
        return getPaint();
    }

    /**
     * Samples a 16 by 16 device area of the paint; true when every pixel there is fully opaque.
     */
    protected boolean isOpaque() {
        Rectangle area = new Rectangle(0, 0, 16, 16);
        // Uses the identity transform and a 16 by 16 area at the origin, so only that sample is
        // tested; a paint that is transparent only outside it still reports opaque.
        PaintContext context = createContext(ColorModel.getRGBdefault(), area, area, new AffineTransform(), null);
        try {
            Raster raster = context.getRaster(0, 0, area.width, area.height);
            ColorModel model = context.getColorModel();
            // Passed back into getDataElements so one pixel array is reused for all 256 reads.
            Object pixel = null;
            for (int y = 0; y < area.height; y++)
                for (int x = 0; x < area.width; x++) {
                    pixel = raster.getDataElements(x, y, pixel);
                    if (model.getAlpha(pixel) != 255)
                        return false;
                }
            return true;
        } finally {
            // Runs on both the early false return and the true path, so the sampling context is
            // released either way.
            context.dispose();
        }
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    public void setTransformMatrix(Matrix value) {
        transformMatrix = value.copy();
    }

    public void multiplyTransform(Matrix matrix) {
        // Passes order 1 to multiplyTransformMatrix; what each order means is up to
        // Matrix.multiply.
        multiplyTransformMatrix(matrix, 1);
    }

    public void multiplyTransform(Matrix matrix, int order) {
        multiplyTransformMatrix(matrix, order);
    }

    public void multiplyTransformMatrix(Matrix matrix, int order) {
        transformMatrix.multiply(matrix, order);
    }

    public void resetTransform() {
        transformMatrix.setIdentity();
    }

    public void resetTransformMatrix() {
        resetTransform();
    }

    public void rotateTransform(float angle) {
        transformMatrix.rotate2(angle);
    }

    public void rotateTransform(float angle, int order) {
        transformMatrix.rotateOrdered(angle, order);
    }

    public void scaleTransform(float sx, float sy) {
        transformMatrix.scale(sx, sy);
    }

    public void scaleTransform(float sx, float sy, int order) {
        transformMatrix.scaleOrdered(sx, sy, order);
    }

    public void translateTransform(float dx, float dy) {
        transformMatrix.translate2(dx, dy);
    }

    public void translateTransform(float dx, float dy, int order) {
        transformMatrix.translateOrdered(dx, dy, order);
    }

    protected Object memberwiseClone() {
        try {
            Brush clone = (Brush) super.clone();
            // super.clone copies fields only, so without this the clone and the source would share
            // one matrix and a transform on either would move both.
            clone.transformMatrix = transformMatrix.copy();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    protected void disposeBase() {
        disposed = true;
    }

    public void disposeResources() {
        disposeBase();
    }

    public void dispose() {
        disposeResources();
    }
}
