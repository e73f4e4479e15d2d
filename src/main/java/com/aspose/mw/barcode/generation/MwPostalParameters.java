/*
 * Wraps the native postal settings and keeps the short bar height as a cached MwUnit. init builds
 * that wrapper from the native value and each set replaces it, so the getter returns the last
 * wrapper set. Failures are printed and rethrown as MwBarcodeException.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.PostalParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwPostalParameters extends MwJavaWrapper<PostalParameters> { 
    private MwUnit postalShortBarHeight;

    protected void init() throws MwBarcodeException {
	postalShortBarHeight = new MwUnit(this.getNativeObject().getPostalShortBarHeight());
    }

    public MwPostalParameters(PostalParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public MwUnit getPostalShortBarHeight() throws MwBarcodeException {
        try {
            return this.postalShortBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPostalShortBarHeight(MwUnit value) throws MwBarcodeException {
        try {
            // As in MwPadding, the field changes before the native call. A null value therefore
            // leaves the field null while the native height stays as it was.
            this.postalShortBarHeight = value;
	    this.getNativeObject().setPostalShortBarHeight(value.getNativeObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
