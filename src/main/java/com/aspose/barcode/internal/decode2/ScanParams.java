/*
 * Typed result carrying scan limits and flags: minLength starts at 4, maxLength at -1 and flags at
 * 0, and copies keep all three.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;

public class ScanParams extends TypedResult {
    public int minLength = 4;
    public int flags = 0;
    public int maxLength = -1;
    public ScanParams() {
    }
    public ScanParams(SingleDecodeType type, String value) {
        super(type, value);
    }
    public ScanParams(ScanParams other) {
        super(other);
        this.minLength = other.minLength;
        this.flags = other.flags;
        this.maxLength = other.maxLength;
    }
    @Override
    public DecodeResult copy() {
        return new ScanParams(this);
    }
}
