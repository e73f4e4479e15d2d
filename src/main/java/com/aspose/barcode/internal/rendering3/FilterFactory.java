/*
 * Creates a PixelFilter for a given int channel argument.
 */
package com.aspose.barcode.internal.rendering3;

public interface FilterFactory {
    PixelFilter createFilter(int channel);
}
