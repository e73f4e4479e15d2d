package com.aspose.barcode.internal.ms.lang;

import com.aspose.barcode.internal.runtime.ObjectFactory;

/**
 * Creates the default instance of a struct, for TypeHelper.getDefaultValue.
 */
public abstract class StructFactory extends ObjectFactory
{
    public abstract Object createInstance();

    /**
     * Creation goes through createInstance, so subclasses implement only that method.
     */
    @Override
    public Object createObject() { return createInstance(); }
}
