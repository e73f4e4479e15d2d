/*
 * Holds per-component codec settings: sampling factors and two selectors packed as nibbles,
 * precision, size, stride, block and line counts, restart interval, offset and a ComponentFilter
 * quantizer. The six-argument constructor builds the packed bytes through the nibble setters. The
 * high-nibble setters OR into the existing byte, so they give the intended value when the byte
 * starts at zero, as it does in a new object. The remaining setters just store their fields.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.jpeg.ComponentFilter;

public class ComponentInfo {
    public int tableId;

    /**
     * Two nibbles: getSamplingHigh and getHorizontalSampling read the high one;
     * getSampleLowNibble, getVerticalSampling and getPredictorId read the low one.
     */
    public byte samplingNibbles;

    /**
     * Holds two nibbles read by getHighNibble and getLowNibble; getDcSelector returns the whole
     * value.
     */
    private int dcSelector;

    private int acSelector;

    private byte precision;

    private int width;

    private int height;

    private int stride;

    private int blockCount;

    private int restartInterval;

    private byte predictorId;

    private int lineCount;

    private int sampleLength;

    private int offset;

    private ComponentFilter quantizer;

    public ComponentInfo() {
    }

    /**
     * Example: samplingNibbles 2 and sampleLowNibble 1 give samplingNibbles 0x21 (horizontal 2,
     * vertical 1), and highNibble 3 with lowNibble 2 give dcSelector 0x32. The predictorId
     * argument goes to the field read by getPredictorValue, not to getPredictorId.
     */
    public ComponentInfo(byte precision, byte samplingNibbles, byte sampleLowNibble, byte predictorId, byte highNibble,
                         byte lowNibble) {
        this.precision = precision;
        setSamplingNibbles(samplingNibbles);
        setSampleLowNibble(sampleLowNibble);
        this.predictorId = predictorId;
        setHighNibble(highNibble);
        setLowNibble(lowNibble);
    }

    public final byte getLowNibble() {
        return (byte) (getDcSelector() & 15);
    }

    /**
     * Keeps the high nibble and ORs in value & 255, so bits of value above the low four also land
     * in the high nibble; for example, 0x20 with value 0x13 gives 0x33.
     */
    public final void setLowNibble(byte value) {
        setDcSelector((byte) ((getDcSelector() & 240) | (value & 255)) & 255);
    }

    public final byte getHighNibble() {
        return (byte) (getDcSelector() >> 4);
    }

    /**
     * ORs value shifted left by 4 into dcSelector without clearing the old high nibble, then keeps
     * the low 8 bits; from 0, value 3 gives 0x30.
     */
    public final void setHighNibble(byte value) {
        setDcSelector((byte) ((getDcSelector() | ((value & 255) << 4))) & 255);
    }

    public final int getDcSelector() {
        return dcSelector;
    }

    public final void setDcSelector(int value) {
        dcSelector = value;
    }

    public final byte getSamplingHigh() {
        return (byte) ((samplingNibbles & 255) >> 4);
    }

    /**
     * Same OR pattern on samplingNibbles: from 0, value 2 gives 0x20, and an earlier high nibble
     * stays set.
     */
    public final void setSamplingNibbles(byte value) {
        samplingNibbles = (byte) ((samplingNibbles & 255) | ((value & 255) << 4));
    }

    public final byte getHorizontalSampling() {
        return getSamplingHigh();
    }

    public final byte getVerticalSampling() {
        return getSampleLowNibble();
    }

    public final int getAcSelector() {
        return acSelector;
    }

    public final void setAcSelector(int value) {
        acSelector = value;
    }

    public final byte getPrecision() {
        return precision;
    }

    public final void setPrecision(byte value) {
        precision = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getStride() {
        return stride;
    }

    public final void setStride(int value) {
        stride = value;
    }

    public final int getBlockCount() {
        return blockCount;
    }

    public final void setBlockCount(int value) {
        blockCount = value;
    }

    /**
     * Reads and writes the low nibble of samplingNibbles, the same bits getVerticalSampling
     * returns.
     */
    public final byte getPredictorId() {
        return getSampleLowNibble();
    }

    public final void setPredictorId(byte value) {
        setSampleLowNibble(value);
    }

    public final int getRestartInterval() {
        return restartInterval;
    }

    public final void setRestartInterval(int value) {
        restartInterval = value;
    }

    public final byte getPredictorValue() {
        return predictorId;
    }

    public final void setPredictorValue(byte value) {
        predictorId = value;
    }

    public final byte getSampleLowNibble() {
        return (byte) ((samplingNibbles & 255) & 15);
    }

    public final void setSampleLowNibble(byte value) {
        samplingNibbles = (byte) (((samplingNibbles & 255) & 240) | (value & 255));
    }

    public final int getLineCount() {
        return lineCount;
    }

    public final void setLineCount(int value) {
        lineCount = value;
    }

    public final int getSampleLength() {
        return sampleLength;
    }

    public final void setSampleLength(int value) {
        sampleLength = value;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        offset = value;
    }

    public final ComponentFilter getQuantizer() {
        return quantizer;
    }

    public final void setQuantizer(ComponentFilter value) {
        quantizer = value;
    }
}
