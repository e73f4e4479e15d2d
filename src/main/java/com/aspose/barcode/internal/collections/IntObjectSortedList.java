/*
 * Map from int keys to object values kept in two parallel arrays, with keys in ascending order in
 * the first count slots and each value at its key's index. Lookups binary-search the keys. insert
 * and set turn a negative search result into an insertion point and call insertAt, which grows
 * both arrays together and shifts both tails. Index-based accessors read positions in key order.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

public class IntObjectSortedList implements Cloneable {
    /**
     * Sorted ascending over the first count slots. Every binary search depends on this order, so
     * keys must only be placed through insertAt.
     */
    private int[] keys;
    private Object[] values;
    private int count;
    private static final int DEFAULT_CAPACITY = 16;

    public IntObjectSortedList() {
        this.keys = new int[16];
        this.values = new Object[16];
    }

    public IntObjectSortedList(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("initialCapacity");
        }
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    /**
     * Adds a new key and throws on an existing one. ~position turns the negative search result
     * into the insertion point, e.g. key 5 in [2,8] searches to -2 and lands at index 1.
     */
    public final void insert(int key, Object value) {
        int position = java.util.Arrays.binarySearch(this.keys, 0, this.count, key);
        if (position >= 0) {
            throw new ArgumentException("duplicate");
        }
        insertAt(~position, key, value);
    }

    public final int getCapacity() {
        return this.keys.length;
    }

    /**
     * Keys and values are resized together so both arrays keep the same length. A value below
     * count throws, and 0 on a non-empty array gives 16 slots.
     */
    public final void setCapacity(int value) {
        if (value != this.keys.length) {
            if (value < this.count) {
                throw new ArgumentOutOfRangeException("value");
            }
            if (value > 0) {
                int[] newKeys = new int[value];
                Object[] newValues = new Object[value];
                if (this.count > 0) {
                    SystemArray.arrayCopy(this.keys, 0, newKeys, 0, this.count);
                    SystemArray.arrayCopy(this.values, 0, newValues, 0, this.count);
                }
                this.keys = newKeys;
                this.values = newValues;
                return;
            }
            this.keys = new int[16];
            this.values = new Object[16];
        }
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * Drops all entries and replaces both arrays with fresh 16-slot arrays, so any larger capacity
     * is given up.
     */
    public final void clear() {
        this.count = 0;
        this.keys = new int[16];
        this.values = new Object[16];
    }

    /**
     * Returns an empty list of the same capacity. The shallow clone shares the arrays, so they are
     * replaced with new ones and count is reset to zero, and no entries are carried over.
     */
    public final IntObjectSortedList copy() {
        IntObjectSortedList e = (IntObjectSortedList) cloneList();
        e.count = 0;
        e.keys = new int[this.keys.length];
        e.values = new Object[this.values.length];
        return e;
    }

    public final boolean containsKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean hasKey(int key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Grows on every call: it doubles the length, or starts at 16 from zero, then raises the
     * result to min. insertAt calls it only when the arrays are full.
     */
    private void ensureCapacity(int min) {
        int newCapacity = this.keys.length == 0 ? 16 : this.keys.length * 2;
        if (newCapacity < min) {
            newCapacity = min;
        }
        setCapacity(newCapacity);
    }

    public final Object getValue(int index) {
        if (index >= 0 && index < this.count) {
            return this.values[index];
        }
        throw new ArgumentOutOfRangeException("index");
    }

    public final int getKey(int index) {
        if (index >= 0 && index < this.count) {
            return this.keys[index];
        }
        throw new ArgumentOutOfRangeException("index");
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; containsKey
     * tells the two apart.
     */
    public final Object get(int key) {
        int i = indexOfKey(key);
        if (i >= 0) {
            return this.values[i];
        }
        return null;
    }

    /**
     * Replaces the value of an existing key, otherwise inserts the key at its sorted position.
     */
    public final void set(int key, Object value) {
        int i = java.util.Arrays.binarySearch(this.keys, 0, this.count, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            insertAt(~i, key, value);
        }
    }

    /**
     * Collapses every negative search result to -1, so the insertion point is not exposed.
     */
    public final int indexOfKey(int key) {
        int ret = java.util.Arrays.binarySearch(this.keys, 0, this.count, key);
        if (ret >= 0) {
            return ret;
        }
        return -1;
    }

    /**
     * Linear scan over the live values, unlike the binary search used for keys.
     */
    public final int indexOfValue(Object value) {
        return SystemArray.indexOf(this.values, value, 0, this.count);
    }

    /**
     * index must be the insertion point from a binary search so the keys stay sorted. Both tails
     * move up one slot before the pair is written.
     */
    private void insertAt(int index, int key, Object value) {
        if (this.count == this.keys.length) {
            ensureCapacity(this.count + 1);
        }
        if (index < this.count) {
            SystemArray.arrayCopy(this.keys, index, this.keys, index + 1, this.count - index);
            SystemArray.arrayCopy(this.values, index, this.values, index + 1, this.count - index);
        }
        this.keys[index] = key;
        this.values[index] = value;
        this.count++;
    }

    /**
     * The vacated last slot is reset to 0 and null so the array no longer holds the removed value.
     */
    public final void removeAt(int index) {
        if (index < 0 || index >= this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        this.count--;
        if (index < this.count) {
            SystemArray.arrayCopy(this.keys, index + 1, this.keys, index, this.count - index);
            SystemArray.arrayCopy(this.values, index + 1, this.values, index, this.count - index);
        }
        this.keys[this.count] = 0;
        this.values[this.count] = null;
    }

    public final void remove(int key) {
        int i = indexOfKey(key);
        if (i >= 0) {
            removeAt(i);
        }
    }

    /**
     * Replaces the value at a position without touching its key, so the order is unaffected.
     */
    public final void setValue(int index, Object value) {
        if (index >= 0 && index < this.count) {
            this.values[index] = value;
            return;
        }
        throw new ArgumentOutOfRangeException("index");
    }

    public final void trimToSize() {
        setCapacity(this.count);
    }

    /**
     * The class implements Cloneable, so clone succeeds here. The checked exception is wrapped in
     * IllegalStateException so callers need not handle it.
     */
    protected Object cloneList() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
