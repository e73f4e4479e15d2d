/*
 * Maps one long value to another long value.
 */
package com.aspose.barcode.internal.rendering3;

public interface LongMapper {
    long map(long value);
}
