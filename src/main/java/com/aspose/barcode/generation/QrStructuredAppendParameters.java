package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.ByteConverter2;
import com.aspose.barcode.internal.arrays.Int32Utils;

/**
 * QR-Code structured append parameters for splitting the information into up to 16 QR-Codes.
 *
 */
public class QrStructuredAppendParameters {
    /**
     * Parity byte.
     *
     */
    private byte parityByte;

    /**
     * Gets parity byte.
     *
     */
    public byte getParityByte() {
        return this.parityByte;
    }

    /**
     * Sets parity byte.
     *
     */
    public void setParityByte(byte value) {
        this.parityByte = value;
    }

    /**
     * Sequence indicator. This is the position of the symbol in the binding, 0 - the first, etc.
     *
     */
    private int sequenceIndicator;

    /**
     * Gets sequence indicator. This is the position of the symbol in the binding, 0 - the first, etc.
     *
     */
    public int getSequenceIndicator() {
        return this.sequenceIndicator;
    }

    /**
     * Sets sequence indicator, between 0 and 15.
     *
     */
    public void setSequenceIndicator(int value) {
        if (value < 0 || value > 15) {
            throw new IllegalArgumentException("SequenceIndicator value sholud be between 0 and 15.");
        }
        this.sequenceIndicator = value;
    }

    /**
     * Number of symbols.
     *
     */
    private int totalCount;

    /**
     * Gets total number of symbols.
     *
     */
    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * Sets total number of symbols, between 0 and 16.
     *
     */
    public void setTotalCount(int value) {
        if (value < 0 || value > 16) {
            throw new IllegalArgumentException("TotalCount value sholud be less or equal than 16.");
        }
        this.totalCount = value;
    }

    QrStructuredAppendParameters() {
    }

    int computeHash() {
        int hashCode = 318634489;
        hashCode = hashCode * -1521134295 + ByteConverter2.hash(this.getParityByte());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getSequenceIndicator());
        hashCode = hashCode * -1521134295 + Int32Utils.hash(this.getTotalCount());
        return hashCode;
    }
}
