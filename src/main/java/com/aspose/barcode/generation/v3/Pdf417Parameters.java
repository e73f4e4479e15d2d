package com.aspose.barcode.generation.v3;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.BooleanConverter;

import java.nio.charset.Charset;

/**
 * Provides some additional settings (truncate, columns, rows and aspect ratio) for PDF 417 barcode.
 */
public class Pdf417Parameters {
    private Pdf417CompactionMode compactionMode = Pdf417CompactionMode.AUTO;

    /**
     * The operator gets/set the compaction mode to use for PDF417 barcodes.
     * The default value is Pdf417CompactionMode.Auto.
     *
     * @return The compaction mode to use for PDF417 symbology.
     */
    public Pdf417CompactionMode getPdf417CompactionMode() {
        return compactionMode;
    }

    /**
     * The operator gets/set the compaction mode to use for PDF417 barcodes.
     * The default value is Pdf417CompactionMode.Auto.
     *
     * @param value The compaction mode to use for PDF417 symbology.
     */
    public void setPdf417CompactionMode(Pdf417CompactionMode value) {
        compactionMode = value;
    }

    /**
     * Defaults to LEVEL_0, not to an automatic level.
     */
    private Pdf417ErrorLevel errorLevel = Pdf417ErrorLevel.LEVEL_0;

    /**
     * The operator gets/set the error correction level to use for PDF417 barcodes (ranges from 0 to 8).
     *
     * @return The error correction level.
     */
    public Pdf417ErrorLevel getPdf417ErrorLevel() {
        return errorLevel;
    }

    /**
     * The operator gets/set the error correction level to use for PDF417 barcodes (ranges from 0 to 8).
     *
     * @param value The error correction level.
     */
    public void setPdf417ErrorLevel(Pdf417ErrorLevel value) {
        errorLevel = value;
    }

    private boolean truncate;

    /**
     * The operator gets/set a value indicating whether to build truncated PDF-417 barcodes or non-truncated (default is
     * false).
     *
     * @return A value indicating whether to build truncated PDF-417 barcodes or non-truncated (default is false).
     */
    public boolean getPdf417Truncate() {
        return truncate;
    }

    /**
     * The operator gets/set a value indicating whether to build truncated PDF-417 barcodes or non-truncated (default is
     * false).
     *
     * @param value A value indicating whether to build truncated PDF-417 barcodes or non-truncated (default is false).
     */
    public void setPdf417Truncate(boolean value) {
        truncate = value;
    }

    /**
     * Zero until set, with no range check.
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
     * Zero until set, a value the setter refuses.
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
        // Unlike the other parameter classes, this throws BarCodeException rather than
        // IllegalArgumentException, so callers catching only IllegalArgumentException will miss
        // it.
        if (value <= 0) {
            throw new BarCodeException("AspectRatio could not be less or equal to zero.");
        }
        this.aspectRatio = value;
    }

    /**
     * Stored as given with no range check; the same holds for the segment ID and count below.
     */
    private int macroFileID;

    public int getPdf417MacroFileID() {
        return macroFileID;
    }

    public void setPdf417MacroFileID(int value) {
        macroFileID = value;
    }

    private int macroSegmentID;

    public int getPdf417MacroSegmentID() {
        return macroSegmentID;
    }

    public void setPdf417MacroSegmentID(int value) {
        macroSegmentID = value;
    }

    /**
     * Nothing here ties this count to the segment ID, so a segment ID larger than the count is
     * accepted.
     */
    private int macroSegmentsCount;

    public int getPdf417MacroSegmentsCount() {
        return macroSegmentsCount;
    }

    public void setPdf417MacroSegmentsCount(int value) {
        macroSegmentsCount = value;
    }

    /**
     * Null until set; null hashes as 0.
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
        // Folds ten fields in order: compaction, error level, truncate, columns, rows, ratio, file
        // ID, segment ID, segment count, encoding. Only the encoding is null-guarded.
        return (((((((((-907737842 * -1521134295
                + getPdf417CompactionMode().hashCode()) * -1521134295 + getPdf417ErrorLevel()
                .hashCode()) * -1521134295 + BooleanConverter.toInt(getPdf417Truncate())) * -1521134295
                + Int32Utils.asInt(getColumns())) * -1521134295 + Int32Utils.asInt(getRows())) * -1521134295
                + FloatComparer.getHashCode(getAspectRatio()))
                * -1521134295 + Int32Utils.asInt(getPdf417MacroFileID())) * -1521134295
                + Int32Utils.asInt(getPdf417MacroSegmentID()))
                * -1521134295 + Int32Utils.asInt(getPdf417MacroSegmentsCount())) * -1521134295
                + (getCodeTextEncoding() == null ? 0 : getCodeTextEncoding().hashCode());
    }
}
