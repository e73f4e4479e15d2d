package com.aspose.barcode.internal.attributes;

/**
 * Marks a type as visible to COM clients.
 */
public @interface ComVisibleAttribute {
}
