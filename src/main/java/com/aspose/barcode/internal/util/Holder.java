package com.aspose.barcode.internal.util;

/**
 * A box for passing a value by reference: the callee reads and replaces value.
 */
public final class Holder<T> {
    /**
     * May start null; whatever the callee leaves in value is what the caller reads back.
     */
    public T value;

    public Holder(T value) {
        this.value = value;
    }
}
