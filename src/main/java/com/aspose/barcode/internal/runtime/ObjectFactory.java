package com.aspose.barcode.internal.runtime;

/**
 * Creates the default instance of a C# value type. A factory overrides any one of the three
 * methods; each of the others calls it.
 */
public abstract class ObjectFactory
{
    /**
     * If a subclass overrides none of the three, the calls go round until the stack overflows.
     */
    public Object create() { return createObject(); }

    public Object createObject() { return newInstance(); }

    public Object newInstance() { return create(); }
}
