/*
 * Maps codes 0 to 25 to the uppercase letters A to Z, and code 26 to a space.
 */
package com.aspose.barcode.internal.pdf4172;

import java.util.ArrayList;
import java.util.List;

public class UpperCodeTable
{
    /**
     * The list is built once in the constructor with one entry per code, so lookup finds at most
     * one match.
     */
    private final List<TableEntry> entries;

    public UpperCodeTable() {
        entries = new ArrayList<TableEntry>();
        entries.add(new TableEntry(0, "A"));
        entries.add(new TableEntry(1, "B"));
        entries.add(new TableEntry(2, "C"));
        entries.add(new TableEntry(3, "D"));
        entries.add(new TableEntry(4, "E"));
        entries.add(new TableEntry(5, "F"));
        entries.add(new TableEntry(6, "G"));
        entries.add(new TableEntry(7, "H"));
        entries.add(new TableEntry(8, "I"));
        entries.add(new TableEntry(9, "J"));
        entries.add(new TableEntry(10, "K"));
        entries.add(new TableEntry(11, "L"));
        entries.add(new TableEntry(12, "M"));
        entries.add(new TableEntry(13, "N"));
        entries.add(new TableEntry(14, "O"));
        entries.add(new TableEntry(15, "P"));
        entries.add(new TableEntry(16, "Q"));
        entries.add(new TableEntry(17, "R"));
        entries.add(new TableEntry(18, "S"));
        entries.add(new TableEntry(19, "T"));
        entries.add(new TableEntry(20, "U"));
        entries.add(new TableEntry(21, "V"));
        entries.add(new TableEntry(22, "W"));
        entries.add(new TableEntry(23, "X"));
        entries.add(new TableEntry(24, "Y"));
        entries.add(new TableEntry(25, "Z"));
        entries.add(new TableEntry(26, " "));
    }

    /**
     * Scans the entries in order and returns the matching symbol, or null for any code outside 0
     * to 26, such as 27 or a negative value.
     */
    public String lookup(int value)
    {
        for (TableEntry entry : entries) {
            if (entry.value == value) {
                return entry.symbol;
            }
        }
        return null;
    }
}
