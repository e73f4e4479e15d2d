/*
 * Wraps the native supplement settings. The supplement data string passes straight through on each
 * call. The supplement space is wrapped once in init as an MwUnit, and that cached wrapper is
 * returned afterward. Failures are printed and rethrown as MwBarcodeException carrying only the
 * message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.SupplementParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwSupplementParameters extends MwJavaWrapper<SupplementParameters> { 

    private MwUnit supplementSpace;

    protected void init() throws MwBarcodeException {
	supplementSpace = new MwUnit(this.getNativeObject().getSupplementSpace());
    }
    

    public MwSupplementParameters(SupplementParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public String getSupplementData() throws MwBarcodeException {
        try {
            return this.getNativeObject().getSupplementData();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * The string goes to the native object unchecked, so null or empty data is handled, or
     * rejected, by the native setter alone.
     */
    public void setSupplementData(String value) throws MwBarcodeException {
        try {
            this.getNativeObject().setSupplementData(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public MwUnit getSupplementSpace() throws MwBarcodeException {
        try {
            return supplementSpace;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
