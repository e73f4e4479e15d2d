package com.aspose.barcode.internal.runtime;

/**
 * Base of the classes that stand for C# value types: a copy is made with Clone, and CloneTo
 * copies the fields into an existing instance.
 */
public abstract class BaseRecord
{
    /**
     * Returns a new instance holding the same field values.
     */
    public abstract Object Clone();

    public abstract void CloneTo(Object target);
}
