package com.aspose.barcode.internal.arrays;

/**
 * Something that holds resources until it is released. Implementers override close or dispose;
 * either name then releases them.
 */
public interface CloseableIterator {
    default void close() {
        dispose();
    }

    default void dispose() {
        close();
    }
}
