/*
 * Typed result that holds two extra type and value pairs besides its own; each type starts as
 * DecodeType.NONE and each value as empty, and the copy constructor copies all four after the base
 * fields.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;

public class TwoTypeResult extends TypedResult {
    public SingleDecodeType typeFirst = DecodeType.NONE;
    public String valueFirst = "";
    public SingleDecodeType typeSecond = DecodeType.NONE;
    public String valueSecond = "";

    public TwoTypeResult() {
    }
    public TwoTypeResult(SingleDecodeType type, String value) {
        super(type, value);
    }
    public TwoTypeResult(TwoTypeResult other) {
        super(other);
        this.typeFirst = other.typeFirst;
        this.valueFirst = other.valueFirst;
        this.typeSecond = other.typeSecond;
        this.valueSecond = other.valueSecond;
    }
    @Override
    public DecodeResult copy() {
        return new TwoTypeResult(this);
    }
}
