package com.aspose.barcode.internal.arrays;

/**
 * Base for types with value semantics: Clone gives an independent copy and CloneTo copies this
 * value's state into another instance.
 */
public abstract class ValueTypeBase<T> {
    /**
     * clone is an existing instance, and this value's state overwrites its state.
     */
    public abstract void CloneTo(T clone);

    public abstract T Clone();
}
