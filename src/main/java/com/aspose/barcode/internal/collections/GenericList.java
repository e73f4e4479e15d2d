/*
 * The index-based list contract that ObjectList fulfils: adding, finding, inserting and removing
 * items by value or by index, plus a read-only flag.
 */
package com.aspose.barcode.internal.collections;

public interface GenericList<T> extends PointList<T> {
    void addItem(T item);

    void clear();

    boolean containsItem(T item);

    void copyTo(T[] array, int index);

    int indexOfItem(T item);

    void insertItem(int index, T item);

    boolean removeItem(T item);

    void removeAt(int index);

    int size();

    T getItem(int index);

    void setItemAt(int index, T item);

    boolean isCollectionReadOnly();
}
