/*
 * Maps each Java Class to one RuntimeType wrapper, created on first request and reused afterwards.
 * All access goes through a single lock on the shared map.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;

import java.util.HashMap;
import java.util.Map;

@ClassMarker
public final class TypeCache
{
    private TypeCache()
    {
    }

    /**
     * Keyed by the class itself, so each distinct class gets its own entry.
     */
    private final static Map<Class<?>, SystemType> cache = new HashMap<Class<?>, SystemType>();

    public static SystemType getSystemType(Class<?> aClass)
    {
        // Lookup and insertion happen under the same lock, so two threads asking for a new class
        // cannot create two wrappers.
        synchronized (cache)
        {
            // Null is rejected with ArgumentNullException before the map is touched.
            if (aClass == null)
            {
                throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("aClass", "Class should be not null");
            }
            SystemType systemType = cache.get(aClass);
            if (systemType == null)
            {
                systemType = new RuntimeType(aClass);
                cache.put(aClass, systemType);
            }
            return systemType;
        }
    }
}
