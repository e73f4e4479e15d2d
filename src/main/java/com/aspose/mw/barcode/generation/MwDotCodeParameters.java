/*
 * Exposes the DotCode aspect ratio of a wrapped library object through a getter and setter that
 * turn any exception into MwBarcodeException.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.DotCodeParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wraps DotCodeParameters; the aspect ratio is forwarded with no checks here.
 */
public class MwDotCodeParameters extends MwJavaWrapper<DotCodeParameters> {

    public MwDotCodeParameters(DotCodeParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() {

    }

    public float getAspectRatio() throws MwBarcodeException {
        try {
            // Read straight from the wrapped object on each call, so changes made to the native
            // object elsewhere show up here.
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

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
