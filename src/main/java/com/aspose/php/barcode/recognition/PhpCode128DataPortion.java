/*
 * Wraps one native Code128 data portion for the PHP side, exposing its data text and subtype. Each
 * accessor prints the stack trace of any failure and rethrows it as PhpBarcodeException with the
 * same message.
 */
package com.aspose.php.barcode.recognition;

import com.aspose.barcode.barcoderecognition.Code128DataPortion;
import com.aspose.php.barcode.PhpBarcodeException;
import com.aspose.php.barcode.PhpJavaWrapper;

public class PhpCode128DataPortion extends PhpJavaWrapper<Code128DataPortion> {

    public PhpCode128DataPortion(Code128DataPortion nativeObject) throws PhpBarcodeException {
        super(nativeObject);
    }

    /**
     * Builds a new portion from string arguments. args[0] must parse as an int subtype and args[1]
     * is the data. With fewer than two arguments the array access throws, and a non-numeric first
     * argument throws NumberFormatException. Neither is converted to PhpBarcodeException.
     */
    public PhpCode128DataPortion(String... args) throws PhpBarcodeException {
        super(new Code128DataPortion(Integer.parseInt(args[0]), args[1]));
    }

    /**
     * Gets recognized barcode data field
     *
     * @throws PhpBarcodeException
     */
    public final String getData() throws PhpBarcodeException {
        try {
            return getNativeObject().getData();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Sets recognized barcode data field
     *
     * @throws PhpBarcodeException
     */
    public final void setData(String value) throws PhpBarcodeException {
        try {
            getNativeObject().setData(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * Gets Code128 sub type.
     *
     * @return Returns Code128 subtype
     * @throws PhpBarcodeException
     */
    public final int getCode128SubType() throws PhpBarcodeException {
        try {
            return getNativeObject().getCode128SubType();
        } catch (Exception e) {
            e.printStackTrace();
            throw new PhpBarcodeException(e.getMessage());
        }
    }

    /**
     * No extra state to build, so init does nothing.
     */
    @Override
    protected void init() {
    }
}
