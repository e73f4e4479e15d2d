/*
 * Groups the extended recognition parameters of a decoded barcode, meaning the one-dimensional,
 * Code 128, QR and PDF417 settings, behind their own wrapper types. Equality and text delegate to
 * the wrapped BarCodeExtendedParameters. The hash, by contrast, is combined from the four cached
 * child wrappers.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeExtendedParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Child wrappers are created once in init() from the getOneD, getCode128, getQR and getPdf417
 * accessors of the wrapped object, and the getters return those same instances each time.
 */
public class MwBarCodeExtendedParameters extends MwJavaWrapper<BarCodeExtendedParameters> {
    @Override
    protected void init() throws MwBarcodeException {
        this.oneD = new MwOneDExtendedParameters(getNativeObject().getOneD());
        this.code128 = new MwCode128ExtendedParameters(getNativeObject().getCode128());
        this.qr = new MwQRExtendedParameters(getNativeObject().getQR());
        this.pdf417 = new MwPdf417ExtendedParameters(getNativeObject().getPdf417());
    }

    public MwBarCodeExtendedParameters(BarCodeExtendedParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    private MwOneDExtendedParameters oneD;
    private MwCode128ExtendedParameters code128;
    private MwQRExtendedParameters qr;
    private MwPdf417ExtendedParameters pdf417;

    public MwOneDExtendedParameters getOneD() {
        return oneD;
    }

    public MwCode128ExtendedParameters getCode128() {
        return code128;
    }

    public MwQRExtendedParameters getQR() {
        return qr;
    }

    public MwPdf417ExtendedParameters getPdf417() {
        return pdf417;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MwBarCodeExtendedParameters) {
            return getNativeObject().equals(((MwBarCodeExtendedParameters) obj).getNativeObject());
        }
        // Objects that are not wrappers, a raw BarCodeExtendedParameters included, are passed
        // straight to the wrapped object's equals.
        return getNativeObject().equals(obj);
    }

    public static boolean op_Equality(MwBarCodeExtendedParameters parameters1, MwBarCodeExtendedParameters parameters2) {
        // A null parameters1 throws NullPointerException; a null parameters2 reaches the wrapped
        // object's equals as null.
        return parameters1.equals(parameters2);
    }

    public static boolean op_Inequality(MwBarCodeExtendedParameters parameters1, MwBarCodeExtendedParameters parameters2) {
        return !parameters1.equals(parameters2);
    }

    @Override
    public int hashCode() {
        // XORs 0x13 with oneD's hash, then XORs that with the int sum of the other three hashes,
        // which wraps on overflow. For example, hashes 1, 2, 3 and 4 give (19 ^ 1) ^ 9 = 18 ^ 9 =
        // 27.
        return (0x13 ^ oneD.hashCode()) ^ (code128.hashCode() + qr.hashCode() + pdf417.hashCode());
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
