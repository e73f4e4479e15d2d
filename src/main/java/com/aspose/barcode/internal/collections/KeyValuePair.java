/*
 * A pair whose key and value are fixed at construction; ByteKeyMap's entry iterator builds one per
 * entry.
 */
package com.aspose.barcode.internal.collections;

public final class KeyValuePair<K, V> {
    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
