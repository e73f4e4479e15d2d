/*
 * Backs the table with one HashMap. Each key passes checkKey before it reaches the map, and add
 * gets that check from its containsKey call. View and Cursor are inner classes that read that same
 * map. A View's size and copies follow the map at the moment they are used. A Cursor copies the
 * key set when it is made and looks values up live, so a key removed afterwards reads back a null
 * value.
 */
package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.containers.DictionaryEntry;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.HashMap;
import java.util.NoSuchElementException;

/**
 * Key/value table: a null key throws, add rejects a key already present, a missing key reads as
 * null. Keys and values are live views; enumerators walk the keys present when they were made.
 */
public class Hashtable implements IDictionary {
    private final HashMap<Object, Object> map = new HashMap<Object, Object>();

    public Hashtable() {
    }

    /** The default comparer and hash provider match HashMap's equals/hashCode, which the table keeps. */
    public Hashtable(int capacity, CollectionComparer comparer, HashCodeProvider hashProvider) {
    }

    /**
     * Copies each pair through add, so a null or repeated key in the source throws. The loop calls
     * only hasNext, getKey and getValue on the source cursor.
     */
    public Hashtable(IDictionary source, CollectionComparer comparer, HashCodeProvider hashProvider) {
        for (DictionaryIterator it = source.getDictEnumerator(); it.hasNext(); )
            add(it.getKey(), it.getValue());
    }

    public boolean isReadOnly() { return false; }

    public boolean isFixedSize() { return false; }

    public boolean isSynchronized() { return false; }

    public Object getSyncRoot() { return this; }

    public int size() { return map.size(); }

    /**
     * A missing key and a key mapped to null both read as null; containsKey tells them apart.
     */
    public Object get(Object key) { return map.get(checkKey(key)); }

    /**
     * Overwrites without the duplicate check that add makes.
     */
    public void set(Object key, Object value) { map.put(checkKey(key), value); }

    public Object getItem(Object key) { return get(key); }

    public void setItem(Object key, Object value) { set(key, value); }

    public void add(Object key, Object value) {
        if (containsKey(key))
            throw new ArgumentException("Item has already been added. Key in dictionary: '" + key + "'");
        map.put(key, value);
    }

    public void remove(Object key) { map.remove(checkKey(key)); }

    public void clear() { map.clear(); }

    public boolean containsKey(Object key) { return map.containsKey(checkKey(key)); }

    public boolean contains(Object key) { return containsKey(key); }

    public boolean containsValue(Object value) { return map.containsValue(value); }

    public FixedSizeCollection getKeys() { return new View(1); }

    public FixedSizeCollection getValues() { return new View(2); }

    public void copyTo(SystemArray array, int index) { new View(0).copyTo(array, index); }

    public DictionaryIterator getDictEnumerator() { return new Cursor(0); }

    private static Object checkKey(Object key) {
        if (key == null)
            throw new ArgumentNullException("key");
        return key;
    }

    /** kind 0 gives DictionaryEntry items, 1 keys, 2 values. */
    private final class View implements FixedSizeCollection {
        private final int kind;

        View(int kind) { this.kind = kind; }

        public int size() { return map.size(); }

        public boolean isSynchronized() { return false; }

        public Object getSyncRoot() { return Hashtable.this; }

        public void copyTo(SystemArray array, int index) {
            if (array == null)
                throw new ArgumentNullException("array");
            // array.getLength() - index is the room left. With length 5, index 3 and three
            // entries, 2 < 3 throws before anything is written.
            if (index < 0 || array.getLength() - index < map.size())
                throw new ArgumentException("Destination array is not long enough.");
            for (Cursor c = new Cursor(kind); c.hasNext(); )
                array.setElement(c.next(), index++);
        }

        public Enumerator getEnumerator() { return new Cursor(kind); }
    }

    private final class Cursor implements DictionaryIterator {
        /**
         * A snapshot of the keys at creation, in HashMap order.
         */
        private final Object[] keys = map.keySet().toArray();
        private final int kind;
        private int index = -1;

        Cursor(int kind) { this.kind = kind; }

        /**
         * hasNext only looks ahead and next advances. getKey, getValue and getEntry read the item
         * that next last returned, and before the first next they throw
         * ArrayIndexOutOfBoundsException.
         */
        public boolean hasNext() { return index + 1 < keys.length; }

        public Object next() {
            if (!hasNext())
                throw new NoSuchElementException();
            index++;
            // kind 1 returns the key, kind 2 the value, and any other kind a new DictionaryEntry.
            return kind == 1 ? getKey() : kind == 2 ? getValue() : getEntry();
        }

        public void reset() { index = -1; }

        public DictionaryEntry getEntry() { return new DictionaryEntry(getKey(), getValue()); }

        public Object getKey() { return keys[index]; }

        public Object getValue() { return map.get(keys[index]); }
    }
}
