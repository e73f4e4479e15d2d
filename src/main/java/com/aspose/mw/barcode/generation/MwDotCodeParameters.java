package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.DotCodeParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wraps DotCodeParameters; mask and aspect ratio are forwarded with no checks here.
 */
public class MwDotCodeParameters extends MwJavaWrapper<DotCodeParameters> {

    public MwDotCodeParameters(DotCodeParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    /**
     * Nothing is cached, so init is empty.
     */
    @Override
    protected void init() {

    }

    public int getDotCodeMask() throws MwBarcodeException {
        try {
            return getNativeObject().getDotCodeMask();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setDotCodeMask(int dotCodeMask) throws MwBarcodeException {
        try {
            // The mask int is passed through as given, so an invalid value fails only if the
            // native setter throws.
            getNativeObject().setDotCodeMask(dotCodeMask);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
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

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
