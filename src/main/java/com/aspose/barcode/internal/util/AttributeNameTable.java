package com.aspose.barcode.internal.util;

import java.util.HashMap;

/**
 * Fixed list of names for switching on a string: indexOf gives a name's position in the list, or
 * -1 for null and for any name not in it. Names match exactly, case included.
 */
public final class AttributeNameTable {
    private final HashMap<String, Integer> indexes = new HashMap<String, Integer>();

    public AttributeNameTable(String... names) {
        // A repeated name keeps the index of its first occurrence.
        for (int i = 0; i < names.length; i++)
            indexes.putIfAbsent(names[i], i);
    }

    public int indexOf(String name) {
        Integer i = name == null ? null : indexes.get(name);
        return i == null ? -1 : i;
    }
}
