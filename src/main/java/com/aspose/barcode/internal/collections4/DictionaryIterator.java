package com.aspose.barcode.internal.collections4;

/**
 * An enumerator over dictionary entries that also exposes the key and value of each entry.
 */
public interface DictionaryIterator<T> extends Enumerator<T> {
    DictionaryEntry getEntry();

    Object getKey();

    Object getValue();
}
