package com.aspose.barcode.internal.caching;

/**
 * Source of a value to be cached.
 */
public abstract class ValueSource
{
    /**
     * May return null; the cache then stores and returns it.
     */
    public abstract Double compute();
}
