/*
 * Maps codes 0 to 25 to the lowercase letters a to z, and code 26 to a space.
 */
package com.aspose.barcode.internal.pdf4172;

import java.util.ArrayList;
import java.util.List;

public class LowerCodeTable
{
    /**
     * There is one entry per code, in code order, so lookup finds at most one match.
     */
    private List<TableEntry> entries = new ArrayList<>();
    public LowerCodeTable() {
        entries.add(new TableEntry(0, "a"));
        entries.add(new TableEntry(1, "b"));
        entries.add(new TableEntry(2, "c"));
        entries.add(new TableEntry(3, "d"));
        entries.add(new TableEntry(4, "e"));
        entries.add(new TableEntry(5, "f"));
        entries.add(new TableEntry(6, "g"));
        entries.add(new TableEntry(7, "h"));
        entries.add(new TableEntry(8, "i"));
        entries.add(new TableEntry(9, "j"));
        entries.add(new TableEntry(10, "k"));
        entries.add(new TableEntry(11, "l"));
        entries.add(new TableEntry(12, "m"));
        entries.add(new TableEntry(13, "n"));
        entries.add(new TableEntry(14, "o"));
        entries.add(new TableEntry(15, "p"));
        entries.add(new TableEntry(16, "q"));
        entries.add(new TableEntry(17, "r"));
        entries.add(new TableEntry(18, "s"));
        entries.add(new TableEntry(19, "t"));
        entries.add(new TableEntry(20, "u"));
        entries.add(new TableEntry(21, "v"));
        entries.add(new TableEntry(22, "w"));
        entries.add(new TableEntry(23, "x"));
        entries.add(new TableEntry(24, "y"));
        entries.add(new TableEntry(25, "z"));
        entries.add(new TableEntry(26, " "));
    }

    /**
     * Scans the entries in order and returns the matching symbol, or null for any code outside 0
     * to 26, such as 27 or a negative value.
     */
    public String lookup(int value) {
        for (TableEntry entry : entries) {
            if (entry.value == value) {
                return entry.symbol;
            }
        }
        return null;
    }
}
