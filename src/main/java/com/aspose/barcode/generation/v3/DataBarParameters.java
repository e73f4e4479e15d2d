package com.aspose.barcode.generation.v3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

/**
 * Provides some additional settings (columns, rows and aspect ratio) for GS1 Data Bar 2D barcode.
 */
public class DataBarParameters {
    /**
     * Zero until set; any int is accepted.
     */
    private int columns;

    /**
     * Gets the number of columns encoded in the barcode image. This value will constrain the barcode width.
     * By default, the number of columns is auto-detected.
     *
     * @return The number of columns to encode
     */
    public int getColumns() {
        return this.columns;
    }

    /**
     * Sets the number of columns encoded in the barcode image. This value will constrain the barcode width.
     * By default, the number of columns is auto-detected.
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
     * Zero until set, a value the setter refuses.
     */
    private float aspectRatio;

    /**
     * Gets the aspect ratio for GS1 codes (RSS-Limit Omnidirectional symbols in GS1 DataBar family).
     *
     * @return The ratio which use for two dimensional barcodes (defines the symbol aspect ratio (the width to height ) of
     * a symbol bar).
     */
    public float getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Sets the ratio which use for two dimensional barcodes.
     *
     * @param value The ratio which use for two dimensional barcodes (defines the symbol aspect ratio (the width to
     * height ) of a symbol bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1 respectively).
     */
    public void setAspectRatio(float value) {
        // Zero and negatives throw; NaN and positive infinity pass the check.
        if (value <= 0.0f) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        this.aspectRatio = value;
    }

    @Deprecated
    public int getStateHash() {
        // The seed and field order are identical to CodablockParameters, so equal settings hash
        // equally across the two classes.
        return ((((579377932 * -1521134295) + Int32Utils.asInt(getColumns())) * -1521134295) + Int32Utils.asInt(getRows()))
                * -1521134295 + FloatComparer.getHashCode(getAspectRatio());
    }
}
