package com.aspose.mw.barcode.complexbarcode;

import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;
import com.aspose.barcode.complexbarcode.AlternativeScheme;

/**
 * Represent an bill scheme.
 */
public class MwAlternativeScheme extends MwJavaWrapper<AlternativeScheme> {

    /**
     * Creates a new instance of the {@link MwAlternativeScheme} class.
     *
     * @param instruction
     * The instruction.
     */
    public MwAlternativeScheme(String instruction) throws MwBarcodeException {
        // The native scheme must exist before setInstruction writes into it, so super runs first.
        super(new AlternativeScheme());
        setInstruction(instruction);
    }

    /**
     * Creates a wrapper around a native Java object.
     *
     * @param nativeObject A {@link c} object to be wrapped.
     */
    public MwAlternativeScheme(AlternativeScheme nativeObject) throws MwBarcodeException {
        // Wraps the given native scheme as is; MwSwissQRBill.init uses this for each scheme
        // already on a bill.
        super(nativeObject);
    }


    /**
     * Gets the instruction.
     */
    public String getInstruction() {
        return getNativeObject().getInstruction();
    }

    /**
     * Sets the instruction.
     */
    public void setInstruction(String value) {
        getNativeObject().setInstruction(value);
    }

    @Override
    public boolean equals(Object obj) {
        // wrappers are compared by their native objects
        if (obj instanceof MwAlternativeScheme) {
            // Equality and hashCode both come from the native scheme, so wrappers of equal natives
            // act as the same key in hash-based collections.
            return getNativeObject().equals(((MwAlternativeScheme) obj).getNativeObject());
        }
        return getNativeObject().equals(obj);
    }

    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    /**
     * No cached state; the instruction is always read from the native object.
     */
    @Override
    protected void init() throws MwBarcodeException {

    }
}
