package com.aspose.barcode.internal.arrays;

/**
 * Marks a type that compares by value with other instances of T.
 */
public interface Equatable<T> {
}
