/*
 * An ArrayList that adds the GenericList and PointList methods, mostly as aliases of ArrayList
 * calls, plus predicate search, range copy and insert, and an index-based enumerator. Every alias
 * acts on the list itself, so indexes follow ArrayList bounds rules and enumerators see later
 * changes.
 */
package com.aspose.barcode.internal.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ObjectList<T> extends ArrayList<T> implements GenericList<T> {
    public ObjectList() {
    }

    public ObjectList(int capacity) {
        super(capacity);
    }

    /**
     * Copies the items in the order the Iterable yields them.
     */
    public ObjectList(Iterable<? extends T> items) {
        addRange(items);
    }

    public void addItem(T item) {
        add(item);
    }

    public void addRange(Iterable<? extends T> items) {
        for (T item : items) {
            add(item);
        }
    }

    /**
     * index rises after each insert so the items keep their order: inserting [a, b] at 1 into [x,
     * y] gives [x, a, b, y].
     */
    public void insertRange(int index, Iterable<? extends T> items) {
        for (T item : items) {
            add(index++, item);
        }
    }

    public T getItem(int index) {
        return get(index);
    }

    public T get_Item(int index) {
        return get(index);
    }

    public T getAt(int index) {
        return get(index);
    }

    public T itemAt(int index) {
        return get(index);
    }

    public void setItem(int index, T item) {
        set(index, item);
    }

    public void setItemAt(int index, T item) {
        set(index, item);
    }

    public void insertItem(int index, T item) {
        add(index, item);
    }

    public void insert(int index, T item) {
        add(index, item);
    }

    public void removeAt(int index) {
        remove(index);
    }

    public void removeItemAt(int index) {
        remove(index);
    }

    /**
     * The cast selects remove(Object) over remove(int). This matters when T is Integer:
     * removeItem(3) removes the value 3, not the item at index 3.
     */
    public boolean removeItem(T item) {
        return remove((Object) item);
    }

    public boolean containsItem(T item) {
        return contains(item);
    }

    public int indexOfItem(T item) {
        return indexOf(item);
    }

    /**
     * Returns null both when nothing matches and when the first match is itself null; findIndex
     * tells the two cases apart.
     */
    public T find(com.aspose.barcode.internal.arrays.KeyedPredicate<T> match) {
        int index = findIndex(match);
        return index < 0 ? null : get(index);
    }

    public int findIndex(com.aspose.barcode.internal.arrays.KeyedPredicate<T> match) {
        for (int i = 0; i < size(); i++) {
            if (match.matches(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public boolean isCollectionReadOnly() {
        return false;
    }

    public Object getSyncRootObject() {
        return this;
    }

    /**
     * Copies the count items starting at index into a new list, so later changes to either list do
     * not show in the other.
     */
    public ObjectList<T> getRange(int index, int count) {
        return new ObjectList<T>(subList(index, index + count));
    }

    /**
     * A null comparator sorts by natural order, so every item must be Comparable.
     */
    public void sort() {
        sort(null);
    }

    public void sortItems() {
        sort(null);
    }

    public void reverse() {
        Collections.reverse(this);
    }

    public void copyTo(T[] array, int index) {
        for (int i = 0; i < size(); i++) {
            array[index + i] = get(i);
        }
    }

    public GenericEnumerator<T> getGenericEnumerator() {
        return new ListEnumerator<T>(this);
    }

    public GenericEnumerator<T> getEnumerator() {
        return getGenericEnumerator();
    }

    public Iterator<T> iterate() {
        return iterator();
    }

    public Iterator<T> getIterator() {
        return iterator();
    }

    public Iterator<T> itemIterator() {
        return iterator();
    }

    private static final class ListEnumerator<T> implements GenericEnumerator<T> {
        private final ObjectList<T> list;
        private int index = -1;

        ListEnumerator(ObjectList<T> list) {
            this.list = list;
        }

        /**
         * hasNext only looks ahead. next moves the index and reads the live list, so it throws
         * once past the end.
         */
        public boolean hasNext() {
            return index + 1 < list.size();
        }

        public T next() {
            return list.get(++index);
        }

        public void reset() {
            index = -1;
        }

        public void dispose() {
        }
    }
}
