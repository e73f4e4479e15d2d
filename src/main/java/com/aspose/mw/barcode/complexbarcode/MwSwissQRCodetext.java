/*
 * Wraps a Swiss QR codetext and keeps an MwSwissQRBill wrapper of its bill, built in init at
 * construction and rebuilt after parsing a string. getConstructedCodetext yields the text to
 * encode into a QR barcode.
 */
package com.aspose.mw.barcode.complexbarcode;

import com.aspose.barcode.EncodeTypes;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.barcode.complexbarcode.SwissQRCodetext;

/**
 * Swiss QR codetext class
 */
public class MwSwissQRCodetext extends MwJavaWrapper<SwissQRCodetext> {
    private MwSwissQRBill bill;

    @Override
    protected void init() throws MwBarcodeException {
        bill = new MwSwissQRBill(getNativeObject().getBill());
    }

    public MwSwissQRBill getBill() {
        return bill;
    }

    public MwSwissQRCodetext(SwissQRCodetext nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public MwSwissQRCodetext() throws MwBarcodeException {
        super(new SwissQRCodetext());
    }

    /**
     * Gets the constructed codetext
     *
     * @return Constructed codetext
     */
    public String getConstructedCodetext() {
        return getNativeObject().getConstructedCodetext();
    }

    public void initFromString(String constructedCodetext) throws MwBarcodeException {
        getNativeObject().initFromString(constructedCodetext);
        // Rewraps the bill the native object holds after parsing; a bill wrapper fetched earlier
        // is not replaced, so callers should call getBill again.
        bill = new MwSwissQRBill(getNativeObject().getBill());
    }

    /**
     * Returns barcode Type
     *
     * @return Barcode Type
     */
    public short getBarcodeType() {
        // Always the QR type index, whatever the codetext holds.
        return EncodeTypes.QR.getTypeIndex();
    }
}
