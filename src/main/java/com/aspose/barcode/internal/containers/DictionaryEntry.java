package com.aspose.barcode.internal.containers;

/**
 * A key and its value, as a dictionary enumerator hands them out.
 */
public class DictionaryEntry
{
    /**
     * Both fields are set once; a null key or value is kept as given.
     */
    private final Object key;
    private final Object value;

    public DictionaryEntry(Object key, Object value)
    {
        this.key = key;
        this.value = value;
    }

    public Object getKey()
    {
        return this.key;
    }

    public Object getValue()
    {
        return this.value;
    }
}
