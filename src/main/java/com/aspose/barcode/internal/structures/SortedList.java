package com.aspose.barcode.internal.structures;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Key/value pairs kept in the order of the comparer given at construction.
 */
public class SortedList extends TreeMap<Object, Object> {
    /**
     * Keys are ordered and matched by the comparer alone, so keys it ranks equal share one entry.
     * A null comparer gives natural ordering.
     */
    public SortedList(Comparator comparer) {
        super(comparer);
    }
}
