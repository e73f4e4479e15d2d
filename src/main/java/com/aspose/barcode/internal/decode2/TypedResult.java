/*
 * Thin subclass of DecodeResult that adds no fields; many results here extend it, and its copy()
 * returns a TypedResult so the runtime type survives duplication.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;

public class TypedResult extends DecodeResult {
    public TypedResult() {
    }
    public TypedResult(SingleDecodeType type, String value) {
        super(type, value);
    }
    public TypedResult(TypedResult other) {
        super(other);
    }
    @Override
    public DecodeResult copy() {
        return new TypedResult(this);
    }

}
