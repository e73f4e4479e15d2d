/*
 * Presents one recognition result, including the code text, the type index and name, confidence,
 * reading quality and the raw code bytes as comma-separated text. It also holds cached region and
 * extended-parameter wrappers. Equality, hashing and text come from the wrapped BarCodeResult. The
 * copy constructor shares the source's native result but builds fresh child wrappers.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.BarCodeResult;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwBarCodeResult extends MwJavaWrapper<BarCodeResult> {

    public MwBarCodeResult(BarCodeResult barCodeResult) throws MwBarcodeException {
        super(barCodeResult);
    }

    private MwBarCodeRegionParameters region;
    private MwBarCodeExtendedParameters extended;

    @Override
    protected void init() throws MwBarcodeException {
        // The region and extended wrappers are built from the wrapped result's getRegion() and
        // getExtended() here, and the getters return those cached wrappers.
        region = new MwBarCodeRegionParameters(getNativeObject().getRegion());
        extended = new MwBarCodeExtendedParameters(getNativeObject().getExtended());
    }

    public double getReadingQuality() {
        return getNativeObject().getReadingQuality();
    }

    public int getConfidence() {
        return getNativeObject().getConfidence();
    }


    public String getCodeBytes() throws MwBarcodeException {
        try {
            byte[] result = getNativeObject().getCodeBytes();
            String str = "";
            // Writes each byte as a signed decimal joined by ",", so {65, -1, 0} gives "65,-1,0".
            // The last byte is added after the loop to avoid a trailing comma. An empty array
            // makes the index -1 and throws, which is converted to MwBarcodeException after the
            // stack trace prints.
            for (int i = 0; i < result.length - 1; i++) {
                str += result[i] + ",";
            }
            str += result[result.length - 1];
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getCodeType() {
        // Returns the numeric type index rather than the type object, and getCodeTypeName gives
        // its name.
        return getNativeObject().getCodeType().getTypeIndex();
    }

    public String getCodeTypeName() {
        return getNativeObject().getCodeType().getTypeName();
    }

    public MwBarCodeRegionParameters getRegion() {
        return region;
    }


    public MwBarCodeExtendedParameters getExtended() {
        return extended;
    }

    public String getCodeText() {
        return getNativeObject().getCodeText();
    }


    /**
     * This overload does not override equals(Object), so it is chosen only when the argument's
     * static type is MwBarCodeResult; calls through Object use the inherited equals.
     */
    public boolean equals(MwBarCodeResult other) {
        return getNativeObject().equals(other.getNativeObject());
    }

    /**
     * These operators take raw BarCodeResult objects rather than wrappers, and a null first
     * argument throws NullPointerException.
     */
    public static boolean op_Equality(BarCodeResult barCodeResult1, BarCodeResult barCodeResult2) {
        return barCodeResult1.equals(barCodeResult2);
    }

    public static boolean op_Inequality(BarCodeResult barCodeResult1, BarCodeResult barCodeResult2) {
        return !barCodeResult1.equals(barCodeResult2);
    }

    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }


    public MwBarCodeResult(MwBarCodeResult region) throws MwBarcodeException {
        super(region.getNativeObject());
        // The source is a whole result despite the parameter's name. New region and extended
        // wrappers are built over the native objects held by the source's wrappers, so the copy
        // shares native data but not wrapper instances.
        this.region = new MwBarCodeRegionParameters(region.getRegion().getNativeObject());
        this.extended = new MwBarCodeExtendedParameters(region.getExtended().getNativeObject());
    }
}
