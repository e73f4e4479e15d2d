package com.aspose.barcode.internal.util;

/**
 * Marks a field that takes part in serialization.
 */
public @interface DataMember {
}
