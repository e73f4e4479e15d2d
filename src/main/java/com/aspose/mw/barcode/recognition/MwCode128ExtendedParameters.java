package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.Code128ExtendedParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Equality, hashing and text all delegate to the wrapped object.
 */
public class MwCode128ExtendedParameters extends MwJavaWrapper<Code128ExtendedParameters> {
    public MwCode128ExtendedParameters(Code128ExtendedParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public boolean isEmpty() {
        return this.getNativeObject().isEmpty();
    }

    public MwCode128DataPortion[] getCode128DataPortions() throws MwBarcodeException {
        MwCode128DataPortion[] obj = new MwCode128DataPortion[this.getNativeObject().getCode128DataPortions().length];
        for (int index = 0; index < obj.length; index++) {
            obj[index] = new MwCode128DataPortion(this.getNativeObject().getCode128DataPortions()[index]);
        }
        return obj;
    }

    /**
     * This overloads rather than overrides Object.equals, so collections using equals(Object)
     * still compare by identity while hashCode follows the wrapped object.
     */
    public boolean equals(MwCode128ExtendedParameters obj) {
        return this.getNativeObject().equals(obj.getNativeObject());
    }

    /**
     * Equality operator.
     * @param left Left side of expression.
     * @param right Right side of expression.
     * @return The results of comparing left and right.
     */
    public static boolean op_Equality(MwCode128ExtendedParameters left, MwCode128ExtendedParameters right) {
        // A null right gives false, but a null left throws NullPointerException.
        return right != null && left.getNativeObject().equals(right.getNativeObject());
    }

    /**
     * Inequality operator.
     * @param left Left side of expression.
     * @param right Right side of expression.
     * @return The results of comparing left and right.
     */
    public static boolean op_Inequality(MwCode128ExtendedParameters left, MwCode128ExtendedParameters right) {
        // Either side being null throws NullPointerException.
        return !left.getNativeObject().equals(right.getNativeObject());
    }

    public int hashCode() {
        return this.getNativeObject().hashCode();
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

    protected void init() throws MwBarcodeException {
    }
}
