/*
 * Holds the Aztec generation settings as plain fields with getters and setters; only the aspect
 * ratio is checked when set. The deprecated getters and setters with Aztec in their names forward
 * to the short ones, so both names read and write the same field. toString reports part of the
 * settings. computeHash folds every field in a fixed order with one multiplier, so two parameter
 * sets with equal fields hash alike.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Aztec settings. The error level is the percentage of error correction codewords.
 */
public class AztecParameters extends D2Properties {

    /**
     * Starts at 0, a value setAspectRatio itself would reject, and keeps it until a ratio is set.
     */
    private float aspectRatio;
    private int errorLevel;
    /**
     * Both modes start at AUTO; computeHash reads their int values through getValue.
     */
    private AztecSymbolMode symbolMode = AztecSymbolMode.AUTO;
    private AztecEncodeMode encodeMode = AztecEncodeMode.AUTO;
    private int eciEncoding;
    private int structuredAppendBarcodeId, structuredAppendBarcodesCount;
    /**
     * Starts empty rather than null because computeHash calls hashCode on it.
     */
    private String structuredAppendFileId = StringUtil.EMPTY;
    private boolean readerInitialization;
    private int layersCount;

    AztecParameters() {
    }

    public final float getAspectRatio() {
        return aspectRatio;
    }

    public final void setAspectRatio(float value) {
        // Zero and negative ratios are rejected before the field changes, so a failed call keeps
        // the old ratio.
        if (value <= 0)
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        aspectRatio = value;
    }

    public final int getErrorLevel() {
        return errorLevel;
    }

    public final void setErrorLevel(int value) {
        // There is no range check here; any int given is stored and hashed as it is.
        errorLevel = value;
    }

    /** @deprecated Use {@link #getErrorLevel()} instead. */
    @Deprecated
    public final int getAztecErrorLevel() {
        return getErrorLevel();
    }

    /** @deprecated Use {@link #setErrorLevel(int)} instead. */
    @Deprecated
    public final void setAztecErrorLevel(int value) {
        setErrorLevel(value);
    }

    public final AztecSymbolMode getSymbolMode() {
        return symbolMode;
    }

    public final void setSymbolMode(AztecSymbolMode value) {
        symbolMode = value;
    }

    /** @deprecated Use {@link #getSymbolMode()} instead. */
    @Deprecated
    public final AztecSymbolMode getAztecSymbolMode() {
        return getSymbolMode();
    }

    /** @deprecated Use {@link #setSymbolMode(AztecSymbolMode)} instead. */
    @Deprecated
    public final void setAztecSymbolMode(AztecSymbolMode value) {
        setSymbolMode(value);
    }

    public final AztecEncodeMode getEncodeMode() {
        return encodeMode;
    }

    public final void setEncodeMode(AztecEncodeMode value) {
        encodeMode = value;
    }

    /** Extended Channel Interpretation identifier. */
    public final int getECIEncoding() {
        return eciEncoding;
    }

    public final void setECIEncoding(int value) {
        eciEncoding = value;
    }

    public final int getStructuredAppendBarcodeId() {
        return structuredAppendBarcodeId;
    }

    public final void setStructuredAppendBarcodeId(int value) {
        structuredAppendBarcodeId = value;
    }

    public final int getStructuredAppendBarcodesCount() {
        return structuredAppendBarcodesCount;
    }

    public final void setStructuredAppendBarcodesCount(int value) {
        structuredAppendBarcodesCount = value;
    }

    public final String getStructuredAppendFileId() {
        return structuredAppendFileId;
    }

    public final void setStructuredAppendFileId(String value) {
        structuredAppendFileId = value;
    }

    public final boolean isReaderInitialization() {
        return readerInitialization;
    }

    public final void setReaderInitialization(boolean value) {
        readerInitialization = value;
    }

    /** Number of layers; 0 lets the encoder choose. */
    public final int getLayersCount() {
        return layersCount;
    }

    public final void setLayersCount(int value) {
        layersCount = value;
    }

    @Override
    public String toString() {
        // Structured append, reader initialization and layer count are left out of this text, so
        // two sets that print the same may still differ in those fields.
        return StringUtil.format("SymbolMode: {0}; ErrorLevel: {1}; EncodeMode: {2}; ECI Encoding: {3}; Aspect ratio {4}",
                new Object[]{getSymbolMode(), getErrorLevel(), getEncodeMode(), getECIEncoding(), getAspectRatio()});
    }

    final int computeHash() {
        int hc = -2013660515;
        // Each step multiplies the running value and adds one field's hash, with int overflow
        // wrapping; the order of the steps fixes the result, so reordering them changes every
        // hash.
        hc = (hc * -1521134295) + Int32Utils.asInt(getErrorLevel());
        hc = (hc * -1521134295) + Int32Utils.asInt(getSymbolMode().getValue());
        hc = (hc * -1521134295) + Int32Utils.asInt(getEncodeMode().getValue());
        hc = (hc * -1521134295) + Int32Utils.asInt(getECIEncoding());
        hc = (hc * -1521134295) + Int32Utils.asInt(getStructuredAppendBarcodeId());
        hc = (hc * -1521134295) + Int32Utils.asInt(getStructuredAppendBarcodesCount());
        hc = (hc * -1521134295) + getStructuredAppendFileId().hashCode();
        // The flag adds 1 when set and 0 otherwise.
        hc = (hc * -1521134295) + (isReaderInitialization() ? 1 : 0);
        hc = (hc * -1521134295) + Int32Utils.asInt(getLayersCount());
        return (hc * -1521134295) + FloatComparer.getHashCode(getAspectRatio());
    }
}
