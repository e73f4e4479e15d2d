package com.aspose.barcode.internal.util;

/**
 * Marks a decode type made up of several single types.
 */
public @interface ComplexType {
}
