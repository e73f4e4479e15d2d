/*
 * Holds the DotCode-specific settings as a mutable bean. The setters for aspect ratio, rows and
 * columns reject out-of-range values, while the other setters store whatever they are given. Each
 * deprecated accessor forwards to its current-named counterpart, so both names read and write the
 * same field. toString and contentHash both read every field through the getters; contentHash
 * folds them into a single int.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Contains some parameters specific to the DotCode barcode
 */
public class DotCodeParameters {
    /**
     * Starts at 0, which setAspectRatio itself would refuse, because only the setter enforces the
     * positive range; a fresh instance reports 0 until it is set.
     */
    private float aspectRatio;
    /**
     * Defaults to AUTO. contentHash calls getValue() on this field, so a null stored through
     * setEncodeMode would make that call throw NullPointerException.
     */
    private DotCodeEncodeMode encodeMode = DotCodeEncodeMode.AUTO;
    private boolean readerInitialization;
    private int structuredAppendModeBarcodeId;
    private int structuredAppendModeBarcodesCount;
    /**
     * The default 0 equals ECIEncodings.NONE.
     */
    private int eciEncoding = 0;
    /**
     * Rows and columns both start at 0, which their setters would reject; setRows and setColumns
     * enforce the accepted range.
     */
    private int rows;
    private int columns;

    /**
     * Package-private, so only code in com.aspose.barcode.generation can create instances.
     */
    DotCodeParameters() {
    }

    /**
     * Aspect ratio of the symbol; must be greater than zero.
     */
    public final float getAspectRatio() {
        return this.aspectRatio;
    }

    public final void setAspectRatio(float value) {
        // Zero and negatives are refused: 0f and -1.5f throw, while 0.01f is stored. NaN passes,
        // because every comparison with NaN is false.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        }
        this.aspectRatio = value;
    }

    public final DotCodeEncodeMode getEncodeMode() {
        return this.encodeMode;
    }

    public final void setEncodeMode(DotCodeEncodeMode value) {
        this.encodeMode = value;
    }

    /**
     * Kept under the old name only; it reads the same field as getEncodeMode.
     */
    @Deprecated
    public final DotCodeEncodeMode getDotCodeEncodeMode() {
        return getEncodeMode();
    }

    @Deprecated
    public final void setDotCodeEncodeMode(DotCodeEncodeMode value) {
        setEncodeMode(value);
    }

    public final boolean isReaderInitialization() {
        return this.readerInitialization;
    }

    public final void setReaderInitialization(boolean value) {
        this.readerInitialization = value;
    }

    /**
     * Barcode ID in structured append mode
     */
    public final int getStructuredAppendModeBarcodeId() {
        return this.structuredAppendModeBarcodeId;
    }

    public final void setStructuredAppendModeBarcodeId(int value) {
        this.structuredAppendModeBarcodeId = value;
    }

    @Deprecated
    public final int getDotCodeStructuredAppendModeBarcodeId() {
        return getStructuredAppendModeBarcodeId();
    }

    @Deprecated
    public final void setDotCodeStructuredAppendModeBarcodeId(int value) {
        setStructuredAppendModeBarcodeId(value);
    }

    /**
     * Number of barcodes in structured append mode
     */
    public final int getStructuredAppendModeBarcodesCount() {
        return this.structuredAppendModeBarcodesCount;
    }

    public final void setStructuredAppendModeBarcodesCount(int value) {
        this.structuredAppendModeBarcodesCount = value;
    }

    @Deprecated
    public final int getDotCodeStructuredAppendModeBarcodesCount() {
        return getStructuredAppendModeBarcodesCount();
    }

    @Deprecated
    public final void setDotCodeStructuredAppendModeBarcodesCount(int value) {
        setStructuredAppendModeBarcodesCount(value);
    }

    /**
     * Gets/sets ECI encoding for the text. Use the constants from ECIEncodings.
     */
    public final int getECIEncoding() {
        return this.eciEncoding;
    }

    public final void setECIEncoding(int value) {
        this.eciEncoding = value;
    }

    public final int getRows() {
        return this.rows;
    }

    public final void setRows(int value) {
        // Any value below 5 throws except -1, which is let through. For example, 4 and 0 throw,
        // while -1 and 5 are stored.
        if ((value < 5) && (value != -1)) {
            throw new IllegalArgumentException("Number of rows must be at least 5.");
        }
        this.rows = value;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final void setColumns(int value) {
        // Same rule as setRows: the value must be -1 or at least 5.
        if ((value < 5) && (value != -1)) {
            throw new IllegalArgumentException("Number of columns must be at least 5.");
        }
        this.columns = value;
    }

    @Override
    public String toString() {
        // Placeholders {0} to {7} are filled by position from the array, so the order of the
        // getters must match the order of the labels.
        return StringUtil.format(
                "Encode mode: {0}; ECI encoding: {1}; Barcode ID: {2}; Barcodes count: {3}; Rows: {4}; Columns: {5} ratio: {6}; Reader initialization: {7}",
                new Object[]{this.getEncodeMode(), this.getECIEncoding(), this.getStructuredAppendModeBarcodeId(), this.getStructuredAppendModeBarcodesCount(), this.getRows(), this.getColumns(), this.getAspectRatio(), this.isReaderInitialization()});
    }

    // Hash over all parameter values
    final int contentHash() {
        // Seeded multiply-and-add: each step multiplies the running value by the same constant and
        // adds the next field, with int overflow wrapping silently. Changing any field, or the
        // order of these steps, changes the result.
        int result = -1635835719;
        // The float enters as the int that FloatComparer.toBits returns for it, not as a cast
        // value.
        result = -1521134295 * result + FloatComparer.toBits(this.getAspectRatio());
        result = -1521134295 * result + Int32Utils.asInt(this.getEncodeMode().getValue());
        result = -1521134295 * result + Int32Utils.asInt(this.getECIEncoding());
        result = -1521134295 * result + Int32Utils.asInt(this.getStructuredAppendModeBarcodeId());
        result = -1521134295 * result + Int32Utils.asInt(this.getStructuredAppendModeBarcodesCount());
        result = -1521134295 * result + Int32Utils.asInt(this.getRows());
        result = -1521134295 * result + Int32Utils.asInt(this.getColumns());
        // The boolean joins as an int through BooleanConverter.toInt, so readerInitialization
        // takes part in the hash like the numeric fields.
        result = -1521134295 * result + BooleanConverter.toInt(this.isReaderInitialization());
        return result;
    }
}
