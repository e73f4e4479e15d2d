package com.aspose.barcode.view;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixParameters;

import java.nio.charset.Charset;

/**
 * Wraps the DataMatrix parameters; each setter writes through and then refreshes the owning view.
 */
public class DataMatrixParametersUI {
    private DataMatrixParameters parameters;
    private final BarCodeGeneratorView view;

    DataMatrixParametersUI(final DataMatrixParameters parameters, final BarCodeGeneratorView view) {
        this.view = view;
        this.parameters = parameters;
    }

    /**
     * Gets DataMatrix ECC type.
     */
    public DataMatrixEccType getDataMatrixEcc() {
        return parameters.getDataMatrixEcc();
    }

    /**
     * Sets DataMatrix ECC type.
     */
    public void setDataMatrixEcc(DataMatrixEccType value) {
        parameters.setDataMatrixEcc(value);
        view.refresh();
    }

    public DataMatrixEncodeMode getDataMatrixEncodeMode() {
        return parameters.getDataMatrixEncodeMode();
    }

    /**
     * Sets DataMatrix encode mode
     */
    public void setDataMatrixEncodeMode(DataMatrixEncodeMode value) {
        parameters.setDataMatrixEncodeMode(value);
        view.refresh();
    }

    /**
     * Gets count of columns of DataMatrix code
     */
    public int getColumns() {
        return parameters.getColumns();
    }

    /**
     * Sets the count of columns of the DataMatrix code. The value is passed on unchecked; the
     * generator decides whether it is valid.
     */
    public void setColumns(int value) {
        parameters.setColumns(value);
        view.refresh();
    }

    public int getRows() {
        return parameters.getRows();
    }

    /**
     * Sets count of rows of DataMatrix code
     */
    public void setRows(int value) {
        // The value is passed on unchecked, as for columns.
        parameters.setRows(value);
        view.refresh();
    }

    /**
     * Gets a DataMatrix Aspect Ratio (`DataMatrix width/(DataMatrix width + Quite Zone)` ratio.
     */
    public float getAspectRatio() {
        return parameters.getAspectRatio();
    }

    /**
     * Sets a DataMatrix Aspect Ratio (`DataMatrix width/(DataMatrix width + Quite Zone)` ratio.
     */
    public void setAspectRatio(float value) {
        parameters.setAspectRatio(value);
        view.refresh();
    }

    /**
     * Gets the encoding of the generated code text.
     */
    public Charset getCodeTextEncoding() {
        return parameters.getCodeTextEncoding();
    }

    /**
     * Sets the encoding of the generated code text.
     */
    public void setCodeTextEncoding(Charset codeTextEncoding) {
        // Changing the charset alters how the code text is turned into bytes, so the rendered
        // symbol can change even when the text does not.
        parameters.setCodeTextEncoding(codeTextEncoding);
        view.refresh();
    }

    @Override
    public String toString() {
        return "Col: " + this.getColumns() + "; Row: " + this.getRows() + "; " + this.getAspectRatio() + "; " + this.getDataMatrixEcc() + "; " + this.getDataMatrixEncodeMode();
    }

}
