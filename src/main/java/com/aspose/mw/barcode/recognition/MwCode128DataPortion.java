/*
 * Wraps one Code128 data portion, a subtype number together with its data text. It can wrap an
 * existing native portion or build a new one from two strings. The accessors forward to the native
 * portion and rethrow any failure as MwBarcodeException.
 */
package com.aspose.mw.barcode.recognition;

import com.aspose.barcode.barcoderecognition.Code128DataPortion;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwCode128DataPortion extends MwJavaWrapper<Code128DataPortion> {

    public MwCode128DataPortion(Code128DataPortion nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    /**
     * The subtype string is parsed as an int, so "2" gives subtype 2. A non-numeric string throws
     * NumberFormatException, which is not wrapped.
     */
    public MwCode128DataPortion(String subType, String data) throws MwBarcodeException {
        this(new Code128DataPortion(Integer.parseInt(subType), data));
    }

    public final String getData() throws MwBarcodeException {
        try {
            return this.getNativeObject().getData();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final void setData(String value) throws MwBarcodeException {
        try {
            this.getNativeObject().setData(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public final int getCode128SubType() throws MwBarcodeException {
        try {
            return this.getNativeObject().getCode128SubType();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    protected void init() {

    }
}
