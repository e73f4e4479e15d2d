package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.collections4.DictionaryIterator;
import com.aspose.barcode.internal.containers.DictionaryEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Attribute names and values of an XML element, in insertion order.
 */
public class AttributeCollection {
    /**
     * LinkedHashMap keeps insertion order; putting a name again replaces its value but keeps its
     * first position.
     */
    private final LinkedHashMap<String, String> map;

    public AttributeCollection(int capacity) {
        map = new LinkedHashMap<String, String>(capacity);
    }

    public void put(String name, String value) {
        map.put(name, value);
    }

    public int size() {
        return map.size();
    }

    /**
     * A cursor over the entries; as callers loop {@code while (entries.hasNext())} and then read
     * getKey and getValue, hasNext moves to the next entry.
     */
    public DictionaryIterator entries() {
        // The list holds the entries present now, so names added or removed after this call are
        // not seen by this cursor.
        final List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        return new DictionaryIterator() {
            private int index = -1;

            public boolean hasNext() {
                // Pre-increment: each call moves one entry on, so getKey and getValue read the
                // entry just reached, and a second hasNext skips one.
                return ++index < entries.size();
            }

            public Object next() {
                if (!hasNext())
                    throw new NoSuchElementException();
                return getEntry();
            }

            public void reset() {
                index = -1;
            }

            public DictionaryEntry getEntry() {
                return new DictionaryEntry(getKey(), getValue());
            }

            public Object getKey() {
                // Before the first hasNext, or after it has returned false, the index is out of
                // range and this throws.
                return entries.get(index).getKey();
            }

            public Object getValue() {
                return entries.get(index).getValue();
            }
        };
    }
}
