package com.aspose.barcode.internal.jpeg11;

/**
 * JPEG-LS coding parameters of an LSE marker: the maximum sample value, the three gradient
 * thresholds and the context reset interval.
 */
public class JpegLsPresetParameters {
    /**
     * All fields start at 0 and the setters store values unchecked, so nothing here enforces an
     * order among the thresholds or a range for maxValue.
     */
    private int maxValue;
    private int threshold1;
    private int threshold2;
    private int threshold3;
    private int reset;

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int value) {
        maxValue = value;
    }

    public int getThreshold1() {
        return threshold1;
    }

    public void setThreshold1(int value) {
        threshold1 = value;
    }

    public int getThreshold2() {
        return threshold2;
    }

    public void setThreshold2(int value) {
        threshold2 = value;
    }

    public int getThreshold3() {
        return threshold3;
    }

    public void setThreshold3(int value) {
        threshold3 = value;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int value) {
        reset = value;
    }
}
