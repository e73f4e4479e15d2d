/*
 * Keeps an untyped collection's items in one ItemList, which wraps an ObjectList. The outer
 * methods and the list that getList hands to subclasses read and change the same items. Indexes
 * follow ArrayList rules, so an index outside the list throws IndexOutOfBoundsException;
 * insertItem also accepts an index equal to the size, which appends.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections4.Enumerator;

import java.util.Iterator;

/**
 * Base of untyped collections: subclasses keep their items in the list that getList returns.
 */
public abstract class CollectionBase {
    private final ItemList list = new ItemList();

    protected ItemList getList() {
        return list;
    }

    public Object getAt(int index) {
        return list.getAt(index);
    }

    public Iterator getIterator() {
        return list.items.iterator();
    }

    public void clear() {
        list.items.clear();
    }

    public void insertItem(int index, Object item) {
        list.insert(index, item);
    }

    public void removeAt(int index) {
        list.items.removeAt(index);
    }

    protected void replaceItem(int index, Object item) {
        list.setAt(index, item);
    }

    /**
     * The items of a collection, by index.
     */
    public static class ItemList {
        final ObjectList<Object> items = new ObjectList<Object>();

        public Object getAt(int index) {
            return items.get(index);
        }

        public void setAt(int index, Object value) {
            items.set(index, value);
        }

        /**
         * Returns the index the value landed at, which is the old size.
         */
        public int add(Object value) {
            items.add(value);
            return items.size() - 1;
        }

        public void insert(int index, Object value) {
            items.add(index, value);
        }

        /**
         * Removes only the first item equal to the value, and does nothing when there is none.
         */
        public void removeValue(Object value) {
            items.remove(value);
        }

        public int size() {
            return items.size();
        }

        /**
         * Item i goes to position index + i, so the array needs room from index onward for every
         * item.
         */
        public void copyTo(SystemArray array, int index) {
            for (int i = 0; i < items.size(); i++) {
                array.setValue(items.get(i), index + i);
            }
        }

        public Enumerator getEnumerator() {
            return items.getEnumerator();
        }
    }
}
