/*
 * Extends a linear result with the list of Code 128 data portions collected while decoding, and
 * copies keep those portions.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.Code128DataPortion;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;

import java.util.ArrayList;
import java.util.List;

public class Code128Result extends LinearResult {
    public List<Code128DataPortion> portions = new ArrayList<>();

    /**
     * Sets type and value directly, because the no-argument LinearResult constructor runs
     * implicitly and leaves them at their defaults.
     */
    public Code128Result(SingleDecodeType type, String value) {
        this.type = type;
        this.value = value;
    }
    /**
     * The new list holds the same portion objects as other, so adding to or removing from either
     * list leaves the other alone while the portions themselves stay shared.
     */
    public Code128Result(Code128Result other) {
        super(other);
        this.portions.addAll(other.portions);
    }
    /**
     * Builds from a plain linear result, leaving portions empty.
     */
    public Code128Result(LinearResult other) {
        super(other);
    }
    @Override
    public DecodeResult copy() {
        return new Code128Result(this);
    }
}
