package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.Pdf417ExtendedParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Wraps an extended-parameters object of type Pdf417ExtendedParameters and forwards every member to it, so all values
 * come from the wrapped object.
 */
public class MwPdf417ExtendedParameters extends MwJavaWrapper<Pdf417ExtendedParameters> {

    public MwPdf417ExtendedParameters(Pdf417ExtendedParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public String getMacroPdf417FileID() {
        return getNativeObject().getMacroPdf417FileID();
    }

    public int getMacroPdf417SegmentID() {
        return getNativeObject().getMacroPdf417SegmentID();
    }

    public int getMacroPdf417SegmentsCount() {
        return getNativeObject().getMacroPdf417SegmentsCount();
    }

    @Override
    protected void init() throws MwBarcodeException {

    }

    public boolean isEmpty() {
        return getNativeObject().isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        // Another MwPdf417ExtendedParameters is unwrapped first, so the wrapped Pdf417ExtendedParameters objects
        // are compared.
        if (obj instanceof MwPdf417ExtendedParameters) {
            obj = ((MwPdf417ExtendedParameters) obj).getNativeObject();
        }
        return getNativeObject().equals(obj);
    }

    public static boolean op_Equality(MwPdf417ExtendedParameters mwPdf417ExtendedParameters1,
                                      MwPdf417ExtendedParameters mwPdf417ExtendedParameters2) {
        // Compares the wrapped objects, as equals does. A null argument throws
        // NullPointerException.
        return mwPdf417ExtendedParameters1.getNativeObject().equals(mwPdf417ExtendedParameters2.getNativeObject());
    }

    public static boolean op_Inequality(MwPdf417ExtendedParameters mwPdf417ExtendedParameters1,
                                        MwPdf417ExtendedParameters mwPdf417ExtendedParameters2) {
        return (!mwPdf417ExtendedParameters1.getNativeObject()
                .equals(mwPdf417ExtendedParameters2.getNativeObject()));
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
