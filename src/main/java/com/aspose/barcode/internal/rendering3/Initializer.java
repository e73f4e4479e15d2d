/*
 * Receives a Bounds through one initialize method with no result.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;

public interface Initializer {
    void initialize(Bounds bounds);
}
