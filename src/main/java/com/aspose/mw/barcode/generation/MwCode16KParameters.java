/*
 * Gives access to Code 16K settings, namely the aspect ratio and the left and right quiet zone
 * coefficients, by forwarding each get and set to the wrapped library object. No values are cached
 * here. Any exception from the wrapped object is printed and rethrown as MwBarcodeException
 * carrying only its message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.Code16KParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwCode16KParameters extends MwJavaWrapper<Code16KParameters> {


    public MwCode16KParameters(Code16KParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() {

    }

    public float getAspectRatio() throws MwBarcodeException {
        try {
            return getNativeObject().getAspectRatio();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAspectRatio(float aspectRatio) throws MwBarcodeException {
        try {
            getNativeObject().setAspectRatio(aspectRatio);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQuietZoneLeftCoef() throws MwBarcodeException {
        try {
            return getNativeObject().getQuietZoneLeftCoef();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setQuietZoneLeftCoef(int quietZoneLeftCoef) throws MwBarcodeException {
        try {
            // The coefficient is passed through as an int with no bounds check. Left and right are
            // set by separate calls, so a caller who wants both changed must call both setters.
            getNativeObject().setQuietZoneLeftCoef(quietZoneLeftCoef);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQuietZoneRightCoef() throws MwBarcodeException {
        try {
            return getNativeObject().getQuietZoneRightCoef();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setQuietZoneRightCoef(int quietZoneRightCoef) throws MwBarcodeException {
        try {
            getNativeObject().setQuietZoneRightCoef(quietZoneRightCoef);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        // The text comes from the wrapped object's toString.
        return getNativeObject().toString();
    }
}
