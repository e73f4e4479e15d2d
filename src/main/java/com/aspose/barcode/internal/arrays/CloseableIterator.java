package com.aspose.barcode.internal.arrays;

/**
 * Something that holds resources until it is released. Implementers override close or dispose;
 * either name then releases them, and one that overrides neither holds nothing to release.
 */
public interface CloseableIterator {
    default void close() {
        dispose();
    }

    default void dispose() {
        try {
            // Calls close only when it is overridden; otherwise close and dispose would call each
            // other without end.
            if (getClass().getMethod("close").getDeclaringClass() != CloseableIterator.class)
                close();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
