package com.aspose.mw.barcode.complexbarcode;

import com.aspose.barcode.generation.ComplexBarcodeParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Exposes only the swiss cross flag of the wrapped object; the flag is read and written directly,
 * never cached.
 */
public class MwComplexBarcode extends MwJavaWrapper<ComplexBarcodeParameters> {

    /**
     * Returns true if swiss cross should be drawn
     */
    public boolean getDrawSwissCross() {
        return getNativeObject().getEnabled();
    }

    /**
     * Sets whether swiss cross should be drawn
     */
    public void setDrawSwissCross(boolean value) {
        getNativeObject().setEnabled(value);
    }

    public MwComplexBarcode(ComplexBarcodeParameters complexBarcode) throws MwBarcodeException {
        super(complexBarcode);
    }


    @Override
    protected void init() throws MwBarcodeException {

    }
}
