/*
 * Declares a list-like collection contract: positional get and set, add returning an int, insert,
 * removal by value or by index, and lookup.
 */
package com.aspose.barcode.internal.collections4;

public interface CopyableCollection extends FixedSizeCollection {
    boolean isReadOnly();

    boolean isFixedSize();

    Object get(int index);

    void set(int index, Object value);

    int add(Object value);

    void remove(Object value);

    void insert(int index, Object value);

    void removeAt(int index);

    void clear();

    boolean contains(Object value);

    int indexOf(Object value);
}
