/*
 * An Enumerator over a dictionary that also exposes the current entry, key and value.
 */
package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.containers.DictionaryEntry;

public interface DictionaryIterator<T> extends Enumerator<T> {
    DictionaryEntry getEntry();

    Object getKey();

    Object getValue();
}
