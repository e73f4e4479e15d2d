/*
 * Base class for schemas identified by a name, an array of types and an enabled flag that starts
 * as true.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

abstract class SchemaBase {
    public SchemaBase(String name, SystemType[] types) {
        this.name = name;
        this.types = types;
    }

    private String name;
    private SystemType[] types;
    private boolean enabled = true;

    /**
     * Two schemas match only when their names are equal and their enabled flags agree. Their type
     * arrays must also both be null, or have the same length with every pair matching by
     * isSameType in order. A null array never matches a non-null one, not even an empty one.
     */
    protected boolean isSameSchema(SchemaBase other) {
        if (!StringUtil.equalsValue(name, other.name))
            return false;
        if (enabled != other.enabled)
            return false;
        if (types == null)
            return other.types == null;
        if (other.types == null || types.length != other.types.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            if (!types[i].isSameType(other.types[i]))
                return false;
        }
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
