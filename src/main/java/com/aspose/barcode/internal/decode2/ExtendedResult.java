/*
 * Linear result that adds start and stop code values, both starting as the char code of 'A'.
 */
package com.aspose.barcode.internal.decode2;

public class ExtendedResult extends LinearResult {

    public short startCode = 'A';
    public short stopCode = 'A';

    public ExtendedResult(LinearResult other) {
        super(other);
    }
    public ExtendedResult(ExtendedResult other) {
        super(other);
        this.startCode = other.startCode;
        this.stopCode = other.stopCode;
    }
    /**
     * Since this is an ExtendedResult, overload resolution picks the ExtendedResult constructor,
     * which keeps the start and stop codes that the LinearResult one would reset.
     */
    @Override
    public DecodeResult copy() {
        return new ExtendedResult(this);
    }
}
