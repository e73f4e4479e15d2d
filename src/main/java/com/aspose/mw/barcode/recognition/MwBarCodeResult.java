package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.e;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwBarCodeResult extends MwJavaWrapper<e> {

    public MwBarCodeResult(e barCodeResult) throws MwBarcodeException {
        super(barCodeResult);
    }

    private MwBarCodeRegionParameters region;
    private MwBarCodeExtendedParameters extended;

    @Override
    protected void init() throws MwBarcodeException {
        // The region and extended wrappers are built from the wrapped result's g() and h() here,
        // and the getters return those cached wrappers.
        region = new MwBarCodeRegionParameters(getNativeObject().g());
        extended = new MwBarCodeExtendedParameters(getNativeObject().h());
    }

    public double getReadingQuality() {
        return getNativeObject().a();
    }

    public int getConfidence() {
        return getNativeObject().b();
    }


    /**
     * Renders bytes as signed decimal values joined by commas, so bytes {1, -2, 3} give "1,-2,3".
     */
    public String getCodeBytes() throws MwBarcodeException {
        try {
            byte[] result = getNativeObject().d();
            String str = "";
            for (int i = 0; i < result.length - 1; i++) {
                str += result[i] + ",";
            }
            // An empty byte array reaches index -1 here and throws, which is reported as
            // MwBarcodeException.
            str += result[result.length - 1];
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getCodeType() {
        return getNativeObject().e().getTypeIndex();
    }

    public String getCodeTypeName() {
        return getNativeObject().e().getTypeName();
    }

    public MwBarCodeRegionParameters getRegion() {
        return region;
    }


    public MwBarCodeExtendedParameters getExtended() {
        return extended;
    }

    public String getCodeText() {
        return getNativeObject().c();
    }


    /**
     * This overloads equals rather than overriding equals(Object), so collections and Object-typed
     * calls still use the inherited equality.
     */
    public boolean equals(MwBarCodeResult other) {
        return getNativeObject().a(other.getNativeObject());
    }

    /**
     * These operators take the wrapped result type directly, not MwBarCodeResult.
     */
    public static boolean op_Equality(e barCodeResult1, e barCodeResult2) {
        return barCodeResult1.a(barCodeResult2);
    }

    public static boolean op_Inequality(e barCodeResult1, e barCodeResult2) {
        return !barCodeResult1.a(barCodeResult2);
    }

    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }


    /**
     * Copy constructor: builds new region and extended wrappers around the source's wrapped
     * objects, so the copies share those underlying objects.
     */
    public MwBarCodeResult(MwBarCodeResult region) throws MwBarcodeException {
        this.region = new MwBarCodeRegionParameters(region.getRegion().getNativeObject());
        this.extended = new MwBarCodeExtendedParameters(region.getExtended().getNativeObject());
    }
}
