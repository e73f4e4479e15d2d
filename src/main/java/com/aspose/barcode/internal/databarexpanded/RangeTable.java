/*
 * Builds one shared table of five fixed range entries on first use and looks up the first entry
 * whose inclusive bounds contain a given value; callers reach it through getInstance.
 */
package com.aspose.barcode.internal.databarexpanded;

import com.aspose.barcode.internal.collections.ObjectList;

public class RangeTable {

    private static RangeTable instance;
    private final ObjectList<RangeEntry> ranges = new ObjectList<>();

    /**
     * Private, so the table is only built through getInstance.
     */
    private RangeTable() {
        ranges.add(new RangeEntry(1, 0, 347, 0, 12, 5, 7, 2, 87, 4));
        ranges.add(new RangeEntry(2, 348, 1387, 348, 10, 7, 5, 4, 52, 20));
        ranges.add(new RangeEntry(3, 1388, 2947, 1388, 8, 9, 4, 5, 30, 52));
        ranges.add(new RangeEntry(4, 2948, 3987, 2948, 6, 11, 3, 6, 10, 104));
        ranges.add(new RangeEntry(5, 3988, 4191, 3988, 4, 13, 1, 8, 1, 204));
    }

    public static RangeTable getInstance() {
        if (instance == null) {
            instance = new RangeTable();
        }
        return instance;
    }

    // Returns the entry whose inclusive [low, high] range contains the value, or null if none does.
    public RangeEntry findRange(int value) {
        // The entries are scanned in insertion order, so if ranges overlapped, the earlier entry
        // would win.
        for (RangeEntry e : ranges) {
            if (e.low <= value && e.high >= value) {
                return e;
            }
        }
        return null;
    }
}
