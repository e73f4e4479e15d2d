/*
 * Immutable pairing of a numeric code with its symbol string.
 */
package com.aspose.barcode.internal.pdf4172;

public class TableEntry {
    public TableEntry(int value, String symbol)
    {
        this.value = value;
        this.symbol = symbol;
    }
    public final int value;
    public final String symbol;
}
