package com.aspose.barcode.generation.v3;

import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;

import java.nio.charset.Charset;

/**
 * Parameters for Aztec barcode generation.
 */
public class AztecParameters {
    private int errorLevel;
    private float aspectRatio;
    private AztecSymbolMode symbolMode = AztecSymbolMode.AUTO;
    private Charset codeTextEncoding;

    /**
     * Returns the error correction level.
     */
    public int getAztecErrorLevel() {
        return errorLevel;
    }

    /**
     * Sets the error correction level. Values are clamped to the range 10 to 95.
     */
    public void setAztecErrorLevel(int value) {
        // Inputs are clamped, never rejected: 5 becomes 10, 100 becomes 95, and 40 stays 40.
        if (value <= 10) {
            this.errorLevel = 10;
        } else {
            if (value >= 95) {
                this.errorLevel = 95;
            } else {
                this.errorLevel = value;
            }
        }
    }

    /**
     * Return symbol mode. Allowed values: Auto, Compact and Full.
     */
    public AztecSymbolMode getAztecSymbolMode() {
        return symbolMode;
    }

    /**
     * Sets symbol mode. Allowed values: Auto, Compact and Full.
     */
    public void setAztecSymbolMode(AztecSymbolMode value) {
        this.symbolMode = value;
    }

    /**
     * Returns aspect ratio.
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Sets aspect ratio.
     */
    public void setAspectRatio(float value) {
        // Zero and negative ratios throw; any positive value, however small, is stored as given.
        if (value <= 0) {
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        } else {
            this.aspectRatio = value;
        }
    }

    /**
     * Returns encoding of the data string to byte array.
     */
    public Charset getCodeTextEncoding() {
        return codeTextEncoding;
    }

    /**
     * Sets encoding of the data string to byte array.
     */
    public void setCodeTextEncoding(Charset value) {
        this.codeTextEncoding = value;
    }

    /**
     * Error level and aspect ratio go through helper hash functions while the encoding falls back
     * to 0 when null, so a missing charset still hashes; a null symbol mode would throw.
     */
    public int getStateHash() {
        int hash = -2013660515;
        hash = hash * -1521134295 + Int32Utils.asInt(getAztecErrorLevel());
        hash = hash * -1521134295 + getAztecSymbolMode().hashCode();
        hash = hash * -1521134295 + FloatComparer.getHashCode(getAspectRatio());
        hash = hash * -1521134295 + (getCodeTextEncoding() != null ? getCodeTextEncoding().hashCode() : 0);
        return hash;
    }
}
