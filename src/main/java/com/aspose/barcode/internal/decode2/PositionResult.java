/*
 * Typed result that adds width bounds and two flags; minWidth and maxWidth start at -1, both flags
 * start false, and copy() keeps all four.
 */
package com.aspose.barcode.internal.decode2;

import com.aspose.barcode.barcoderecognition.SingleDecodeType;

public class PositionResult extends TypedResult {
    public int minWidth = -1;
    public int maxWidth = -1;
    public boolean hasQuietZone = false;
    public boolean closed = false;
    public PositionResult() {
    }
    public PositionResult(SingleDecodeType type, String value) {
        super(type, value);
    }
    public PositionResult(PositionResult other) {
        super(other);
        this.minWidth = other.minWidth;
        this.maxWidth = other.maxWidth;
        this.hasQuietZone = other.hasQuietZone;
        this.closed = other.closed;
    }
    @Override
    public DecodeResult copy() {
        return new PositionResult(this);
    }
}
