/*
 * A key-based dictionary contract with lookup, add, remove and key and value views. Both default
 * enumeration methods return getDictEnumerator(), so an implementer supplies one dictionary
 * iterator that also serves for-each loops.
 */
package com.aspose.barcode.internal.collections4;

import java.util.Iterator;

public interface IDictionary extends FixedSizeCollection {
    boolean isReadOnly();

    boolean isFixedSize();

    Object get(Object key);

    void set(Object key, Object value);

    FixedSizeCollection getKeys();

    FixedSizeCollection getValues();

    void add(Object key, Object value);

    void remove(Object key);

    void clear();

    boolean containsKey(Object key);

    boolean contains(Object key);

    DictionaryIterator getDictEnumerator();
    @Override
    default Enumerator getEnumerator() {
        return getDictEnumerator();
    }
    @Override
    default Iterator iterator() {
        return getDictEnumerator();
    }
}
