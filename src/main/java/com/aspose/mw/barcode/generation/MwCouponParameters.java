/*
 * Wraps coupon settings so the space before the supplement is exposed as an MwUnit. That wrapper
 * is built from the native value in init, and setSupplementSpace replaces it together with the
 * native value.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.CouponParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwCouponParameters extends MwJavaWrapper<CouponParameters> {


    private MwUnit supplementSpace;

    public MwCouponParameters(CouponParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() throws MwBarcodeException {
        this.supplementSpace = new MwUnit(getNativeObject().getSupplementSpace());
    }

    public MwUnit getSupplementSpace() throws MwBarcodeException {
        try {
            return this.supplementSpace;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setSupplementSpace(MwUnit space) throws MwBarcodeException {
        try {
            this.supplementSpace = space;
            // Reads back the field that was just assigned, so a null argument leaves
            // supplementSpace null and fails here, with the exception rethrown as
            // MwBarcodeException.
            getNativeObject().setSupplementSpace(this.supplementSpace.getNativeObject());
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
