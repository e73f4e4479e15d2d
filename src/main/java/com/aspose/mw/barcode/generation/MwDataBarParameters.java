/*
 * Forwards the DataBar layout settings (columns, rows and aspect ratio) to and from the wrapped
 * library object as plain ints and a float. Nothing is cached, so getters report the native
 * object's current values. Any exception is printed and rethrown as MwBarcodeException.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.DataBarParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwDataBarParameters extends MwJavaWrapper<DataBarParameters> {


    public MwDataBarParameters(DataBarParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    @Override
    protected void init() {

    }

    public int getColumns() throws MwBarcodeException {
        try {
            return getNativeObject().getColumns();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setColumns(int columns) throws MwBarcodeException {
        try {
            // Passed on as given; this class makes no check for zero or negative counts.
            getNativeObject().setColumns(columns);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getRows() throws MwBarcodeException {
        try {
            return getNativeObject().getRows();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setRows(int rows) throws MwBarcodeException {
        try {
            getNativeObject().setRows(rows);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getAspectRatio() throws MwBarcodeException {
        try {
            return getNativeObject().getAspectRatio();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAspectRatio(float aspectRatio) throws MwBarcodeException {
        try {
            // The aspect ratio goes across unchanged. Rows, columns and ratio are set by separate
            // calls, and no combined validation is done here.
            getNativeObject().setAspectRatio(aspectRatio);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        // The string form comes straight from the wrapped object.
        return getNativeObject().toString();
    }
}
