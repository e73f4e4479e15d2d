package com.aspose.barcode.internal.arrays;

/**
 * Marks a member that works on unmanaged memory; enabled = false marks one that does not.
 */
public @interface UnmanagedAttribute {
    /**
     * No retention is declared, so this stays in class files only and reflection cannot read it.
     */
    boolean enabled() default true;
}
