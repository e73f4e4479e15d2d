/*
 * Holds one int outside the inherited word, read by getCount and written by setCount6, with no
 * range check.
 */
package com.aspose.barcode.internal.bitfield;

public class CountHolder extends AbstractCounterBase {
    private int count5;

    public CountHolder(BitWord stream) {
        super(stream);
    }

    public final int getCount() {
        return count5;
    }

    public final void setCount6(int value) {
        count5 = value;
    }
}
