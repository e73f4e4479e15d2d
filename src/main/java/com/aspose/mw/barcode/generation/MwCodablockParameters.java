/*
 * Mirrors the Codablock grid settings (column count, row count and aspect ratio) onto the wrapped
 * library object without holding copies, so each read reflects the native object's current value.
 * Every accessor turns any exception into MwBarcodeException after printing its stack trace.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.CodablockParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwCodablockParameters extends MwJavaWrapper<CodablockParameters> {


    public MwCodablockParameters(CodablockParameters nativeObject) throws MwBarcodeException {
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
            // Zero, negative or oversized counts are not rejected here. They go to the wrapped
            // object as passed, and any exception it raises comes back as MwBarcodeException.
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
            // The float is forwarded unchanged, NaN and infinities included.
            getNativeObject().setAspectRatio(aspectRatio);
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
