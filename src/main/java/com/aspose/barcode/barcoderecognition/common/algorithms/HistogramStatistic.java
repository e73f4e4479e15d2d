/*
 * Holds four integer statistics (minimum and maximum value, maximum and minimum module) as plain
 * mutable fields with getters and setters; nothing checks that a minimum stays at or below its
 * maximum.
 */
package com.aspose.barcode.barcoderecognition.common.algorithms;

public class HistogramStatistic {
    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMaxModule() {
        return maxModule;
    }

    public void setMaxModule(int maxModule) {
        this.maxModule = maxModule;
    }

    public int getMinModule() {
        return minModule;
    }

    public void setMinModule(int minModule) {
        this.minModule = minModule;
    }

    /**
     * All four fields start at zero until their setter is called.
     */
    private int minValue, maxValue, maxModule, minModule;
}
