/*
 * Carries decoding parameters (two offsets, a checksum and four switches) in the shape of a typed
 * result, so it can be passed and copied like the other results.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;

public class DecodeParams extends TypedResult {
    /**
     * startOffset, endOffset and checksum start at zero; enabled and verified start true, while
     * inverted and reversed start false.
     */
    public int startOffset = 0;
    public int endOffset = 0;
    public int checksum = 0;
    public boolean inverted = false;
    public boolean enabled = true;
    public boolean reversed = false;
    public boolean verified = true;
    public DecodeParams() {
    }
    public DecodeParams(SingleDecodeType type, String value) {
        super(type, value);
    }
    public DecodeParams(DecodeParams other) {
        super(other);
        this.startOffset = other.startOffset;
        this.endOffset = other.endOffset;
        this.checksum = other.checksum;
        this.inverted = other.inverted;
        this.reversed = other.reversed;
        this.verified = other.verified;
    }
    @Override
    public DecodeResult copy() {
        return new DecodeParams(this);
    }
}
