/*
 * A list of primitive ints held in a backing array plus a count; only the first count slots are
 * live. Inserts shift the tail right and double the array when it is full. The iterator boxes
 * values and reads the live array and count on each call.
 */
package com.aspose.barcode.internal.primitives;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A growable list of int values.
 */
public class IntList implements Iterable<Integer> {
    /**
     * The slots from count up to items.length are spare capacity and are never returned.
     */
    private int[] items;
    private int count;

    public IntList() {
        items = new int[8];
    }

    public IntList(int[] values) {
        // Copies the caller's array and keeps a capacity of at least 8. An empty input therefore
        // never leaves a zero-length array, which doubling could not grow.
        items = Arrays.copyOf(values, Math.max(values.length, 8));
        count = values.length;
    }

    public int size() {
        return count;
    }

    public int get(int index) {
        // Rejects positions at or past count, so spare capacity is never returned as data.
        if (index >= count)
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        return items[index];
    }

    public void add(int value) {
        insertItem(count, value);
    }

    public void addItem(int value) {
        add(value);
    }

    public void insertItem(int index, int value) {
        if (index < 0 || index > count)
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        // Growth doubles the array, for example from 8 to 16 when the ninth value arrives.
        if (count == items.length)
            items = Arrays.copyOf(items, count * 2);
        // Moves the tail right by one slot. When appending, index equals count, so nothing is
        // moved.
        System.arraycopy(items, index, items, index + 1, count - index);
        items[index] = value;
        count++;
    }

    public void addRange(Iterable<Integer> values) {
        for (int v : values)
            add(v);
    }

    public void reverse() {
        // Swaps values from both ends toward the middle; with an odd count, the middle value stays
        // in place.
        for (int i = 0, j = count - 1; i < j; i++, j--) {
            int t = items[i];
            items[i] = items[j];
            items[j] = t;
        }
    }

    /**
     * Throws NoSuchElementException for an empty list.
     */
    public int max() {
        if (count == 0)
            throw new NoSuchElementException();
        // Starts from the first value rather than 0, so a list of only negative values returns its
        // true maximum.
        int m = items[0];
        for (int i = 1; i < count; i++)
            m = Math.max(m, items[i]);
        return m;
    }

    public int[] toArray() {
        // Returns a copy of only the live values; changing it does not affect the list.
        return Arrays.copyOf(items, count);
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            // Each iterator keeps its own cursor, but compares it with the list's current count,
            // so values added during iteration are visited.
            private int next;

            @Override
            public boolean hasNext() {
                return next < count;
            }

            @Override
            public Integer next() {
                if (next >= count)
                    throw new NoSuchElementException();
                return items[next++];
            }
        };
    }
}
