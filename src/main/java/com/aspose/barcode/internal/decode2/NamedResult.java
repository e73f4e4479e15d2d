/*
 * Decode result with one extra text label, empty rather than null by default and carried over by
 * copies.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;

public class NamedResult extends DecodeResult {
    public String label = "";

    public NamedResult() {
    }
    public NamedResult(SingleDecodeType type, String value) {
        super(type, value);
    }
    public NamedResult(NamedResult other) {
        super(other);
        this.label = other.label;
    }
    @Override
    public DecodeResult copy() {
        return new NamedResult(this);
    }
}
