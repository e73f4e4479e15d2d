/*
 * Carries the inputs for building a stroke outline: the shape, its stroke params, the transform,
 * and the fillable and clipped flags. OutlineBuilder reads them in its constructor; the default
 * constructor leaves references null and flags false.
 */
package com.aspose.barcode.internal.path;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class ShapeContext {
    private Shape _shape;
    private StrokeParams _strokeParams;
    private AffineTransform _transform;
    private boolean _fillable;
    private boolean _clipped;

    /**
     * The default constructor
     */
    public ShapeContext() {
    }

    /**
     * The copy constructor
     *
     * @param source The source object
     */
    public ShapeContext(ShapeContext source) {
        // Copies field values only, so both contexts share the same shape, stroke params and
        // transform objects.
        _shape = source._shape;
        _strokeParams = source._strokeParams;
        _transform = source._transform;
        _fillable = source._fillable;
        _clipped = source._clipped;
    }

    public Shape getShape() {
        return _shape;
    }

    public void setShape(Shape value) {
        _shape = value;
    }

    public StrokeParams getStrokeParams() {
        return _strokeParams;
    }

    public void setStrokeParams(StrokeParams value) {
        _strokeParams = value;
    }

    public AffineTransform getTransform() {
        return _transform;
    }

    public void setTransform(AffineTransform value) {
        _transform = value;
    }

    public boolean isFillable() {
        return _fillable;
    }

    public void setFillable(boolean value) {
        _fillable = value;
    }

    /**
     * Derived on each call from the pen's compound array rather than stored, so stroke params must
     * be set first.
     */
    public boolean isEnabled() {
        return _strokeParams
                .getPen()
                .hasCompoundArray();
    }

    public boolean isClipped() {
        return _clipped;
    }

    public void setClipped(boolean value) {
        _clipped = value;
    }
}
