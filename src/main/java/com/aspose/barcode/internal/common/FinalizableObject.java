package com.aspose.barcode.internal.common;

/**
 * Base of objects that release what they hold when the collector finalizes them.
 */
public abstract class FinalizableObject
{
    /**
     * It is protected, so only subclasses create instances, and it holds no state.
     */
    protected FinalizableObject()
    {
    }
}
