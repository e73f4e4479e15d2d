package com.aspose.barcode.internal.annotations;

/**
 * Marks a method that hands out an iterator over the collection.
 */
public @interface IteratorMarker {
}
