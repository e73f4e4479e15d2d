/*
 * Single reset method with no arguments or result.
 */
package com.aspose.barcode.internal.rendering3;

public interface Resettable {
    void reset();
}
