/*
 * Declares a key-value map viewed as a collection of KeyValuePair entries, adding key lookup,
 * insertion, removal and separate key and value collections.
 */
package com.aspose.barcode.internal.collections2;

import com.aspose.barcode.internal.collections.KeyValuePair;

public interface Dictionary<TKey, TValue> extends Collection2<KeyValuePair<TKey, TValue>> {
    void put(TKey key, TValue value);

    boolean removeKey(TKey key);

    boolean containsKey(TKey key);

    boolean tryGetValue(TKey key, Object[] value);

    TValue getValue(TKey key);

    void setValue(TKey key, TValue value);

    Collection2<TKey> getKeys();

    Collection2<TValue> getValues();
}
