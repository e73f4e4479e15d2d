/*
 * Holds the encoder parameters in the array passed in; the array is not copied, so later changes
 * by the caller stay visible.
 */
package com.aspose.barcode.internal.imaging3;

public final class EncoderParameters {
    private final EncoderParameter[] params;

    public EncoderParameters(EncoderParameter... params) {
        this.params = params;
    }

    public EncoderParameter[] getParams() {
        return params;
    }
}
