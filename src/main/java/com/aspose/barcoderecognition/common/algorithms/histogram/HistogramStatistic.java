/*
 * Mutable holder of four public int fields, with no logic or validation.
 */
package com.aspose.barcoderecognition.common.algorithms.histogram;

public class HistogramStatistic {
    public int MinValue;
    public int MaxValue;
    public int MaxModule;
    public int MinModule;
}
