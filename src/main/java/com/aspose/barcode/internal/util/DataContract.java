package com.aspose.barcode.internal.util;

/**
 * Marks a type that takes part in serialization.
 */
public @interface DataContract {
}
