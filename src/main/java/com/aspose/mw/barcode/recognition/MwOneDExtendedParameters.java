package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.OneDExtendedParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

/**
 * Equality, hashing and text all delegate to the wrapped object.
 */
public class MwOneDExtendedParameters extends MwJavaWrapper<OneDExtendedParameters> {
    public MwOneDExtendedParameters(OneDExtendedParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public String getValue() {
        return this.getNativeObject().getValue();
    }

    public String getCheckSum() {
        return this.getNativeObject().getCheckSum();
    }

    public boolean isEmpty() {
        return this.getNativeObject().isEmpty();
    }

    /**
     * Overrides equals(Object), so equal wrappers behave consistently with hashCode in
     * collections.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof MwOneDExtendedParameters)) {
            return false;
        }
        return this.getNativeObject().equals(((MwOneDExtendedParameters) obj).getNativeObject());
    }

    /**
     * Equality operator.
     * @param left Left side of expression.
     * @param right Right side of expression.
     * @return The results of comparing left and right.
     */
    public static boolean op_Equality(MwOneDExtendedParameters left, MwOneDExtendedParameters right) {
        // A null right gives false, while a null left throws NullPointerException.
        return left.equals(right);
    }

    /**
     * Inequality operator.
     * @param left Left side of expression.
     * @param right Right side of expression.
     * @return The results of comparing left and right.
     */
    public static boolean op_Inequality(MwOneDExtendedParameters left, MwOneDExtendedParameters right) {
        return !left.equals(right);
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
