/*
 * Linear result with one extra boolean flag that copies carry over.
 */
package com.aspose.barcode.internal.decode2;

public class FlagResult extends LinearResult {
    public boolean flagged = false;
    public FlagResult() {
    }
    public FlagResult(FlagResult other) {
        super(other);
        this.flagged = other.flagged;
    }
    @Override
    public DecodeResult copy() {
        return new FlagResult(this);
    }
}
