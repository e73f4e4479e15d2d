/*
 * Holds shared runtime data in one lazily created instance: an assembly-info array, a string-keyed
 * property map, and a factory for Snapshot objects.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.reflection.AssemblyInfo;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.snapshot.Snapshot;

public final class RuntimeContext {
    private static RuntimeContext instance;

    private RuntimeContext() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same instance.
     */
    public static RuntimeContext getInstance() {
        if (instance == null)
            instance = new RuntimeContext();
        return instance;
    }

    private AssemblyInfo[] slots;

    public AssemblyInfo[] getSlots() {
        return slots;
    }

    public void setSlots(AssemblyInfo[] value) {
        slots = value;
    }

    private final ByteKeyMap<String, Object> properties = new ByteKeyMap<String, Object>();

    public Object getProperty(String key) {
        // The one-element holder starts as null, so null is returned unless tryGetValue stores a
        // value for the key.
        Object[] value = new Object[]{null};
        properties.tryGetValue(key, value);
        return value[0];
    }

    public void setProperty(String key, Object value) {
        properties.set(key, value);
    }

    public Snapshot createSnapshot() {
        return new Snapshot();
    }
}
