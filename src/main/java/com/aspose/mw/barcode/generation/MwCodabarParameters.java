/*
 * Exposes the Codabar settings of the barcode library as ints and shorts. The checksum mode enum
 * is mapped to and from its numeric value, while the start and stop symbols are passed through
 * unchanged. Any exception from the wrapped object is printed and rethrown as MwBarcodeException.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.generation.CodabarParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwCodabarParameters extends MwJavaWrapper<CodabarParameters> {

    public MwCodabarParameters(CodabarParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() {

    }

    public int getCodabarChecksumMode() throws MwBarcodeException {
        try {
            return getNativeObject().getCodabarChecksumMode().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setCodabarChecksumMode(int codabarChecksumMode) throws MwBarcodeException {
        try {
            // A code with no matching CodabarChecksumMode leaves the current mode unchanged and
            // raises nothing; read it back with getCodabarChecksumMode to confirm the change.
            for (CodabarChecksumMode value : CodabarChecksumMode.values()) {
                if (value.getValue() == codabarChecksumMode) {
                    getNativeObject().setCodabarChecksumMode(value);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public short getCodabarStartSymbol() throws MwBarcodeException {
        try {
            return getNativeObject().getCodabarStartSymbol();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setCodabarStartSymbol(short codabarStartSymbol) throws MwBarcodeException {
        try {
            // No range check is made here; the short reaches the wrapped object exactly as given,
            // and the stop symbol setter below works the same way.
            getNativeObject().setCodabarStartSymbol(codabarStartSymbol);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public short getCodabarStopSymbol() throws MwBarcodeException {
        try {
            return getNativeObject().getCodabarStopSymbol();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setCodabarStopSymbol(short codabarStopSymbol) throws MwBarcodeException {
        try {
            getNativeObject().setCodabarStopSymbol(codabarStopSymbol);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
