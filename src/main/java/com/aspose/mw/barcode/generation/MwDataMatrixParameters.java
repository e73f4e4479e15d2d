/*
 * Wraps DataMatrix settings. The error-correction type and encode mode travel as the numeric
 * values of their enums, the grid columns, rows and aspect ratio pass straight through, and the
 * code text encoding is exchanged as a charset name. The enum setters search the constants for a
 * matching value, and the encoding setter resolves a name with Charset.forName before handing the
 * Charset on. Nothing is cached, and any exception is printed and rethrown as MwBarcodeException.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.nio.charset.Charset;

public class MwDataMatrixParameters extends MwJavaWrapper<DataMatrixParameters> {

    public MwDataMatrixParameters(DataMatrixParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }


    @Override
    protected void init() {

    }

    public int getDataMatrixEcc() throws MwBarcodeException {
        try {
            return getNativeObject().getDataMatrixEcc().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setDataMatrixEcc(int dataMatrixEcc) throws MwBarcodeException {
        try {
            // Scans the DataMatrixEccType constants for one whose value equals the argument and
            // stops at the first hit. With no hit, the ECC type is left as it was and no error is
            // raised.
            for (DataMatrixEccType value : DataMatrixEccType.values()) {
                if (value.getValue() == dataMatrixEcc) {
                    getNativeObject().setDataMatrixEcc(value);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getDataMatrixEncodeMode() throws MwBarcodeException {
        try {
            return getNativeObject().getDataMatrixEncodeMode().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setDataMatrixEncodeMode(int dataMatrixEncodeMode) throws MwBarcodeException {
        try {
            // The encode mode uses the same lookup: an unmatched code is silently ignored.
            for (DataMatrixEncodeMode value : DataMatrixEncodeMode.values()) {
                if (value.getValue() == dataMatrixEncodeMode) {
                    getNativeObject().setDataMatrixEncodeMode(value);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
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
            // Column and row counts are forwarded unchecked; any rejection comes from the wrapped
            // object.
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
            getNativeObject().setAspectRatio(aspectRatio);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getCodeTextEncoding() throws MwBarcodeException {
        try {
            // displayName() returns the canonical name for standard charsets. For example, setting
            // the alias "utf8" reads back here as "UTF-8".
            return getNativeObject().getCodeTextEncoding().displayName();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setCodeTextEncoding(String codeTextEncoding) throws MwBarcodeException {
        try {
            // Charset.forName accepts canonical names and aliases. An unknown name throws
            // UnsupportedCharsetException, a malformed one throws IllegalCharsetNameException, and
            // null throws IllegalArgumentException. Each is caught below and rethrown as
            // MwBarcodeException, and the current encoding is left unchanged.
            Charset charset = Charset.forName(codeTextEncoding);
            getNativeObject().setCodeTextEncoding(charset);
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
