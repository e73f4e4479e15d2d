/*
 * Wraps an AssemblyInfo given at construction and returns it from getProvider; no shown code
 * reassigns it.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.reflection.AssemblyInfo;

/**
 * Holder of an {@link AssemblyInfo}.
 */
public class ValueHolder {
    private AssemblyInfo provider;

    public ValueHolder(AssemblyInfo provider) {
        this.provider = provider;
    }

    public AssemblyInfo getProvider() {
        return this.provider;
    }


}
