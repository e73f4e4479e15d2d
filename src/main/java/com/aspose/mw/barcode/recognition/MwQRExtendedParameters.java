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
        // A wrapper argument is unwrapped before it goes to the wrapped QRExtendedParameters.
        if (obj instanceof MwQRExtendedParameters) {
            obj = ((MwQRExtendedParameters) obj).getNativeObject();
        }
        return getNativeObject().equals(obj);
    }

    public static boolean op_Equality(MwQRExtendedParameters mwQrExtendedParameters1,
                                      MwQRExtendedParameters mwQrExtendedParameters2) {
        // Goes through the instance equals, which unwraps the second wrapper,
        // so the two wrapped objects are compared as in op_Inequality.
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
