package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache mapping classes to their SystemType wrappers.
 */
@ClassMarker
public final class TypeCache
{
    private TypeCache()
    {
    }

    /**
     * Keyed by Class.hashCode, so two distinct classes with equal hash codes would share one
     * entry.
     */
    private final static Map<Integer, SystemType> cache = new HashMap<Integer, SystemType>();

    public static SystemType getSystemType(Class<?> aClass)
    {
        // Lookup and insert run under one lock so a class never gets two wrappers created
        // concurrently.
        synchronized (cache)
        {
            if (aClass == null)
            {
                throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("aClass", "Class should be not null");
            }
            final int hashCode = aClass.hashCode();
            SystemType systemType = cache.get(hashCode);
            if (systemType == null)
            {
                systemType = new RuntimeType(aClass);
                cache.put(hashCode, systemType);
            }
            return systemType;
        }
    }
}
