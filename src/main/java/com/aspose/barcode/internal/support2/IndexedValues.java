/*
 * Read-only indexed access: an element count plus lookup of an untyped element by position.
 */
package com.aspose.barcode.internal.support2;

public interface IndexedValues {
    int size();

    Object get(int index);
}
