package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.PatchCodeParameters;
import com.aspose.barcode.generation.PatchFormat;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wrapper around PatchCodeParameters; unlike the other wrappers, these accessors do not convert failures
 * to MwBarcodeException.
 */
public class MwPatchCodeParameters extends MwJavaWrapper<PatchCodeParameters> { 

    protected void init() throws MwBarcodeException {
    }

    public MwPatchCodeParameters(PatchCodeParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public String getExtraBarcodeText() {
        return this.getNativeObject().getExtraBarcodeText();
    }

    public void setExtraBarcodeText(String value) {
        this.getNativeObject().setExtraBarcodeText(value);
    }

    public int getPatchFormat() {
        return this.getNativeObject().getPatchFormat().getValue();
    }

    /**
     * value is used as an index into PatchFormat.values(), so an out-of-range int throws
     * ArrayIndexOutOfBoundsException straight to the caller.
     */
    public void setPatchFormat(int value) {
        this.getNativeObject().setPatchFormat(PatchFormat.values()[value]);
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
