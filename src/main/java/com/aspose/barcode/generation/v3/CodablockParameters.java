package com.aspose.barcode.generation.v3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

/**
 * Provides some additional settings (columns, rows and aspect ratio) for Codablock F 2D barcode.
 */
public class CodablockParameters {
    /**
     * Zero until set. The setter takes any int, including zero and negative values.
     */
    private int columns;

    /**
     * The operator gets/set the number of columns encoded in the barcode image. This value will define the barcode
     * width. By default, the number of columns is auto-detected.
     *
     * @return The number of columns to encode
     */
    public int getColumns() {
        return columns;
    }

    /**
     * The operator gets/set the number of columns encoded in the barcode image. This value will define the barcode
     * width. By default, the number of columns is auto-detected.
     *
     * @param value The number of columns to encode
     */
    public void setColumns(int value) {
        columns = value;
    }

    private int rows;

    /**
     * The operator gets/sets the number of rows encoded in the barcode image. This value will define the barcode height.
     * By default, the number of rows is auto-detected.
     *
     * @return The number of rows to encode
     */
    public int getRows() {
        return rows;
    }

    /**
     * The operator gets/sets the number of rows encoded in the barcode image. This value will define the barcode height.
     * By default, the number of rows is auto-detected.
     *
     * @param value The number of rows to encode
     */
    public void setRows(int value) {
        rows = value;
    }

    /**
     * Stays 0 until the setter is called, even though the setter rejects 0 itself.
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
        return aspectRatio;
    }

    /**
     * Ratio which using for two dimensional barcodes (defines the symbol aspect ratio (the width to height) of a symbol
     * bar).
     * Following ratios could be used: 0.5F, 1.0F, 2.0F (1:2, 1:1, 2:1).
     *
     * @param value The aspect ratio.
     */
    public void setAspectRatio(float value) {
        // Zero, negatives and -0.0f are rejected. NaN passes, because every comparison with NaN is
        // false, and so does positive infinity.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        aspectRatio = value;
    }

    @Deprecated
    public int getStateHash() {
        // Uses the same seed and field order as DataBarParameters, so the two classes give equal
        // hashes for equal columns, rows and ratio.
        return ((((579377932 * -1521134295) + Int32Utils.asInt(getColumns())) * -1521134295) + Int32Utils.asInt(getRows()))
                * -1521134295 + FloatComparer.getHashCode(getAspectRatio());
    }
}
