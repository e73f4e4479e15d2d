/*
 * Exposes where a recognized barcode lies: its angle, its points, its bounding rectangle and a
 * cached MwQuadrangle wrapper. All of these come from a wrapped BarCodeRegionParameters. Equality
 * and hashing delegate to the wrapped object, and op_Equality and op_Inequality give the same
 * comparison in static form.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeRegionParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.awt.Point;
import java.awt.Rectangle;

public class MwBarCodeRegionParameters extends MwJavaWrapper<BarCodeRegionParameters> {
    public MwBarCodeRegionParameters(BarCodeRegionParameters barCodeRegionParameters) throws MwBarcodeException {
        super(barCodeRegionParameters);
    }

    @Override
    protected void init() throws MwBarcodeException {
        // Built once from the wrapped object's getQuadrangle, so getQuadrangle returns this same
        // instance on every call.
        quadrangle = new MwQuadrangle(getNativeObject().getQuadrangle());
    }

    private MwQuadrangle quadrangle;

    public MwQuadrangle getQuadrangle() {
        return quadrangle;
    }

    public double getAngle() {
        return getNativeObject().getAngle();
    }

    public Point[] getPoints() {
        // The array comes straight from the wrapped object; no copy is made here.
        return getNativeObject().getPoints();
    }

    public Rectangle getRectangle() {
        return getNativeObject().getRectangle();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MwBarCodeRegionParameters) {
            return op_Equality(this, (MwBarCodeRegionParameters) obj);
        }
        // Objects that are not wrappers go directly to the wrapped object's equals.
        return getNativeObject().equals(obj);
    }

    /**
     * These operators compare the wrapped objects, as equals does when given another wrapper.
     */
    public static boolean op_Equality(MwBarCodeRegionParameters parameters1, MwBarCodeRegionParameters parameters2) {
        return parameters1.getNativeObject().equals(parameters2.getNativeObject());
    }

    public static boolean op_Inequality(MwBarCodeRegionParameters parameters1, MwBarCodeRegionParameters parameters2) {
        // Both operators throw NullPointerException if either argument is null, because each reads
        // getNativeObject from both.
        return !parameters1.getNativeObject().equals(parameters2.getNativeObject());
    }

    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
