/*
 * Passes MaxiCode settings between callers and the native parameters, with the encode mode as an
 * int and the aspect ratio as a float. No wrapper objects are cached, so init has nothing to
 * build. Failures are printed and rethrown as MwBarcodeException.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.MaxiCodeEncodeMode;
import com.aspose.barcode.generation.MaxiCodeParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwMaxiCodeParameters extends MwJavaWrapper<MaxiCodeParameters> { 

    protected void init() {
    }

    public MwMaxiCodeParameters(MaxiCodeParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    /**
     * The encode mode is passed as the int value of its enum.
     */
    public int getMaxiCodeEncodeMode() throws MwBarcodeException {
        try {
            return this.getNativeObject().getMaxiCodeEncodeMode().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setMaxiCodeEncodeMode(int value) throws MwBarcodeException {
        try {
            // Unlike the getValue() scans in MwQrParameters, value is taken here as a position in
            // MaxiCodeEncodeMode.values(). An index below 0 or past the last constant throws
            // ArrayIndexOutOfBoundsException, which arrives as MwBarcodeException and leaves the
            // mode unchanged.
            this.getNativeObject().setMaxiCodeEncodeMode(MaxiCodeEncodeMode.values()[value]);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getAspectRatio() throws MwBarcodeException {
        try {
            return this.getNativeObject().getAspectRatio();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAspectRatio(float value) throws MwBarcodeException {
        try {
            this.getNativeObject().setAspectRatio(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
