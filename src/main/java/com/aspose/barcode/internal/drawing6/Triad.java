/*
 * Holds three integers named alpha, beta and gamma on a Measurable.
 */
package com.aspose.barcode.internal.drawing6;

public class Triad extends Measurable {
    /**
     * None of the three setters clamps its value, so any int is kept.
     */
    private int alpha;

    public final int getAlpha() {
        return alpha;
    }

    public final void setAlpha(int value) {
        alpha = value;
    }

    private int beta;

    public final int getBeta() {
        return beta;
    }

    public final void setBeta(int value) {
        beta = value;
    }

    private int gamma;

    public final int getGamma() {
        return gamma;
    }

    public final void setGamma(int value) {
        gamma = value;
    }

}
