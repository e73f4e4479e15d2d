package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.Code128ExtendedParameters;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

public class PhpCode128ExtendedParameters extends PhpJavaWrapper<Code128ExtendedParameters> {

    public PhpCode128ExtendedParameters(Code128ExtendedParameters nativeObject) throws PhpBarcodeException {
        super(nativeObject);
    }

    /**
     * Checks, if the parameters are defined.
     *
     * @return True, if the parameters are not defined, otherwise, false.
     */
    public boolean isEmpty() {
        return getNativeObject().isEmpty();
    }

    /**
     * Gets an array of fragments of the encoded Code128 barcode data, each
     * with its subtype mode. This gives more precise information than hinted
     * by what is being returned on the CodeBytes and CodeText properties.
     */
    public PhpCode128DataPortion[] getCode128DataPortions() throws PhpBarcodeException {
        // getCode128DataPortions() is called once for the length and again for each element. Every native portion is
        // wrapped in a new PhpCode128DataPortion.
        PhpCode128DataPortion[] portions = new PhpCode128DataPortion[getNativeObject().getCode128DataPortions().length];
        for (int i = 0; i < portions.length; i++) {
            portions[i] = new PhpCode128DataPortion(getNativeObject().getCode128DataPortions()[i]);
        }
        return portions;
    }

    /**
     * Checks whether the values of the given Code128 extended parameters
     * instance are equal to the current one.
     *
     * @param obj -
     *            Another Code128 extended parameters instance to compare
     *            to.
     * @return True, if the other instance is equal, otherwise, false.
     */
    public boolean equals(PhpCode128ExtendedParameters obj) {
        return getNativeObject().equals(obj.getNativeObject());
    }

    /**
     * Checks, whether two Code128 extended parameters instances represent
     * the same parameters.
     *
     * @param first  -
     *               The first Code128 extended parameters instance to
     *               compare.
     * @param second -
     *               The second Code128 extended parameters instance to
     *               compare.
     * @return True, if the parameters the two instances represent are the
     * same, otherwise, false.
     */
    public static boolean op_Equality(PhpCode128ExtendedParameters first, PhpCode128ExtendedParameters second) {
        return first.getNativeObject().equals(second.getNativeObject());
    }

    /**
     * Checks, whether two Code128 extended parameters instances do not
     * represent the same parameters.
     *
     * @param first  -
     *               The first Code128 extended parameters instance to
     *               compare.
     * @param second -
     *               The second Code128 extended parameters instance to
     *               compare.
     * @return True, if the parameters the two instances do not represent the
     * same, otherwise, false.
     */
    public static boolean op_Inequality(PhpCode128ExtendedParameters first, PhpCode128ExtendedParameters second) {
        return !first.getNativeObject().equals(second.getNativeObject());
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current Code128 extended parameters.
     */
    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    /**
     * Returns a string representation of the Code128 extended parameters.
     *
     * @return String representation of the wrapped parameters.
     */
    @Override
    public String toString() {
        return getNativeObject().toString();
    }

    @Override
    protected void init() throws PhpBarcodeException {

    }
}
