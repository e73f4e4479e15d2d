package com.aspose.barcode.internal.arrays;

/**
 * Marks a constant set whose values are bit flags that combine.
 */
public @interface FlagsEnum {
}
