/*
 * Exposes a single long length through getLength.
 */
package com.aspose.barcode.internal.rendering3;

public interface LengthProvider {
    long getLength();
}
