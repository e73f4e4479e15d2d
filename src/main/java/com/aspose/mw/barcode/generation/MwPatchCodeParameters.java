package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.i;
import com.aspose.barcode.generation.j;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wrapper around native type i; unlike the other wrappers, these accessors do not convert failures
 * to MwBarcodeException.
 */
public class MwPatchCodeParameters extends MwJavaWrapper<i> { 

    protected void init() throws MwBarcodeException {
    }

    public MwPatchCodeParameters(i nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public String getExtraBarcodeText() {
        return this.getNativeObject().a();
    }

    public void setExtraBarcodeText(String value) {
        this.getNativeObject().a(value);
    }

    public int getPatchFormat() {
        return this.getNativeObject().b().b();
    }

    /**
     * value is used as an index into j.a(), so an out-of-range int throws
     * ArrayIndexOutOfBoundsException straight to the caller.
     */
    public void setPatchFormat(int value) {
        this.getNativeObject().a(j.a()[value]);
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
