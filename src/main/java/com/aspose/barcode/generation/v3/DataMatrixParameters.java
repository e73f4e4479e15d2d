package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

import java.nio.charset.Charset;

/**
 * Provides some additional settings (enhanced error correction, encode mode and aspect ratio) for DataMatrix 2D barcode.
 */
public class DataMatrixParameters {
    /**
     * Defaults to ECC_AUTO; null is accepted but makes getStateHash throw.
     */
    private DataMatrixEccType eccType = DataMatrixEccType.ECC_AUTO;

    /**
     * The operator gets/set DataMatrix error correction level.
     * The default value is Auto: error correction level will be selected automatically depending on the data.
     *
     * @return The DataMatrix error correction level.
     */
    public DataMatrixEccType getDataMatrixEcc() {
        return this.eccType;
    }

    /**
     * The operator gets/set DataMatrix error correction level.
     * The default value is Auto: error correction level will be selected automatically depending on the data.
     *
     * @param value The DataMatrix error correction level.
     */
    public void setDataMatrixEcc(DataMatrixEccType value) {
        this.eccType = value;
    }

    /**
     * Defaults to AUTO; a null value would also break getStateHash.
     */
    private DataMatrixEncodeMode encodeMode = DataMatrixEncodeMode.AUTO;

    /**
     * The operator gets/set DataMatrix encode mode.
     * The default value is DataMatrixEncodeMode.Auto.
     *
     * @return The DataMatrix encode mode.
     */
    public DataMatrixEncodeMode getDataMatrixEncodeMode() {
        return encodeMode;
    }

    /**
     * The operator gets/set DataMatrix encode mode.
     * The default value is DataMatrixEncodeMode.Auto.
     *
     * @param value The DataMatrix encode mode.
     */
    public void setDataMatrixEncodeMode(DataMatrixEncodeMode value) {
        encodeMode = value;
    }

    /**
     * Zero until set, with no range check on the setter.
     */
    private int columns;

    /**
     * The operator gets/set the number of columns encoded in the barcode image. This value will define the barcode
     * width. By default, the number of columns is auto-detected.
     *
     * @return The number of columns to encode
     */
    public int getColumns() {
        return this.columns;
    }

    /**
     * The operator gets/set the number of columns encoded in the barcode image. This value will define the barcode
     * width. By default, the number of columns is auto-detected.
     *
     * @param value The number of columns to encode
     */
    public void setColumns(int value) {
        this.columns = value;
    }

    private int rows;

    /**
     * The operator gets/sets the number of rows encoded in the barcode image. This value will define the barcode height.
     * By default, the number of rows is auto-detected.
     *
     * @return The number of rows to encode
     */
    public int getRows() {
        return this.rows;
    }

    /**
     * The operator gets/sets the number of rows encoded in the barcode image. This value will define the barcode height.
     * By default, the number of rows is auto-detected.
     *
     * @param value The number of rows to encode
     */
    public void setRows(int value) {
        this.rows = value;
    }

    /**
     * Zero until set, although the setter rejects zero.
     */
    private float aspectRatio;

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @return The aspect ratio.
     */
    public float getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @param value The aspect ratio.
     */
    public void setAspectRatio(float value) {
        // Rejects zero and negatives only; NaN and infinity are stored.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        this.aspectRatio = value;
    }

    /**
     * Null until set. Null is allowed and hashes as 0.
     */
    private Charset codeTextEncoding;

    /**
     * Gets or sets the encoding to be used for the input data string conversion into a byte array.
     * The code text encoding used to convert strings into binary data.
     */
    public Charset getCodeTextEncoding() {
        return codeTextEncoding;
    }

    public void setCodeTextEncoding(Charset value) {
        codeTextEncoding = value;
    }

    @Deprecated
    public int getStateHash() {
        // Folds ECC, encode mode, columns, rows, aspect ratio and encoding in that order. Only the
        // encoding is null-guarded; a null enum throws.
        return (((((858439964 * -1521134295 + getDataMatrixEcc()
                .hashCode()) * -1521134295 + getDataMatrixEncodeMode().hashCode())
                * -1521134295 + Int32Utils.asInt(getColumns())) * -1521134295 + Int32Utils.asInt(getRows()))
                * -1521134295 + FloatComparer.getHashCode(getAspectRatio()))
                * -1521134295 + (getCodeTextEncoding() == null ? 0 : getCodeTextEncoding().hashCode());
    }
}
