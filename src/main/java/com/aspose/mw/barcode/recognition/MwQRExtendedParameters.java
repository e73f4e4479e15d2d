package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.QRExtendedParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wraps an extended-parameters object of type QRExtendedParameters and forwards every member to it.
 */
public class MwQRExtendedParameters extends MwJavaWrapper<QRExtendedParameters> {

    public MwQRExtendedParameters(QRExtendedParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public int getQRStructuredAppendModeBarCodesQuantity() {
        return getNativeObject().getQRStructuredAppendModeBarCodesQuantity();
    }

    public int getQRStructuredAppendModeBarCodeIndex() {
        return getNativeObject().getQRStructuredAppendModeBarCodeIndex();
    }

    public int getQRStructuredAppendModeParityData() {
        return getNativeObject().getQRStructuredAppendModeParityData();
    }

    @Override
    protected void init() throws MwBarcodeException {

    }

    public boolean isEmpty() {
        return getNativeObject().isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        // The argument goes to the wrapped QRExtendedParameters as it is, not unwrapped.
        return getNativeObject().equals(obj);
    }

    public static boolean op_Equality(MwQRExtendedParameters mwQrExtendedParameters1,
                                      MwQRExtendedParameters mwQrExtendedParameters2) {
        // Goes through the instance equals, so the second wrapper is compared against a QRExtendedParameters object,
        // while op_Inequality compares the two wrapped objects directly.
        return mwQrExtendedParameters1.equals(mwQrExtendedParameters2);
    }

    public static boolean op_Inequality(MwQRExtendedParameters mwQrExtendedParameters1,
                                        MwQRExtendedParameters mwQrExtendedParameters2) {
        // Compares the wrapped objects. A null argument throws NullPointerException.
        return !mwQrExtendedParameters1.getNativeObject().equals(mwQrExtendedParameters2.getNativeObject());
    }

    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
