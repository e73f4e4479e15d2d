/*
 * Extends LinkedHashMap, so iteration follows insertion order, with an optional EqualityComparer
 * that decides which stored key a lookup hits. get, containsKey, put and remove first pass the key
 * through findKey, and the other key-taking methods (add, getItem, tryGetValue, removeKey and
 * their aliases) go through those four, so they honor the comparer too. EntryIterator walks the
 * live entry set and turns each entry into a KeyValuePair.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.KeyNotFoundException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ByteKeyMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Null for the no-argument and capacity constructors; keys then match by their own equals and
     * hashCode.
     */
    private final EqualityComparer<K> comparer;

    public ByteKeyMap() {
        this.comparer = null;
    }

    public ByteKeyMap(int capacity) {
        super(capacity);
        this.comparer = null;
    }

    public ByteKeyMap(EqualityComparer<K> comparer) {
        this.comparer = comparer;
    }

    /**
     * With a comparer, keys it treats as equal resolve to the key already stored.
     */
    @SuppressWarnings("unchecked")
    private Object findKey(Object key) {
        // The scan is linear in the map size on every lookup. Returning the stored key makes the
        // hash lookup that follows use that key's hashCode, so a comparer can join keys whose
        // hashCodes differ. For example, a case-insensitive comparer turns put("ABC", v) into an
        // update of a stored "abc", which keeps "abc" and its place in the order.
        if (comparer != null) {
            for (K k : keySet()) {
                if (comparer.areEqual(k, (K) key)) {
                    return k;
                }
            }
        }
        // With no comparer, or no match, the key is used as given.
        return key;
    }

    @Override
    public V get(Object key) {
        return super.get(findKey(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(findKey(key));
    }

    @Override
    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        return super.put((K) findKey(key), value);
    }

    @Override
    public V remove(Object key) {
        return super.remove(findKey(key));
    }

    /**
     * Throws ArgumentException for a key the comparer (or equals) finds already present, unlike
     * put, which overwrites.
     */
    public void add(K key, V value) {
        if (containsKey(key)) {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        put(key, value);
    }

    public void addEntry(K key, V value) {
        add(key, value);
    }

    public void set(K key, V value) {
        put(key, value);
    }

    public void setItem(K key, V value) {
        put(key, value);
    }

    public boolean hasKey(K key) {
        return containsKey(key);
    }

    public V getItem(K key) {
        if (!containsKey(key)) {
            throw new KeyNotFoundException();
        }
        return get(key);
    }

    public V getValue(K key) {
        return getItem(key);
    }

    public void setValue(K key, V value) {
        put(key, value);
    }

    /**
     * value needs at least one slot. value[0] gets the mapped value or null, and the return value
     * tells a missing key apart from a key mapped to null.
     */
    public boolean tryGetValue(K key, Object[] value) {
        boolean found = containsKey(key);
        value[0] = found ? get(key) : null;
        return found;
    }

    public boolean removeKey(K key) {
        if (!containsKey(key)) {
            return false;
        }
        remove(key);
        return true;
    }

    public boolean removeEntry(K key) {
        return removeKey(key);
    }

    public ObjectList<K> getKeys() {
        return new ObjectList<K>(keySet());
    }

    public ObjectList<K> keys() {
        return getKeys();
    }

    public ObjectList<V> getValues() {
        return new ObjectList<V>(values());
    }

    public EntryIterator<K, V> entryIterator() {
        return new EntryIterator<K, V>(this);
    }

    public EntryIterator<K, V> getEnumerator() {
        return entryIterator();
    }

    public EntryIterator<K, V> entries() {
        return entryIterator();
    }

    public EntryIterator<K, V> getEntryIterator() {
        return entryIterator();
    }

    public static class EntryIterator<K, V> implements GenericEnumerator<KeyValuePair<K, V>> {
        private final ByteKeyMap<K, V> map;
        private Iterator<Map.Entry<K, V>> inner;

        EntryIterator(ByteKeyMap<K, V> map) {
            this.map = map;
            this.inner = map.entrySet().iterator();
        }

        public boolean hasNext() {
            return inner.hasNext();
        }

        public KeyValuePair<K, V> next() {
            Map.Entry<K, V> e = inner.next();
            return new KeyValuePair<K, V>(e.getKey(), e.getValue());
        }

        public KeyValuePair<K, V> nextEntry() {
            return next();
        }

        public void reset() {
            inner = map.entrySet().iterator();
        }

        public void dispose() {
        }
    }
}
